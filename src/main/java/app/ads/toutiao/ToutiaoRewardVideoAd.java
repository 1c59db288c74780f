/*
 * Loads and plays a Toutiao rewarded video. load() requests one vertical video for posId with a
 * fixed reward name and an amount of 1. When the ad arrives it is stored in rewardAd, its
 * interaction listener is attached, and onAdLoaded is sent; caching is reported separately. The
 * SDK's reward verification is repackaged as a map for rewardListener. show() plays the stored ad
 * or reports a show error, and reset() does nothing.
 */
package app.ads.toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import lib.ad.core.request.AdError;
import ad.sdk.core.adapter.reward.BaseRewardAd;

/**
 * 穿山甲激励视频
 */
public class ToutiaoRewardVideoAd extends BaseRewardAd {

    public TTAdNative adNative;
    /**
     * Set in onRewardVideoAdLoad. It stays null until the first load succeeds, and show() reports a
     * show error until then.
     */
    public TTRewardVideoAd rewardAd;

    @Override
    public void reset() {
    }

    @Override
    public void load() {
        super.load();
        adNative = TTAdSdk.getAdManager().createAdNative(adContext.getActivity());
        // The context's ad size is used here as the image accepted size, not as an express view
        // size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(adContext.getAdSize()[0], adContext.getAdSize()[1])
                .setRewardName("生命") // 奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .setMediaExtra("media_extra") //用户透传的信息
                .build();

        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdError error = new AdError(code, message);
                rewardListener.onError(error);
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // Caching is reported apart from loading, and show() does not wait for it; it
                // needs only rewardAd.
                rewardListener.onVideoCached();
            }

            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Each successful load replaces the stored ad, so show() plays the latest one.
                rewardAd = ad;
                // The listener is attached before onAdLoaded is sent, so show events from this ad
                // are caught.
                rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        rewardListener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        rewardListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        rewardListener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The SDK's three values become a map with keys rewardVerify, rewardAmount
                        // and rewardName. For example, a verified reward of 1 gives
                        // rewardVerify=true and rewardAmount=1, plus the name. It goes through the
                        // same onRewardVerify call the GDT adapter feeds with its SDK map.
                        Map<String, Object> result = new HashMap<>();
                        result.put("rewardVerify", rewardVerify);
                        result.put("rewardAmount", rewardAmount);
                        result.put("rewardName", rewardName);
                        rewardListener.onRewardVerify(result);
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                });
                // Sent only after rewardAd is set and wired, so a show() made in response finds a
                // playable ad.
                rewardListener.onAdLoaded();
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Before a load succeeds there is no ad to show, and the listener gets a show error.
        if (rewardAd != null) {
            rewardAd.showRewardVideoAd(activity);
        } else {
            rewardListener.onShowError("广告正在加载中,请稍候再试");
        }
    }

}
