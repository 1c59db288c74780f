package lib.reward.core.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.ui.AtActivity;
import com.android.reward.util.Const;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.SPUtils;

import lib.base.core.event.EventBusUtil;
import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * What happens when a reward task is done: the task counts one more finish and its coins go to the
 * user. The other RewardListener names all come here.
 */
public class RewardListener {

    /**
     * Task taskId was done once and earned rewardNum coins (-1: the task's own amount). Event 26
     * tells the task list to reload; the reward pop-up shows what was earned.
     */
    public static void reward(Context context, int taskId, int rewardNum, String actionId) {
        RewardDbHelp db = new RewardDbHelperImpl();
        RewardTask task = db.queryRewardTaskById(taskId);
        if (task != null && task.getTaskNum() - task.getTaskFinishNum() > 0) {
            task.setTaskFinishNum(task.getTaskFinishNum() + 1);
            db.updateRewardTaskById(task);
            EventBusUtil.sendEvent(26);
        }
        if (rewardNum < 0 && task != null) {
            rewardNum = task.getRewardNum();
        }
        AppUser user = db.queryAppUser();
        if (rewardNum > 0) {
            grantGold(context, user, rewardNum);
        }
        // A task done on the device alone (no action id) is reported, so that the server counts and pays it too.
        if (user != null && TextUtils.isEmpty(actionId)) {
            reportTask(taskId);
        }
        AtActivity.start(context, taskId, Math.max(rewardNum, 0), actionId);
    }

    /** Reports task taskId done with an empty action id (reportTaskAction); the answer is not needed. */
    public static void reportTask(int taskId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", "" + taskId);
        map.put("actionId", "");
        Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(JsonEncoder.toJson(map).toString());
        ApiProvider.getInstance().getService().reportTaskAction(pair.first, pair.second.first, pair.second.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> data) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    /**
     * Adds goldNum coins: to the stored user, or, with no user, to the guest's counts in preferences.
     * Event 34 tells the "my" page to show them.
     */
    public static void grantGold(Context context, AppUser user, int goldNum) {
        if (user != null) {
            user.setUsableGoldNum(user.getUsableGoldNum() + goldNum);
            user.setSumGoldNum(user.getSumGoldNum() + goldNum);
            user.setTodayNum(user.getTodayNum() + goldNum);
            new RewardDbHelperImpl().updateAppUser(user);
        } else {
            SPUtils.put(context, Const.HISTORY_COIN_COUNT,
                    (int) SPUtils.get(context, Const.HISTORY_COIN_COUNT, 0) + goldNum);
            SPUtils.put(context, Const.TODAY_COIN_COUNT,
                    (int) SPUtils.get(context, Const.TODAY_COIN_COUNT, 0) + goldNum);
        }
        EventBusUtil.sendEvent(34);
    }
}
