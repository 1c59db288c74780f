/*
 * Keeps the SDK's global settings in static fields. init stores the app context, applyConfig
 * copies an AdConfig into these fields and into the library's AdAppIds and AdReport, and it starts
 * the Toutiao SDK when its app id is set. loadAdConfig then parses the scene config on
 * AsyncTaskRunner and passes it, with the reporter's config key, to AdConfigManager, where the
 * loaders look up scenes. The order matters: the app context must be set before applyConfig, and
 * the config must be applied before it is loaded.
 */
package ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.litre.openad.bean.SceneConfig;

import lib.ad.sdk.config.AdConfigManager;
import lib.ad.sdk.config.AdReporter;
import lib.ad.sdk.config.DefaultAdReporter;
import lib.ad.sdk.network.AdAppIds;
import lib.ad.sdk.task.AsyncTaskRunner;
import lib.ad.sdk.util.AdLog;
import lib.ad.sdk.util.AdReport;
import lib.ad.sdk.util.AdConfigParser;

import java.util.Map;

/**
 * SDK初始化类
 */
public final class AdSdk {

    /**
     * Set by init; TTAdSdk.init and the config parser read it.
     */
    public static Context appContext;
    /**
     * Holds "default" until applyConfig overwrites it with the config's channel, which may be
     * null.
     */
    public static String channel = "default";
    /**
     * Null until applyConfig sets a non-null reporter or loadAdConfig falls back to
     * DefaultAdReporter.
     */
    public static AdReporter reporter;

    /**
     * 0 before applyConfig runs; -1 means no config is read.
     */
    public static int configXml;


    public static AdReporter getReporter() {
        return AdSdk.reporter;
    }

    public static int getConfigXml() {
        return AdSdk.configXml;
    }

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * 读取广告配置
     */
    public static void loadAdConfig() {
        // The fallback is set before the task starts, so getReporter() inside the task has a
        // reporter.
        if (reporter == null) {
            reporter = new DefaultAdReporter();
        }
        AsyncTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdReporter reporter = AdSdk.getReporter();
                // The key is passed with the parsed scenes to AdConfigManager.init.
                String configKey = reporter.getConfigKey();
                Map<String, SceneConfig> scenes = null;
                // A configXml of -1 means no ad config, so the config manager gets a null map.
                if (AdSdk.getConfigXml() != -1) {
                    scenes = AdConfigParser.parse(getAppContext(), AdSdk.getConfigXml());
                }
                AdConfigManager.getInstance().init(configKey, scenes);
            }
        });
    }

    /**
     * 初始化全局配置
     */
    public static void init(final Context appContext, AdConfig config) {

        // Must come before applyConfig, which passes getAppContext() to TTAdSdk.init.
        AdSdk.appContext = appContext;

        applyConfig(config);

        // The ad config is read after applyConfig so it uses the configured reporter and configXml
        // instead of the defaults.
        loadAdConfig();
    }

    public static void applyConfig(AdConfig config) {

        AdLog.setDebug(config.isDebug());
        AdAppIds.gdtAppId = config.getGdtAppId();
        channel = config.getChannel();
        configXml = config.getConfigXml();
        // A null log sink leaves AdReport's current listener in place.
        if (config.getLogSink() != null) {
            AdReport.setListener(config.getLogSink());
        }

        if (config.getReporter() != null) {
            reporter = config.getReporter();
        }


        //广点通
        if (TextUtils.isEmpty(AdAppIds.gdtAppId)) {
            AdLog.error("*******广点通AppId为空***********");
        }

        // The Toutiao app id is stored in AdAppIds.toutiaoAppId. The Toutiao SDK is only initialized when
        // this id is non-empty.
        AdAppIds.toutiaoAppId = config.getToutiaoAppId();
        if (TextUtils.isEmpty(AdAppIds.toutiaoAppId)) {
            AdLog.error("*******穿山甲AppId为空***********");
        } else {
            // Uses the stored app context, so init must have set it first.
            TTAdSdk.init(getAppContext(),
                    new TTAdConfig.Builder()
                            .appId(AdAppIds.toutiaoAppId)
                            .useTextureView(false) //不使用TextureView控件播放视频
                            .appName(config.getAppName())
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .debug(config.isDebug())
                            .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                            .supportMultiProcess(false)
                            .build());
        }

    }
}
