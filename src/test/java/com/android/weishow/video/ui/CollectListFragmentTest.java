/*
 * Checks the favourites tab, tab 1 of MainActivity, and the player it opens. Two videos are stored
 * as favourites pointing at stub-server URLs before the shell is built. The grid is then expected
 * to show both, and tapping the second should open CollectVideosActivity. The RecommFragment
 * inside that activity should play the tapped video through its proxy.
 */
package com.android.weishow.video.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import app.video.data.VideoRepositoryImpl;

import com.android.weishow.ui.MainActivity;
import com.android.weishow.video.bean.TiktokBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CollectListFragmentTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores a bean as a favourite through the video repository's toggle. The grid reads the
     * stored favourites when it loads.
     */
    private TiktokBean favourite(String id, String title, String url) {
        TiktokBean bean = new TiktokBean();
        bean.setContentId(id);
        bean.setTitle(title);
        bean.setUrl(url);
        new VideoRepositoryImpl().toggleFavorite(bean);
        return bean;
    }

    @Test
    public void gridShowsFavouritesAndATapPlaysThatOne() throws Exception {
        server = StubServer.start();
        // The URLs point at the stub server, so the player can fetch them.
        favourite("c1", "甲", server.baseUrl() + "/video/1.mp4");
        TiktokBean second = favourite("c2", "乙", server.baseUrl() + "/video/2.mp4");

        // Reuses the feed test's way of building the tab shell.
        MainActivity host = RecommFragmentTest.openMain();
        host.tabsRg.getChildAt(1).performClick();
        CollectListFragment grid = (CollectListFragment) host.fragments.get(1);
        // The grid fills asynchronously. Exactly two laid-out items means both favourites are
        // shown.
        StubServer.await(Duration.ofMillis(50), () -> grid.mRecyclerView.getChildCount() == 2);
        assertEquals(View.GONE, grid.noCollect.getVisibility());
        // The item at index 1 shows the second favourite, so the grid lists them in the order they
        // were stored.
        View item = grid.mRecyclerView.getChildAt(1);
        assertEquals("乙", ((TextView) item.findViewById(R.id.tvTitle)).getText().toString());

        item.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CollectVideosActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so whatever the tap put in it reaches the player.
        CollectVideosActivity player = Robolectric.buildActivity(CollectVideosActivity.class, next).setup().get();
        RecommFragment feed = (RecommFragment) player.getSupportFragmentManager().findFragmentById(R.id.contaner);
        StubServer.await(Duration.ofMillis(50), () -> feed.videoView.isPlaying());
        // The player's URL is the proxy URL of the second favourite, not the first, so the tapped
        // item is the one that plays.
        assertEquals(feed.proxy.getProxyUrl(second.getUrl()), feed.videoView.getUrl());
        assertEquals("收藏", ((TextView) feed.rootView.findViewById(R.id.title)).getText().toString());
    }
}
