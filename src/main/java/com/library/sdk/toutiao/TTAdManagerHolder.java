/*
 * Hands out the SDK's ad manager and configures it on first use or whenever a different app id is
 * passed. The manager always comes from the factory, and the static fields only decide whether
 * configure must run again.
 */
package com.library.sdk.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.library.common.config.CommonConfig;
import com.library.common.utils.LogUtils;

public class TTAdManagerHolder {

    /**
     * Together with sAppId this records which app id the manager was last configured for.
     */
    private static boolean sInit;
    private static String sAppId;

    private static void configure(TTAdManager ttAdManager) {
        ttAdManager.setAppId(sAppId)//填写App id
                .setName(CommonConfig.appInfo.getAppName())
                .setTitleBarTheme(1)//设置标题的背景
                .setAllowShowNotifiFromSDK(true)//允许 SDK 展示通知栏提示
                .setAllowLandingPageShowWhenScreenLock(true)//设置落地页是否允许在锁屏/熄屏时继续播放
                .setDirectDownloadNetworkType(4, 3);//允许直接下载的网络状态集合
        if (LogUtils.isDebug()) {
            //在允许的情况下，设置debug日志开关，便于问题排查
            ttAdManager.openDebugMode();
        }
    }

    public static TTAdManager getInstance(Context context, String appId) {

        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        if (!sInit || !TextUtils.equals(appId, sAppId)) {
            synchronized (TTAdManagerHolder.class) {
                // Checked again under the class lock, so that threads that both passed the outer
                // check configure only once; sAppId is set before configure because configure
                // reads it.
                if (!sInit || !TextUtils.equals(appId, sAppId)) {
                    sAppId = appId;
                    configure(ttAdManager);
                    sInit = true;
                }
            }
        }
        return ttAdManager;
    }
}
