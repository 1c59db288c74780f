package com.company.weishow.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.company.weishow.beans.VideoList;
import com.company.weishow.listener.AdListCallback;
import com.company.weishow.listener.BannerAdListener;
import com.library.sdk.AdSdk;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.NativeBean;
import com.library.sdk.basead.listener.ADLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed's ads: native ads of the ad library turned into feed items (isVideo false, id the ad's index here),
 * shown (exposure reported) and clicked by that id.
 */
public class AdLoader {
    /** The ad zone: the one zone the app names. */
    private static final String ZONE = "4362";

    private final List<NativeAdBean> nativeAds = new ArrayList<>();
    private List<VideoList.DataBean.ListBean> ads = new ArrayList<>();

    public void load(LinearLayout layout, Activity activity, final AdListCallback callback) {
        AdSdk.clientZone(ZONE).activity(activity).layout(layout).requestNativeAd(new ADLoadListener<NativeBean>() {
            @Override
            public void onADLoaded(NativeBean result) {
                if (result == null || result.nativeAdBeans == null || result.nativeAdBeans.isEmpty()) {
                    return;
                }
                List<VideoList.DataBean.ListBean> items = new ArrayList<>();
                for (NativeAdBean ad : result.nativeAdBeans) {
                    VideoList.DataBean.ListBean item = new VideoList.DataBean.ListBean();
                    item.isVideo = false;
                    item.id = String.valueOf(nativeAds.size());
                    item.ad_title = ad.at_title;
                    item.ad_content = ad.at_description;
                    if (ad.nativeAdPic != null) {
                        item.ad_pic = ad.nativeAdPic.banner2 != null ? ad.nativeAdPic.banner2 : ad.nativeAdPic.banner1;
                        item.ad_icon = ad.nativeAdPic.icon;
                    }
                    nativeAds.add(ad);
                    items.add(item);
                }
                callback.onAdsLoaded(items);
            }
        });
    }

    /** A banner of the zone in container: onAdShow once it is there, onAdClose when it closes. */
    public void loadBanner(Activity activity, ViewGroup container, final BannerAdListener listener) {
        AdSdk.clientZone(ZONE).activity(activity).layout(container).requestBannerAd(new ADLoadListener<String>() {
            @Override
            public void onADLoaded(String result) {
                listener.onAdShow();
            }

            @Override
            public void onADClosed() {
                listener.onAdClose();
            }
        });
    }

    public void setAds(List<VideoList.DataBean.ListBean> ads) {
        this.ads = ads;
    }

    /** The ad is on screen in adView. */
    public void showAd(int adId, ViewGroup adView) {
        if (adId >= 0 && adId < nativeAds.size()) {
            nativeAds.get(adId).onExposure(adView, null);
        }
    }

    public void handleAdClick(int adId, View view) {
        if (adId >= 0 && adId < nativeAds.size()) {
            nativeAds.get(adId).onClicked(null);
        }
    }
}
