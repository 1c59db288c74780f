/*
 * Adapts GDT rewarded video to the library's reward base. load() clears ready, creates a
 * RewardVideoAD for posId and requests it. The loaded and cached callbacks set ready and notify
 * rewardListener, and reward, completion, close and errors pass straight through. show() plays
 * only an ad that is ready, not yet shown and at least a second from expiry; otherwise it sends
 * onShowError with the reason. reset() does nothing.
 */
package app.ads.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import app.ads.AdConfig;

import ad.sdk.core.adapter.reward.BaseRewardAd;

/**
 * GDT rewarded video ad implementation.
 */
public class GdtRewardVideoAd extends BaseRewardAd {

    public RewardVideoAD rewardVideoAD;
    /**
     * Set by onADLoad or onVideoCached, and show() refuses to play until then. Each load() clears
     * it.
     */
    public boolean ready;

    @Override
    public void load() {
        super.load();
        ready = false;
        rewardVideoAD = new RewardVideoAD(adContext.getActivity(), AdConfig.gdtAppId, posId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // Either onADLoad or onVideoCached marks the ad ready, so show() may play before
                // the video has finished caching.
                ready = true;
                rewardListener.onAdLoaded();
            }

            @Override
            public void onVideoCached() {
                ready = true;
                rewardListener.onVideoCached();
            }

            @Override
            public void onADShow() {
                rewardListener.onAdShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The SDK's reward map is passed on unchanged.
                rewardListener.onRewardVerify(map);
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
                rewardListener.onVideoComplete();
            }

            @Override
            public void onADClose() {
                rewardListener.onAdClose();
            }

            @Override
            public void onError(AdError adError) {
                rewardListener.onError(new lib.ad.core.request.AdError(adError.getErrorCode(), adError.getErrorMsg()));
            }

        });
        rewardVideoAD.loadAD();
    }

    @Override
    public void show(Activity activity) {
        // Checked in order: loaded, not already shown, not expired. Each failure sends its own
        // show error instead of playing.
        if (ready) {
            if (!rewardVideoAD.hasShown()) {
                long delta = 1000; // 给广告过期时间加1s容错，避免广告过期的极端情况发生
                // Compared on the elapsedRealtime clock in milliseconds. With an expiry of 600000,
                // the ad plays only while the clock reads below 599000.
                if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                    rewardVideoAD.showAD();
                } else {
                    // An expired ad cannot be played; a new load() is needed.
                    rewardListener.onShowError("激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            } else {
                // An ad plays once; playing again needs a fresh load().
                rewardListener.onShowError("广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else {
            // Reached when show() comes before onADLoad or onVideoCached.
            rewardListener.onShowError("广告正在加载中,请稍候再试");
        }
    }

    @Override
    public void reset() {
    }

}
