package app.ad.core.listener.feed;

import lib.ad.core.request.AdError;

/** The same listener as {@link ad.sdk.core.adapter.nativead.NativeAdHandler}; a failed load is onAdFailed. */
public class NativeAdHandler extends ad.sdk.core.adapter.nativead.NativeAdHandler {
    @Override
    public void onLoadFailed(AdError error) {
        onAdFailed();
    }

    public void onAdFailed() {
    }
}
