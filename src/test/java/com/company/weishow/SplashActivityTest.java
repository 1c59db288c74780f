/*
 * Drives SplashActivity against a StubServer that each test starts and stops. The first launch
 * must start the float window service and then the init service, show the skip view, and on a
 * click go on to MainLaunchActivity, storing one splash display in the cached ad counts. A second
 * launch straight after must go on without the ad, finishing at once. The second launch depends on
 * the counts that the first leaves in CacheStore, so the two halves cannot be split or reordered.
 */
package com.company.weishow;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.company.weishow.MyService.InitService;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.data.CacheStore;
import com.company.weishow.floatwindow.FloatWindowService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import alroto.younearme.videoshow.R;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Started in setUp before any activity is built and stopped in tearDown, so each test has its
     * own.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheSplashAdUntilSkippedThenWithinTheIntervalGoesStraightOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the services that the app's start started (its TraceService)
        shadowOf(app).clearStartedServices();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // getNextStartedService takes intents in start order, so these two asserts also require
        // the float window service to be started before the init service; without the clear above,
        // the launch's own service would come first.
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        View skip = splash.findViewById(R.id.skip_view);
        // The ad arrives asynchronously, so the test polls for the skip view; then one simulated
        // second runs on the main looper before the click.
        await(() -> skip.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        skip.performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainLaunchActivity.class.getName(), next.getComponent().getClassName());
        // After one display the stored count reads 1; the second launch below relies on this
        // stored state.
        AdControllerChangeBean counts = CacheStore.getAdControllerChange(app, "cache_adcontroller_change");
        assertEquals(1, counts.splashAd_frequency);

        // just shown, and the interval is 5 minutes: no ad, straight on
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainLaunchActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertEquals(View.GONE, again.findViewById(R.id.skip_view).getVisibility());
    }
}
