/*
 * Sets up process-wide services at application start: a daemon client in attachBaseContext, then
 * the ad SDK, a delayed sales check, a delayed crash reporter, push messaging and social sharing
 * keys. The crash reporter and push setup read their keys from manifest meta-data through
 * AppInfo.getMetaData. Each custom push message that has a payload starts FloatWindowService with
 * the message text as an extra.
 */
package com.company.weishow;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.company.weishow.utils.AppInfo;
import com.company.weishow.floatwindow.FloatWindowService;
import com.library.common.analytics.helpers.Analytics;
import com.library.daemon.DaemonUtils;
import com.library.sdk.AdSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

public class MyApplication extends Application {
    private Context appContext;

    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the delayed tasks below read it.
        appContext = this;


        // The catch keeps a failing ad SDK init from stopping the rest of onCreate.
        try {
            AdSdk.init(this, "YOUR_AD_SDK_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Handler is created on the main thread, so the check runs there about 2000 ms later,
        // after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Analytics.checkSales(appContext);
            }
        }, 2000);

        initCrashReport();

        initUmengPush();
    }


    public static boolean appReady = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the daemon client starts ahead of every other setup step here.
        DaemonUtils.initDaemonClient(base, true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }


    private void initCrashReport() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Delayed by 2000 ms, the same as the sales check.
                CrashReport.initCrashReport(getApplicationContext(), AppInfo.getMetaData(appContext, "BUGLY_APPID"), false);
            }
        }, 2000);
    }

    private void configureSocialPlatforms() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        //QQ zone
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    private void initUmengPush() {
        // The push SDK is initialized with the app key and message secret before PushAgent is
        // fetched and registered.
        UMConfigure.init(this, AppInfo.getMetaData(this, "UMENG_APPKEY_VALUE"), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, AppInfo.getMetaData(this, "UMENG_MESSAGE_SECRET"));
        PushAgent mPushAgent = PushAgent.getInstance(this);

        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.e("mPushAgent", "deviceToken = " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {

            }
        });

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                // Posts to the main looper, so click tracking and the service start run on the
                // main thread.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("UmengMessageHandler", "22222222222222 \n" + uMessage.custom);
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(uMessage);
                        Intent intent = new Intent(context, FloatWindowService.class);
                        String message = uMessage.custom;
                        // An empty or null payload is still tracked as a click, but no service is
                        // started.
                        if (!TextUtils.isEmpty(message)) {
                            // The extra key is the string "message".
                            char[] chars = new char[]{'m', 'e', 's', 's', 'a', 'g', 'e'};
                            intent.putExtra(String.valueOf(chars), message);
                            startService(intent);
                        }
                    }
                });
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // Social platform keys are set last, at the end of push setup.
        configureSocialPlatforms();
    }

}
