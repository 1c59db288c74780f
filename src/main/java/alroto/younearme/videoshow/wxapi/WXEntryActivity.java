/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the launching intent to the IWXAPI,
 * which calls back onReq or onResp. A successful auth response sends its code, plus a capped local
 * coin count, to the login endpoint. A parsed user is stored and event 20 is posted, then
 * loadRewardTasks fetches, flattens and stores the reward tasks, after which task 7 is either
 * rewarded or counted locally. Other outcomes show a toast or post events 21 or 23. The activity
 * calls finish() right after enqueuing the request, without waiting for the reply.
 */
package alroto.younearme.videoshow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.android.reward.R;
import com.android.reward.bean.TaskBean;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.DevicesUtils;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.SPUtils;
import com.android.reward.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.log.core.LoggerFactory;
import lib.base.core.event.EventBusUtil;
import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;
import lib.reward.core.task.RewardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @类名 {@link WXEntryActivity}
 * @描述 {@link WXEntryActivity} 微信回调界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so a second WeChat callback reaching this
     * same instance goes through the same handler.
     */
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DevicesUtils.fixedOrientation(this);
        // The app id is read from resources, and the final true asks the SDK to check the calling
        // app's signature.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.share_weixin_id), true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls return this callback rather
        // than the one that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // ERR_AUTH_DENIED and ERR_USER_CANCEL fall through into default, so every code except
        // ERR_OK ends here: a share response shows the share-failed toast, and any other type
        // shows the login-failed toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtil.showToast("分享失败");
                } else {
                    ToastUtil.showToast("登录失败");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only auth responses are processed. Any other type with ERR_OK, including a
                // successful share, reaches the else branch, calls finish() and then throws
                // IllegalStateException.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    Map<String, String> map = new HashMap<>();
                    map.put("code", ((SendAuth.Resp) baseResp).code);

                    // SPUtils.get returns an Object that is cast to int, with 0 as the fallback
                    // when nothing is stored.
                    int coin = (int) SPUtils.get(this, "history_coin_count", 0);
                    // Caps the reported coins at 1000: a stored 1500 is sent as "1000", while 300
                    // is sent as "300".
                    map.put("coin", "" + (coin > 1000 ? 1000 : coin));
                    JSONObject jsonObject = JsonEncoder.toJson(map);
                    LoggerFactory.debug("json", jsonObject.toString());
                    // buildParams returns a nested pair whose first value and the two values of
                    // its second pair become the three login arguments; loadRewardTasks uses the
                    // same shape.
                    Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(jsonObject.toString());
                    Pair<String, String> contentPair = pair.second;
                    ApiProvider.getInstance().getService().login(pair.first, contentPair.first, contentPair.second)
                            .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                                @Override
                                public void onSuccess(BaseResponseModel<String> model) {
                                    // If Gson yields null, nothing is stored and no event is
                                    // posted, so listeners hear neither 20 nor 21.
                                    AppUser appUser = new Gson().fromJson(model.getData(), new TypeToken<AppUser>() {
                                    }.getType());
                                    if (appUser != null) {
                                        RewardDbHelp dbHelp = new RewardDbHelperImpl();
                                        dbHelp.insertAppUser(appUser);
                                        // Event 20 is posted once the user is stored, before the
                                        // task list request has been sent.
                                        EventBusUtil.sendEvent(20);
                                        loadRewardTasks(appUser, dbHelp);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    EventBusUtil.sendEvent(21);
                                }
                            });
                } else {
                    finish();
                    throw new IllegalStateException("Unexpected value: " + baseResp.getType());
                }
                // Runs as soon as the login request is queued; the callbacks above arrive later.
                finish();
                break;
        }
    }

    /**
     * Sends an empty parameter map, so the request carries only what buildParams adds. Its
     * callback needs appUser for the login state and dbHelp for storing and querying tasks.
     */
    public final void loadRewardTasks(AppUser appUser, RewardDbHelp dbHelp) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = JsonEncoder.toJson(map);
        LoggerFactory.debug("json", jsonObject.toString());
        Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(jsonObject.toString());
        Pair<String, String> contentPair = pair.second;

        ApiProvider.getInstance().getService().getTasks(pair.first, contentPair.first, contentPair.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> model) {
                        // Each TaskBean is a named group. Every task in the group gets the group's
                        // name and is added to one flat list: beans holding 2 and 3 tasks give 5
                        // RewardTasks. A null or empty result stores nothing and posts no event.
                        List<TaskBean> taskBeans = new Gson().fromJson(model.getData(), new TypeToken<List<TaskBean>>() {}.getType());
                        if (taskBeans != null && taskBeans.size() > 0) {
                            List<RewardTask> rewardTasks = new ArrayList<>();
                            for (int i = 0; i < taskBeans.size(); i++) {
                                TaskBean bean = taskBeans.get(i);
                                List<RewardTask> tasks = bean.getTaskList();
                                // getTaskList() is dereferenced directly, so every group must
                                // carry a non-null list.
                                for (int j = 0; j < tasks.size(); j++) {
                                    RewardTask task = tasks.get(j);
                                    task.setTaskName(bean.getTaskName());
                                    rewardTasks.add(task);
                                }
                            }

                            dbHelp.insertRewardTask(rewardTasks);
                            EventBusUtil.sendEvent(22);
                            // A login state of 0 asks RewardListener to grant task 7 with amount
                            // -1. Otherwise the finish count of task 7 rises by one only while
                            // quota remains: num 1 and finished 0 becomes 1, and num 1 and
                            // finished 1 is left unchanged. Event 26 is posted either way.
                            if (appUser.getLoginState() == 0) {
                                RewardListener.reward(WXEntryActivity.this, 7, -1, "");
                            } else {
                                RewardTask task = dbHelp.queryRewardTaskById(7);
                                if (task != null && task.getTaskNum() - task.getTaskFinishNum() > 0) {
                                    task.setTaskFinishNum(task.getTaskFinishNum() + 1);
                                    dbHelp.updateRewardTaskById(task);
                                }
                                EventBusUtil.sendEvent(26);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed task fetch only posts event 23. The user stored by the login
                        // call stays in the database.
                        EventBusUtil.sendEvent(23);
                    }
                });
    }


}
