package com.company.weishow.floatwindow;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.data.CacheStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.CompanyWelfareApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        CacheStore.save(app, "cache_adcontroller", old);
        AdControllerChangeBean counts = new AdControllerChangeBean();
        counts.splashAd_frequency = 3;
        CacheStore.save(app, "cache_adcontroller_change", counts);

        Intent load = new Intent(app, FloatWindowService.class).setAction("service_action_adContorller");
        Robolectric.buildService(FloatWindowService.class, load).create().startCommand(0, 1);
        for (int i = 0; i < 300 && !"2024-01-01 00:00:00".equals(CacheStore.getAdController(app, "cache_adcontroller").dateTime); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, CompanyWelfareApi.current.adControllerRequests);
        assertEquals("2024-01-01 00:00:00", CacheStore.getAdController(app, "cache_adcontroller").dateTime);
        assertEquals(5, CacheStore.getAdController(app, "cache_adcontroller").frequency_video.splashAd_frequency);
        assertEquals(0, CacheStore.getAdControllerChange(app, "cache_adcontroller_change").splashAd_frequency);

        Intent push = new Intent(app, FloatWindowService.class).putExtra("message", "新视频上线");
        Robolectric.buildService(FloatWindowService.class, push).create().startCommand(0, 2);
        ShadowWindowManagerImpl views = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        TextView window = (TextView) views.getViews().get(0);
        assertEquals("新视频上线", window.getText().toString());
        window.performClick();
        assertTrue(views.getViews().isEmpty());
    }
}
