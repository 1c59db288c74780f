// Stand-in for the toutiao (Pangle) ad SDK: the older entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManagerFactory {
    public static TTAdManager getInstance(Context context) {
        TTAdSdk.MANAGER.context = context.getApplicationContext();
        return TTAdSdk.MANAGER;
    }
}
