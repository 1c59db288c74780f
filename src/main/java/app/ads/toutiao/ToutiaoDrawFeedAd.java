/*
 * Loads a Toutiao express draw feed ad and reports it through feedListener. load() makes a
 * TTAdNative from the SDK manager, builds a one-ad slot for posId sized from the context, and
 * requests the ad. On a non-empty result each ad gets an interaction listener and is rendered.
 * Rendered views reach the caller only through onRenderSuccess, and the adapter keeps no reference
 * to the ads.
 */
package app.ads.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import lib.ad.core.request.AdError;
import lib.ad.sdk.api.feed.BaseFeedAd;

/**
 * 穿山甲竖版视频信息流广告
 */
public class ToutiaoDrawFeedAd extends BaseFeedAd {
    public TTAdNative adNative;

    @Override
    public void load() {
        super.load();
        adNative = TTAdSdk.getAdManager().createAdNative(adContext.getActivity());
        // getAdSize()[0] and [1] are used as the width and height of the express view.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adContext.getAdSize()[0], adContext.getAdSize()[1])
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdError error = new AdError(code, message);
                feedListener.onError(error);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result becomes an error, so the caller gets either onError or
                // the per-ad render callbacks.
                if (ads == null || ads.size() == 0) {
                    AdError error = new AdError("draw video response empty data");
                    feedListener.onError(error);
                    return;
                }
                // The slot asks for one ad, but every returned ad is handled. Each gets its own
                // listener, and all of them report to the same feedListener.
                for (TTNativeExpressAd ad : ads) {
                    // The listener is attached before render() is called, so the render result of
                    // each ad is caught.
                    ad.setCanInterruptVideoPlay(true); //设置是否允许视频播放的时候进行反馈
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            feedListener.onAdClicked();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            feedListener.onAdShow();
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            AdError error = new AdError(code, msg);
                            feedListener.onRenderFail(error);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // The rendered view and its size go to the listener, which places it;
                            // this class never attaches it.
                            feedListener.onRenderSuccess(view, width, height);
                        }
                    });

                    ad.render();
                }
            }
        });
    }

}
