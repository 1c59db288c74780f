package lib.ad.sdk.api.feed;

import ad.sdk.core.model.AdRequest;

/**
 * A partner's draw video feed ad: the request (adContext), the placement (posId) and the listener.
 */
public abstract class BaseFeedAd {
    public AdRequest adContext;
    public String posId;
    public FeedAdListener feedListener;

    public void setListener(FeedAdListener listener) {
        this.feedListener = listener;
    }

    public void setRequest(AdRequest request) {
        this.adContext = request;
    }

    public void setPlacement(String placement) {
        this.posId = placement;
    }

    public void load() {
    }
}
