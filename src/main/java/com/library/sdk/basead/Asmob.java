/*
 * Serves as the common base for ad requests. The constructor copies app id, zone ids, zone list,
 * count, SDK type and uuid out of a RequestBean, and the chained setters (activity, layout, size,
 * count, bannerRefresh, displayImage, testIds, packageName) fill in display settings and return
 * the same object. The request methods in this base only pass the listener's install listener to
 * ApkUtil, plus a debug log for banner and interstitial; they load nothing and never call the
 * listener. The notify helpers and report give callers a null-tolerant way to reach the listener
 * and ReportUtils with the stored request.
 */
package com.library.sdk.basead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.library.common.AppEnvironment;
import com.library.common.utils.ApkUtil;
import com.library.common.utils.AppConfig;
import com.library.common.utils.LogUtils;
import com.library.reportmanager.helper.ReportEvent;
import com.library.sdk.basead.bean.ADException;
import com.library.sdk.basead.bean.ZoneData;
import com.library.sdk.basead.config.BannerSize;
import com.library.sdk.basead.config.PlatFormType;
import com.library.sdk.basead.listener.ADLoadListener;
import com.library.sdk.basead.listener.CustomerImageLoader;
import com.library.sdk.basead.util.ReportUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 广告请求处理总入口
 */
public abstract class Asmob {
    protected final String adSource = "sdk";
    protected Activity activity;
    protected ViewGroup adContainer;
    protected int bannerRefreshInterval = 0;
    protected CustomerImageLoader imageLoader;
    protected boolean autoRefresh;
    protected String zoneId = "";
    protected String localZoneId;
    protected int count;
    protected String sdkType;
    /**
     * 广告宽
     */
    protected int width = 340;
    /**
     * 广告高
     */
    protected int height = 320;
    protected List<ZoneData> zoneDataList;
    /**
     * app的真实包名
     */
    protected String packageName = AppEnvironment.getInstance().getContext().getPackageName();

    /**
     * 广告研发测试用
     */
    protected String[] testIds = null;

    /**
     * Kept by reference: buildRequest and report both work on this same object, so changes made by
     * buildRequest are seen by later reports.
     */
    protected RequestBean request;

    protected String uuid;
    protected String appId;

    public Asmob(RequestBean request) {
        this.request = request;
        appId = request.getAppid();
        zoneId = request.getZoneid();
        localZoneId = request.getLocalZoneId();
        zoneDataList = request.zoneDataList;
        count = request.getCount();
        sdkType = request.getSdkType();
        // A uuid supplied in the request is reused, while a null or empty one gets a fresh random
        // UUID, so every instance has a non-empty uuid.
        if (!TextUtils.isEmpty(request.getUuid())) {
            uuid = request.getUuid();
        } else {
            uuid = UUID.randomUUID().toString();
        }
    }

    /**
     * Rewrites the stored request in place rather than copying it. The app id comes from
     * AppConfig, the zone id becomes localZoneId, and the zone list is replaced by one ZoneData
     * for the GS platform with that local id. Example: localZoneId "z1" yields zoneIds with
     * exactly one entry (GS name, "z1") and sdkType set to the GS name.
     */
    protected RequestBean buildRequest() {
        RequestBean request = this.request;
        request.setAppid(AppConfig.getAppId());
        request.setZoneid(this.localZoneId);
        List<ZoneData> list = new ArrayList<>();
        ZoneData data = new ZoneData();
        data.setAdprovid(PlatFormType.GS.getName());
        data.setLocal_id(localZoneId);
        list.add(data);
        request.setZoneIds(list);
        request.setSdkType(PlatFormType.GS.getName());
        return request;
    }

    protected void notifyClosed(ADLoadListener adLoadListener) {
        if (adLoadListener != null) {
            adLoadListener.onADClosed();
        }

    }

