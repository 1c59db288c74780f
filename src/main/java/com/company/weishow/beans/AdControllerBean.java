/*
 * Groups ad settings into four nested holders: on/off switches, close delays, intervals and
 * frequencies. Each is keyed by ad placement, such as splash, home, collection, info, small info
 * and play. Every nested field has a default, so a freshly constructed holder carries values
 * before any are assigned.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
 * 用于广告总开关以及时间间隔
 */
public class AdControllerBean implements Serializable {

    /**
     * dateTime is a plain string; nothing here parses it.
     */
    public String dateTime;
    public SwitchVideoBean switch_video;
    public DelayVideoBean delay_video;
    public IntervalVideoBean interval_video;
    public FrequencyVideoBean frequency_video;

    public static class SwitchVideoBean implements Serializable {
        /**
         * Every switch starts at 1; the home placement has a switch but no interval, frequency or
         * delay entry.
         */
        public int splashAd_switch = 1;
        public int homeAd_switch= 1;
        public int collectionAd_switch = 1;
        public int infoAd_switch = 1;
        public int infoAd_small_switch= 1;
        public int playAd_switch = 1;
    }

    public static class IntervalVideoBean implements Serializable {
        public int splashAd_interval = 5;
        public int collectionAd_interval = 5;
        public int infoAd_interval = 5;
        public int infoAd_small_interval = 5;
        public int playAd_interval = 5;
    }

    public static class FrequencyVideoBean implements Serializable {
        public int splashAd_frequency = 5;
        public int collectionAd_frequency = 5;
        public int infoAd_frequency = 5;
        public int infoAd_small_frequency = 5;
        public int playAd_frequency = 5;
    }

    public static class DelayVideoBean implements Serializable {
        public int splashAd_delay_close_seconds = 5;
        public int infoAd_delay_close_seconds = 10;
        /**
         * The small info delay starts at -1, the only negative default among the delays.
         */
        public int infoAd_small_delay_close_seconds = -1;
        public int collectionAd_delay_close_seconds = 5;
        public int playAd_delay_close_seconds = 10;
    }

}
