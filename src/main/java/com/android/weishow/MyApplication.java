/*
 * Application entry point that sets up analytics and sharing in every process. Only in the main
 * process does it also set up logging, the local database, the video player, ads, remote config
 * and a recurring background service. The static instance and the database session exist only
 * after that main-process branch runs.
 */
package com.android.weishow;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import alroto.younearme.videoshow.R;

import app.init.AppInitializer;

import com.android.reward.util.ConfigInit;
import com.android.weishow.service.TraceService;
import com.android.weishow.video.bean.DaoMaster;
import com.android.weishow.video.bean.DaoSession;
import com.color.distancedays.sharelib.manager.AppShareManager;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.orhanobut.logger.LogLevel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.reward.base.util.AppInfo;
import app.daemon.core.ServiceScheduler;
import ad.sdk.AdConfig;
import ad.sdk.AdSdk;
import lib.ad.sdk.config.AdEventListener;
import app.log.core.Logger;
import app.log.core.LoggerFactory;
import org.greenrobot.greendao.database.Database;

import java.util.Map;

public class MyApplication extends com.company.weishow.MyApplication {

    /**
     * Set only in the main process, so getInstance returns null in other processes and before
     * onCreate.
     */
    public static MyApplication mApplication;
    public static MyApplication getInstance(){
        return mApplication;
    }


    public DaoSession daoSession;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here, before onCreate, lets classes in secondary dex files load
        // during startup.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initUmeng();
        AppShareManager.init(this);
        // Comparing the process name with the package name singles out the default process, so
        // other processes started for this app skip the heavy setup.
        if (AppInfo.getProcessName(this).equals(getPackageName())) {
            mApplication = this;
            initLog();
            AppInitializer.init(this);
            initDb();
            VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                    .setLogEnabled(false)
                    .setPlayerFactory(IjkPlayerFactory.create())
                    .setLogEnabled(false)
                    .setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
                    .build());

            initAd(this);
            new ConfigInit().init(this);
            // 6 * 60 * 1000 is 360000 ms. The service's running flag is reset before the scheduler
            // starts it.
            ServiceScheduler.init(this, TraceService.class, 6 * 60 * 1000);
            TraceService.running = false;
            ServiceScheduler.start(TraceService.class);
        }
    }

    private void initUmeng() {
        UMConfigure.init(this, AppInfo.getMetaData(this, "UMENG_APPKEY_VALUE"), null, UMConfigure.DEVICE_TYPE_PHONE, AppInfo.getMetaData(this, "UMENG_MESSAGE_SECRET"));
    }

    private void initDb() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "weishow.db", null);
        Database db = helper.getWritableDb();
        // The session is built on one writable database named weishow.db and kept in daoSession
        // for later data access.
        daoSession = new DaoMaster(db).newSession();
    }


    private void initLog() {
        Logger logger = LoggerFactory.create("weishow");
        logger.methodCount(2);
        logger.hideThreadInfo();
        // LogLevel.NONE suppresses all logger output.
        logger.logLevel(LogLevel.NONE);
        logger.methodOffset(2);
    }

    private void initAd(Application application) {
        AdConfig.Builder builder = new AdConfig.Builder();
        builder.toutiaoAppId("YOUR_TOUTIAO_APP_ID");
        builder.appName(application.getString(R.string.app_name));
        builder.channel("MI");
        builder.debug(false);
        builder.configXml(R.xml.default_ad);
        // Every ad SDK event is forwarded as an analytics event with the same key and parameters.
        builder.logSink(new AdEventListener() {
            @Override
            public void onEvent(String key, Map<String, String> params) {
                MobclickAgent.onEvent(application, key, params);
            }
        });
        AdSdk.init(application, builder.build());
    }




}
