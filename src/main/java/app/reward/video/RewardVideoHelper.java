/*
 * Loads and shows a rewarded video ad for a task, then grants gold or rewards the task depending
 * on the action id. showRewardVideo builds an ad request sized to the screen, stores the loader in
 * a static field, starts loading, and shows the ad on the main thread 200 ms after it loads.
 * onReward records that a reward came and, unless the action is "video", either reports the action
 * to the server and grants the gold amount from its reply or grants rewardNum directly. On close
 * it either rewards the task or opens the login tip, then destroys the loader.
 */
package app.reward.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.android.reward.bean.GoldDoubleBean;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.ui.TipLoginActivity;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ad.sdk.core.adapter.reward.RewardAdListener;
import ad.loader.RewardVideoLoader;
import ad.sdk.core.model.AdRequest;
import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;
import lib.reward.core.task.RewardListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoHelper {

    /**
     * Holds only the latest loader; a second call replaces it, and each close destroys it and sets
     * it to null.
     */
    public static RewardVideoLoader rewardAd;

    public static void showRewardVideo(Activity activity, int taskId, int rewardNum, String actionId) {
        // A one-element array lets the anonymous listener set this flag, since captured locals
        // must be effectively final.
        final boolean[] rewarded = new boolean[1];

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setActivity(activity);
        builder.setAdType("task_rewardvideo");
        builder.setAdSize(new int[]{UIUtils.getScreenWidth(activity), UIUtils.getHeight(activity)});
        AdRequest request = builder.build();

        rewardAd = new RewardVideoLoader(request);
        rewardAd.setListener(new RewardAdListener() {
            @Override
            public void onAdClose() {
                super.onAdClose();
                // The task is rewarded only for the "video" action after a reward was granted; every
                // other close opens the login tip screen.
                if ("video".equals(actionId) && rewarded[0]) {
                    RewardListener.reward(activity, taskId, rewardNum, "");
                } else {
                    TipLoginActivity.start(activity, "");
                }

                if (rewardAd != null) {
                    rewardAd.destroy();
                    rewardAd = null;
                }
            }

            @Override
            public void onAdLoaded() {
                // The show runs on the main thread after 200 ms and reads the static field at that
                // moment, so it shows whichever loader is current then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardAd.show(activity);
                    }
                }, 200);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                rewarded[0] = true;

                // For the "video" action only the flag matters here; the task reward is granted on
                // close instead.
                if ("video".equals(actionId)) {
                    return;
                }
                // A non-empty actionId is reported to the server, and the gold amount comes from
                // its reply. An empty id grants rewardNum locally with no user.
                if (!TextUtils.isEmpty(actionId)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("actionId", actionId);
                    // The action id map is JSON-encoded and passed through ParamsBuilder, whose
                    // first value and inner pair become the three reportAction arguments.
                    Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(JsonEncoder.toJson(params).toString());

                    Pair<String, String> encodePair = pair.second;
                    ApiProvider.getInstance().getService().reportAction(
                            pair.first,
                            encodePair.first,
                            encodePair.second
                    ).enqueue(new ApiCallback<BaseResponseModel<String>>() {
                        @Override
                        public void onSuccess(BaseResponseModel<String> data) {
                            // The reply's data string is parsed as a GoldDoubleBean; a null result
                            // grants nothing.
                            GoldDoubleBean goldDoubleBean = new Gson().fromJson(data.getData(), new TypeToken<GoldDoubleBean>() {
                            }.getType());
                            if (goldDoubleBean != null) {
                                AppUser appUser = new RewardDbHelperImpl().queryAppUser();
                                RewardListener.grantGold(activity, appUser, goldDoubleBean.getGoldNum());
                            }
                        }

                        // A failed report grants no gold and shows nothing to the user.
                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
                } else {
                    RewardListener.grantGold(activity, null, rewardNum);
                }
            }
        });
        // Loading is asynchronous; onAdLoaded then schedules the show.
        rewardAd.load();
    }
}
