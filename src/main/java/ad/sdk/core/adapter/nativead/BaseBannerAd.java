package ad.sdk.core.adapter.nativead;

import android.view.View;

import com.litre.openad.bean.AdStrategy;

import ad.sdk.core.model.AdRequest;

/**
 * A partner's native (banner / feed) ad: the request (adContext), the strategy (slotInfo, its placement), the
 * listeners, and the ad's view once rendered (showView).
 */
public abstract class BaseBannerAd {
    public AdRequest adContext;
    public AdStrategy slotInfo;
    public BannerAdListener bannerListener;
    public BannerAdCallback dislikeListener;
    public View adView;

    public void setRequest(AdRequest request) {
        this.adContext = request;
    }

    public void setStrategy(AdStrategy strategy) {
        this.slotInfo = strategy;
    }

    public AdStrategy getStrategy() {
        return slotInfo;
    }

    public void setAdListener(BannerAdListener listener) {
        this.bannerListener = listener;
    }

    public void setInteractionCallback(BannerAdCallback callback) {
        this.dislikeListener = callback;
    }

    public void load() {
    }

    public void destroy() {
    }

    public View getView() {
        return adView;
    }

    /** The ad's view is ready to be put on screen. */
    public void showView(View view) {
        adView = view;
        bannerListener.onAdReady(view);
    }
}
