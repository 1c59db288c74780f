/*
 * Holds what a partner's reward video adapter needs before loading: the request, the placement id
 * and the listener, each given through its setter. Subclasses supply load, reset and how show puts
 * the video on screen.
 */
package ad.sdk.core.adapter.reward;

import android.app.Activity;

import ad.sdk.core.model.AdRequest;

/**
 * A partner's reward video: the request (adContext), the placement (posId) and the listener.
 */
public abstract class BaseRewardAd {
    public AdRequest adContext;
    public String posId;
    public RewardAdListener rewardListener;

    public void setListener(RewardAdListener listener) {
        this.rewardListener = listener;
    }

    public void setRequest(AdRequest request) {
        this.adContext = request;
    }

    public void setPlacement(String placement) {
        this.posId = placement;
    }

    public void load() {
    }

    public void reset() {
    }

    public abstract void show(Activity activity);
}
