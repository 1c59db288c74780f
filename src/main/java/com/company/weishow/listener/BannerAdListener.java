/*
 * AdLoader.loadBanner calls onAdShow when the banner loads and onAdClose when it closes.
 */
package com.company.weishow.listener;

public interface BannerAdListener {
    void onAdShow();

    void onAdClose();
}
