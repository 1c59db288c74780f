/*
 * Sets up app-wide services at startup. It stores the Application in a static field, sets up the
 * logger, starts DaoManager, WxSdk, ParamsBuilder and OkGo, and sets the OkDownload folder. It
 * then registers a receiver for package-added broadcasts. getApplication returns null until init
 * or setmApplication has run.
 */
package com.android.reward.util;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.reward.receiver.OptionReceiver;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.orhanobut.logger.LogLevel;

import app.log.core.Logger;
import app.log.core.LoggerFactory;
import app.reward.video.sdk.WxSdk;

public class ConfigInit {


    /**
     * Static so that any code can reach the Application through getApplication.
     */
    public static Application mApplication;
    /**
     * Each ConfigInit has its own receiver, so unRegisterRec must be called on the same object
     * that ran registerRec.
     */
    public OptionReceiver receiver = new OptionReceiver();

    public static Application getApplication() {
        return mApplication;
    }

    public static void setmApplication(Application mApplication) {
        ConfigInit.mApplication = mApplication;
    }


    public static final String APPID = "YOUR_APP_ID";

    public static final String SDK_TYPE = "toutiao";
    public static final String REWARDVIDEO_SLOT = "YOUR_REWARDVIDEO_SLOT_ID";
    public static final String FEED_SLOT = "YOUR_FEED_SLOT_ID";

    public static final String DRAW_FEED_SLOT = "YOUR_DRAW_FEED_SLOT_ID";

    public void init(Application application) {
        // Stored first, because DaoManager, ParamsBuilder and registerRec read the static field.
        mApplication=application;
        initLog();
        DaoManager.init(mApplication);
        WxSdk.init(application);
        ParamsBuilder.initialize(mApplication);
        OkGo.getInstance().init(application);
        OkDownload.getInstance().setFolder(DevicesUtils.getDiskFileDir(application));
        registerRec();

    }

    public void initLog(){
        Logger logger = LoggerFactory.create("reward");
        logger.methodCount(2);
        logger.hideThreadInfo();
        logger.logLevel(LogLevel.NONE);
        logger.methodOffset(2);
    }

    public void registerRec(){
        IntentFilter filter = new IntentFilter();
//安装
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: data URI, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");

        mApplication.registerReceiver(receiver,filter);
    }

    public void unRegisterRec(){
        // Android throws IllegalArgumentException when asked to unregister a receiver that was
        // never registered, so init must run first.
        mApplication.unregisterReceiver(receiver);
    }


}
