package com.android.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.reward.R;
import com.android.reward.adapter.RewardTaskAdapter;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.util.ConfigInit;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

/** The task tab: the server's tasks grouped under their headers, and a tap on a task opens what its id names. */
@RunWith(RobolectricTestRunner.class)
public class RewardFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        new ConfigInit().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersTasksAndRoutesATapByTaskId() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RewardFragment tab = RewardFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (int i = 0; i < 300 && tab.adapter.getItemCount() < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RewardTaskAdapter adapter = tab.adapter;
        assertEquals(10, adapter.getItemCount());

        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BaseViewHolder row = adapter.createViewHolder(tab.recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (adapter.getItemViewType(i) == 0) {
                Button arrow = row.itemView.findViewById(R.id.icon_arrow);
                if (arrow.getVisibility() == android.view.View.VISIBLE) {
                    arrow.performClick();
                    opened.put(((TextView) row.itemView.findViewById(R.id.text_header)).getText().toString(), name(host));
                }
                continue;
            }
            row.itemView.findViewById(R.id.btn_star).performClick();
            opened.put(String.valueOf(((RewardTask) adapter.getData().get(i)).getTaskId()), name(host));
        }

        assertEquals("{新手任务=CoinDescripActivity, 7=WxLoginActivity, 1=WxLoginActivity, 2=null, 3=null,"
                + " 4=LuckCirclActivity, 5=LuckPanelActivity, 6=ScratchActivity, 8=DownloadTaskActivity}", opened.toString());
        assertTrue(app.reward.video.RewardVideoHelper.rewardAd != null);
    }

    private static String name(FragmentActivity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void aSignedInUsersCoinsAreSyncedFromTheServer() throws Exception {
        // the server knows the user (signed in with 300 guest coins); the app's copy still says 0
        android.util.Pair<String, android.util.Pair<String, String>> p = com.android.reward.util.ParamsBuilder.buildParams(
                "{\"code\":\"u1\",\"coin\":\"300\"}");
        lib.reward.core.net.ApiProvider.getInstance().getApi().login(p.first, p.second.first, p.second.second).execute();
        AppUser mine = new AppUser();
        mine.setOpenId("openid_u1");
        new RewardDbHelperImpl().insertAppUser(mine);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RewardFragment.newInstance()).commitNow();
        for (int i = 0; i < 300 && new RewardDbHelperImpl().queryAppUser().getUsableGoldNum() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        AppUser synced = new RewardDbHelperImpl().queryAppUser();
        assertEquals(300, synced.getUsableGoldNum());
        assertEquals(300, synced.getTodayNum());
        assertEquals("openid_u1", synced.getOpenId());
    }
}
