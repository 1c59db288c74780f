// Stand-in for the toutiao (Pangle) ad SDK: a placeholder splash ad; it shows, then its time runs over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final View view;

    TTSplashAd(Context context) {
        view = Placeholder.view(context);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Placeholder.post(() -> listener.onAdShow(view, 0));
        Placeholder.later(listener::onAdTimeOver);
    }
}
