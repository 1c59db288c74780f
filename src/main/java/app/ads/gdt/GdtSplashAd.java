/*
 * Loads a GDT splash ad and shows it in the context's container in one step. load() builds a
 * SplashAD for the slot's placement and calls fetchAndShowIn. The listener maps dismissal to
 * onAdTimeOver, presentation to onAdShow, and clicks and no-ad errors to splashListener. Tick and
 * exposure events are ignored.
 */
package app.ads.gdt;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ads.AdConfig;

import ad.sdk.core.adapter.splash.BaseSplashAd;

public class GdtSplashAd extends BaseSplashAd {

    public SplashAD splashAD;

    @Override
    public void load() {
        super.load();
        splashAD = new SplashAD(adContext.getActivity(), AdConfig.gdtAppId, slotInfo.getPlacement(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal is reported as time over; this adapter sends no separate skip event.
                splashListener.onAdTimeOver();
            }

            @Override
            public void onNoAD(AdError adError) {
                splashListener.onError(new lib.ad.core.request.AdError(adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADPresent() {
                splashListener.onAdShow();
            }

            @Override
            public void onADClicked() {
                splashListener.onAdClicked();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }
        }, 3500);
        // Fetching and showing are one call, so load() is also the show step; no other method
        // displays this ad.
        splashAD.fetchAndShowIn(adContext.getContainer());
    }

}
