/*
 * Robolectric tests of NiceMediaplayerDetailActivity against a stub server. A detail page for
 * video 2003 shows its title, author and 11 related items, and the watch record must reach the
 * stub with the seconds played. A second test scrolls the related list to its end and expects
 * exactly one more page of 10, applied only when the main looper runs. The static drag helper
 * sends a slow finger drag and is also used by MainActivityTest.
 */
package com.company.weishow;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NiceMediaplayerDetailActivityTest {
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
    public void detailPlaysShowsRelatedVideosAndRecordsTheWatchedSeconds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NiceMediaplayerDetailActivity.class)
                .putExtra("videoId", "2003").putExtra("extData", "ext2003").putExtra("catNames", "搞笑");
        ActivityController<NiceMediaplayerDetailActivity> controller =
                Robolectric.buildActivity(NiceMediaplayerDetailActivity.class, intent).setup();
        NiceMediaplayerDetailActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.playTitle_tv);
        TextView author = activity.findViewById(R.id.userName_tv);
        RecyclerView related = activity.findViewById(R.id.mRecyclerView);
        // The title and 11 related items arrive asynchronously, so both are awaited together.
        await(() -> "搞笑视频3".equals(title.getText().toString()) && related.getAdapter().getItemCount() == 11);
        assertEquals("作者3", author.getText().toString());

        // played for 3 s, then the page is left: the stub server keeps the watch record with the details
        await(() -> activity.findViewById(R.id.nice_video_player) != null
                && ((com.xiao.nicevideoplayer.NiceVideoPlayer) activity.findViewById(R.id.nice_video_player)).isPlaying());
        // Playback time advances with the main looper's fake clock: 3500 ms idled are recorded as
        // watchTime "3", whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // The full pause, stop and destroy sequence is run, as when the user leaves the page.
        controller.pause().stop().destroy();
        CompanyApi.User user = CompanyApi.current.users.values().iterator().next();
        // The wait is for the record to hold a title, not just for the 2003 key, so the assertions
        // read the detailed record.
        await(() -> user.history.containsKey("2003") && user.history.get("2003").has("title"));
        assertEquals("3", user.history.get("2003").get("watchTime").getAsString());
        assertEquals("搞笑", user.history.get("2003").get("catNames").getAsString());
    }

    @Test
    public void theRelatedListAddsOneNextPageAtItsEndOnTheMainThread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NiceMediaplayerDetailActivity.class)
                .putExtra("videoId", "2003").putExtra("extData", "ext2003").putExtra("catNames", "搞笑");
        NiceMediaplayerDetailActivity activity = Robolectric.buildActivity(NiceMediaplayerDetailActivity.class, intent).setup().get();
        RecyclerView related = activity.findViewById(R.id.mRecyclerView);
        await(() -> related.getAdapter().getItemCount() == 11);
        // The 600-pixel height makes the list shorter than its 11 rows, so dragging can reach an
        // end.
        related.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        related.layout(0, 0, 1080, 600);

        // a little scroll loads nothing; at the end, two stops before the answer load the next page once,
        // and the list takes it only when the main thread runs
        drag(related, -60);
        // -5000 overshoots the content, so the list stops at its end; the -200 drag stops there
        // again while the page is pending.
        drag(related, -5000);
        drag(related, -200);
        // The main looper is not idled during this sleep, so the count stays 11 even if the answer
        // is in: the list only takes it on the main thread.
        Thread.sleep(1000);
        assertEquals(11, related.getAdapter().getItemCount());
        await(() -> related.getAdapter().getItemCount() > 11);
        // The sleep and idle let a duplicate page arrive, so 21 = 11 + 10 shows that both stops
        // loaded one page between them.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, related.getAdapter().getItemCount());
    }

    /** A finger drag over the list by dy (negative: towards its end), slow enough to stop there without a fling. */
    static void drag(View list, int dy) {
        // All events share the down time t; each event time is an offset from it.
        long t = SystemClock.uptimeMillis();
        // The drag starts at the view's center, so the view must be laid out first, or both
        // coordinates are 0.
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 10 ms apart; for dy = -200 that is -20, -40 and so on to -200
        // by 100 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // Two further moves at the end point, at 800 and 1000 ms, leave near-zero velocity at
        // release, so ACTION_UP starts no fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
