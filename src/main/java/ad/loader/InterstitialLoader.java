/*
 * Loads an interstitial ad for one scene by trying its configured strategies in order, then keeps
 * the loaded ad for display. loadScene checks the scene config in an AsyncTaskRunner task and
 * starts loadStrategy at index 0. loadStrategy creates the partner adapter and listens to it,
 * moving to the next strategy on a missing adapter or a load failure. The adapter that reports
 * onLoaded is stored in adapter, which isReady, show and destroy then use. Every event is
 * forwarded to the caller's listener when one is set and reported under the scene and partner
 * names.
 */
package ad.loader;

import android.app.Activity;

import com.litre.openad.bean.AdStrategy;
import com.litre.openad.bean.SceneConfig;

import lib.ad.sdk.api.interstitial.BaseInterstitialAd;
import lib.ad.sdk.api.interstitial.InterstitialAdListener;
import lib.ad.sdk.config.AdConfigManager;
import lib.ad.core.request.AdError;
import ad.sdk.core.model.AdRecord;
import ad.sdk.core.model.AdRequest;
import ad.sdk.core.model.AdResult;
import app.ads.gdt.GdtInterstitialAd;
import app.ads.toutiao.ToutiaoInteractionAd;
import ad.sdk.core.task.AsyncCallback;
import lib.ad.sdk.task.AsyncTaskRunner;
import lib.ad.sdk.util.AdLog;
import lib.ad.sdk.util.AdReport;
import lib.ad.sdk.util.AdRequester;

public class InterstitialLoader {

    public String sceneName; //对应的广告名称，比如:开启界面-开屏
    public AdRequest request;

    public SceneConfig sceneConfig;
    /**
     * Index into sceneConfig.getConfig(); each skipped or failed strategy adds one to it.
     */
    public int strategyIndex = 0; //当前策略id
    public AdRecord record;

    public InterstitialAdListener listener;

    /**
     * Null until some strategy reports onLoaded; a strategy whose load fails is never stored here.
     */
    public BaseInterstitialAd adapter;
    /**
     * Set when the stored ad reports onShow; nothing in this class sets it back to false.
     */
    public boolean shown;


    public InterstitialLoader(AdRequest request) {
        this.request = request;
    }

    /**
     * 请求对应场景的广告配置
     */
    public void loadScene() {
        AsyncTaskRunner.execute(new AsyncCallback<AdResult, String>() {

            @Override
            public AdResult doInBackground() throws Throwable {
                // sceneName and sceneConfig are assigned in the task, so loadStrategy must wait
                // for onSuccess.
                sceneName = request.getCategory();
                sceneConfig = AdConfigManager.getInstance().getSceneConfig(sceneName);

                // Result code 0 lets loading start; any other code is sent to the listener as a
                // failure with the result's message.
                return AdRequester.checkScene(sceneConfig, sceneName, request.getExtra());
            }

            @Override
            public void onSuccess(AdResult result) {
                AdLog.log(result.toString());
                // The index and record are reset here, so each loadScene restarts from the first
                // strategy. record must exist before loadStrategy uses it.
                if (result.getCode() == 0) {
                    //加载广告，失败，加载下一个广告线程
                    strategyIndex = 0;
                    record = new AdRecord("interstitial", sceneName);
                    loadStrategy();
                } else {
                    if (listener != null) {
                        AdError error = new AdError(result.getMessage());
                        listener.onLoadFailed(error);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // An exception thrown in the task becomes a load failure carrying its message.
                if (listener != null) {
                    AdError error = new AdError(throwable.getMessage());
                    listener.onLoadFailed(error);
                }
            }
        });
    }

    /**
     * 销毁广告数据
     */
    public void destroy() {
        // Any Exception thrown by the adapter's destroy is caught and printed; the adapter field
        // is left as it was.
        try {
            //防止异常导致程序崩溃
            if (adapter == null) {
                return;
            }
            adapter.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载当前策略的广告，失败时加载下一个
     */
    public final void loadStrategy() {
        // With 3 strategies, index 3 ends the chain and sends one failure to the caller; an empty
        // list fails at once.
        if (sceneConfig.getConfig().size() <= strategyIndex) {
            String reason = sceneName + " stragety is empty,index:" + strategyIndex;
            AdLog.log(reason);
            if (listener != null) {
                AdError error = new AdError(reason);
                listener.onLoadFailed(error);
            }
            return;
        }
        final AdStrategy strategy = sceneConfig.getConfig().get(strategyIndex);
        this.record.setPartner(strategy.getPartener());
        //创建对应的Loader
        BaseInterstitialAd ad = createAdapter(strategy);
        // Partners without an adapter are skipped with no "request" report; each skip adds one
        // recursive call.
        if (null == ad) {
            AdLog.log(sceneName + " stragety is empty,index:" + strategyIndex);
            strategyIndex++;
            loadStrategy();
            return;
        }
        ad.setListener(new InterstitialAdListener() {
            @Override
            public void onLoadFailed(AdError error) {
                AdLog.log(sceneName + "----" + strategy.getPartener() + " load failed:" + error.toString());
                AdReport.report(sceneName, strategy.getPartener(), "fill_failed");
                // Fill failures are reported but not forwarded; the caller is told only after the
                // last strategy fails.
                strategyIndex++;
                loadStrategy();
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
                // shown is set after the caller's onShow has run.
                shown = true;
                AdReport.report(sceneName, strategy.getPartener(), "show");
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onLoaded() {

                AdLog.log(sceneName + "----" + strategy.getPartener() + " load success");
                //保留对应的Ad，
                adapter = ad;
                if (listener != null) {
                    listener.onLoaded();
                }
                // "filled" is reported after the caller's onLoaded has run.
                AdReport.report(sceneName, strategy.getPartener(), "filled");
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick();
                }
                AdReport.report(sceneName, strategy.getPartener(), "click");
            }
        });
        // Request and placement are set before load(), and "request" is reported once load()
        // returns.
        ad.setRequest(request);
        ad.setPlacement(strategy.getPlacement());
        ad.load();
        AdReport.report(sceneName, strategy.getPartener(), "request");
        AdLog.log(strategy.getPartener() + " load interstitial");
    }

    /**
     * False until a strategy has loaded; after that the adapter itself decides.
     */
    public boolean isReady() {
        return adapter != null && adapter.isReady();
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }


    /**
     * 创建广告载入器，比如插屏广告
     */
    public BaseInterstitialAd createAdapter(AdStrategy strategy) {
        // Two partners have adapters; any other name returns null and is skipped. A null partner
        // name makes the switch throw NullPointerException.
        switch (strategy.getPartener()) {
            case "toutiao":
                return new ToutiaoInteractionAd();
            case "gdt":
                return new GdtInterstitialAd();
            default:
                return null;
        }
    }


    /**
     * Precondition: a strategy must have loaded so adapter is not null; checking isReady() first
     * covers this.
     */
    public void show(Activity activity) {
        adapter.show(activity);
    }


}
