/*
 * Requests Baidu banner, interstitial, splash and native ads, routes the SDK callbacks to the base
 * class's notify and report methods, and falls back to an AsmobGs request when a local zone id is
 * set. Native requests build a BaiduNative client on the TaskExecutor, and parseResponse turns its
 * responses into a NativeBean of BdNativeAdBean entries. Banner, interstitial, splash, WebView and
 * video ads are drawn into the inherited adContainer. The adView field keeps the banner so that
 * destroy can release it.
 */
package com.library.sdk.bd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.baidu.mobads.component.XNativeView;
import com.library.common.AppEnvironment;
import com.library.common.TaskExecutor;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 百度 api
 */
public class AsmobBaidu extends Asmob {

    private String tag = "AsmobBaidu";

    /**
     * autoRefresh is switched on for every instance, whatever the request holds.
     */
    public AsmobBaidu(RequestBean request) {
        super(request);
        autoRefresh = true;
    }

    /**
     * Set only by requestBannerAd; destroy checks it for null, so it matters only after a banner
     * request.
     */
    AdView adView;


    /**
     * 转换对象
     */
    private NativeBean parseResponse(List<NativeResponse> responses) {
        // Stays null when responses is null, so callers get null instead of an empty bean.
        NativeBean nativeBean = null;
        if (responses != null) {
            List<NativeAdBean> list = new ArrayList<NativeAdBean>();
            try {
                nativeBean = new NativeBean();
                // The bean-level zone id prefers localZoneId; otherwise it is the string form of
                // sdkType followed by zoneId, e.g. sdkType "bd" and zoneId "123" give "bd123".
                // Each entry below still gets the raw zoneId.
                if (!TextUtils.isEmpty(localZoneId)) {
                    nativeBean.zoneid = localZoneId;
                } else {
                    nativeBean.zoneid = sdkType + zoneId;
                }

                // Each response keeps its own index, so entry i of nativeAdBeans wraps
                // responses.get(i) and can forward clicks and impressions to it.
                for (int i = 0; i < responses.size(); i++) {
                    NativeResponse resp = responses.get(i);
                    BdNativeAdBean adInfo = new BdNativeAdBean();
                    adInfo.setNativeResponse(resp);
                    adInfo.uuid = uuid;
                    adInfo.localid = localZoneId;
                    adInfo.at_pgname = resp.getAppPackage();
                    adInfo.at_description = resp.getDesc();
                    adInfo.at_title = resp.getTitle();
                    adInfo.at_apk_size = String.valueOf(resp.getAppSize());
                    //广告图片信息设置
                    adInfo.nativeAdPic.icon = resp.getIconUrl();
                    adInfo.nativeAdPic.banner2 = resp.getImageUrl();

                    // Responses that install an app get the DOWNLOAD effect; all others open a
                    // page.
                    if (resp.isDownloadApp()) {
                        adInfo.click_effect = ClickEffect.DOWNLOAD.getValue();
                    } else {
                        adInfo.click_effect = ClickEffect.REDIRECT_PAGE.getValue();
                    }

                    // These fields are the same fixed values for every Baidu entry and do not come
                    // from the response.
                    adInfo.at_style = "3";
                    adInfo.zoneid = zoneId;
                    adInfo.atType = "sdk";
                    adInfo.setProvider(sdkType);
                    adInfo.at_id = 0;

                    list.add(adInfo);
                }
                // The list is assigned only after the loop finishes, so if any response throws
                // while being copied, the returned bean carries none of the entries built so far.
                nativeBean.nativeAdBeans = list;

            } catch (Exception e) {
                LogUtils.error(tag, "native adverts baidu NativeResponse Parse failure!\n" + e.getMessage());
            }

        }
        return nativeBean;
    }

    /**
     * With a local zone id the failed request is handed to AsmobGs, and that request then reports
     * to the same listener; without one the listener gets error code 4 with the SDK reason.
     */
    private void failNative(final ADLoadListener<NativeBean> listener, String content) {
        if (!TextUtils.isEmpty(localZoneId)) {
            new AsmobGs(buildRequest()).requestNativeAd(listener);
        } else {
            notifyError(listener, new ADException(4, content));
        }
    }

    /**
     * Same fallback rule as failNative, but the activity is passed on so that AsmobGs can show the
     * interstitial itself.
     */
    private void failInterstitial(final ADLoadListener<String> listener, String content, Activity activity) {
        if (!TextUtils.isEmpty(localZoneId)) {
            new AsmobGs(buildRequest()).activity(activity).requestInterstitialAd(listener);
        } else {
            notifyError(listener, new ADException(4, content));
        }
    }

