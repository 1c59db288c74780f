package com.company.weishow;

import android.content.Intent;
import android.os.Looper;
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
        await(() -> "搞笑视频3".equals(title.getText().toString()) && related.getAdapter().getItemCount() == 11);
        assertEquals("作者3", author.getText().toString());

        // played for 3 s, then the page is left: the stub server keeps the watch record with the details
        await(() -> activity.findViewById(R.id.nice_video_player) != null
                && ((com.xiao.nicevideoplayer.NiceVideoPlayer) activity.findViewById(R.id.nice_video_player)).i());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        controller.pause().stop().destroy();
        CompanyApi.User user = CompanyApi.current.users.values().iterator().next();
        await(() -> user.history.containsKey("2003") && user.history.get("2003").has("title"));
        assertEquals("3", user.history.get("2003").get("watchTime").getAsString());
        assertEquals("搞笑", user.history.get("2003").get("catNames").getAsString());
    }
}
