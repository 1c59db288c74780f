/*
 * Adapts the GDT unified interstitial to the library's interstitial base. load() clears ready,
 * builds a new UnifiedInterstitialAD for posId and requests it. The SDK listener maps receive,
 * exposure, click, close and no-ad onto interstitialListener. Only onADReceive sets ready, so
 * isReady() turns true once the ad has arrived. Calls must go load(), then wait for onAdReady,
 * then show().
 */
package app.ads.gdt;

import android.app.Activity;

import app.ads.AdConfig;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import lib.ad.sdk.api.interstitial.BaseInterstitialAd;

/**
 * 广点通插屏广告实现
 */
public class GdtInterstitialAd extends BaseInterstitialAd {

    /**
     * Null until load() runs.
     */
    public UnifiedInterstitialAD interstitialAD;
    /**
     * Set when onADReceive reports the ad, cleared by each load(). isReady() looks only at this
     * field.
     */
    public boolean ready;

    @Override
    public void show(Activity activity) {
        // interstitialAD is null before the first load(), so show() must come after load().
        interstitialAD.show();
    }

    @Override
    public void load() {
        super.load();
        // Cleared before the new request, so a flag left by the previous ad cannot make isReady()
        // true while this one is still loading.
        ready = false;
        interstitialAD = new UnifiedInterstitialAD(adContext.getActivity(), AdConfig.gdtAppId, posId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        ready = true;
                        interstitialListener.onAdReady();
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // No-ad errors keep the SDK's code and message in the library's AdError.
                        interstitialListener.onError(new lib.ad.core.request.AdError(adError.getErrorCode(), adError.getErrorMsg()));
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {
                        // Exposure, not onADOpened, is what the listener is told counts as shown.
                        interstitialListener.onAdShow();
                    }

                    @Override
                    public void onADClicked() {
                        interstitialListener.onAdClicked();
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        interstitialListener.onAdDismiss();
                    }
                });

        interstitialAD.loadAD();
    }

    @Override
    public void destroy() {
        // The null check covers destroy() before any load().
        if (interstitialAD != null) interstitialAD.destroy();//销毁
    }

    @Override
    public boolean isReady() {
        // True once onADReceive has reported the ad of the latest load.
        return ready;
    }

}
