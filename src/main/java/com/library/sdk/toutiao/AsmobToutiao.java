/*
 * Adapts the Toutiao ad SDK to the Asmob base class for banner, interstitial, native feed and
 * splash requests. Each request first runs the base version and then, for interstitial and splash
 * only after a network check, gets a fresh TTAdNative through TTAdManagerHolder for the request's
 * app id and builds an AdSlot keyed by the request's zone id. SDK callbacks become listener events
 * through the inherited notifyLoaded, notifyError, notifyClosed and onBaseClicked helpers, and
 * become request, show, click and download reports. Feed results are mapped into NativeBean and
 * TTNativeAdBean by parseNativeAds.
 */
package com.library.sdk.toutiao;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.library.common.utils.CollectionUtils;
import com.library.common.utils.DisplayUtils;
import com.library.common.utils.LogUtils;
import com.library.common.utils.NetworkUtils;
import com.library.reportmanager.helper.ReportEvent;
import com.library.sdk.basead.Asmob;
import com.library.sdk.basead.ImageMode;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.NativeBean;
import com.library.sdk.basead.RequestBean;
import com.library.sdk.basead.bean.ADException;
import com.library.sdk.basead.bean.ClickEffect;
import com.library.sdk.basead.config.BannerSize;
import com.library.sdk.basead.listener.ADLoadListener;

import java.util.ArrayList;
import java.util.List;

public class AsmobToutiao extends Asmob {
    public AsmobToutiao(RequestBean request) {
        super(request);
    }

    private String logTag = "AsmobToutiao";
    /**
     * Replaced by initAdNative at the start of each request, so it always belongs to the latest
     * request.
     */
    private TTAdNative adNative;

    /**
     * Converts feed ads into a NativeBean. zoneid prefers localZoneId, otherwise sdkType and
     * zoneId joined as one string. If parsing throws, the bean is still returned, with
     * nativeAdBeans left unassigned.
     */
    private NativeBean parseNativeAds(List<TTFeedAd> feedAds) {
        // Starts as null, so null is returned if building the NativeBean itself throws.
        NativeBean localAdverts = null;
        List<NativeAdBean> list = new ArrayList<>();
        try {
            localAdverts = new NativeBean();
            if (!TextUtils.isEmpty(localZoneId)) {
                localAdverts.zoneid = localZoneId;
            } else {
                localAdverts.zoneid = sdkType + zoneId;
            }
            // The loop stops at the first null entry, so a list of a, null, b yields only a.
            for (int i = 0; i < feedAds.size(); i++) {
                TTFeedAd feedAd = feedAds.get(i);
                if (feedAd == null) break;
                // Each bean keeps its TTFeedAd, so that exposure and click handling can later be
                // handed to the SDK by TTNativeAdBean.
                TTNativeAdBean ad = new TTNativeAdBean();
                ad.setFeedAd(feedAd);
                ad.uuid = uuid;
                ad.localid = localZoneId;
                ad.at_description = feedAd.getDescription();
                ad.at_title = feedAd.getTitle();
                if (feedAd.getIcon() != null) {
                    ad.nativeAdPic.icon = feedAd.getIcon().getImageUrl();
                }

                // SDK image modes 2 to 5 map to SMALL, LARGE, GROUP and VIDEO; any other value,
                // such as 1 or 6, becomes UNKNOWN.
                if (feedAd.getImageMode() == 2) {
                    ad.imageMode = ImageMode.SMALL;
                } else if (feedAd.getImageMode() == 3) {
                    ad.imageMode = ImageMode.LARGE;
                } else if (feedAd.getImageMode() == 4) {
                    ad.imageMode = ImageMode.GROUP;
                } else if (feedAd.getImageMode() == 5) {
                    ad.imageMode = ImageMode.VIDEO;
                } else {
                    ad.imageMode = ImageMode.UNKNOWN;
                }

                // Only modes whose ImageMode value lies strictly between UNKNOWN and VIDEO take a
                // picture, and only the first image, if it is valid; it goes to banner2.
                if (ad.imageMode > ImageMode.UNKNOWN && ad.imageMode < ImageMode.VIDEO) {
                    if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                        TTImage image = feedAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            ad.nativeAdPic.banner2 = image.getImageUrl();
                        }
                    }
                }

                // Interaction type 4 is treated as an app download, and every other type as a page
                // redirect.
                if (feedAd.getInteractionType() == 4) {
                    ad.click_effect = ClickEffect.DOWNLOAD.getValue();
                } else {
                    ad.click_effect = ClickEffect.REDIRECT_PAGE.getValue();
                }


                // Style, type and id are fixed values here; the per-ad zoneid is always the raw
                // zoneId, even when the NativeBean got localZoneId.
                ad.at_style = "3";
                ad.zoneid = zoneId;
                ad.atType = "sdk";
                ad.setProvider(sdkType);
                ad.at_id = 0;
                list.add(ad);
            }

