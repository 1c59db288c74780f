// Stand-in for the toutiao (Pangle) ad SDK: a placeholder reward video: show, complete, reward verify, close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Dialog dialog = Placeholder.dialog(activity, Placeholder.view(activity), () -> {
            if (listener != null) listener.onAdClose();
        });
        if (listener != null) listener.onAdShow();
        // Completion and a true reward verify always follow here; in Pangle a real video plays and
        // rewardVerify may be false.
        Placeholder.later(() -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            }
            dialog.dismiss();
        });
    }
}
