/*
 * Serves banner, interstitial, native and splash requests of the Asmob base type from the
 * library's own ad feed. Each of these requests checks the network, asks the GsAdLoader singleton
 * for ads using the shared request, and hands the result either to a view or to the caller's
 * listener. Loading is asynchronous: the request method returns right after calling loadAds and
 * AdConfigManager.onAdRequested, and the listener hears the outcome later through notifyLoaded or
 * notifyError. Banner, interstitial and splash use only the first ad of the first NativeBean
 * returned, while native requests pass that whole NativeBean on.
 */
package com.library.sdk.gs;

import com.library.common.utils.CollectionUtils;
import com.library.common.utils.NetworkUtils;
import com.library.sdk.basead.Asmob;
import com.library.sdk.basead.NativeBean;
import com.library.sdk.basead.RequestBean;
import com.library.sdk.basead.bean.ADException;
import com.library.sdk.basead.config.AdConfigManager;
import com.library.sdk.basead.config.BannerSize;
import com.library.sdk.basead.listener.ADLoadListener;
import com.library.sdk.gs.helper.NativeAdCallBack;
import com.library.sdk.gs.ui.view.BannerView;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 自有广告
 */
public class AsmobGs extends Asmob {
    private final String tag = "AsmobGs";
    /**
     * True only when getIsLock() returns exactly 1; any other value leaves it false.
     */
    private boolean isLocked;

    public AsmobGs(RequestBean requestBean) {
        super(requestBean);
        // Set after the base constructor has run, so it overrides whatever value the superclass
        // gave autoRefresh.
        super.autoRefresh = false;
        isLocked = requestBean.getIsLock() == 1;
    }

    /**
     * Returns the first ad of bean cast to GsNativeAdBean, or null when bean is null or holds no
     * ads; if that ad is another NativeAdBean subtype the cast throws ClassCastException, which
     * the banner and interstitial callbacks turn into ADException(4).
     */
    private GsNativeAdBean getFirstNativeAdBean(NativeBean bean) {
        GsNativeAdBean gsNativeAdBean = null;
        if (bean != null && bean.nativeAdBeans.size() > 0) {
            gsNativeAdBean = (GsNativeAdBean) bean.nativeAdBeans.get(0);
        }
        return gsNativeAdBean;
    }

    @Override
    public void requestBannerAd(BannerSize size, ADLoadListener<String> listener) {
        // The superclass is told of the request before the network check, so it sees the call even
        // when no load follows.
        super.requestBannerAd(size, listener);
        // Offline, the listener gets ADException(0) at once, and neither loadAds nor onAdRequested
        // runs.
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
            return;
        }
        // The view is built before the load so the callback can fill it; it joins adContainer only
        // when ads arrive.
        BannerView bannerView = new BannerView(activity, size);
        bannerView.setImageLoader(imageLoader);
        GsAdLoader.getInstance().loadAds(request, 1, new NativeAdCallBack() {
            @Override
            public void onResponse(List<NativeBean> beans, int id) {
                super.onResponse(beans, id);
                try {
                    // An empty list becomes ADException(1); a NativeBean that holds no ads still
                    // passes this check and hands null to initData.
                    if (!CollectionUtils.isEmpty(beans)) {
                        GsNativeAdBean gsNativeAdBean = getFirstNativeAdBean(beans.get(0));
                        // The banner view tells the listener once it is filled (or of an empty banner).
                        bannerView.initData(listener, gsNativeAdBean);
                        // Added after initData, so the view is attached already filled.
                        adContainer.addView(bannerView);
                    } else {
                        notifyError(listener, new ADException(1));
                    }
                } catch (Exception e) {
                    notifyError(listener, new ADException(4, e.getMessage()));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                notifyError(listener, new ADException(4, e.getMessage()));
            }

        });
        // Recorded as soon as loading starts, before any response, so failed loads are counted
        // too; only the offline path returns before this.
        AdConfigManager.getInstance().onAdRequested();
    }

