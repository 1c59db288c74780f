/*
 * Exercises the lottery wheel, the prize panel, scratch cards, the download task and withdrawal,
 * building each activity and driving its views while a fresh StubServer answers. setUp clears
 * FileProvider's static cache and stores tasks 4, 5, 6 and 8, each with ten counts and a 300
 * reward. storeUser adds the local user a test needs, and coins reads its usable count back. Each
 * test acts on the screen, waits with StubServer.await for the server's answer to reach the views
 * or the database, then compares the local coin count with what the pages drew or paid.
 */
package com.android.reward.ui;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.reward.R;
import com.android.reward.adapter.DownloadAdapter;
import com.android.reward.adapter.ScratchTaskAdapter;
import com.android.reward.bean.ScratchTaskBean;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.ParamsBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;
import in.myinnos.androidscratchcard.ScratchCard;
import lib.base.core.event.EventMessage;
import stubserver.StubServer;

/** The lotteries, scratch cards, download task and withdrawal, each from its screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RewardTasksAndCashTest {
    private Application app;
    private StubServer server;
    private RewardDbHelperImpl db;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots in a static map; a test's files lie under its own folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        db = new RewardDbHelperImpl();
        // Indexed by task id; only slots 4, 5, 6 and 8 are filled and inserted, the rest stay
        // null.
        RewardTask[] tasks = new RewardTask[9];
        for (int id : new int[]{4, 5, 6, 8}) {
            tasks[id] = new RewardTask();
            tasks[id].setTaskId(id);
            tasks[id].setTaskNum(10);
            tasks[id].setRewardNum(300);
        }
        db.insertRewardTask(Arrays.asList(tasks[4], tasks[5], tasks[6], tasks[8]));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each test stores at most one user; coins sets its usable count.
     */
    private AppUser storeUser(int coins) {
        AppUser user = new AppUser();
        user.setOpenId("openid_rw2");
        user.setUserName("测试用户");
        user.setUsableGoldNum(coins);
        db.insertAppUser(user);
        return user;
    }

    private int coins() {
        return db.queryAppUser().getUsableGoldNum();
    }

    @Test
    public void wheelDrawShowsThePrizeOnThePageAndCreditsIt() {
        storeUser(0);
        Intent intent = new Intent(app, LuckCirclActivity.class).putExtra("taskId", 4).putExtra("avlCount", 10);
        LuckCirclActivity page = Robolectric.buildActivity(LuckCirclActivity.class, intent).setup().get();
        // The page loads its own index page into the WebView before any draw.
        assertEquals(LuckCirclActivity.indexUrl, shadowOf(page.webView).getLastLoadedUrl());

        page.clickShoot(); // the page's start button
        await(() -> page.luckyData != null);
        int prize = page.luckyData.getRewardNum();
        // The drawn prize and its slot are handed to the page's script as two quoted strings.
        assertEquals("setResult('" + prize + "','" + page.luckyData.getSort() + "')",
                shadowOf(page.webView).getLastEvaluatedJavascript());
        // One of the ten draws is used up.
        assertEquals(9, page.getAvlCount());

        // setShoot raises the prize toast and credits the prize locally, so 0 coins become the
        // prize.
        page.setShoot(prize); // the page has shown the prize
        assertEquals("恭喜获得" + prize + "金币", ShadowToast.getTextOfLatestToast());
        assertEquals(prize, coins());
    }

    @Test
    public void panelDrawsEachStopOnTheDrawnSlotAndUseADraw() throws InterruptedException {
        storeUser(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Task 5 with ten draws, started through a host activity so the intent can be read from
        // its shadow.
        LuckPanelActivity.launch(host, 5, 10);
        LuckPanelActivity page = Robolectric.buildActivity(LuckPanelActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("剩余抽奖次数：10", page.tvAvlCount.getText().toString());

        int paid = 0;
        // Ten draws, each lowering the shown count, from 9 left down to 0.
        for (int left = 9; left >= 0; left--) {
            String count = "剩余抽奖次数：" + left;
            page.btnAction.performClick();
            // The draw is over once the label shows the new count, the panel has stopped and the
            // button takes clicks again.
            await(() -> count.equals(page.tvAvlCount.getText().toString()) && !page.luckyPanel.isRunning()
                    && page.btnAction.isClickable());
            Thread.sleep(300); // past the spin thread's next wake-up
            // Runs what the spin thread posted to the main looper, so the overlays reflect the
            // final cell.
            shadowOf(Looper.getMainLooper()).idle();
            // sort counts cells from 1; slot is the 0-based index among the panel's eight cells.
            int slot = page.luckyData.getSort() - 1;
            // Only the drawn cell's overlay is visible; the other seven are INVISIBLE.
            for (int i = 0; i < 8; i++) {
                assertEquals("draw " + left + " cell " + i, i == slot ? View.VISIBLE : View.INVISIBLE,
                        ((com.android.reward.ui.luck.PanelItemView) page.luckyPanel.items[i]).overlay.getVisibility());
            }
            // Slot 6 adds nothing to the expected total, e.g. draws paying 10, slot 6 and 20 sum
            // to 30.
            paid += slot == 6 ? 0 : page.luckyData.getRewardNum();
        }
        assertEquals(paid, coins());
    }

    /** The finger goes over the whole card: a cleared (GONE) cover keeps the gesture's later moves. */
    private static void scratch(ScratchCard card) {
        // Starts at 5 and steps by an eighth of the size, so the moves cover the card in a grid of
        // about eight by eight points.
        for (int y = 5; y < card.getHeight(); y += card.getHeight() / 8) {
            for (int x = 5; x < card.getWidth(); x += card.getWidth() / 8) {
                // Only ACTION_MOVE events are sent, one per grid point.
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
    }

    @Test
    public void scratchCardPaysTheBigAndSmallTicketFromTheServer() {
        storeUser(0);
        Intent intent = new Intent(app, ScratchActivity.class).putExtra("taskId", 6).putExtra("avlCount", 3)
                .putExtra("eventId", 12);
        ScratchActivity list = Robolectric.buildActivity(ScratchActivity.class, intent).setup().get();
        await(() -> list.adapter.getData().size() == 3);
        ScratchTaskBean card = list.scratchTasks.get(0);
        ScratchTaskBean.AppBigScratchTicketListBean big = card.getAppBigScratchTicketList().get(0);
        ScratchTaskBean.AppSmallScratchTicketListBean small = card.getAppSmallScratchTicketList().get(0);
        // Measure and layout create the rows, so findViewHolderForAdapterPosition can return row
        // 0.
        list.recycler.measure(0, 0);
        list.recycler.layout(0, 0, 1080, 1920);
        ((ScratchTaskAdapter.ViewHolder) list.recycler.findViewHolderForAdapterPosition(0)).imgBg.performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ScratchDetailActivity.class.getName(), opened.getComponent().getClassName());
        ScratchDetailActivity detail = Robolectric.buildActivity(ScratchDetailActivity.class, opened).setup().get();
        assertEquals(card.getRewardNum() + "金币", detail.tvReward.getText().toString());
        // Registered only around the two scratches, so just the events of these two covers are
        // counted.
        UsedTickets used = new UsedTickets();
        EventBus.getDefault().register(used);
        scratch(detail.scratchBig);
        scratch(detail.scratchSmall);
        EventBus.getDefault().unregister(used);
        assertEquals(View.GONE, detail.scratchBig.getVisibility());
        assertEquals(View.GONE, detail.scratchSmall.getVisibility());
        assertEquals(2, used.count); // one claim a cover

        // The big ticket counts at least 0, e.g. a big ticket of -5 and a small one of 20 give 20.
        int expected = Math.max(big.getRewardNum(), 0) + small.getRewardNum();
        await(() -> coins() == expected);
        // Each of the card's two tickets adds a finish.
        assertEquals(2, db.queryRewardTaskById(6).getTaskFinishNum()); // one card's two tickets
    }

    /** Counts event 36, which a cleared cover posts with its claim. */
    public static class UsedTickets {
        public int count;

        @Subscribe
        public void onEvent(EventMessage event) {
            // Any other event code adds nothing.
            count += event.getCode() == 36 ? 1 : 0;
        }
    }

    @Test
    public void downloadTaskFetchesTheApkAndPaysOnInstall() {
        storeUser(0);
        RewardTask task = db.queryRewardTaskById(8);
        task.setTaskNum(1); // one count left: the download takes it, the install pays without counting further
        db.updateRewardTaskById(task);
        DownloadTaskActivity page = Robolectric.buildActivity(DownloadTaskActivity.class).setup().get();
        // The server's list has two downloads; the first is the one tapped.
        await(() -> page.downloads.size() == 2);
        page.recycler.measure(0, 0);
        page.recycler.layout(0, 0, 1080, 1920);
        DownloadAdapter.ViewHolder row = (DownloadAdapter.ViewHolder) page.recycler.findViewHolderForAdapterPosition(0);
        assertEquals("天气预报", row.tv_name.getText().toString());

        row.flikerProgressBar.performClick();
        // The button text turns into the install text when the file is in, and the download pays
        // the task's 300 then.
        await(() -> "安装".equals(row.flikerProgressBar.text));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(300, coins());

        String pkg = page.downloads.get(0).getPackageName();
        // The package-added broadcast for the downloaded package pays another 300, giving 600,
        // while the finish count stays at 1.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装成功" + pkg, ShadowToast.getTextOfLatestToast());
        assertEquals(600, coins());
        assertEquals(1, db.queryRewardTaskById(8).getTaskFinishNum());
    }

    /** Logs in on the server with these coins, as the WeChat login does. */
    private void loginOnServer(int coins) {
        Map<String, String> params = new HashMap<>();
        params.put("code", "rw2");
        params.put("coin", String.valueOf(coins));
        Pair<String, Pair<String, String>> parts = ParamsBuilder.buildParams(JsonEncoder.toJson(params).toString());
        // A one-element array lets the anonymous callback set the flag that the await below polls.
        boolean[] done = new boolean[1];
        ApiProvider.getInstance().getService().login(parts.first, parts.second.first, parts.second.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> data) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
        await(() -> done[0]);
    }

    @Test
    public void withdrawExchangesThenIsRefusedAndListsTheRecord() {
        loginOnServer(15000);
        // Local 30000 against the server's 15000.
        storeUser(30000); // the local count is ahead of the server's
        GetCashActivity page = Robolectric.buildActivity(GetCashActivity.class).setup().get();
        await(() -> page.adapter.getData().size() == 3);
        // The three withdrawal options have loaded; the chosen one asks 10000 coins.
        assertEquals("10000", page.tvWantCoin.getText().toString());

        page.btnGetCash.performClick();
        // The exchange takes 10000 from the local 30000, leaving 20000.
        await(() -> "20000".equals(page.tvTotalcoin.getText().toString()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交成功，请等待到账", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();

        page.btnGetCash.performClick(); // the server has 5000 left: 1004
        // Waits until the dialog after the second exchange replaces the first one.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc);
        assertEquals("提交订单失败", tips.getText().toString());
        // The refused exchange leaves the local count at 20000.
        assertEquals(20000, coins());

        page.btnGetRecord.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        CashRecordActivity records = Robolectric.buildActivity(CashRecordActivity.class, opened).setup().get();
        // One record: the 10000 exchange that succeeded.
        await(() -> records.records.size() == 1);
        assertEquals(10000, records.records.get(0).getGoldNum());
        assertNotNull(records.adapter);
    }
}
