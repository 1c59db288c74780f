/*
 * Holds the settings AdSdk.applyConfig reads: app name, channel, two network app ids, a debug
 * flag, a reporter, a log sink and the ad config XML resource. Builder collects values, and build
 * copies them one by one through the setters into a new AdConfig. gdtAppId and reporter have no
 * Builder method, so they are set through the Builder's public fields or the AdConfig setters.
 */
package ad.sdk;

import lib.ad.sdk.config.AdEventListener;
import lib.ad.sdk.config.AdReporter;

/**
 * 配置集合类，方便初始化广告SDK
 */
public final class AdConfig {

    /**
     * Passed as the app name when the Toutiao SDK is initialized.
     */
    public String appName;
    /**
     * Copied into AdSdk.channel, replacing its "default" value even when null.
     */
    public String channel;
    /**
     * An empty value only makes AdSdk log an error; setup continues.
     */
    public String gdtAppId;
    /**
     * An empty value makes AdSdk skip the Toutiao SDK init.
     */
    public String toutiaoAppId;

    /**
     * Switches AdLog debug output and the Toutiao SDK debug flag.
     */
    public boolean debug;

    /**
     * A null reporter leaves AdSdk's reporter unchanged; loadAdConfig creates a default one if it
     * is still null.
     */
    public AdReporter reporter;
    /**
     * Given to AdReport.setListener only when not null.
     */
    public AdEventListener logSink;
    /**
     * The ad config's XML resource. A config built with new AdConfig() has 0, not the Builder
     * default of -1. AdSdk reads the ad config only when it is not -1.
     */
    public int configXml;

    /**
     * Fields start as null, false and 0.
     */
    public AdConfig() {
    }

    /**
     * @return the appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @return the channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * @return the gdtAppId
     */
    public String getGdtAppId() {
        return gdtAppId;
    }

    /**
     * @return 自定义上报
     */
    public AdReporter getReporter() {
        return reporter;
    }

    /**
     * @return the logSink
     */
    public AdEventListener getLogSink() {
        return logSink;
    }


    /**
     * @return 穿山甲对应的appId
     */
    public String getToutiaoAppId() {
        return toutiaoAppId;
    }

    /**
     * @return the DEBUG
     */
    public boolean isDebug() {
        return debug;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public int getConfigXml() {
        return configXml;
    }


    /**
     * 投放穿山甲
     */
    public void setToutiaoAppId(String toutiaoAppId) {
        this.toutiaoAppId = toutiaoAppId;
    }


    /**
     * @param debug the DEBUG to set
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setReporter(AdReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * @param logSink the logSink to set
     */
    public void setLogSink(AdEventListener logSink) {
        this.logSink = logSink;
    }


    public void setConfigXml(int configXml) {
        this.configXml = configXml;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    /**
     * Each setter returns this so calls can be chained before build().
     */
    public static class Builder {
        public String appName;
        public String channel;
        public String gdtAppId;
        public String toutiaoAppId;
        /**
         * Debug is off unless debug(true) is called.
         */
        public boolean debug = false;
        public AdReporter reporter;
        public AdEventListener logSink;
        /**
         * -1 tells AdSdk not to read an ad config.
         */
        public int configXml = -1;


        public Builder() {
        }


        /**
         * 项目名称
         */
        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * 渠道
         */
        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }


        /**
         * 穿山甲app_id
         */

        public Builder toutiaoAppId(String toutiaoAppId) {
            this.toutiaoAppId = toutiaoAppId;
            return this;
        }


        /**
         * 是否调试模式
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }


        public Builder logSink(AdEventListener logSink) {
            this.logSink = logSink;
            return this;
        }


        public Builder configXml(int configXml) {
            this.configXml = configXml;
            return this;
        }


        /**
         * Every call returns a new AdConfig, so one Builder can be reused; later changes to the
         * Builder do not reach configs already built.
         */
        public AdConfig build() {
            AdConfig conf = new AdConfig();
            conf.setAppName(appName);
            conf.setGdtAppId(gdtAppId);
            conf.setToutiaoAppId(toutiaoAppId);
            conf.setDebug(debug);
            conf.setReporter(reporter);
            conf.setLogSink(logSink);
            conf.setChannel(channel);
            conf.setConfigXml(configXml);
            return conf;
        }
    }
}
