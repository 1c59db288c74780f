/*
 * Loads a splash ad for a request by trying partner strategies in order. load() runs the scene
 * check to fill config and position, and a zero result code starts loadStrategy() at index 0. Each
 * attempt wires a local adapter that relays its events to listener and reports them under
 * position. A load failure advances index and retries, and going past the last strategy reports
 * one failure. The adapter is stored in adInstance only when it delivers its view.
 */
package ad.loader;

import android.view.View;

import com.litre.openad.bean.AdStrategy;
import com.litre.openad.bean.SceneConfig;

import lib.ad.sdk.config.AdConfigManager;
import ad.sdk.core.task.AsyncCallback;
import lib.ad.sdk.task.AsyncTaskRunner;
import lib.ad.core.request.AdError;
import ad.sdk.core.model.AdRecord;
import ad.sdk.core.model.AdRequest;
import ad.sdk.core.model.AdResult;
import ad.sdk.core.adapter.splash.BaseSplashAd;
import ad.sdk.core.adapter.splash.SplashAdListener;
import lib.ad.sdk.util.AdLog;
import lib.ad.sdk.util.AdReport;
import lib.ad.sdk.util.AdRequester;
import app.ads.gdt.GdtSplashAd;
import app.ads.toutiao.ToutiaoSplashAd;

public class SplashAdLoader {
    public AdRequest request;
    public String position;
    public int index = 0;
    public AdRecord record;
    public SceneConfig config;
    public BaseSplashAd adInstance;
    public SplashAdListener listener;

    public SplashAdLoader(AdRequest request) {
        this.request = request;
    }

    /**
     * On success each call restarts from the first strategy, because onSuccess resets index and
     * replaces record.
     */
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
                    record = new AdRecord("splash", position);
                    loadStrategy();
                } else {
                    if (listener != null) {
                        AdError error = new AdError(result.getMessage());
                        listener.onLoadFailed(error);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (listener != null) {
                    AdError error = new AdError(t.getMessage());
                    listener.onLoadFailed(error);
                }
            }
        });
    }

    /**
     * Worked case: with a single gdt strategy that fails, index goes from 0 to 1, and the check 1
     * <= 1 ends the chain with one listener failure.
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

        BaseSplashAd adInstance = createAdInstance(strategy);

        // An unknown partner is skipped without notice; only reaching the end of the list calls
        // listener.onLoadFailed.
        if (adInstance == null) {
            AdLog.log(position + " stragety is empty,index:" + index);
            index += 1;
            loadStrategy();
            return;
        }

        AdLog.i(position + " : " + strategy.toString());

        adInstance.setListener(new SplashAdListener() {
            @Override
            public void onAdLoaded(View adView) {
                AdLog.log(strategy.getPartener() + " load success");

                // The adapter that loaded becomes the field only here, so an attempt that fails
                // never replaces it.
                SplashAdLoader.this.adInstance = adInstance;

                if (listener != null) {
                    listener.onAdLoaded(adView);
                }
                AdReport.report(position, strategy.getPartener(), "filled");
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                AdReport.report(position, strategy.getPartener(), "show");
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
                AdReport.report(position, strategy.getPartener(), "click");
            }

            @Override
            public void onLoadFailed(AdError error) {
                AdLog.log(strategy.getPartener() + " load failed:" + error.toString());
                AdReport.report(position, strategy.getPartener(), "fill_failed");
                index++;
                loadStrategy();
            }

            // Like onAdTimeOver, this event is only forwarded: it sends no report, index stays the
            // same and no further strategy is tried.
            @Override
            public void onAdTimeout() {
                if (listener != null) {
                    listener.onAdTimeout();
                }
            }
        });

        // Request and strategy are set before load() starts, so the adapter has both when loading
        // begins.
        adInstance.setRequest(request);
        adInstance.setStrategy(strategy);

        adInstance.load();
        AdReport.report(position, strategy.getPartener(), "request");
    }

    /**
     * Any partner other than toutiao or gdt returns null, which loadStrategy() treats as a skip.
     */
    public BaseSplashAd createAdInstance(AdStrategy strategy) {
        switch (strategy.getPartener()) {
            case "toutiao":
                return new ToutiaoSplashAd();
            case "gdt":
                return new GdtSplashAd();
        }
        return null;
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }


}