            localAdverts.nativeAdBeans = list;
        } catch (Exception e) {
            LogUtils.debug(logTag, "native adverts baidu NativeResponse Parse failure!\n" + e.getMessage());
        }
        return localAdverts;
    }

    /**
     * Fetches the shared, configured manager for the request's app id and asks it for a new loader
     * bound to the current activity.
     */
    private void initAdNative() {
        TTAdManager adManager = TTAdManagerHolder.getInstance(activity, request.getAppid());
        adNative = adManager.createAdNative(activity);
    }

    @Override
    public void requestBannerAd(BannerSize bannerSize, final ADLoadListener<String> listener) {
        super.requestBannerAd(bannerSize, listener);
        initAdNative();

        // The accepted image size comes from the inherited width and height fields.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.getZoneid()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        // Results arrive later through this callback, while the request report below is sent as
        // soon as the load has been started, whatever the outcome.
        adNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

            // SDK error codes and messages are passed to the listener unchanged.
            @Override
            public void onError(int code, String message) {
                notifyError(listener, new ADException(code, message));
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                // Loaded is notified only once the banner view is in the container; a null ad or a
                // null banner view gives an error instead.
                if (ttBannerAd == null) {
                    notifyError(listener, new ADException(4, "ad is null"));
                }else{
                    //获取横幅广告view
                    View bannerView = ttBannerAd.getBannerView();
                    if (bannerView == null) {
                        notifyError(listener, new ADException(4, "bannerView is null"));
                    }else {
                        // The container is cleared first, so only this banner remains in it.
                        adContainer.removeAllViews();
                        //把横幅广告放到你的布局中
                        adContainer.addView(bannerView);
                        notifyLoaded(listener, "success");
                        //设置横幅广告的交互回调
                        ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                onBaseClicked(listener);
                                report(ReportEvent.CLICK, "toutiao banner click");
                            }
                            @Override
                            public void onAdShow(View view, int type) {
                                report(ReportEvent.SHOW, "toutiao banner show");
                            }
                        });
                    }
                }
            }
        });
        report(ReportEvent.REQUEST, "toutiao banner request");
    }

    /**
     * 请求插屏广告
     */
    @Override
    public void requestInterstitialAd(final ADLoadListener<String> listener) {
        super.requestInterstitialAd(listener);

        // Without a network the listener gets error code 0 at once, and no loader is created and
        // no request is reported.
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
            return;
        }
        initAdNative();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.getZoneid()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        adNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {

            @Override
            public void onError(int code, String message) {
                notifyError(listener, new ADException(code, message));
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                //设置广告互动监听回调
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        onBaseClicked(listener);
                        report(ReportEvent.CLICK, "toutiao intersitital click");
                    }

                    @Override
                    public void onAdDismiss() {
                        notifyClosed(listener);
                    }

                    @Override
                    public void onAdShow() {
                        report(ReportEvent.SHOW, "toutiao intersitital show");
                    }
                });
                //设置下载监听
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            report(ReportEvent.DOWNLOADING, "toutiao intersitital start download");
                        }

                        @Override
                        public void onDownloadActive(long total, long current, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long total, long current, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long total, long current, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long total, String fileName, String appName) {
                            report(ReportEvent.DOWNLOADED, "toutiao intersitital downloaded");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            report(ReportEvent.INSTALL, "toutiao intersitital installed");
                        }
                    });
                }
                // The interstitial is shown as soon as it loads, before the listener is told it
                // loaded. Its request report is sent only after a successful load, so an onError
                // sends no request report.
                ad.showInteractionAd(activity);
                notifyLoaded(listener, "success");
                report(ReportEvent.REQUEST, "toutiao intersitital request");
            }
        });
    }


    @Override
    public void requestNativeAd(final ADLoadListener<NativeBean> listener) {
        super.requestNativeAd(listener);

        initAdNative();

        // Asks for a single feed ad; the result is still handled as a list by parseNativeAds.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.getZoneid()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setAdCount(1)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                notifyError(listener, new ADException(code, message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list is reported as error code 1 rather than as an empty
                // NativeBean.
                if (list == null || CollectionUtils.isEmpty(list)) {
                    notifyError(listener, new ADException(1));
                } else {
                    // If conversion throws part way, the bean comes back without a list and is
                    // still delivered as loaded.
                    NativeBean nativeBean = parseNativeAds(list);
                    notifyLoaded(listener, nativeBean);
                }
            }
        });
        report(ReportEvent.REQUEST, "toutiao feed request");
    }

    /**
     * isExpress is ignored, and this behaves exactly like the one-argument request.
     */
    @Override
    public void requestNativeAd(ADLoadListener<NativeBean> listener, boolean isExpress) {
        requestNativeAd(listener);
    }

    /**
     * 请求开屏广告
     */
    @Override
    public void requestSplashAd(final ADLoadListener<String> listener) {
        super.requestSplashAd(listener);

        // Same early exit as the interstitial: code 0, no loader and no request report.
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
            return;
        }
        initAdNative();
        // Splash slots ask for the full screen size instead of the inherited width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.getZoneid()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight())
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                notifyError(listener, new ADException(code, message));
            }

            // A load timeout reaches the listener as error code 6.
            @Override
            public void onTimeout() {
                notifyError(listener, new ADException(6));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The listener hears success first; the view setup that follows runs only for a
                // non-null ad.
                notifyLoaded(listener, "success");
                if (ad != null) {
                    //获取SplashView
                    View view = ad.getSplashView();
                    //把SplashView 添加到容器中
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    //不使用SDK的倒计时
                    ad.setNotAllowSdkCountdown();
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            onBaseClicked(listener);
                            report(ReportEvent.CLICK, "toutiao splash click");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            report(ReportEvent.SHOW, "toutiao splash show");
                        }

                        // A skip and the end of the display time both reach the listener as a
                        // close.
                        @Override
                        public void onAdSkip() {
                            notifyClosed(listener);
                        }

                        @Override
                        public void onAdTimeOver() {
                            notifyClosed(listener);
                        }
                    });
                }
            }
        });
        // Sent right after the load starts, so it is reported even when the load later fails or
        // times out.
        report(ReportEvent.REQUEST, "toutiao splash request");
    }
}
