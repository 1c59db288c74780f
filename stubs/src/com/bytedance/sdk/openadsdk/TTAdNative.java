// Stand-in for the toutiao (Pangle) ad SDK: loads placeholder ads; an empty code id gets onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no ad: empty code id";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        /**
         * This stub never calls onTimeout, while the SDK calls it when a splash load runs out of
         * time.
         */
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot)) listener.onError(NO_FILL, NO_FILL_MSG);
            else listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot)) {
                listener.onError(NO_FILL, NO_FILL_MSG);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            // Here cached is reported right after the load, with no download, while the SDK waits
            // until the video file is stored.
            listener.onRewardVideoCached();
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot)) {
                listener.onError(NO_FILL, NO_FILL_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot)) listener.onError(NO_FILL, NO_FILL_MSG);
            else listener.onBannerAdLoad(new TTBannerAd(context));
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        Placeholder.post(() -> {
            // Always one ad whatever slot.adCount asks for, while the SDK can return several up to
            // that count.
            if (Placeholder.noFill(slot)) listener.onError(NO_FILL, NO_FILL_MSG);
            else listener.onFeedAdLoad(new ArrayList<>(Collections.singletonList(new TTFeedAd(context))));
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        Placeholder.post(() -> {
            if (Placeholder.noFill(slot)) listener.onError(NO_FILL, NO_FILL_MSG);
            else listener.onInteractionAdLoad(new TTInteractionAd());
        });
    }
}
