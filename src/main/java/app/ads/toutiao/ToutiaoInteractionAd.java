/*
 * Shows a Toutiao express interaction ad as an interstitial. load() clears rendered, requests one
 * ad for posId at the context's size, keeps the first ad in expressAd and renders it. Only
 * onRenderSuccess sets rendered and sends onAdReady, so isReady() waits for the render, not just
 * the load. show() displays the ad over the given activity, and destroy() releases the ad and
 * clears expressAd.
 */
package app.ads.toutiao;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import lib.ad.core.request.AdError;
import lib.ad.sdk.api.interstitial.BaseInterstitialAd;

public class ToutiaoInteractionAd extends BaseInterstitialAd {

    public TTNativeExpressAd expressAd;
    public TTAdNative adNative;
    /**
     * Set when the ad has rendered, cleared by each load(). isReady() looks at it.
     */
    public boolean rendered;

    @Override
    public void destroy() {
        // Releases the loaded ad, if any, and drops it. adNative is left as is.
        if (expressAd != null) expressAd.destroy();
        expressAd = null;
    }

    @Override
    public void load() {
        super.load();
        // Cleared before the request, so a render from an earlier ad cannot report ready while the
        // new one loads.
        rendered = false;
        adNative = TTAdSdk.getAdManager().createAdNative(adContext.getActivity());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adContext.getAdSize()[0], adContext.getAdSize()[1])
                .setImageAcceptedSize(640, 320)
                .build();
        // Load errors, empty results and render failures all reach interstitialListener.onError.
        adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                interstitialListener.onError(new AdError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported as no fill.
                if (ads == null || ads.size() == 0) {
                    interstitialListener.onError(new AdError("toutiao no fill"));
                    return;
                }
                // Only the first returned ad is kept.
                expressAd = ads.get(0);
                // Bound before render() so this ad's render success or failure is caught.
                bindInteractionListener(expressAd);
                expressAd.render();
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Needs a loaded ad. expressAd is null until the first non-empty load and after destroy().
        if (expressAd != null) expressAd.showInteractionExpressAd(activity);
    }

    @Override
    public boolean isReady() {
        // True once the ad has rendered, until it is destroyed.
        return expressAd != null && rendered;
    }

    public final void bindInteractionListener(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                interstitialListener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                interstitialListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The message is prefixed with no separator. For example, a message of "timeout"
                // arrives as "onRenderFailtimeout".
                interstitialListener.onError(new AdError(code, "onRenderFail" + msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Set before onAdReady, so isReady() already returns true inside that callback.
                rendered = true;
                interstitialListener.onAdReady();
            }

            @Override
            public void onAdDismiss() {
                // Dismissal clears neither expressAd nor rendered, so isReady() stays true after
                // the ad closes until destroy() or the next load().
                interstitialListener.onAdDismiss();
            }
        });
    }

}
