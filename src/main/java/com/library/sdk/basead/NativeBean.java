package com.library.sdk.basead;

import java.util.List;

/** The native ads that one ad zone answered. */
public class NativeBean {
    public String zoneid;
    public List<NativeAdBean> nativeAdBeans;
}
