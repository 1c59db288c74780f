/*
 * Shows a Toutiao express feed ad in a banner slot. load() requests one ad for the slot's
 * placement at the context's ad size. On success the previous ad is destroyed, and the new one is
 * stored in expressAd, wired to interaction and dislike callbacks, rendered, and announced with
 * onAdLoaded. A successful render hands the view to showView. Choosing a dislike reason closes the
 * banner through dislikeListener and bannerListener.
 */
package app.ads.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import lib.ad.core.request.AdError;
import ad.sdk.core.adapter.nativead.BaseBannerAd;

/**
 * 穿山甲模板feed广告
 */
public class ToutiaoExpressFeedAd extends BaseBannerAd {
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;

    @Override
    public void load() {
        super.load();
        adNative = TTAdSdk.getAdManager().createAdNative(adContext.getActivity());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(slotInfo.getPlacement())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adContext.getAdSize()[0], adContext.getAdSize()[1])
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdError error = new AdError(code, message);
                bannerListener.onError(error);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    AdError error = new AdError("touttiao no fill");
                    bannerListener.onError(error);
                    return;
                }
                // Releases the ad from an earlier load, and runs the base cleanup, before
                // expressAd is overwritten, so a reload does not leave the old ad alive.
                destroy();
                expressAd = list.get(0);
                // Listeners are bound before render() so the render result of this ad is caught.
                bindInteractionListener(expressAd);
                expressAd.render();
                // onAdLoaded fires right after render starts. The view is attached later, in
                // onRenderSuccess, or onRenderFail reports an error.
                bannerListener.onAdLoaded();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // expressAd is null until the first fill, so the check covers destroy() before any ad has
        // loaded.
        if (expressAd != null) expressAd.destroy();
    }

    /**
     * Clicks and shows are forwarded to bannerListener, a render failure becomes an error, and a
     * successful render shows the view. The dislike callback is then attached to the same ad.
     */
    public final void bindInteractionListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                bannerListener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                bannerListener.onAdShow();
            }

            // A render failure can follow onAdLoaded. Listeners may therefore see onAdLoaded and
            // then onError.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                bannerListener.onError(new AdError(code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The only place the view is attached; it happens after rendering, not when the ad
                // loads.
                showView(view);
            }
        });
        bindDislikeCallback(ad, false);
    }

    /**
     * Ties the dislike dialog to the context's activity. Cancelling only notifies dislikeListener,
     * while choosing any reason also closes the banner.
     */
    public final void bindDislikeCallback(TTNativeExpressAd ad, boolean isExpress) {
        ad.setDislikeCallback(adContext.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                dislikeListener.onCancel();
            }

            @Override
            public void onSelected(int position, String value) {
                dislikeListener.onDislikeSelected();
                // Sent after onDislikeSelected, so listeners see the dislike before the close.
                bannerListener.onAdClose();
            }
        });
    }

}
