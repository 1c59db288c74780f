// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize.media): an image to share (a resource id).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