    /**
     * Unlike the other two, the fallback also needs a non-null listener; otherwise the error path
     * is taken. The container is passed so the fallback splash draws in the same place.
     */
    private void failSplash(String content, final ADLoadListener<String> listener, Activity activity) {
        if (!TextUtils.isEmpty(localZoneId) && listener != null) {
            new AsmobGs(buildRequest()).activity(activity).layout(adContainer).requestSplashAd(listener);
        } else {
            notifyError(listener, new ADException(4, content));
        }
    }/**
     * 请求feeds联盟
     */
    private void loadNativeFeed(final ADLoadListener<NativeBean> listener) {
        // The client is built and the request made on the TaskExecutor. Its callbacks call
        // failNative, parseResponse and notifyLoaded, but not from the calling method.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaiduNative baidu = new BaiduNative(AppEnvironment.getInstance().getContext(), zoneId, new BaiduNative.BaiduNativeNetworkListener() {
                        @Override
                        public void onNativeFail(NativeErrorCode errorCode) {
                            LogUtils.debug(tag, "AsmobBaidu:onNativeFail: errorCode = " + errorCode.name());
                            failNative(listener, errorCode.name());
                        }

                        @Override
                        public void onNativeLoad(final List<NativeResponse> responses) {
                            // A null or empty result list fires no listener callback at all, so
                            // the caller hears nothing for that request.
                            if (responses != null && responses.size() > 0) {
                                LogUtils.debug(tag, "AsmobBaidu:onNativeLoad: " + responses.get(0).toString());
                                NativeBean nativeBean = parseResponse(responses);
                                notifyLoaded(listener, nativeBean);
                                LogUtils.debug(tag, "onNativeLoad:" + nativeBean.nativeAdBeans.get(0).toString());
                            }
                        }
                    });

                    // Feed requests set no width or height, unlike the WebView and video paths.
                    RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1)
                            .build();
                    // The app id is registered before makeRequest, so the request is made under
                    // the current appId.
                    BaiduNative.setAppSid(AppEnvironment.getInstance().getContext(), appId);
                    baidu.makeRequest(requestParameters);
                } catch (Exception ex) {
                    // A failure while building or sending the request is only printed, and the
                    // listener is never told.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求feeds联盟，以 WebView 展示
     */
    private void loadNativeWebView(final ADLoadListener<NativeBean> listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Built with the activity, not the application context, because the WebView it
                    // returns is added to the activity's adContainer.
                    BaiduNative baidu = new BaiduNative(activity, zoneId, new BaiduNative.BaiduNativeNetworkListener() {
                        @Override
                        public void onNativeFail(NativeErrorCode errorCode) {
                            LogUtils.debug(tag, "AsmobBaidu:onNativeFail: errorCode = " + errorCode.name());
                            failNative(listener, errorCode.name());
                        }

                        @Override
                        public void onNativeLoad(final List<NativeResponse> responses) {
                            if (responses != null && responses.size() > 0) {
                                NativeResponse resp = responses.get(0);
                                LogUtils.debug(tag, "AsmobBaidu:onNativeLoad: " + resp.toString());
                                NativeBean nativeBean = parseResponse(responses);
                                try {
                                    // The container is forced visible and emptied first, so a
                                    // reload replaces the old ad instead of stacking a second
                                    // view.
                                    if (adContainer.getVisibility() != View.VISIBLE) {
                                        adContainer.setVisibility(View.VISIBLE);
                                    }
                                    if (adContainer.getChildCount() > 0) {
                                        adContainer.removeAllViews();
                                    }
                                    WebView webView = resp.getWebView();
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Gives a 16 dp gap on the left and right, e.g. 32 px each
                                    // side at a density of 2.
                                    params.setMargins(DisplayUtils.dp2px(16), 0, DisplayUtils.dp2px(16), 0);
                                    adContainer.setLayoutParams(params);
                                    adContainer.addView(webView);
                                    // Loaded is reported only once the WebView is attached. If
                                    // attaching throws, the listener gets error 4.
                                    notifyLoaded(listener, nativeBean);
                                    LogUtils.debug(tag, "onNativeLoad:" + nativeBean.nativeAdBeans.get(0).toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    notifyError(listener, new ADException(4, e.getMessage()));
                                }
                            }
                        }
                    });

                    // The ad is requested at this instance's width and height.
                    RequestParameters requestParameters = new RequestParameters.Builder().setWidth(width).setHeight(height).downloadAppConfirmPolicy(1)
                            .build();

                    BaiduNative.setAppSid(AppEnvironment.getInstance().getContext(), appId);
                    baidu.makeRequest(requestParameters);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Any exception from the SDK's destroy is swallowed so that super.destroy always runs.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.destroy();
    }

    @Override
    public void requestBannerAd(final ADLoadListener<String> listener) {
        // No network check is made here, unlike the other request methods; a failed load arrives
        // through onAdFailed.
        super.requestBannerAd(listener);
        // The app id is registered before the AdView is built from it.
        AdView.setAppSid(activity, appId);
        adView = new AdView(activity, zoneId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdClick(JSONObject info) {
                // Clicks are reported first and then passed to onBaseClicked; the splash listener
                // uses the reverse order.
                report(ReportEvent.CLICK, "click");
                onBaseClicked(listener);
            }

            @Override
            public void onAdClose(JSONObject info) {
                notifyClosed(listener);
            }

            @Override
            public void onAdFailed(String reason) {
                notifyError(listener, new ADException(4, reason));
            }

            @Override
            public void onAdReady(AdView adView) {
                LogUtils.debug("onAdReady " + adView);
                notifyLoaded(listener, "onAdReady");
            }

            @Override
            public void onAdShow(JSONObject info) {
                report(ReportEvent.SHOW, "show");
            }

            @Override
            public void onAdSwitch() {
            }

        });
        // The view is attached at once, and the request is reported once the listener is in place.
        adContainer.addView(adView);
        report(ReportEvent.REQUEST, "request");
    }

    @Override
    public void requestInterstitialAd(final ADLoadListener<String> listener) {
        super.requestInterstitialAd(listener);
        // When offline, the listener gets code 0 and the SDK is never called, so codes 0 and 4
        // tell a missing network apart from an SDK failure.
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
        } else {
            // Zone and app ids come from the request object here, not from the zoneId and appId
            // fields used by the native paths.
            final InterstitialAd interAd = new InterstitialAd(activity, request.getZoneid());
            InterstitialAd.setAppSid(activity, request.getAppid());
            interAd.setListener(new InterstitialAdListener() {
                @Override
                public void onAdClick(InterstitialAd ad) {
                    report(ReportEvent.CLICK, "ad_baidu_interstitial_click");
                    onBaseClicked(listener);
                }

                @Override
                public void onAdDismissed() {
                    notifyClosed(listener);
                }

                @Override
                public void onAdFailed(String reason) {
                    // The reason string becomes the message of error 4 if no fallback is made.
                    failInterstitial(listener, reason, activity);

                }

                @Override
                public void onAdPresent() {
                }

                @Override
                public void onAdReady() {
                    // A ready ad is shown at once, so the listener hears success only after
                    // showAd. If isAdReady is false, no callback follows.
                    if (interAd.isAdReady()) {
                        interAd.showAd(activity);
                        report(ReportEvent.SHOW, "ad_baidu_interstitial_show");
                        notifyLoaded(listener, "success");
                        // When preloading is enabled for the local zone, the next ad is preloaded
                        // 500 ms after this one is shown, on the app's shared handler.
                        if (AdConfigManager.getInstance().isPreloadEnabled(request.getLocalZoneId())) {
                            AppEnvironment.getInstance().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new AdPreloader().preload(activity, null);
                                }
                            }, 500);
                        }
                    }
                }
            });
            interAd.loadAd();
            report(ReportEvent.REQUEST, "ad_baidu_interstitial_request");
            // The request is counted as soon as loadAd is sent, before any result comes back.
            AdConfigManager.getInstance().onAdRequested();
        }
    }

    @Override
    public void requestNativeAd(final ADLoadListener<NativeBean> listener) {
        // The one-argument form always asks for plain feed data, not the WebView form.
        requestNativeAd(listener, false);
    }

    @Override
    public void requestNativeAd(final ADLoadListener<NativeBean> listener, boolean isExpress) {
        super.requestNativeAd(listener, isExpress);
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
        } else {
            // isExpress chooses a WebView rendered into adContainer over plain feed data.
            if (isExpress) {
                loadNativeWebView(listener);
            } else {
                loadNativeFeed(listener);
            }
            // Reported on the calling thread right after the load is scheduled, before the
            // background request has even been made.
            report(ReportEvent.REQUEST, "ad_baidu_native_request");
            AdConfigManager.getInstance().onAdRequested();
        }
    }

    @Override
    public void requestNativeAdVideo(final ADLoadListener<NativeBean> listener) {
        super.requestNativeAdVideo(listener);
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
        } else {
            // The whole request, including its reporting, runs on the TaskExecutor.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaiduNative baidu = new BaiduNative(activity, zoneId, new BaiduNative.BaiduNativeNetworkListener() {
                            @Override
                            public void onNativeFail(NativeErrorCode errorCode) {
                                LogUtils.debug(tag, "AsmobBaidu:onNativeFail: errorCode = " + errorCode.name());
                                failNative(listener, errorCode.name());
                            }

                            @Override
                            public void onNativeLoad(final List<NativeResponse> responses) {
                                if (responses != null && responses.size() > 0) {
                                    NativeResponse resp = responses.get(0);
                                    try {
                                        // The video view is full width and 180 dp tall, e.g. 360
                                        // px at a density of 2, and it replaces whatever the
                                        // container held.
                                        XNativeView xNativeView = new XNativeView(activity);
                                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                DisplayUtils.dp2px(180));
                                        xNativeView.setLayoutParams(lp);
                                        xNativeView.setNativeItem(resp);
                                        if (adContainer.getVisibility() != View.VISIBLE) {
                                            adContainer.setVisibility(View.VISIBLE);
                                        }
                                        if (adContainer.getChildCount() > 0) {
                                            adContainer.removeAllViews();
                                        }
                                        adContainer.addView(xNativeView);
                                        xNativeView.render();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // These lines are outside the render try block, so the
                                    // listener is told the ad loaded even if building or rendering
                                    // the video view failed.
                                    LogUtils.debug(tag, "AsmobBaidu:onNativeLoad: " + responses.get(0).toString());
                                    NativeBean nativeBean = parseResponse(responses);
                                    notifyLoaded(listener, nativeBean);
                                    LogUtils.debug(tag, "onNativeLoad:" + nativeBean.nativeAdBeans.get(0).toString());
                                }
                            }
                        });

                        RequestParameters requestParameters = new RequestParameters.Builder().setWidth(width).setHeight(height).downloadAppConfirmPolicy(1)
                                .build();

                        BaiduNative.setAppSid(AppEnvironment.getInstance().getContext(), appId);
                        baidu.makeRequest(requestParameters);
                        // Unlike requestNativeAd, the request is reported from the worker thread,
                        // and only if makeRequest did not throw.
                        report(ReportEvent.REQUEST, "ad_baidu_native_request");
                        AdConfigManager.getInstance().onAdRequested();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void requestSplashAd(final ADLoadListener<String> listener) {
        super.requestSplashAd(listener);
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
        } else {
            // Success is reported from onAdPresent, when the splash is on screen, not when it is
            // loaded.
            SplashAdListener sListener = new SplashAdListener() {

                @Override
                public void onAdClick() {
                    LogUtils.debug(tag, "AsmobBaidu:-------onAdClick  -----");
                    // The click is passed to onBaseClicked before it is reported.
                    onBaseClicked(listener);
                    report(ReportEvent.CLICK, "ad_baidu_splash_click");
                }

                @Override
                public void onAdDismissed() {
                    notifyClosed(listener);
                }

                @Override
                public void onAdFailed(String reason) {
                    // 加载失败，有本地广告位时改由 AsmobGs 请求
                    failSplash(reason, listener, activity);
                }

                @Override
                public void onAdPresent() {
                    // The listener is told first, then the show is reported, and then the optional
                    // preload is scheduled 500 ms later, as in the interstitial path.
                    notifyLoaded(listener, "success");
                    report(ReportEvent.SHOW, "ad_baidu_splash_show");
                    if (AdConfigManager.getInstance().isPreloadEnabled(request.getLocalZoneId())) {
                        AppEnvironment.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new AdPreloader().preload(activity, null);
                            }
                        }, 500);
                    }
                }
            };
            SplashAd.setAppSid(activity, request.getAppid());
            // The constructor both loads and shows the splash inside adContainer; no reference is
            // kept, so destroy does not touch it.
            new SplashAd(activity, adContainer, sListener, request.getZoneid(), true);
            report(ReportEvent.REQUEST, "ad_baidu_splash_request");
            AdConfigManager.getInstance().onAdRequested();
        }
    }
}
