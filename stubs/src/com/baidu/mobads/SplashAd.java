// Stand-in for the Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): a plain placeholder ad, callbacks in the listener's order.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/** Splash: the placeholder in the container, presented at once and dismissed after its time; a tap clicks. */
public class SplashAd {

    public SplashAd(Activity activity, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("no ad place id");
                return;
            }
            View view = Placeholder.view(activity);
            if (canClick) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            Placeholder.later(listener::onAdDismissed);
        });
    }

    public static void setAppSid(Context context, String appSid) {
    }
}
