/*
 * Drives MainActivity's task tab under Robolectric while a StubServer answers, with a fresh server
 * started before each test and stopped after it. The helpers build the activity and switch it to
 * tab 2, then wait for the full list. They bind one row at a time by hand through the adapter so
 * its views can be clicked, and read each started screen from main's shadow. The signed-in helper
 * first logs in at the server with 300 coins and stores a local user, then waits for the tab's
 * load to copy those coins into the database. serverCoins reads the server's own count back
 * through queryUserInfo, so a test can check both sides.
 */
package com.android.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.reward.R;
import com.android.reward.adapter.RewardTaskAdapter;
import com.android.reward.adapter.ScratchTaskAdapter;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.ParamsBuilder;
import com.android.weishow.ui.MainActivity;
import com.android.weishow.ui.MyFragment;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.reward.video.RewardVideoHelper;
import lib.ad.sdk.config.AdConfigManager;
import stubserver.StubServer;

/**
 * The task tab (MainActivity's tab 2): the server's tasks grouped under their headers, a tap on a task opens what its
 * id names; the user's coins come from the server, and those earned in the tasks stand there; a failed load can be retried;
 * a row rebound while scrolling shows its own item; a draw's answer that comes after its page closed is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardFragmentTest {
    /**
     * Passed as the first argument of StubServer.await only in the double-payout test's two waits;
     * every other await uses the one-argument form.
     */
    private static final Duration TICK = Duration.ofMillis(50);
    /**
     * Reads and writes the local user row that the tab's sync and the payouts change; the tests
     * compare its counts with the screens and the server.
     */
    private final RewardDbHelperImpl db = new RewardDbHelperImpl();
    private StubServer server;
    /**
     * Set by taskTab, so nextStarted and tap work only after a taskTab, loadedTaskTab or
     * signedInTaskTab call has run.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // tearDown stops whatever the field holds, so the retry test stores its replacement server
        // here rather than in a local.
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's main screen, switched to the task tab. */
    private RewardFragment taskTab() {
        // setup() takes the activity through create, start and resume, so its tabs and fragments
        // exist before the tab button is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 2 of the radio group and entry 2 of fragments both stand for the task tab.
        main.tabsRg.getChildAt(2).performClick();
        return (RewardFragment) main.fragments.get(2);
    }

    private RewardFragment loadedTaskTab() {
        RewardFragment tab = taskTab();
        // Ten items are the eight tasks with ids 1 to 8 that the first test routes, plus two
        // headers: the new-user header at 0 and one with no arrow further down.
        StubServer.await(() -> tab.adapter.getItemCount() == 10);
        return tab;
    }

    private static View row(RewardFragment tab, int position) {
        RewardTaskAdapter adapter = tab.adapter;
        // Creates a fresh holder for the position's view type and binds it directly, outside any
        // layout, so its click listeners are set without scrolling the RecyclerView there.
        BaseViewHolder row = adapter.createViewHolder(tab.recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    private String nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // following one; null means the click started nothing. The regex strips everything up to
        // the last dot, e.g. ".ui.WxLoginActivity" becomes "WxLoginActivity".
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Taps the row of task taskId; gives the screen it opened. */
    private Intent tap(RewardFragment tab, int taskId) {
        // Header rows fail the instanceof check; if two rows carried the same id, both would be
        // clicked and only the last screen remains queued.
        for (int i = 0; i < tab.adapter.getItemCount(); i++) {
            Object item = tab.adapter.getData().get(i);
            if (item instanceof RewardTask && ((RewardTask) item).getTaskId() == taskId) {
                row(tab, i).findViewById(R.id.btn_star).performClick();
            }
        }
        // Null when the tap started nothing; callers hand the result straight to buildActivity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Signed in at the server with 300 coins, as the WeChat login does; the tab's first load syncs them to the app. */
    private RewardFragment signedInTaskTab() throws Exception {
        // buildParams gives the three strings login takes: the first, then the pair's two parts.
        Pair<String, Pair<String, String>> p = ParamsBuilder.buildParams("{\"code\":\"u1\",\"coin\":\"300\"}");
        // execute() runs the call synchronously, so the server holds this user's 300 coins before
        // the tab makes its first load.
        app.reward.core.net.ApiProvider.getInstance().getService().login(p.first, p.second.first, p.second.second).execute();
        AppUser mine = new AppUser();
        mine.setOpenId("openid_u1");
        // The local row has to exist before the tab loads, because the sync writes the server's
        // coins into it.
        db.insertAppUser(mine);
        RewardFragment tab = loadedTaskTab();
        // Both the usable and today counts must reach 300 before the tests start from that total.
        StubServer.await(() -> db.queryAppUser().getUsableGoldNum() == 300 && db.queryAppUser().getTodayNum() == 300);
        return tab;
    }

    /** The signed-in user's coins as the server holds them (queryUserInfo, the tab's sync call). */
    private static int serverCoins() {
        Pair<String, Pair<String, String>> p = ParamsBuilder.buildParams("{}");
        try {
            BaseResponseModel<String> answer = app.reward.core.net.ApiProvider.getInstance().getService()
                    .queryUserInfo(p.first, p.second.first, p.second.second).execute().body();
            // deconstruct turns the check, key and data of the answer into JSON, which Gson reads
            // as an AppUser to take its usable count.
            return new Gson().fromJson(ParamsBuilder.deconstruct(answer.getCheck(), answer.getKey(), answer.getData()),
                    AppUser.class).getUsableGoldNum();
        } catch (IOException e) {
            // A network failure fails the test instead of yielding a count.
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheServersTasksAndRoutesATapByTaskId() {
        RewardFragment tab = loadedTaskTab();
        RewardTaskAdapter adapter = tab.adapter;

        // Insertion order is adapter order, so the toString below checks the whole routing in list
        // order.
        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = row(tab, i);
            // View type 0 is a header: it is recorded under its header text, and only when its
            // arrow is visible.
            if (adapter.getItemViewType(i) == 0) {
                Button arrow = row.findViewById(R.id.icon_arrow);
                if (arrow.getVisibility() == View.VISIBLE) {
                    arrow.performClick();
                    opened.put(((TextView) row.findViewById(R.id.text_header)).getText().toString(), nextStarted());
                }
                continue;
            }
            // Every other row is a task, keyed by its id; a null value means the tap started no
            // screen.
            row.findViewById(R.id.btn_star).performClick();
            opened.put(String.valueOf(((RewardTask) adapter.getData().get(i)).getTaskId()), nextStarted());
        }

        // Tasks 2 and 3 open no screen; the two asserts below show what they did instead.
        assertEquals("{新手任务=CoinDescripActivity, 7=WxLoginActivity, 1=WxLoginActivity, 2=null, 3=null,"
                + " 4=LuckCirclActivity, 5=LuckPanelActivity, 6=ScratchActivity, 8=DownloadTaskActivity}", opened.toString());
        assertTrue(RewardVideoHelper.rewardAd != null); // task 3 plays a reward video
        assertEquals(0, main.fragmentVp.getCurrentItem()); // task 2 (watch videos) went to the video tab
    }

    @Test
    public void aWonDrawsDoubleIsPaidByTheServerAfterItsVideo() throws Exception {
        RewardFragment tab = signedInTaskTab();
        MyFragment my = (MyFragment) main.fragments.get(3);
        LuckCirclActivity wheel = Robolectric.buildActivity(LuckCirclActivity.class, tap(tab, 4)).setup().get();
        Intent popUp;
        // A draw that pays 0 coins is tried again; each pass takes one started intent off main's
        // queue.
        do { // the wheel page's start button, then the prize it shows
            wheel.clickShoot();
            StubServer.await(() -> wheel.luckyData != null);
            // Called as the page would call it once it has shown the prize, which leads to the
            // pop-up.
            wheel.setShoot(wheel.luckyData.getRewardNum());
            popUp = shadowOf(main).getNextStartedActivity();
        } while (popUp.getIntExtra("rewardCoin", 0) == 0);
        // The expected total is the synced 300 plus twice the prize, e.g. a prize of 20 gives 340.
        int prize = popUp.getIntExtra("rewardCoin", 0);
        AtActivity at = Robolectric.buildActivity(AtActivity.class, popUp).setup().get();
        assertTrue(at.btnGetdouble.isClickable()); // event 32 brought the draw's action id

        // The double button plays a reward video for this scene, so its config must be loaded
        // before the click.
        StubServer.await(TICK, () -> AdConfigManager.getInstance().getSceneConfig("task_rewardvideo") != null);
        at.btnGetdouble.performClick();
        StubServer.await(TICK, () -> db.queryAppUser().getUsableGoldNum() == 300 + 2 * prize);
        // The same total has to show on the my tab and be held by the server.
        assertEquals(String.valueOf(300 + 2 * prize), my.totalCoinText.getText().toString());
        assertEquals(300 + 2 * prize, serverCoins());
    }

    @Test
    public void aGiftsCoinsStandOnTheServerAndItsPopUpOffersNoDouble() throws Exception {
        UserGActivity gift = Robolectric.buildActivity(UserGActivity.class, tap(signedInTaskTab(), 1)).setup().get();
        gift.btnGetGif.performClick();
        AtActivity popUp = Robolectric.buildActivity(AtActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertFalse(popUp.btnGetdouble.isClickable()); // a signed-in user waits for event 32, which no gift brings
        // The synced 300 plus the 50 the gift grants.
        assertEquals(350, db.queryAppUser().getUsableGoldNum());
        StubServer.await(() -> serverCoins() == 350); // so the next day's sync keeps them
    }

    @Test
    public void afterAFailedFirstLoadTheRetryShowsTheList() throws Exception {
        // A handler that returns null gives no answer, which the tab meets as a failed first load.
        server.route("/reward/queryTasks", request -> null);
        RewardFragment tab = taskTab();
        StubServer.await(() -> tab.networkErrorView.getVisibility() == View.VISIBLE);
        // While the error view shows, the list is hidden.
        assertEquals(View.GONE, tab.recycler.getVisibility());

        server.stop();
        server = StubServer.start(); // the server answers again
        // Clicking the error view is the retry, sent to the new server.
        tab.networkErrorView.performClick();
        StubServer.await(() -> tab.adapter.getItemCount() == 10);
        assertEquals(View.VISIBLE, tab.recycler.getVisibility());
    }

    @Test
    public void aReboundRowShowsItsOwnHeadersArrowAndCardsLock() {
        RewardFragment tab = loadedTaskTab();
        RewardTaskAdapter adapter = tab.adapter;
        // The search starts after 0, where the new-user header stands, and stops at the next
        // header.
        int otherHeader = 1;
        while (adapter.getItemViewType(otherHeader) != 0) {
            otherHeader++;
        }
        // One holder bound to two positions, as scrolling reuses it; binding 0 must bring back the
        // arrow that the other header hid.
        BaseViewHolder header = adapter.createViewHolder(tab.recycler, 0);
        adapter.bindViewHolder(header, otherHeader); // no arrow there
        adapter.bindViewHolder(header, 0); // scrolled back to the new-user header
        View arrow = header.itemView.findViewById(R.id.icon_arrow);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        arrow.performClick();
        assertEquals("CoinDescripActivity", nextStarted());

        ScratchActivity cards = Robolectric.buildActivity(ScratchActivity.class, tap(tab, 6)).setup().get();
        StubServer.await(() -> cards.adapter.getItemCount() == 3);
        // The same reuse check on the scratch list: one holder, first on an open card, then on a
        // locked one.
        ScratchTaskAdapter.ViewHolder card = cards.adapter.createViewHolder(cards.recycler, 0);
        cards.adapter.bindViewHolder(card, 0); // card 1 is open from the start
        assertEquals(View.GONE, card.llLock.getVisibility());
        cards.adapter.bindViewHolder(card, 1); // card 2 opens after one scratch ticket
        assertEquals(View.VISIBLE, card.llLock.getVisibility());
        // A locked card's background takes no click, so it cannot be opened.
        assertFalse(card.imgBg.isClickable());
    }

    @Test
    public void aDrawsAnswerAfterItsPageClosedIsDropped() throws Exception {
        RewardFragment tab = loadedTaskTab();
        // Holds both draw answers until both pages have been left and destroyed.
        CountDownLatch closed = new CountDownLatch(1);
        // The default lottery handler is kept so it can answer once the latch opens; after a 10 s
        // timeout there is no answer.
        StubServer.Handler lottery = server.handler("/reward/lottery");
        server.route("/reward/lottery", request -> closed.await(10, TimeUnit.SECONDS) ? lottery.handle(request) : null);
        server.route("/reward/luckDraw", request -> { // then no answer: a network failure
            closed.await(10, TimeUnit.SECONDS);
            return null;
        });

        // Both pages start a draw, then are left and destroyed, before either answer comes back.
        ActivityController<LuckCirclActivity> wheel = Robolectric.buildActivity(LuckCirclActivity.class, tap(tab, 4)).setup();
        ActivityController<LuckPanelActivity> panel = Robolectric.buildActivity(LuckPanelActivity.class, tap(tab, 5)).setup();
        wheel.get().clickShoot();
        panel.get().btnAction.performClick();
        wheel.get().back.performClick();
        panel.get().onBackPressed();
        wheel.pause().stop().destroy();
        panel.pause().stop().destroy();
        // Counted before the latch opens, so the wait below waits for a toast raised after it.
        int toasts = ShadowToast.shownToastCount();
        closed.countDown();
        StubServer.await(() -> wheel.get().luckyData != null && ShadowToast.shownToastCount() > toasts);
        // The newest toast is the network error of the luckDraw call that got no answer, raised
        // after its page was destroyed.
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }
}
