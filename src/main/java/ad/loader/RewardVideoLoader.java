/*
 * Loads one rewarded video ad by trying partner strategies in order and shows it on demand. load()
 * runs the scene check, which stores config and position, and on a zero result code starts
 * loadStrategy() at index 0. Each attempt builds a local adapter. A failure advances index and
 * retries until the list is exhausted, and then listener.onLoadFailed is called. The adInstance
 * field, which show() and destroy() act on, is set only by the adapter that reports onAdLoaded.
 */
package ad.loader;

import android.app.Activity;

import com.litre.openad.bean.AdStrategy;
import com.litre.openad.bean.SceneConfig;

import lib.ad.sdk.config.AdConfigManager;
import ad.sdk.core.task.AsyncCallback;
import lib.ad.sdk.task.AsyncTaskRunner;
import lib.ad.core.request.AdError;
import ad.sdk.core.model.AdRecord;
import ad.sdk.core.model.AdRequest;
import ad.sdk.core.model.AdResult;
import ad.sdk.core.adapter.reward.BaseRewardAd;
import ad.sdk.core.adapter.reward.RewardAdListener;
import lib.ad.sdk.util.AdLog;
import lib.ad.sdk.util.AdReport;
import lib.ad.sdk.util.AdRequester;
import app.ads.gdt.GdtRewardVideoAd;
import app.ads.toutiao.ToutiaoRewardVideoAd;

import java.util.Map;

public class RewardVideoLoader {
    public RewardAdListener listener;
    public BaseRewardAd adInstance;
    public AdRequest request;
    public SceneConfig config;
    public int index = 0;
    public AdRecord record;
    public String position;

    public RewardVideoLoader(AdRequest request) {
        this.request = request;
    }

    /**
     * Resets only the adapter stored by the last onAdLoaded. Adapters whose attempts did not load
     * are never stored in the field, so they are not reached here.
     */
    public void destroy() {
        try {
            if (adInstance == null) {
                return;
            }
            adInstance.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An index past the end ends the chain with one failure to the listener; for example, index 2
     * with two strategies. config and record must first be set by a successful load().
     */
    public final void loadStrategy() {
        if (config.getConfig().size() <= index) {
            String msg = position + " stragety is empty,index:" + index;
            AdLog.log(msg);
            if (listener != null) {
                AdError error = new AdError(msg);
                listener.onLoadFailed(error);
            }
            return;
        }

        final AdStrategy strategy = config.getConfig().get(index);
        record.setPartner(strategy.getPartener());

        // The adapter is kept in a local variable rather than the field, so a pending attempt does
        // not replace an ad that has already loaded.
        BaseRewardAd adInstance = createAdInstance(strategy);

        // Any partner other than toutiao or gdt gives null and is skipped to the next index
        // without telling the listener.
        if (adInstance == null) {
            AdLog.log(position + " stragety is empty,index:" + index);
            index += 1;
            loadStrategy();
            return;
        }

        adInstance.setListener(new RewardAdListener() {
            @Override
            public void onLoadFailed(AdError error) {
                AdLog.log(position + "----" + strategy.getPartener() + " load failed:" + error.toString());
                AdReport.report(position, strategy.getPartener(), "fill_failed");
                index++;
                loadStrategy();
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                AdReport.report(position, strategy.getPartener(), "show");
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdLoaded() {
                AdLog.log(position + "-----" + strategy.getPartener() + " load success");

                // The adapter becomes the field only once it has loaded, so show() acts on an ad
                // that reported success.
                RewardVideoLoader.this.adInstance = adInstance;

                if (listener != null) {
                    listener.onAdLoaded();
                }
                AdReport.report(position, strategy.getPartener(), "filled");
            }

            // This overload only logs the event and forwards the end-card image URL. The cached
            // report is sent only by the no-argument overload.
            @Override
            public void onVideoCached(String endCardImgUrl) {
                AdLog.log(position + "-----" + strategy.getPartener() + " onVideoCached");
                if (listener != null) {
                    listener.onVideoCached(endCardImgUrl);
                }
            }

            @Override
            public void onVideoCached() {
                AdLog.log(position + "-----" + strategy.getPartener() + " onVideoCached");
                if (listener != null) {
                    listener.onVideoCached();
                }
                AdReport.report(position, strategy.getPartener(), "cached");
            }

            // The reward map is passed to the listener unchanged, then a reward report is sent.
            @Override
            public void onReward(Map<String, Object> map) {
                if (listener != null) {
                    listener.onReward(map);
                }
                AdReport.report(position, strategy.getPartener(), "reward");
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }
        });

        // The adapter receives the strategy's placement plus the request, not the strategy object
        // that the other loaders pass.
        adInstance.setPlacement(strategy.getPlacement());
        adInstance.setRequest(request);
        adInstance.load();

        AdReport.report(position, strategy.getPartener(), "request");
        AdLog.log(strategy.getPartener() + " load reward");
    }

    public void load() {
        AsyncTaskRunner.execute(new AsyncCallback<AdResult, String>() {

            @Override
            public AdResult doInBackground() throws Throwable {
                config = request.getSceneConfig();
                position = AdConfigManager.getInstance().resolvePosition(request.getCategory());
                return AdRequester.checkScene(config, position, request.getCategory());
            }

            @Override
            public void onSuccess(AdResult result) {
                AdLog.log(result.toString());
                if (result.getCode() == 0) {
                    index = 0;
                    // A new record is created for each load and tied to the position under the
                    // fullvideo type; loadStrategy() then fills in the partner.
                    record = new AdRecord("fullvideo", position);
                    loadStrategy();
                } else {
                    if (listener != null) {
                        AdError error = new AdError(result.getMessage());
                        listener.onLoadFailed(error);
                    }
                }
            }

            // If the scene check throws, the listener gets a failure carrying the throwable's
            // message, and no strategy is tried.
            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    AdError error = new AdError(t.getMessage());
                    listener.onLoadFailed(error);
                }
            }
        });
    }

    public BaseRewardAd createAdInstance(AdStrategy strategy) {
        switch (strategy.getPartener()) {
            case "toutiao":
                return new ToutiaoRewardVideoAd();
            case "gdt":
                return new GdtRewardVideoAd();
            default:
                return null;
        }
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * adInstance stays null until the first onAdLoaded, so calling show() earlier does nothing.
     */
    public void show(Activity activity) {
        if (adInstance != null) adInstance.show(activity);
    }
}
