package com.library.sdk.basead.config;

/**
 * 广告平台标识
 */
public enum PlatFormType {

    //百度广告
    BAIDU("baidu"),
    GDT(""),
    GS(""),
    //Wemob 广告
    WEMOB("wemob"),
    // admob 广告
    ADMOB("admob"),
    // facebook 广告
    FACEBOOK("facebook"),
    // 百度外链广告
    BAIDUEX("baidu_external"),
    // appnext 广告
    APPNEXT("appnext"),
    // Mobojoy
    MOBOJOY("mobojoy"),
    // toutiao 广告
    TOUTIAO("toutiao"),
    // 360广告
    QH360("");

    private String name;

    private PlatFormType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
