/*
 * Loads one native banner ad for a request by walking a list of partner strategies in order.
 * load() first runs the scene check through AsyncTaskRunner, which fills config and position. On a
 * zero result code it resets index and record and calls loadStrategy(), which builds the adapter
 * for the strategy at index, wires its callbacks and starts it. A failed load or an unknown
 * partner advances index and tries again, until the list runs out and listener.onLoadFailed is
 * called. The cached and impressed flags let a filled but unshown ad be handed out again.
 */
package ad.loader;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.litre.openad.bean.AdStrategy;
import com.litre.openad.bean.SceneConfig;

import lib.ad.sdk.config.AdConfigManager;
import ad.sdk.core.task.AsyncCallback;
import lib.ad.sdk.task.AsyncTaskRunner;
import lib.ad.core.request.AdError;
import ad.sdk.core.model.AdRecord;
import ad.sdk.core.model.AdRequest;
import ad.sdk.core.model.AdResult;
import ad.sdk.core.adapter.nativead.BaseBannerAd;
import ad.sdk.core.adapter.nativead.BannerAdCallback;
import ad.sdk.core.adapter.nativead.BannerAdListener;
import lib.ad.sdk.util.AdLog;
import lib.ad.sdk.util.AdReport;
import lib.ad.sdk.util.AdRequester;
import app.ads.gdt.GdtBannerAd;
import app.ads.toutiao.ToutiaoExpressFeedAd;

public class NativeAdLoader {
    public AdRequest request;
    public SceneConfig config;
    public int index = 0;
    public AdRecord record;
    public BaseBannerAd adInstance;
    public BannerAdListener listener;
    public BannerAdCallback interactionListener;
    public String position;

    /**
     * loading is cleared on fill and on a failed scene check. cached becomes true on fill and
     * impressed on the first exposure, and load() reads these two flags to choose between reuse
     * and a new request.
     */
    public boolean loading;
    public boolean impressed = false;
    public boolean cached = false;

    public NativeAdLoader(AdRequest request) {
        this.request = request;
    }

    /**
     * Reached through the adapter's onAdExposed. The flag is set first, so the ad still counts as
     * shown even if the log or report step throws and the exception is caught below.
     */
    public final void onImpression() {
        try {
            impressed = true;
            AdLog.log("onImpression: position=" + position + ", categary=" + request.getCategory());
            AdReport.report(position, adInstance.getStrategy().getPartener(), "show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases only the adapter held in adInstance; the field keeps its reference afterwards.
     */
    public void destroy() {
        try {
            if (adInstance == null) return;
            adInstance.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the strategy at index; config and record must already be set by a successful load().
     * Example with two strategies, gdt then toutiao: if gdt fails, index becomes 1 and toutiao is
     * tried. If toutiao fails too, index is 2, the check 2 <= 2 passes, and the listener gets a
     * single failure.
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
        // record holds the partner of the latest attempt and is overwritten as the index advances.
        record.setPartner(strategy.getPartener());

        // The previous instance is released, then the new one is stored in the field at once, so
        // getView() and destroy() act on the instance that is currently loading.
        destroy();
        adInstance = createAdInstance(strategy);

        // An unknown or empty partner is skipped without a failure to the listener, and the next
        // strategy is tried.
        if (adInstance == null) {
            String msg = position + " get native instance is empty,index:" + index;
            AdLog.log(msg);
            index += 1;
            loadStrategy();
            return;
        }

        adInstance.setRequest(request);

        // strategy is captured for each attempt, so a callback reports under the partner whose
        // adapter raised it.
        adInstance.setAdListener(new BannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                AdLog.log(strategy.getPartener() + " onAdReady");
                if (listener != null) listener.onAdReady(adView);
            }

            @Override
            public void onAdFilled() {
                loading = false;
                AdLog.i(position + " " + strategy.getPartener() + " onAdFilled");
                cached = true;
                if (listener != null) listener.onAdFilled();
                AdReport.report(position, strategy.getPartener(), "filled");
            }

            @Override
            public void onAdExposed() {
                onImpression();
            }

            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClick();
                AdReport.report(position, strategy.getPartener(), "click");
            }

            @Override
            public void onAdClose() {
                if (listener != null) listener.onAdClose();
            }

            // The error is not forwarded here; the next strategy is tried, and only running out of
            // strategies reaches listener.onLoadFailed.
            @Override
            public void onLoadFailed(AdError error) {
                AdLog.log(position + " " + strategy.getPartener() + " load failed:" + error.toString());
                AdReport.report(position, strategy.getPartener(), "fill_failed");
                index++;
                loadStrategy();
            }
        });

        adInstance.setInteractionCallback(new BannerAdCallback() {
            @Override
            public void onClick() {
                if (interactionListener != null) interactionListener.onClick();
            }

            @Override
            public void onCancel() {
                if (interactionListener != null) interactionListener.onCancel();
            }
        });

        // Listeners and strategy are set before load() starts, so every event the adapter raises
        // is already routed.
        adInstance.setStrategy(strategy);

        adInstance.load();
        AdReport.report(position, strategy.getPartener(), "request");
        AdLog.i(strategy.getPartener() + " loadAd");
    }

    public void load() {
        // A filled ad that has not been shown yet is handed out again instead of requesting a new one
        if (!cached || impressed) {
            AsyncTaskRunner.execute(new AsyncCallback<AdResult, String>() {

                @Override
                public AdResult doInBackground() throws Throwable {
                    // config and position are fields shared with loadStrategy() and the relay
                    // callbacks, so they must be set before any strategy runs.
                    config = request.getSceneConfig();
                    position = AdConfigManager.getInstance().resolvePosition(request.getCategory());
                    return AdRequester.checkScene(config, position, request.getCategory());
                }

                @Override
                public void onSuccess(AdResult result) {
                    AdLog.log(position + ":" + result.toString());
                    // A code of 0 means the scene passed. Any other code ends the attempt, using
                    // the result message as the error.
                    if (result.getCode() == 0) {
                        index = 0;
                        record = new AdRecord("native", position);
                        loadStrategy();
                    } else {
                        if (listener != null) {
                            AdError error = new AdError(result.getMessage());
                            listener.onLoadFailed(error);
                        }
                        loading = false;
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (listener != null) {
                        AdError error = new AdError(t.getMessage());
                        listener.onLoadFailed(error);
                    }
                    loading = false;
                }
            });
        } else if (listener != null) {
            listener.onAdReady(getView());
        }
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a partner name to an adapter. The empty check comes first because switching on a null
     * String throws NullPointerException, and TextUtils.isEmpty also covers null. Unknown names
     * return null, which loadStrategy() skips.
     */
    public final BaseBannerAd createAdInstance(AdStrategy strategy) {
        AdLog.i("check strategy:" + strategy.toString());
        if (TextUtils.isEmpty(strategy.getPartener())) return null;
        switch (strategy.getPartener()) {
            case "gdt":
                return new GdtBannerAd();
            case "toutiao":
                return new ToutiaoExpressFeedAd();
            default:
                return null;
        }
    }

    /**
     * Android will not add a view that already has a parent, so the ad view is removed from its
     * current container before it is returned. The result is null when there is no adapter, the
     * adapter has no view, or an exception is caught.
     */
    public View getView() {
        View view = null;
        try {
            if (adInstance != null) {
                view = adInstance.getView();
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
