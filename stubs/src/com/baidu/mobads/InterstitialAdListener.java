// Stand-in for the Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): a plain placeholder ad, callbacks in the listener's order.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
