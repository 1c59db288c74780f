/*
 * Checks the video feed, tab 0 of MainActivity. It covers the first page playing, collecting,
 * sharing, paging more at the end, an ad page that survives recycling, and the errors shown for a
 * bad reply or an unreachable server. A new stub server is started before each test and stopped
 * after it. Its list route can be replaced inside a test to answer differently.
 */
package com.android.weishow.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.android.weishow.ui.MainActivity;
import com.android.weishow.video.bean.SubTiktokBean;

import app.net.Servers;
import app.video.data.VideoRepositoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.VideoApi;

@RunWith(RobolectricTestRunner.class)
public class RecommFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's tab shell, as the splash opens it; its tab 0 is the feed. */
    static MainActivity openMain() {
        // setup runs create, start and resume, so the feed begins its first load at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void feedFillsPlaysTheFirstPageAndLoadsMoreAtTheLast() throws Exception {
        // Hit counts accumulate over every test run against the stub, so only the difference from
        // this starting count is checked.
        int before = VideoApi.hits("/weinshow/list.php");
        MainActivity host = openMain();
        RecommFragment feed = (RecommFragment) host.fragments.get(0);

        // Waits until the first page is laid out and the player has started, since loading runs
        // asynchronously.
        StubServer.await(Duration.ofMillis(50), () -> feed.recyclerView.getChildCount() > 0 && feed.videoView.isPlaying());
        // No toast means no error was reported during the first load.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The player receives the proxy's URL for the first video, not the video's own URL.
        assertEquals(feed.proxy.getProxyUrl(feed.videoList.get(0).getUrl()), feed.videoView.getUrl());
        TextView title = feed.recyclerView.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("海边日落", title.getText().toString());
        // The login layout is visible on the first page.
        assertEquals(View.VISIBLE, feed.loginLayout.getVisibility());
        View page = feed.recyclerView.getChildAt(0);
        page.findViewById(R.id.imgCollect).performClick();
        // Tapping collect stores the video, which the repository can then find by its content id.
        assertNotNull(new VideoRepositoryImpl().findByContentId(feed.videoList.get(0).getContentId()));
        page.findViewById(R.id.imgShare).performClick();
        // Lets the posted fragment transaction commit, so the share dialog can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment"));

        int loaded = feed.videoList.size();
        feed.recyclerView.smoothScrollToPosition(feed.adapter.getItemCount() - 1);
        // Reaching the last item asks for the next page. The wait ends when at least one more page
        // has been appended.
        StubServer.await(Duration.ofMillis(50), () -> feed.videoList.size() >= loaded + VideoApi.PAGE);
        // Two list requests in total, the first page and the one more page: with a starting count
        // of n, the count is now n + 2.
        assertEquals(2, VideoApi.hits("/weinshow/list.php") - before);
        // The first item of the new page sits at the old size.
        assertEquals("猫咪午睡", feed.videoList.get(loaded).getTitle());
    }

    @Test
    public void adPageShownAgainAfterItsPageWasReused() throws Exception {
        MainActivity host = openMain();
        RecommFragment feed = (RecommFragment) host.fragments.get(0);
        // The ad item is expected at index PAGE, right after the first page's videos, which is why
        // the list is cast to SubTiktokBean there.
        int ad = VideoApi.PAGE;
        // A size above PAGE means the first page and the ad are both in the list.
        StubServer.await(Duration.ofMillis(50), () -> feed.videoList.size() > ad);
        feed.recyclerView.smoothScrollToPosition(ad);
        // Scrolling to the ad triggers the next page's load. This wait ends once that page has
        // arrived.
        StubServer.await(Duration.ofMillis(50), () -> feed.videoList.size() > ad + VideoApi.PAGE);
        // jumps far enough that the ad's page is recycled into another position, then back to the ad
        for (int position : new int[]{0, 1, 2, 4, 5, 6, ad}) {
            // Each jump is laid out by idling the looper before the next one, so pages really are
            // recycled between positions.
            feed.recyclerView.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View adView = ((SubTiktokBean) feed.videoList.get(ad)).getAdView();
        // After the final jump the ad's page is the only child at index 0. The ad view's
        // grandparent being that child shows it was put back into the reused page.
        assertEquals(feed.recyclerView.getChildAt(0), adView.getParent().getParent());
    }

    @Test
    public void serverErrorShowsTheNetworkErrorAndAnUnreadableReplyATip() throws Exception {
        // A well-formed reply that carries a non-zero error code.
        server.route("/weinshow/list.php", request -> "{\"error_code\":1,\"reason\":\"busy\"}");
        MainActivity host = openMain();
        RecommFragment feed = (RecommFragment) host.fragments.get(0);

        StubServer.await(Duration.ofMillis(50), () -> feed.networkErrorView.getVisibility() == View.VISIBLE);
        // The error code is reported with its own toast, separate from the network error view.
        assertEquals("返回出错", ShadowToast.getTextOfLatestToast());

        // The same route now answers with text that is not JSON.
        server.route("/weinshow/list.php", request -> "busy");
        // The error view doubles as a retry button.
        feed.networkErrorView.performClick();
        StubServer.await(Duration.ofMillis(50), () -> "数据出错".equals(ShadowToast.getTextOfLatestToast()));
        // The loading view is hidden again after the failed retry.
        assertEquals(View.GONE, host.loadingView.getVisibility());
        assertEquals(0, feed.videoList.size());
    }

    @Test
    public void unreachableServerShowsTheNetworkError() throws Exception {
        // The per-test server is stopped, and the app is pointed at a loopback port where the test
        // expects nothing to be listening.
        server.stop();
        System.setProperty(Servers.BASE, "http://127.0.0.1:9");
        MainActivity host = openMain();
        RecommFragment feed = (RecommFragment) host.fragments.get(0);

        StubServer.await(Duration.ofMillis(50), () -> feed.networkErrorView.getVisibility() == View.VISIBLE);
        // A failed connection gets a different toast from a server error reply.
        assertEquals("请求失败无网络", ShadowToast.getTextOfLatestToast());
        assertEquals(0, feed.videoList.size());
    }
}
