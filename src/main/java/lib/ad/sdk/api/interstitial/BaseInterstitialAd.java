/*
 * The base class each partner interstitial adapter extends. The setters only store the listener,
 * request and placement in public fields that subclasses read. load and destroy do nothing unless
 * overridden, while isReady and show(Activity) must be implemented.
 */
package lib.ad.sdk.api.interstitial;

import android.app.Activity;

import ad.sdk.core.model.AdRequest;

/**
 * A partner's interstitial: the request (adContext), the placement (posId) and the listener.
 */
public abstract class BaseInterstitialAd {
    public AdRequest adContext;
    public String posId;
    public InterstitialAdListener interstitialListener;

    public void setListener(InterstitialAdListener listener) {
        this.interstitialListener = listener;
    }

    public void setRequest(AdRequest request) {
        this.adContext = request;
    }

    public void setPlacement(String placement) {
        this.posId = placement;
    }

    public void load() {
    }

    public void destroy() {
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity);
}
