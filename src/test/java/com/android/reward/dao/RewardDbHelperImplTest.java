package com.android.reward.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.reward.util.DaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RewardDbHelperImplTest {

    @Before
    public void openDb() {
        DaoManager.init((Application) RuntimeEnvironment.getApplication());
    }

    private static RewardTask task(int taskId, String name, int num) {
        RewardTask t = new RewardTask();
        t.setTaskId(taskId);
        t.setTaskName(name);
        t.setTaskNum(num);
        return t;
    }

    @Test
    public void storesQueriesAndUpdatesUserAndTasks() {
        RewardDbHelp db = new RewardDbHelperImpl();
        assertNull(db.queryAppUser());
        AppUser user = new AppUser();
        user.setOpenId("o1");
        user.setUsableGoldNum(100);
        db.insertAppUser(user);
        AppUser stored = new RewardDbHelperImpl().queryAppUser();
        stored.setUsableGoldNum(250);
        db.updateAppUser(stored);
        assertEquals(250, new RewardDbHelperImpl().queryAppUser().getUsableGoldNum());

        db.insertRewardTask(Arrays.asList(task(3, "日常", 5), task(7, "新手", 1)));
        // a new list from the server replaces the stored one
        db.insertRewardTask(Arrays.asList(task(3, "日常", 5), task(8, "日常", 2)));
        assertEquals(2, db.queryRewardTask().size());
        assertNull(db.queryRewardTaskById(7));

        RewardTask fresh = task(8, "日常", 2);
        fresh.setTaskFinishNum(1);
        db.updateRewardTaskById(fresh);
        assertEquals(1, db.queryRewardTaskById(8).getTaskFinishNum());
        assertEquals(0, db.queryRewardTaskById(3).getTaskFinishNum());

        db.deleteAppUser();
        assertNull(db.queryAppUser());
    }
}
