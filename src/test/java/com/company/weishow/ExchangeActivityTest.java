/*
 * Robolectric test that builds ExchangeActivity against a stub server, which is started before
 * each test and stopped after it. It checks that the WebView was last pointed at the server's
 * exchange page for the current user id, and that clicking the right header image finishes the
 * activity.
 */
package com.company.weishow;

import android.webkit.WebView;

import com.company.weishow.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alroto.younearme.videoshow.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    /**
     * Created in setUp and stopped in tearDown, so each test talks to its own server and base URL.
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
    public void loadsTheUsersExchangePageFromTheServerAndCloses() {
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        // The expected URL is assembled from the server's base URL and AppConfig's user id, so the
        // assertion pins the path and the userId query rather than a fixed host or id.
        assertEquals(server.baseUrl() + "/weixin/exchange/?userId=" + AppConfig.getUserId(activity),
                shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.videoDetail_right_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
