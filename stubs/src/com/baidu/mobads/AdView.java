// Stand-in for the Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): a plain placeholder ad, callbacks in the listener's order.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import org.json.JSONObject;

/** Banner: the placeholder inside this view; ready and shown once it is made, a tap is a click. */
public class AdView extends FrameLayout {
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Activity activity, String adPlaceId) {
        super(activity);
        final boolean fill = !TextUtils.isEmpty(adPlaceId);
        if (fill) {
            addView(Placeholder.view(activity));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick(new JSONObject());
                }
            });
        }
        Placeholder.post(() -> {
            if (listener == null || destroyed) {
                return;
            }
            if (fill) {
                listener.onAdReady(this);
                listener.onAdShow(new JSONObject());
            } else {
                listener.onAdFailed("no ad place id");
            }
        });
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
