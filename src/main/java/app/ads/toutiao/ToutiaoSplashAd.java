/*
 * Loads a vertical Toutiao splash ad for the slot's placement, sized from the context, and shows
 * it as soon as it arrives. On load the splash view goes to showSplashView, and an interaction
 * listener forwards click, show, skip and time-over to splashListener. Errors and timeouts are
 * logged through AdLog and also forwarded.
 */
package app.ads.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import lib.ad.core.request.AdError;
import ad.sdk.core.adapter.splash.BaseSplashAd;
import lib.ad.sdk.util.AdLog;

/**
 * 穿山甲开屏广告
 */
public class ToutiaoSplashAd extends BaseSplashAd {

    public TTAdNative adNative;

    @Override
    public void load() {
        super.load();
        // A new TTAdNative is made on every load().
        adNative = TTAdSdk.getAdManager().createAdNative(adContext.getActivity());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(slotInfo.getPlacement())
                .setImageAcceptedSize(adContext.getAdSize()[0], adContext.getAdSize()[1])
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // The code and message are logged before being forwarded to the listener.
                AdLog.log("toutiao splash onError:" + code + ";str:" + message);
                AdError error = new AdError(code, message);
                splashListener.onError(error);
            }

            @Override
            public void onTimeout() {
                // A timeout goes to onTimeout, not onError, so listeners must handle both to catch
                // every failed load.
                splashListener.onTimeout();
                AdLog.log("toutiao splash onTimeout-----------");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // The view is handed over at once; this adapter has no separate show step.
                showSplashView(ttSplashAd.getSplashView());
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        splashListener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        splashListener.onAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over are reported separately here, unlike the GDT splash
                        // adapter, which reports every dismissal as time over.
                        splashListener.onAdSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        splashListener.onAdTimeOver();
                    }
                });
            }
        });
    }

}
