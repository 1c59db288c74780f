package app.ad.core.listener.feed;

import ad.sdk.core.adapter.nativead.BannerAdListener;
import lib.ad.core.request.AdError;

/** A screen's listener of a native ad: the events of {@link BannerAdListener}, a failed load as onAdFailed. */
public class NativeAdHandler extends BannerAdListener {
    @Override
    public void onLoadFailed(AdError error) {
        onAdFailed();
    }

    public void onAdFailed() {
    }
}
