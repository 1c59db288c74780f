// Stand-in for the toutiao (Pangle) ad SDK: a placeholder interstitial (older API), closed by the user.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    /** 3: opens a page (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity) {
        Placeholder.dialog(activity, Placeholder.view(activity), () -> {
            if (listener != null) listener.onAdDismiss();
        });
        if (listener != null) listener.onAdShow();
    }
}
