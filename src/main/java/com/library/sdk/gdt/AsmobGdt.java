/*
 * Adapts the com.qq.e ad SDK to the Asmob base class for banner, interstitial, native, express
 * native and splash ads. SDK callbacks become notifyLoaded, notifyError, notifyClosed and
 * onBaseClicked calls plus report events. Each request calls the base method with the listener
 * and, except banner, fails fast without network. It then builds an SDK object and records a
 * REQUEST report plus AdConfigManager.onAdRequested. When native, splash or interstitial get no
 * ad, the request passes to AsmobGs if localZoneId is set; otherwise the error goes to the
 * listener.
 */
package com.library.sdk.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.library.common.AppEnvironment;
import com.library.common.utils.LogUtils;
import com.library.common.utils.NetworkUtils;
import com.library.common.utils.DisplayUtils;
import com.library.reportmanager.helper.ReportEvent;
import com.library.sdk.basead.Asmob;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.NativeBean;
import com.library.sdk.basead.RequestBean;
import com.library.sdk.basead.AdPreloader;
import com.library.sdk.basead.bean.ADException;
import com.library.sdk.basead.bean.ClickEffect;
import com.library.sdk.basead.config.AdConfigManager;
import com.library.sdk.basead.listener.ADLoadListener;
import com.library.sdk.gs.AsmobGs;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class AsmobGdt extends Asmob {

    private String logTag = "AsmobGdt";
    /**
     * Express loader and its current view, created on the first express request and kept for later
     * ones; destroy releases the view.
     */
    private NativeExpressAD expressAd;
    private NativeExpressADView expressView;
    /**
     * Listener of the most recent express request; the loader's callbacks read this field when
     * they fire.
     */
    private ADLoadListener<NativeBean> expressListener;
    /**
     * Number of ads asked for in a plain native load.
     */
    private int adCount = 1;   //Use only 1

    /**
     * Per-instance flags, so banner show and click are each reported once however often the SDK
     * fires them.
     */
    private boolean bannerShown = false;
    private boolean bannerClicked = false;


    /**
     * Tags this adapter as "gdt", which parseNativeAds uses as provider and zone prefix, and turns
     * on autoRefresh in the base class.
     */
    public AsmobGdt(RequestBean request) {
        super(request);
        sdkType = "gdt";

        autoRefresh = true;
    }

    /**
     * Builds a NativeBean from SDK ad data. A null list gives null, and an empty list gives a bean
     * with a zone id and an empty ad list. If mapping throws, the error is logged and the bean is
     * returned without its ad list assigned.
     */
    private NativeBean parseNativeAds(List<NativeADDataRef> nativeADDataRefList) {
        NativeBean nativeBean = null;
        if (nativeADDataRefList != null) {
            List<NativeAdBean> nativeAds = new ArrayList<>();
            try {
                nativeBean = new NativeBean();
                // Prefers localZoneId; otherwise joins sdkType and zoneId, e.g. "gdt" and "1001"
                // give "gdt1001".
                if (!TextUtils.isEmpty(localZoneId)) {
                    nativeBean.zoneid = localZoneId;
                } else {
                    nativeBean.zoneid = String.format("%s%s", sdkType, zoneId);
                }
                for (int i = 0; i < nativeADDataRefList.size(); i++) {
                    NativeADDataRef nativeADDataRef = nativeADDataRefList.get(i);
                    GdtNativeAdBean nativeAd = new GdtNativeAdBean();
                    nativeAd.setDataRef(nativeADDataRef);
                    nativeAd.uuid = uuid;
                    nativeAd.localid = localZoneId;
                    nativeAd.at_description = nativeADDataRef.getDesc();
                    nativeAd.at_title = nativeADDataRef.getTitle();
                    // at_apk_size holds the SDK's download count as text.
                    nativeAd.at_apk_size = String.valueOf(nativeADDataRef.getDownloadCount());
                    nativeAd.nativeAdPic.icon = nativeADDataRef.getIconUrl();
                    nativeAd.nativeAdPic.banner2 = nativeADDataRef.getImgUrl();
                    //Setting the redirect type
                    if (nativeADDataRef.isAPP()) {
                        nativeAd.click_effect = ClickEffect.DOWNLOAD.getValue();
                    } else {
                        nativeAd.click_effect = ClickEffect.REDIRECT_PAGE.getValue();
                    }
                    nativeAd.at_style = "3";
                    //Using grid id
                    nativeAd.zoneid = zoneId;
                    nativeAd.atType = "sdk";
                    nativeAd.setProvider(sdkType);

                    nativeAd.at_id = 0;
                    nativeAds.add(nativeAd);
                }

                nativeBean.nativeAdBeans = nativeAds;
            } catch (Exception e) {
                LogUtils.error(logTag, "native adverts gdt nativeADDataRefList Parse failure!\n" + e.getMessage());
            }
        }
        return nativeBean;
    }

    /**
     * Native fallback: with a localZoneId, the same listener goes to an AsmobGs request built from
     * buildRequest, so the caller gets that result instead. Without one, it gets an ADException
     * carrying the SDK error code.
     */
    private void requestNativeViaGs(final ADLoadListener<NativeBean> listener, int errorCode) {
        if (!TextUtils.isEmpty(localZoneId)) {
            new AsmobGs(buildRequest()).requestNativeAd(listener);
        } else {
            notifyError(listener, new ADException(errorCode));
        }
    }

    /**
     * Also hands over the current activity and container, so AsmobGs can show the splash in the
     * same place. Without localZoneId, the SDK error text is wrapped in the exception.
     */
    private void requestSplashViaGs(final ADLoadListener<String> listener, String code) {
        if (!TextUtils.isEmpty(localZoneId)) {
            new AsmobGs(buildRequest()).activity(activity).layout(adContainer).requestSplashAd(listener);
        } else {
            notifyError(listener, new ADException(4, code));
        }
    }

    /**
     * Uses the activity it is given; both callers pass the base class's activity field.
     */
    private void requestInterstitialViaGs(final ADLoadListener<String> listener, String code, Activity activity) {
        if (!TextUtils.isEmpty(localZoneId)) {
            new AsmobGs(buildRequest()).activity(activity).requestInterstitialAd(listener);
        } else {
            notifyError(listener, new ADException(4, code));
        }
    }

    /**
     * The SDK object is built per call with the application context, and parseNativeAds converts
     * results before they reach the listener.
     */
    private void loadNativeAd(final ADLoadListener<NativeBean> listener) {
        NativeAD nativeAD = new NativeAD(AppEnvironment.getInstance().getContext(), appId, zoneId,
                new NativeAD.NativeAdListener() {
                    @Override
                    public void onADLoaded(List<NativeADDataRef> adList) {
                        // A null or empty result neither notifies the listener nor falls back.
                        if (adList != null && adList.size() > 0) {
                            NativeBean adsBean = parseNativeAds(adList);
                            notifyLoaded(listener, adsBean);
                            LogUtils.debug(logTag, "gdt adloaded:" + adsBean.nativeAdBeans.get(0).toString());
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        requestNativeViaGs(listener, adError.getErrorCode());
                        LogUtils.debug(logTag, "gdt  onNativeFail " + adError.getErrorMsg());
                    }

                    // Errors on a single ad item take the same fallback path as a load with no ad.
                    @Override
                    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                        requestNativeViaGs(listener, adError.getErrorCode());
                    }

                    @Override
                    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                    }
                });
        nativeAD.loadAD(adCount);
    }

    /**
     * The SDK renders the express ad into adContainer itself, so the listener gets only a
     * NativeBean with a zone id and an empty ad list.
     */
    private void loadNativeExpressAd(final ADLoadListener<NativeBean> listener) {

        // The express loader is built once and reused. Its callbacks go to the listener of the
        // latest call.
        expressListener = listener;
        if (expressAd == null) {
            // Width and height are converted to dp only when the loader is built, so later size
            // changes do not reach the reused loader.
            ADSize adSize = new ADSize(DisplayUtils.toDp(width), DisplayUtils.toDp(height));
            expressAd = new NativeExpressAD(activity, adSize, appId, zoneId,
                    new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {

                            // Each new result replaces the one shown. The old view is destroyed,
                            // the container is made visible and emptied, and only the first
                            // returned view is added and rendered.
                            if (expressView != null) {
                                expressView.destroy();
                            }

                            if (adContainer.getVisibility() != View.VISIBLE) {
                                adContainer.setVisibility(View.VISIBLE);
                            }
                            if (adContainer.getChildCount() > 0) {
                                adContainer.removeAllViews();
                            }
                            expressView = list.get(0);
                            adContainer.addView(expressView);

                            expressView.render();
                            // parseNativeAds on an empty list yields a bean with zoneid set and no
                            // ads.
                            NativeBean adsBean = parseNativeAds(new ArrayList<NativeADDataRef>());
                            notifyLoaded(expressListener, adsBean);
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            requestNativeViaGs(expressListener, adError.getErrorCode());
                            LogUtils.debug(logTag, "gdt  onNativeFail " + adError.getErrorMsg());
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            notifyClosed(expressListener);
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            // Express clicks and exposures are reported each time the SDK fires
                            // them, unlike the banner's once-only flags.
                            onBaseClicked(expressListener);
                            report(ReportEvent.CLICK, "gdt native click");

                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            report(ReportEvent.SHOW, "gdt native show");
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            // A render failure reaches the listener as an error even if
                            // notifyLoaded was already called for the same load.
                            notifyError(expressListener, new ADException(5, "Render Fail"));
                        }

                    });
        }


        // Each call asks the reused loader for one ad.
        expressAd.loadAD(1);
    }

    /**
     * Releases only the express view; banner, interstitial and splash objects are not held in
     * fields.
     */
    @Override
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
        }
    }

    @Override
    public void requestBannerAd(final ADLoadListener<String> listener) {
        super.requestBannerAd(listener);
        BannerView bv = new BannerView(activity, com.qq.e.ads.banner.ADSize.BANNER, appId, zoneId);
        bv.setRefresh(bannerRefreshInterval);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                notifyError(listener, new ADException(adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADReceiv() {
                notifyLoaded(listener, "Success");
            }


            @Override
            public void onADExposure() {
                super.onADExposure();
                if (!bannerShown) {
                    bannerShown = true;
                    report(ReportEvent.SHOW, "ad_gdt_banner_show");
                }
            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                notifyClosed(listener);
            }

            @Override
            public void onADClicked() {
                super.onADClicked();
                // onBaseClicked runs on every click, while the click report is sent once per
                // instance.
                onBaseClicked(listener);
                if (!bannerClicked) {
                    bannerClicked = true;
                    report(ReportEvent.CLICK, "ad_gdt_banner_click");
                }
            }
        });
        bv.loadAD();
        adContainer.addView(bv);
        report(ReportEvent.REQUEST, "ad_gdt_banner_request");
        AdConfigManager.getInstance().onAdRequested();
    }

    @Override
    public void requestInterstitialAd(final ADLoadListener<String> listener) {
        super.requestInterstitialAd(listener);

        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
            return;
        }
        // Reads app id and zone id from the request directly, and builds a new SDK object per
        // call.
        final InterstitialAD interstitialAD = new InterstitialAD(activity, request.getAppid(), request.getZoneid());
        interstitialAD.setADListener(new InterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.debug(logTag, "AsmobGdt,requestInterstitialAd: ---onNoAD : errorCode = " + adError.getErrorCode());
                requestInterstitialViaGs(listener, "" + adError.getErrorCode(), activity);
            }

            @Override
            public void onADReceive() {
                LogUtils.debug(logTag, "AsmobGdt,requestInterstitialAd: ---onADReceive ---");
                // Shown as soon as it arrives, then the listener is told it loaded.
                interstitialAD.show();
                notifyLoaded(listener, "success");

                report(ReportEvent.SHOW, "ad_gdt_interstitial_show");
                // When preload is enabled for this local zone, AdPreloader runs 500 ms later on
                // the app handler, after the ad is up.
                if (AdConfigManager.getInstance().isPreloadEnabled(request.getLocalZoneId())) {
                    AppEnvironment.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AdPreloader().preload(activity, null);
                        }
                    }, 500);
                }
            }

            @Override
            public void onADOpened() {
                LogUtils.debug(logTag, "AsmobGdt,requestInterstitialAd: ---onADOpened ---");
            }

            @Override
            public void onADExposure() {
                LogUtils.debug(logTag, "AsmobGdt,requestInterstitialAd: ---onADExposure ---");
            }

            @Override
            public void onADClicked() {
                LogUtils.debug(logTag, "AsmobGdt,requestInterstitialAd: ---onADClicked ---");
                onBaseClicked(listener);
                report(ReportEvent.CLICK, "ad_gdt_interstitial_click");
            }

            @Override
            public void onADLeftApplication() {
                LogUtils.debug(logTag, "AsmobGdt,requestInterstitialAd: ---onADLeftApplication ---");
            }

            @Override
            public void onADClosed() {
                LogUtils.debug(logTag, "AsmobGdt,requestInterstitialAd: ---onADClosed ---");
                notifyClosed(listener);
            }
        });
        interstitialAD.loadAD();
        report(ReportEvent.REQUEST, "ad_gdt_interstitial_request");
        AdConfigManager.getInstance().onAdRequested();

    }

    @Override
    public void requestNativeAd(final ADLoadListener<NativeBean> listener) {
        // Defaults to a plain, non-express native load.
        requestNativeAd(listener, false);
    }

    @Override
    public void requestNativeAd(ADLoadListener<NativeBean> listener, boolean isExpress) {
        super.requestNativeAd(listener, isExpress);
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(1));
            return;
        }
        if (isExpress) {
            loadNativeExpressAd(listener);
        } else {
            loadNativeAd(listener);
        }
        report(ReportEvent.REQUEST, "ad_gdt_native_request");
        AdConfigManager.getInstance().onAdRequested();
    }


    @Override
    public void requestSplashAd(final ADLoadListener<String> listener) {
        super.requestSplashAd(listener);
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(1));
            return;
        }
        // Built with the container and callbacks, with no separate load call here; the callbacks
        // drive every outcome.
        new SplashAD(activity, adContainer, request.getAppid(), request.getZoneid(), new SplashADListener() {
            @Override
            public void onADPresent() {
                // The splash counts as loaded when the SDK presents it, and the show is reported
                // at the same time.
                notifyLoaded(listener, "success");

                report(ReportEvent.SHOW, "ad_gdt_splash_show");
                // Same delayed preload as the interstitial, gated on this local zone.
                if (AdConfigManager.getInstance().isPreloadEnabled(request.getLocalZoneId())) {
                    AppEnvironment.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new AdPreloader().preload(activity, null);
                        }
                    }, 500);
                }
            }

            @Override
            public void onADDismissed() {
                notifyClosed(listener);
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.debug(logTag, "gdt load error，code:" + adError.getErrorMsg());
                // The fallback gets the SDK's error message as its code string, where native
                // passes the numeric code.
                requestSplashViaGs(listener, "" + adError.getErrorMsg());
            }

            @Override
            public void onADClicked() {
                // Every splash click is reported, unlike the banner's once-only click report.
                report(ReportEvent.CLICK, "ad_gdt_splash_click");
                onBaseClicked(listener);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }
        });

        report(ReportEvent.REQUEST, "ad_gdt_splash_request");
        AdConfigManager.getInstance().onAdRequested();
    }
}