    protected void notifyError(ADLoadListener adLoadListener, ADException exception) {
        if (adLoadListener != null) {
            adLoadListener.onADError(exception);
        }

    }

    protected <T> void notifyLoaded(ADLoadListener<T> adLoadListener, T list) {
        if (adLoadListener != null) {
            adLoadListener.onADLoaded(list);
        }
    }


    /**
     * activity
     * <p>
     * 用于广告展现
     */
    public Asmob activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Called first by each request method. It hands ApkUtil the listener's install listener for
     * this request, or null when no listener is passed.
     */
    protected void handleInstallListener(ADLoadListener adLoadListener) {
        if (adLoadListener != null) {
            ApkUtil.setInstallListener(adLoadListener.getInstallListener());
        } else {
            ApkUtil.setInstallListener(null);
        }
    }

    /**
     * banner刷新
     */
    public Asmob bannerRefresh(int second) {
        this.bannerRefreshInterval = second;
        return this;
    }

    /**
     * 广告数量
     */
    public Asmob count(int count) {
        // Overrides the count taken from the request in the constructor.
        this.count = count;
        return this;
    }

    /**
     * 释放广告资源
     */
    public void destroy() {
        //do nothing
    }

    /**
     * 图片加载
     */
    public Asmob displayImage(CustomerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * 广告的展现容器
     */
    public Asmob layout(ViewGroup container) {
        this.adContainer = container;
        return this;
    }

    /**
     * Reports the click to the listener with a null argument, since no clicked ad object exists at
     * this level.
     */
    public void onBaseClicked(ADLoadListener adLoadListener) {
        if (adLoadListener != null) {
            adLoadListener.onADClicked(null);
        }
    }

    /**
     * @param packageName app的真实包名
     */
    public Asmob packageName(String packageName, Context context) {
        this.packageName = packageName;
        return this;
    }

    /**
     * Delegates to the shared ReportUtils instance, always passing the request from the
     * constructor (as changed by buildRequest, if that was called).
     */
    public void report(ReportEvent event, String from) {
        ReportUtils.getInstance().report(event, from, request);
    }

    /**
     * 请求banner
     */
    public void requestBannerAd(BannerSize size, ADLoadListener<String> adLoadListener) {
        handleInstallListener(adLoadListener);
        LogUtils.debug("request banner");
    }

    /**
     * 请求banner广告数据
     */
    public void requestBannerAd(ADLoadListener<String> adLoadListener) {
        // Without a size, the banner request defaults to BannerSize.LARGE.
        requestBannerAd(BannerSize.LARGE, adLoadListener);
    }

    /**
     * 请求插屏广告数据
     */
    public void requestInterstitialAd(ADLoadListener<String> adLoadListener) {
        handleInstallListener(adLoadListener);
        LogUtils.debug("request interstial");
    }

    /**
     * 请求原生广告数据
     */
    public void requestNativeAd(ADLoadListener<NativeBean> adLoadListener) {
        handleInstallListener(adLoadListener);
    }

    public void requestNativeAd(ADLoadListener<NativeBean> adLoadListener, Map map) {
        handleInstallListener(adLoadListener);
    }

    public void requestNativeAd(ADLoadListener<NativeBean> adLoadListener, boolean isExpress) {
        handleInstallListener(adLoadListener);
    }

    /**
     * 请求激励视频数据
     */
    public void requestNativeAdVideo(ADLoadListener<NativeBean> adLoadListener) {
        handleInstallListener(adLoadListener);
    }

    public void requestOfferWall() {//积分墙
    }

    /**
     * 运行开屏
     */
    public void requestSplashAd(ADLoadListener<String> adLoadListener) {
        handleInstallListener(adLoadListener);
    }

    /**
     * 广告类视图的宽高
     */
    public Asmob size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Stores the varargs array as given; called with no arguments, it becomes an empty array, not
     * null.
     */
    public Asmob testIds(String... ids) {
        this.testIds = ids;
        return this;
    }
}
