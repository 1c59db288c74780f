package com.library.sdk.basead.bean;

/** What a click on an ad does (the ad's click_effect). */
public enum ClickEffect {
    DOWNLOAD("download"), OPEN_DETAIL("open_detail"), REDIRECT_BROWSER("redirect_browser"), REDIRECT_GP("redirect_gp"),
    REDIRECT_PAGE("redirect_page");

    private final String value;

    ClickEffect(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
