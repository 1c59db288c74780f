package com.library.sdk.basead;

import java.io.Serializable;

/** An ad's pictures: the icon, the small banner and the large banner. */
public class NativeAdPic implements Serializable {
    public String icon;
    public String banner1;
    public String banner2;
}
