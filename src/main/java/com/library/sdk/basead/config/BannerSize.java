package com.library.sdk.basead.config;

/** Banner layouts: the large one with an icon, the small one without. */
public enum BannerSize {
    LARGE, SMALL
}
