/*
 * Exercises FloatWindowService with a fresh StubServer per test. The first test seeds a cached
 * controller with an older time stamp and a splash count of 3, runs the ad-controller action and
 * requires the served controller to replace the cache and the count to drop to 0; a start with a
 * message extra then adds a text window that closes on click. The second goes in through the push
 * handler registered at the app's launch, which must start the service with the message text.
 * Windows are read from Robolectric's window manager shadow.
 */
package com.company.weishow.floatwindow;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.data.CacheStore;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.CompanyWelfareApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {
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
    public void aNewAdControllerIsCachedAndResetsTheCountsAndAPushShowsTheWindow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AdControllerBean old = new AdControllerBean();
        old.dateTime = "2023-01-01 00:00:00";
        // Seeding a count of 3 means a later 0 can only come from the service resetting the counts
        // after taking the new controller.
        CacheStore.save(app, "cache_adcontroller", old);
        AdControllerChangeBean counts = new AdControllerChangeBean();
        counts.splashAd_frequency = 3;
        CacheStore.save(app, "cache_adcontroller_change", counts);

        Intent load = new Intent(app, FloatWindowService.class).setAction("service_action_adContorller");
        // Robolectric does not run started services, so the test builds the service and calls
        // onStartCommand itself; the fetch is asynchronous and is awaited through the cached time
        // stamp.
        Robolectric.buildService(FloatWindowService.class, load).create().startCommand(0, 1);
        StubServer.await(() -> "2024-01-01 00:00:00".equals(CacheStore.getAdController(app, "cache_adcontroller").dateTime));
        // A single request to the stub shows the cached controller came from one fetch.
        assertEquals(1, CompanyWelfareApi.current.adControllerRequests);
        assertEquals("2024-01-01 00:00:00", CacheStore.getAdController(app, "cache_adcontroller").dateTime);
        assertEquals(5, CacheStore.getAdController(app, "cache_adcontroller").frequency_video.splashAd_frequency);
        assertEquals(0, CacheStore.getAdControllerChange(app, "cache_adcontroller_change").splashAd_frequency);

        Intent push = new Intent(app, FloatWindowService.class).putExtra("message", "新视频上线");
        // A new service instance with start id 2; the window it adds is the first view the window
        // manager shadow holds.
        Robolectric.buildService(FloatWindowService.class, push).create().startCommand(0, 2);
        ShadowWindowManagerImpl views = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        TextView window = (TextView) views.getViews().get(0);
        assertEquals("新视频上线", window.getText().toString());
        window.performClick();
        // The click must remove the window, leaving the window manager with no views.
        assertTrue(views.getViews().isEmpty());
    }

    @Test
    public void aPushCustomMessageOpensTheFloatWindowWithItsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // the app start's TraceService
        // the push server's part: the message goes to the handler that the app's start registered
        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"custom\":\"新视频上线\"}}"));
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);
        // idle() runs whatever the handler posted to the main looper, so the service start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FloatWindowService.class, started).create().startCommand(0, 1);
        ShadowWindowManagerImpl views = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        TextView window = (TextView) views.getViews().get(0);
        assertEquals("新视频上线", window.getText().toString());
        window.performClick(); // closed: the helper keeps the window in static fields
    }
}
