/*
 * Records per-placement ad counts and show times, one pair of fields for each of five placements,
 * beside a dateTime string. The constructor zeroes every counter and time, and toString prints all
 * eleven fields on one line.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
 * 记录广告次数的更改
 *
 * */
public class AdControllerChangeBean implements Serializable {

    public String dateTime;

    /**
     * Counts are ints starting at zero; the small info counter is named infoAdSmall_frequency
     * while its time is infoSmallAdShowTime, so match names across the two groups with care.
     */
    public int collectionAd_frequency; //我的收藏页
    public int infoAd_frequency; //信息流
    public int infoAdSmall_frequency; //信息流(小窗)
    public int playAd_frequency; //播放页
    public int splashAd_frequency; //开屏页

    /**
     * Show times are longs; zero is their starting value here.
     */
    public long collectionAdShowTime; //我的收藏页
    public long infoSmallAdShowTime; //信息流(小窗)
    public long infoAdShowTime; //信息流
    public long playAdShowTime; //播放页
    public long splashAdShowTime; //开屏页

    /**
     * Java already zeroes int and long fields, so these assignments restate the defaults; dateTime
     * is left null.
     */
    public AdControllerChangeBean() {
        collectionAd_frequency = 0;
        infoAd_frequency = 0;
        infoAdSmall_frequency = 0;
        playAd_frequency = 0;
        splashAd_frequency = 0;

        collectionAdShowTime = 0;
        infoSmallAdShowTime = 0;
        infoAdShowTime = 0;
        playAdShowTime = 0;
        splashAdShowTime = 0;
    }

    @Override
    public String toString() {
        return "AdControllerChangeBean{" +
                "dateTime='" + dateTime + '\'' +
                ", collectionAd_frequency=" + collectionAd_frequency +
                ", infoAd_frequency=" + infoAd_frequency +
                ", infoAdSmall_frequency=" + infoAdSmall_frequency +
                ", playAd_frequency=" + playAd_frequency +
                ", splashAd_frequency=" + splashAd_frequency +
                ", collectionAdShowTime=" + collectionAdShowTime +
                ", infoSmallAdShowTime=" + infoSmallAdShowTime +
                ", infoAdShowTime=" + infoAdShowTime +
                ", playAdShowTime=" + playAdShowTime +
                ", splashAdShowTime=" + splashAdShowTime +
                '}';
    }
}
