/*
 * Checks that MainActivity keeps its tab radio group and its page pager in sync in both
 * directions. It then checks that the interstitial dialog appears only once the event arrives. A
 * stub server runs for the whole class, for whatever the activity loads.
 */
package com.android.weishow.ui;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lib.base.core.event.EventBusUtil;
import stubserver.StubServer;

/** The tab shell: radio group and pager follow each other; event 115 shows the interstitial once it is loaded. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void tabsAndPagerKeptInStepAndEvent115ShowsTheInterstitial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four pages, one for each tab.
        assertEquals(4, main.fragmentVp.getAdapter().getCount());

        // Clicking the radio button at index 2 should move the pager to page 2.
        main.tabsRg.getChildAt(2).performClick();
        assertEquals(2, main.fragmentVp.getCurrentItem());
        // The reverse direction: moving the pager should check the radio button at the same index.
        main.fragmentVp.setCurrentItem(3);
        assertEquals(main.tabsRg.getChildAt(3).getId(), main.tabsRg.getCheckedRadioButtonId());
        main.tabsRg.getChildAt(0).performClick();
        assertEquals(0, main.fragmentVp.getCurrentItem());

        // The test waits until the ad reports itself ready. The dialog can then only come from the
        // event below, not from a load that is still running.
        await(Duration.ofMillis(10), main.interstitialAd::isReady);
        // No dialog has appeared yet, so the one checked after the event was opened by it.
        assertNull(ShadowDialog.getLatestDialog());
        EventBusUtil.sendEvent(115);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing());
    }
}
