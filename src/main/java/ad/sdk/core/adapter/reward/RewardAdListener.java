package ad.sdk.core.adapter.reward;

import java.util.Map;

import lib.ad.core.request.AdError;
import lib.ad.sdk.util.AdLog;

/**
 * Reward video events. The partner adapters (app.ads.*) report under their own names (onRewardVerify, onError,
 * onShowError), which lead to the loader's names.
 */
public class RewardAdListener {
    public void onLoadFailed(AdError error) {
    }

    public void onAdLoaded() {
    }

    public void onVideoCached() {
    }

    public void onVideoCached(String endCardImgUrl) {
    }

    public void onAdShow() {
    }

    public void onVideoComplete() {
    }

    public void onReward(Map<String, Object> map) {
    }

    public void onAdClose() {
    }

    public void onRewardVerify(Map<String, Object> map) {
        onReward(map);
    }

    public void onError(AdError error) {
        onLoadFailed(error);
    }

    public void onShowError(String message) {
        AdLog.error(message);
    }
}
