/*
 * Loads a draw-video feed ad for one scene by trying that scene's configured strategies in order
 * until one fills. loadScene looks up and checks the scene config in an AsyncTaskRunner task; when
 * the check passes it resets strategyIndex and record and calls loadStrategy. loadStrategy builds
 * the adapter for the current strategy and wraps the caller's listener so each event is also
 * reported. A missing adapter or a load failure advances strategyIndex and calls loadStrategy
 * again. The fields are shared by these calls, and failures reach the caller only if setListener
 * ran before the callbacks fire.
 */
package ad.loader;

import android.view.View;

import com.litre.openad.bean.AdStrategy;
import com.litre.openad.bean.SceneConfig;

import lib.ad.sdk.api.feed.BaseFeedAd;
import lib.ad.sdk.api.feed.FeedAdListener;
import lib.ad.sdk.config.AdConfigManager;
import lib.ad.core.request.AdError;
import ad.sdk.core.model.AdRecord;
import ad.sdk.core.model.AdRequest;
import ad.sdk.core.model.AdResult;
import app.ads.toutiao.ToutiaoDrawFeedAd;
import ad.sdk.core.task.AsyncCallback;
import lib.ad.sdk.task.AsyncTaskRunner;
import lib.ad.sdk.util.AdLog;
import lib.ad.sdk.util.AdReport;
import lib.ad.sdk.util.AdRequester;

/**
 * Draw视频信息流广告加载，支持穿山甲
 */
public class DrawVideoLoader {

    /**
     * Set inside the loadScene task from request.getCategory(); it is the key for the config
     * lookup and appears in every log line and report.
     */
    public String sceneName; //对应的广告名称，比如:开启界面-draw
    public AdRequest request;

    public SceneConfig sceneConfig;
    /**
     * Index into sceneConfig.getConfig(); each skipped or failed strategy adds one to it.
     */
    public int strategyIndex = 0; //当前策略id
    /**
     * Created again on each passed scene check; loadStrategy writes each tried partner into it, so
     * it holds the last partner tried.
     */
    public AdRecord record;
    /**
     * May be null; every forward below checks it first.
     */
    public FeedAdListener listener;

    public DrawVideoLoader(AdRequest request) {
        this.request = request;
    }


    /**
     * 请求对应场景的广告配置
     */
    public void loadScene() {
        // sceneName and sceneConfig are assigned inside this task, so loadStrategy can only run
        // after onSuccess has seen the check result.
        AsyncTaskRunner.execute(new AsyncCallback<AdResult, String>() {

            @Override
            public AdResult doInBackground() throws Throwable {
                sceneName = request.getCategory();
                sceneConfig = AdConfigManager.getInstance().getSceneConfig(sceneName);
                // A result code of 0 lets loading start; any other code goes to the listener as a
                // failure carrying the result's message.
                return AdRequester.checkScene(sceneConfig, sceneName, request.getExtra());
            }

            @Override
            public void onSuccess(AdResult result) {
                AdLog.log(result.toString());
                // The index and record are reset here, so every loadScene starts again from the
                // first strategy. record must exist before loadStrategy calls setPartner on it.
                if (result.getCode() == 0) {
                    //加载广告，失败，加载下一个广告线程
                    strategyIndex = 0;
                    record = new AdRecord("drawvideo", sceneName);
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
                // An exception thrown in the task becomes a load failure carrying the exception's
                // message.
                if (listener != null) {
                    AdError error = new AdError(throwable.getMessage());
                    listener.onLoadFailed(error);
                }
            }
        });
    }


    /**
     * 加载当前策略的广告，失败时加载下一个
     */
    public final void loadStrategy() {
        // Ends the fallback chain: with 2 strategies, index 2 reports one failure to the caller;
        // an empty list fails at index 0.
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
        // The partner is recorded before the adapter is created, so an unsupported partner is
        // recorded too.
        this.record.setPartner(strategy.getPartener());
        //创建对应的Loader
        BaseFeedAd ad = createAdapter(strategy);
        // An unsupported partner is skipped without a "request" report; each skip adds one
        // recursive call.
        if (null == ad) {
            AdLog.log(sceneName + " stragety is empty,index:" + strategyIndex);
            strategyIndex++;
            loadStrategy();
            return;
        }
        // strategy is captured per call, so each wrapper reports the partner it was built for even
        // after strategyIndex moves on.
        ad.setListener(new FeedAdListener() {
            @Override
            public void onLoadFailed(AdError error) {
                // A fill failure is not forwarded; the caller hears of failure only when no
                // strategies remain.
                AdLog.log(sceneName + "----" + strategy.getPartener() + " load failed:" + error.toString());
                AdReport.report(sceneName, strategy.getPartener(), "fill_failed");
                strategyIndex++;
                loadStrategy();
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
                AdReport.report(sceneName, strategy.getPartener(), "show");
            }

            @Override
            public void onRenderSuccess(View adView, float width, float height) {
                // Render success is logged and forwarded but not reported.
                AdLog.log(sceneName + "----" + strategy.getPartener() + " onRenderSuccess-------------");

                if (listener != null) {
                    listener.onRenderSuccess(adView, width, height);
                }
            }

            @Override
            public void onRenderFailed(AdError error) {
                if (listener != null) {
                    listener.onRenderFailed(error);
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick();
                }
                AdReport.report(sceneName, strategy.getPartener(), "click");
            }
        });
        // Placement and request are set before load(), and "request" is reported after load()
        // returns.
        ad.setPlacement(strategy.getPlacement());
        ad.setRequest(request);
        ad.load();
        AdReport.report(sceneName, strategy.getPartener(), "request");
        AdLog.log(sceneName + "-----" + strategy.getPartener() + " load DrawVideo");
    }

    /**
     * 创建广告载入器
     */
    public BaseFeedAd createAdapter(AdStrategy strategy) {
        // Only "toutiao" has an adapter; any other name returns null, which loadStrategy treats as
        // a skip. A null partner name makes the switch throw NullPointerException.
        switch (strategy.getPartener()) {
            case "toutiao":
                return new ToutiaoDrawFeedAd();
        }
        return null;
    }


    /**
     * The wrappers read this field when a callback fires, so a listener set later still gets
     * events from an ad already loading.
     */
    public void setListener(FeedAdListener listener) {
        this.listener = listener;
    }
}
