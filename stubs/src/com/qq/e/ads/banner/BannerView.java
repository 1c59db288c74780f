// Stand-in for the GDT ad SDK: a placeholder banner view.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

/**
 * Fills any non-empty position id locally and ignores setRefresh; the SDK requests ads and
 * auto-refreshes them.
 */
public class BannerView extends FrameLayout {
    private final String posId;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            AdError error = Placeholder.noFill(posId);
            if (listener == null) return;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            addView(Placeholder.view(getContext()));
            listener.onADReceiv();
            listener.onADExposure();
        });
    }
}
