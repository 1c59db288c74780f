package lib.ad.core.listener.interstitial;

import lib.ad.core.request.AdError;
import lib.ad.sdk.api.interstitial.InterstitialAdListener;

/** A screen's interstitial listener: the events of {@link InterstitialAdListener}, a failed load, show and close as onAdFailed, onAdShown, onAdClosed. */
public class AdListener extends InterstitialAdListener {
    @Override
    public void onLoadFailed(AdError error) {
        onAdFailed(error);
    }

    @Override
    public void onShow() {
        onAdShown();
    }

    @Override
    public void onClose() {
        onAdClosed();
    }

    public void onAdFailed(AdError error) {
    }

    public void onAdShown() {
    }

    public void onAdClosed() {
    }
}
