// Stand-in for the GDT ad SDK: a placeholder unified interstitial, closed by the user.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

/**
 * Fills non-empty position ids locally, never calling onVideoCached or onADClicked, which the SDK
 * sends for cached videos and clicks.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            AdError error = Placeholder.noFill(posId);
            if (listener == null) return;
            if (error != null) listener.onNoAD(error);
            else listener.onADReceive();
        });
    }

    public void show() {
        dialog = Placeholder.dialog(activity, () -> {
            if (listener != null) listener.onADClosed();
        });
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }

    public void destroy() {
        listener = null;
        if (dialog != null) dialog.dismiss();
    }
}
