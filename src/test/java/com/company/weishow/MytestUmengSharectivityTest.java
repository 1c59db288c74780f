/*
 * Robolectric test of MytestUmengSharectivity against a stub server: one button click must show no
 * toast, while all_share must end with the success toast text.
 */
package com.company.weishow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alroto.younearme.videoshow.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MytestUmengSharectivityTest {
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
    public void sharingReportsSuccessAndSignInShowsNothing() {
        MytestUmengSharectivity activity = Robolectric.buildActivity(MytestUmengSharectivity.class).setup().get();
        activity.findViewById(R.id.weixin).performClick();
        // getLatestToast is null only while no toast has been shown in this test.
        assertNull(ShadowToast.getLatestToast());
        activity.findViewById(R.id.all_share).performClick();
        // Only the latest toast's text is checked, so earlier toasts from the share are not ruled
        // out.
        assertEquals("成功 了", ShadowToast.getTextOfLatestToast());
    }
}
