package lib.reward.core.task;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.util.DaoManager;
import com.android.reward.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardListenerTest {

    @Test
    public void finishedTaskCountsUpToItsNumberAndGuestKeepsTheCoins() {
        Application context = (Application) RuntimeEnvironment.getApplication();
        DaoManager.init(context);
        RewardTask task = new RewardTask();
        task.setTaskId(8);
        task.setTaskNum(1);
        new RewardDbHelperImpl().insertRewardTask(Collections.singletonList(task));

        app.reward.core.coin.RewardListener.addReward(context, 8, 30, "");
        lib.reward.core.task.RewardListener.reward(context, 8, 20, "");

        assertEquals(1, new RewardDbHelperImpl().queryRewardTaskById(8).getTaskFinishNum());
        assertEquals(50, SPUtils.get(context, "history_coin_count", 0));
        assertEquals(50, SPUtils.get(context, "today_coin_count", 0));
    }
}
