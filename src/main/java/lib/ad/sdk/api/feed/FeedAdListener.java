package lib.ad.sdk.api.feed;

import android.view.View;

import lib.ad.core.request.AdError;

/**
 * Draw video feed events. The partner adapters (app.ads.*) report under their own names (onAdShow, onAdClicked,
 * onRenderFail, onError), which lead to the loader's names.
 */
public class FeedAdListener {
    public void onLoadFailed(AdError error) {
    }

    public void onRenderSuccess(View adView, float width, float height) {
    }

    public void onRenderFailed(AdError error) {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onAdShow() {
        onShow();
    }

    public void onAdClicked() {
        onClick();
    }

    public void onRenderFail(AdError error) {
        onRenderFailed(error);
    }

    public void onError(AdError error) {
        onLoadFailed(error);
    }
}
