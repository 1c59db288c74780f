/*
 * Checks that the application starts TraceService at launch, and that the service's static running
 * flag follows its lifetime from create to destroy. It also checks that a fresh start is scheduled
 * on the main looper six minutes later.
 */
package app.daemon.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.weishow.MyApplication;
import com.android.weishow.service.TraceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ServiceSchedulerTest {

    @Test
    public void appStartRunsTraceServiceAndStartsItAgainAfterTheInterval() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // This start comes from application creation itself, before the test does anything.
        Intent started = shadowApp.getNextStartedService();
        assertEquals(TraceService.class.getName(), started.getComponent().getClassName());

        ServiceController<TraceService> service = Robolectric.buildService(TraceService.class, started).create().startCommand(0, 1);
        assertTrue(TraceService.running);
        service.destroy();
        assertFalse(TraceService.running);

        // 6 × 60 × 1000 − 1000 = 359 000 ms, one second short of six minutes, so no start may have
        // happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6 * 60 * 1000 - 1000));
        assertNull(shadowApp.getNextStartedService());
        // The last 1000 ms reach exactly 360 000 ms, when the next start must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(TraceService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
