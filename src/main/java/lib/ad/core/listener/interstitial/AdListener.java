package lib.ad.core.listener.interstitial;

import lib.ad.core.request.AdError;
import lib.ad.sdk.api.interstitial.SimpleInterstitialAdListener;

/** The same listener as {@link SimpleInterstitialAdListener}, under the names onAdFailed, onAdShown, onAdClosed. */
public class AdListener extends SimpleInterstitialAdListener {
    @Override
    public void onLoadFailed(lib.ad.core.request.AdError error) {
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
