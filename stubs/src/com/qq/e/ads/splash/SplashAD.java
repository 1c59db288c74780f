// Stand-in for the GDT ad SDK: a placeholder splash shown in a container; it presents, then is dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** The older form: fetches and shows in the container at once. */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
        this(activity, appId, posId, listener, 0);
        fetchAndShowIn(container);
    }

    public void fetchAndShowIn(ViewGroup container) {
        Placeholder.post(() -> {
            AdError error = Placeholder.noFill(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            container.addView(Placeholder.view(activity),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(Placeholder.DURATION_MS);
            Placeholder.later(listener::onADDismissed);
        });
    }
}
