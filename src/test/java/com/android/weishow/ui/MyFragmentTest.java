/*
 * Drives the My tab, page 3 of MainActivity, through guest, logged-in and logged-out states. The
 * logged-in user is put into the reward database directly, and the fragment is made to reread it
 * either by event code 20 or by a pause and resume. Cash-out is checked through the next activity
 * that MainActivity starts. Both tests share one stub server started for the class.
 */
package com.android.weishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.ui.GetCashActivity;
import com.android.reward.ui.WxLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alroto.younearme.videoshow.R;
import lib.base.core.event.EventBusUtil;
import stubserver.StubServer;

/** The My tab: guest counters, cash-out asks for a login, a stored user's coins, cash-out and logout. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Removes and returns the class name of the oldest intent MainActivity has started. It throws
     * a NullPointerException when nothing was started.
     */
    private static String nextActivity(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginStateCoinsCashOutAndLogout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toolbar title and the fragment's texts are read only after the pager has moved to
        // the My tab.
        main.fragmentVp.setCurrentItem(3);
        MyFragment my = (MyFragment) main.fragments.get(3);
        assertEquals("设置", main.toolbar.getTitle().toString());
        assertEquals("登录", my.loginButton.getText().toString());
        // With no stored user the coin value reads as zero, formatted to two decimals.
        assertEquals("约0.00元", my.coinRateText.getText().toString());

        my.cashOutText.performClick();
        // A guest asking to cash out is sent to the login screen and sees a toast.
        assertEquals(WxLoginActivity.class.getName(), nextActivity(main));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Only the nickname, 15000 total coins and 300 coins for today are asserted below. The
        // other constructor values are not read by this test.
        new RewardDbHelperImpl().insertAppUser(new AppUser(null, "open-1", "小明", "", 1, "", "", 15000, 20000, 300));
        // The fragment reads the stored user only when told to. Without this event the texts below
        // would still show the guest.
        EventBusUtil.sendEvent(20);
        assertEquals("小明", my.nicknameText.getText().toString());
        assertEquals("300", my.todayCoinText.getText().toString());
        assertEquals("15000", my.totalCoinText.getText().toString());
        // 15000 coins are expected to show as 1.50, so the shown rate is 10000 coins to one unit.
        assertEquals("约1.50元", my.coinRateText.getText().toString());
        my.cashOutText.performClick();
        assertEquals(GetCashActivity.class.getName(), nextActivity(main));

        // With a user stored, the same button opens a confirm dialog for logging out instead of
        // logging in.
        my.loginButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // Runs the work posted by the confirm button, so the database and the texts are updated
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new RewardDbHelperImpl().queryAppUser());
        assertEquals("游客", my.nicknameText.getText().toString());
        assertEquals("登录", my.loginButton.getText().toString());
        assertEquals("0", my.totalCoinText.getText().toString());
    }

    @Test
    public void userStoredWhileTheTabWasOpenActsLoggedInAfterAResume() {
        // The controller is kept so the test can drive pause and resume itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.fragmentVp.setCurrentItem(3);
        MyFragment my = (MyFragment) main.fragments.get(3);

        new RewardDbHelperImpl().insertAppUser(new AppUser(null, "open-2", "小红", "", 1, "", "", 15000, 20000, 300));
        // No event is sent here. The pause and resume alone must make the fragment pick up the
        // user stored while the tab was open.
        controller.pause().resume();
        assertEquals("小红", my.nicknameText.getText().toString());
        my.cashOutText.performClick();
        assertEquals(GetCashActivity.class.getName(), nextActivity(main));
        my.loginButton.performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout != null && logout.isShowing());
    }
}
