// Stand-in for the GDT ad SDK: a placeholder interstitial (older API), closed by the user.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

/**
 * Fills any non-empty position id locally and never reports clicks, which the SDK reports through
 * onADClicked.
 */
public class InterstitialAD {
    private final Activity activity;
    private final String posId;
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            AdError error = Placeholder.noFill(posId);
            if (error != null) listener.onNoAD(error);
            else listener.onADReceive();
        });
    }

    public void show() {
        Placeholder.dialog(activity, () -> listener.onADClosed());
        listener.onADOpened();
        listener.onADExposure();
    }
}
