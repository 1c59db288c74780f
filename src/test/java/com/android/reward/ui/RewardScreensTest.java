/*
 * Opens the reward screens one at a time under Robolectric, building each activity from the intent
 * the previous step started. That intent is read from the application's shadow, or from a host
 * activity's shadow when the start went through an activity. setUp starts a StubServer and
 * initialises the database manager and the ad SDK with the default ad config. It then waits until
 * the task_native scene config is present, so pages that show ads find their configuration. The
 * tests check the coin page title, the gift's counting and payout, the login page's asset links,
 * the login prompt, and the reward pop-up's countdown and close.
 */
package com.android.reward.ui;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.util.Const;
import com.android.reward.util.DaoManager;
import com.android.reward.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import ad.sdk.AdConfig;
import ad.sdk.AdSdk;
import lib.ad.sdk.config.AdConfigManager;
import stubserver.StubServer;

/** The reward screens as the task list opens them: the coin page, the gift, the login page and the reward pop-up. */
@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Must run before any RewardDbHelperImpl is used in these tests.
        DaoManager.init(app);
        AdConfigManager.getInstance().init("none", null);
        AdConfig.Builder builder = new AdConfig.Builder();
        builder.toutiaoAppId("tt-app");
        builder.configXml(alroto.younearme.videoshow.R.xml.default_ad);
        AdSdk.init(app, builder.build());
        // Blocks until the ad config has loaded; the pop-up test's feed ad relies on it.
        await(() -> AdConfigManager.getInstance().getSceneConfig("task_native") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent nextStarted() {
        // Takes the next intent started through the application context, e.g. by
        // TipLoginActivity.start(app, ...) or AtActivity.start(app, ...).
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void coinPageShowsItsTitle() {
        CoinDescripActivity page = Robolectric.buildActivity(CoinDescripActivity.class).setup().get();
        assertEquals("金币说明", page.titleView.getText().toString());
    }

    @Test
    public void giftCountsTheTaskGrantsItsCoinsAndOpensThePopUp() {
        // One count with a reward of 88: after the claim the task shows one finish and both coin
        // counters hold 88.
        RewardTask task = new RewardTask();
        task.setTaskId(1);
        task.setTaskName("新手任务");
        task.setTaskNum(1);
        task.setRewardNum(88);
        new RewardDbHelperImpl().insertRewardTask(Collections.singletonList(task));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserGActivity.start(host, 1, 1);
        UserGActivity gift = Robolectric.buildActivity(UserGActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        assertTrue(gift.animationView.getDrawable() != null); // the gift's placeholder art

        gift.btnGetGif.performClick();

        // The gift page closes itself after the claim.
        assertTrue(gift.isFinishing());
        assertEquals(1, new RewardDbHelperImpl().queryRewardTaskById(1).getTaskFinishNum());
        // No AppUser is stored, so the coins go into the preference counters.
        assertEquals(88, (int) SPUtils.get(app, Const.HISTORY_COIN_COUNT, 0));
        assertEquals(88, (int) SPUtils.get(app, Const.TODAY_COIN_COUNT, 0)); // the guest's today count too
        Intent popUp = nextStarted();
        assertEquals(AtActivity.class.getName(), popUp.getComponent().getClassName());
        assertEquals(88, popUp.getIntExtra("rewardCoin", 0));
    }

    @Test
    public void loginPageLinksOpenTheirAssetPages() {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        assertEquals("微信登录", login.titleView.getText().toString());

        // Each link opens the web page with its own title and asset file.
        login.tvPolicy.performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        assertEquals("隐私政策", page.titleView.getText().toString());
        assertEquals("file:////android_asset/ys.html", shadowOf(page.mWebView).getLastLoadedUrl());

        login.tvPrivacy.performClick();
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("file:////android_asset/xy.html", shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void loginPromptWithATextOpensTheLoginPage() {
        // Started from the application context, so its intent is read with nextStarted.
        TipLoginActivity.start(app, "登录后领取金币");
        TipLoginActivity prompt = Robolectric.buildActivity(TipLoginActivity.class, nextStarted()).setup().get();
        assertEquals("登录后领取金币", prompt.tvDesc.getText().toString());

        prompt.btnShare.performClick();

        assertTrue(prompt.isFinishing());
        assertEquals(WxLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void popUpShowsTheCoinsAndAnAdThenUnlocksCloseAfterTheCountdown() {
        AtActivity.start(app, 3, 50, "");
        ActivityController<AtActivity> controller = Robolectric.buildActivity(AtActivity.class, nextStarted());
        // The lifecycle stops short of visible(); the feed ad is awaited only after
        // controller.visible() below.
        AtActivity popUp = controller.create().start().postCreate(null).resume().get();
        assertEquals("恭喜获得50金币", popUp.tvRingring.getText().toString());
        assertTrue(popUp.btnGetdouble.isClickable());
        assertTrue(popUp.countingDown);
        // While countingDown, back does not finish the pop-up.
        popUp.onBackPressed();
        assertFalse(popUp.isFinishing());

        controller.visible();
        await(() -> popUp.feedContainer.getChildCount() > 0);
        // Runs 5.5 s of main-looper time, past the countdown, after which the close button shows
        // its skip text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("跳过", popUp.btnClose.getText().toString());
        popUp.btnClose.performClick();

        assertTrue(popUp.isFinishing());
        // Closing the pop-up leads to the login prompt.
        assertEquals(TipLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
