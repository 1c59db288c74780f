/*
 * Covers the settings screen's two entries, the about screen's version text and the feedback form.
 * The feedback form is tested against a running stub server and against an address where that
 * server has been stopped. The server is static and shared, so the failure test restarts it in a
 * finally block, so that the class teardown and any later test still find one.
 */
package com.android.weishow.ui;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import alroto.younearme.videoshow.R;
import app.net.Servers;
import stubserver.FeedbackApi;
import stubserver.StubServer;

/** Settings opens feedback and about us; a sent feedback reaches the feedback server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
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
    public void settingsOpenFeedbackAndAboutUs() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("设置", settings.titleView.getText().toString());
        settings.tvFeedback.performClick();
        // getNextStartedActivity removes what it returns, so the next check sees only the about
        // screen's intent.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.tvAboutUs.performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The intent started above is not run, so the about screen is built on its own to read its
        // version.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void feedbackReachesTheServer() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.sendButton.performClick();
        // An empty form is rejected with a toast before any request is sent.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        feedback.contactEdit.setText("qq 12345");
        feedback.contentEdit.setText("视频加载有点慢");
        feedback.sendButton.performClick();
        // The activity finishes only after the server has answered. Waiting on that means the
        // toast and the received list below are final.
        await(Duration.ofMillis(10), feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The received list keeps every feedback the stub has taken, so the last entry is the one
        // sent by this test.
        Map<String, String> got = FeedbackApi.received.get(FeedbackApi.received.size() - 1);
        assertEquals("qq 12345", got.get("contactWay"));
        assertEquals("视频加载有点慢", got.get("content"));
        // The channel is not typed into the form; the app adds it itself.
        assertEquals("MI", got.get("channel"));
    }

    @Test
    public void unreachableFeedbackServerLetsTheUserSendAgain() {
        // The address is kept before stopping, so the app is pointed at a port that now refuses
        // connections.
        String base = server.baseUrl();
        server.stop();
        // Servers.BASE names a system property, so the activity built below sends its request to
        // the stopped server.
        System.setProperty(Servers.BASE, base);
        try {
            FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            feedback.contentEdit.setText("反馈");
            feedback.sendButton.performClick();
            // The send button is disabled while a request is in flight. It being enabled again
            // marks the end of the failed attempt.
            await(Duration.ofMillis(10), feedback.sendButton::isEnabled);
            assertEquals("提交失败，请稍后再试", ShadowToast.getTextOfLatestToast());
            // On failure the form stays open so the user can send again.
            assertTrue(!feedback.isFinishing());
        } finally {
            try {
                // The class teardown calls stop on this field, so a fresh server has to be in
                // place whatever happened in the try block.
                server = StubServer.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }
}
