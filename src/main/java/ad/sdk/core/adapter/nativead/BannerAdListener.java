package ad.sdk.core.adapter.nativead;

import android.view.View;

import lib.ad.core.request.AdError;

/**
 * Native (banner / feed) ad events. The partner adapters (app.ads.*) report under their own names (onAdLoaded,
 * onAdShow, onAdClicked, onError), which lead to the loader's names.
 */
public class BannerAdListener {
    public void onAdReady(View adView) {
    }

    public void onAdFilled() {
    }

    public void onAdExposed() {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onLoadFailed(AdError error) {
    }

    public void onAdLoaded() {
        onAdFilled();
    }

    public void onAdShow() {
        onAdExposed();
    }

    public void onAdClicked() {
        onAdClick();
    }

    public void onError(AdError error) {
        onLoadFailed(error);
    }
}
