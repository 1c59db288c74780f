package ad.sdk.core.adapter.splash;

import android.view.View;

import lib.ad.core.request.AdError;

/**
 * Splash ad events. The partner adapters (app.ads.*) report under their own names (onAdClicked, onError, onTimeout),
 * which lead to the loader's names.
 */
public class SplashAdListener {
    public void onAdLoaded(View adView) {
    }

    public void onAdShow() {
    }

    public void onAdSkip() {
    }

    public void onAdTimeOver() {
    }

    public void onAdClick() {
    }

    public void onLoadFailed(AdError error) {
    }

    public void onAdTimeout() {
    }

    public void onAdClicked() {
        onAdClick();
    }

    public void onError(AdError error) {
        onLoadFailed(error);
    }

    public void onTimeout() {
        onAdTimeout();
    }
}
