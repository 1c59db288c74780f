// Stand-in for the toutiao (Pangle) ad SDK: a placeholder express ad (feed, draw video or interstitial).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.view = Placeholder.view(context);
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    /**
     * The callback is ignored here, so no dislike is ever reported; the Pangle SDK keeps it and
     * calls it when the user dislikes the ad.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Renders the placeholder; an inline ad counts as shown once rendered, an interstitial when shown. */
    public void render() {
        // Rendering always succeeds here, at the slot's express size and with nothing loaded; the
        // Pangle SDK may call onRenderFail instead.
        Placeholder.post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            if (!(listener instanceof AdInteractionListener)) listener.onAdShow(view, 0);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        Placeholder.dialog(activity, view, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        if (listener != null) listener.onAdShow(view, 0);
    }

    public void destroy() {
        listener = null;
    }
}
