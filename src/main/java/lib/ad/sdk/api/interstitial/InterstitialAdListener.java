package lib.ad.sdk.api.interstitial;

import lib.ad.core.request.AdError;

/**
 * Interstitial events. The partner adapters (app.ads.*) report under their own names (onAdReady, onAdShow,
 * onAdClicked, onAdDismiss, onError), which lead to the loader's names.
 */
public class InterstitialAdListener {
    public void onLoaded() {
    }

    public void onLoadFailed(AdError error) {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onClose() {
    }

    public void onAdReady() {
        onLoaded();
    }

    public void onAdShow() {
        onShow();
    }

    public void onAdClicked() {
        onClick();
    }

    public void onAdDismiss() {
        onClose();
    }

    public void onError(AdError error) {
        onLoadFailed(error);
    }
}