    @Override
    public void requestInterstitialAd(final ADLoadListener<String> listener) {
        super.requestInterstitialAd(listener);
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
            return;
        }
        GsAdLoader.getInstance().loadAds(request, 1, new NativeAdCallBack() {
            @Override
            public void onResponse(List<NativeBean> beans, int id) {
                super.onResponse(beans, id);
                try {
                    if (!CollectionUtils.isEmpty(beans)) {
                        GsNativeAdBean gsNativeAdBean = getFirstNativeAdBean(beans.get(0));
                        // The listener is handed to the interstitial as well as being notified
                        // below.
                        GsInterstitialAd interstitialAd = new GsInterstitialAd(activity, gsNativeAdBean, listener);
                        interstitialAd.setImageLoader(imageLoader);
                        interstitialAd.start();
                        // Reported right after start returns; an exception from construction or
                        // start skips this line and the listener gets ADException(4) instead.
                        notifyLoaded(listener, "success");
                    } else {
                        notifyError(listener, new ADException(1));
                    }
                } catch (Exception e) {
                    notifyError(listener, new ADException(4, e.getMessage()));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError(listener, new ADException(4, e.getMessage()));
            }

        });
        AdConfigManager.getInstance().onAdRequested();
    }


    /**
     * Shared by the three requestNativeAd overloads: asks for count ads (a field of the base
     * type), passes map through to loadAds, and gives the listener only beans.get(0), so any
     * further NativeBean entries are dropped; offline, empty and failed loads give ADException 0,
     * 1 and 4.
     */
    private void loadNativeAd(final ADLoadListener<NativeBean> listener, Map map) {
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
            return;
        }
        GsAdLoader.getInstance().loadAds(request, count, new NativeAdCallBack() {
            @Override
            public void onResponse(List<NativeBean> beans, int id) {
                super.onResponse(beans, id);
                try {
                    if (!CollectionUtils.isEmpty(beans)) {
                        notifyLoaded(listener, beans.get(0));
                    } else {
                        notifyError(listener, new ADException(1));
                    }
                } catch (Exception e) {
                    notifyError(listener, new ADException(4, e.getMessage()));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError(listener, new ADException(4, e.getMessage()));
            }

        }, map);
        AdConfigManager.getInstance().onAdRequested();

    }

    @Override
    public void requestNativeAd(final ADLoadListener<NativeBean> listener) {
        super.requestNativeAd(listener);
        loadNativeAd(listener, null);
    }

    @Override
    public void requestNativeAd(ADLoadListener<NativeBean> listener, Map map) {
        super.requestNativeAd(listener, map);
        loadNativeAd(listener, map);
    }

    /**
     * isCache reaches only the superclass; the load itself matches the overload without a map.
     */
    @Override
    public void requestNativeAd(ADLoadListener<NativeBean> listener, boolean isCache) {
        super.requestNativeAd(listener, isCache);
        loadNativeAd(listener, null);
    }

    /**
     * Only forwards to the superclass; no ad is loaded and onAdRequested is not called.
     */
    @Override
    public void requestOfferWall() {
        super.requestOfferWall();
    }

    @Override
    public void requestSplashAd(final ADLoadListener<String> listener) {
        super.requestSplashAd(listener);
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyError(listener, new ADException(0));
            return;
        }
        GsAdLoader.getInstance().loadAds(request, 1, new NativeAdCallBack() {
            @Override
            public void onResponse(List<NativeBean> beans, int id) {
                super.onResponse(beans, id);
                if (!CollectionUtils.isEmpty(beans)) {
                    GsNativeAdBean gsNativeAdBean = getFirstNativeAdBean(beans.get(0));
                    // Unlike the banner and interstitial paths, a NativeBean with no ads is caught
                    // here and reported as ADException(1) instead of passing null on.
                    if(gsNativeAdBean==null){
                        notifyError(listener, new ADException(1));
                    }else {
                        GsSplashAd splashAd = new GsSplashAd(activity, gsNativeAdBean, listener);
                        splashAd.setImageLoader(imageLoader);
                        splashAd.start();
                        // Loaded is reported in the same callback pass, right after the splash has
                        // started.
                        notifyLoaded(listener, "Success");
                    }
                } else {
                    notifyError(listener, new ADException(1));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError(listener, new ADException(4, e.getMessage()));
            }

        });
        AdConfigManager.getInstance().onAdRequested();

    }


}
