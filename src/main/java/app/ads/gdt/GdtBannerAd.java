/*
 * Wraps a GDT native express ad as a banner. load() builds a NativeExpressAD for the slot's
 * placement at full width and automatic height, asks for one ad, and forwards the SDK callbacks to
 * bannerListener. The first returned view is kept in expressView and handed to showView before
 * onAdLoaded is sent. destroy() runs the base cleanup and then releases that view.
 * AdConfig.gdtAppId is read here, so it must be set before load() runs.
 */
package app.ads.gdt;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import app.ads.AdConfig;

import ad.sdk.core.adapter.nativead.BaseBannerAd;

/**
 * 广点通普通Banner广告实现
 */
public class GdtBannerAd extends BaseBannerAd {

    public NativeExpressAD nativeExpressAD;
    public NativeExpressADView expressView;

    @Override
    public void load() {
        super.load();
        nativeExpressAD = new NativeExpressAD(adContext.getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConfig.gdtAppId, slotInfo.getPlacement(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        // SDK errors become the library's AdError with the same code and message,
                        // so listeners never see the SDK's error type.
                        bannerListener.onError(new lib.ad.core.request.AdError(error.getErrorCode(), error.getErrorMsg()));
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                        // Only index 0 is used, matching loadAD(1) below. A null or empty list is
                        // reported as no fill rather than as a load.
                        if (views != null && views.size() != 0) {
                            expressView = views.get(0);
                            // The view goes to showView before onAdLoaded is sent, so the listener
                            // hears of the load only after the view has been handed over.
                            showView(views.get(0));
                            bannerListener.onAdLoaded();
                        } else {
                            bannerListener.onError(new lib.ad.core.request.AdError("gdt no fill"));
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                        // This can arrive after onAdLoaded was already sent, so a listener may see
                        // a load followed by an error.
                        bannerListener.onError(new lib.ad.core.request.AdError("gdt render fail"));
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        bannerListener.onAdClose();
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        bannerListener.onAdClicked();
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView view) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView view) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView view) {
                    }
                });

        // Video options are set before loadAD so they apply to this request. Video creatives start
        // muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        nativeExpressAD.setVideoPlayPolicy(1);//自动模式
        // Requests a single ad, which is why onADLoaded reads only the first view.
        nativeExpressAD.loadAD(1);//请求广告条数
    }

    @Override
    public void destroy() {
        super.destroy();
        // expressView stays null until an ad arrives, so a destroy() before any fill only runs the
        // base cleanup.
        if (expressView != null) expressView.destroy();
    }
}
