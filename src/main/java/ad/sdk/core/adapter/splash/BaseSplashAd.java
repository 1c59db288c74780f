package ad.sdk.core.adapter.splash;

import android.view.View;
import android.view.ViewGroup;

import com.litre.openad.bean.AdStrategy;

import ad.sdk.core.model.AdRequest;

/**
 * A partner's splash ad: the request (adContext), the strategy (slotInfo, its placement) and the listener.
 */
public abstract class BaseSplashAd {
    public AdRequest adContext;
    public AdStrategy slotInfo;
    public SplashAdListener splashListener;

    public void setListener(SplashAdListener listener) {
        this.splashListener = listener;
    }

    public void setRequest(AdRequest request) {
        this.adContext = request;
    }

    public void setStrategy(AdStrategy strategy) {
        this.slotInfo = strategy;
    }

    public AdStrategy getStrategy() {
        return slotInfo;
    }

    public void load() {
    }

    /** Puts the partner's splash view into the request's container: the ad has loaded. */
    public void showSplashView(View view) {
        ViewGroup container = adContext.getContainer();
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        splashListener.onAdLoaded(view);
    }
}
