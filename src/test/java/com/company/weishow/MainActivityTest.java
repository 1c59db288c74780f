/*
 * Robolectric tests that run MainActivity against a stub server and check its effects both in the
 * views and in the stub's recorded state (CompanyApi.current). The flows covered are the channel
 * tabs and video list filling, a video being collected, the channel editor popup saving an order
 * that a new activity reads back, paging at the list's end, and a launcher start into a task the
 * activity does not root. RecyclerViews are measured and laid out by hand, because they create no
 * child views until they have a size. The static drag helper from
 * NiceMediaplayerDetailActivityTest supplies the scrolling.
 */
package com.company.weishow;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.util.ReflectionHelpers;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown; the stub's shared state is read through
     * CompanyApi.current.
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
    public void channelTabsAndTheFirstChannelsVideosShowAndAVideoIsCollected() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs = activity.findViewById(R.id.tabLayout_recyclerView);
        // The tabs fill asynchronously, so the test waits for the five channels instead of
        // asserting right after setup.
        await(() -> tabs.getAdapter().getItemCount() == 5);
        // Without measure and layout the RecyclerView binds no children and getChildAt(0) would
        // return null; measure(0, 0) passes UNSPECIFIED specs, and the 1080x120 box only has to
        // hold the first tab.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 120);
        assertEquals("推荐", ((TextView) tabs.getChildAt(0).findViewById(R.id.news_title_tv)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // At least ten rows is enough here, so later pages do not break the wait.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // EXACTLY 1080x1920 specs make the list lay out enough rows for child 0 to be the first
        // video row.
        View first = list.getChildAt(0);
        assertEquals("推荐视频1", ((TextView) first.findViewById(R.id.video_title_tv)).getText().toString());

        first.findViewById(R.id.video_collect_layout).performClick();
        // The first user in the stub's map is taken as the one the activity acts for.
        CompanyApi.User user = CompanyApi.current.users.values().iterator().next();
        // The collect is checked on the server side: the stub user's collects must come to hold
        // 1001, the id expected for the first listed video.
        await(() -> user.collects.contains("1001"));
    }

    @Test
    public void theChannelEditorShowsTheHomeChannelsAsSelectedAndASavedOrderComesBack() throws Exception {
        // The first activity shows all five home channels; the editor's children are indexed as
        // described on openEditor.
        ViewGroup editor = openEditor(Robolectric.buildActivity(MainActivity.class).setup().get(), 5);
        ViewGroup home = (ViewGroup) editor.getChildAt(1), more = (ViewGroup) editor.getChildAt(3);
        // With all five channels on the home list, the "more" section starts empty.
        assertEquals(0, more.getChildCount());
        // Tapping the fifth home channel moves it out of the home list; editor child 4 is done,
        // whose save is what the next wait detects through channelsSaved.
        home.getChildAt(4).performClick();
        editor.getChildAt(4).performClick();
        await(() -> CompanyApi.current.users.values().iterator().next().channelsSaved);

        // A second activity is expected to show 4 tabs, the saved order as the stub now returns
        // it, with the removed channel first in "more".
        editor = openEditor(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        assertEquals(4, ((ViewGroup) editor.getChildAt(1)).getChildCount());
        assertEquals("旅行", ((TextView) ((ViewGroup) editor.getChildAt(3)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theChannelListAddsTheNextPageOnceAtItsEnd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // The first page's size, used below to show that exactly one further page of 10 is added.
        int first = list.getAdapter().getItemCount();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // a little scroll loads nothing; at the end, two stops before the answer load the next page once
        NiceMediaplayerDetailActivityTest.drag(list, -60);
        // A -20000 drag overshoots any content, so the list stops at its end; the -200 drag is a
        // second stop there while the page is still pending.
        NiceMediaplayerDetailActivityTest.drag(list, -20000);
        NiceMediaplayerDetailActivityTest.drag(list, -200);
        await(() -> list.getAdapter().getItemCount() > first);
        // The sleep gives a second, duplicate answer time to arrive, and idling runs what it posts
        // on the main thread, so a double load would show as first + 20.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first + 10, list.getAdapter().getItemCount());
    }

    @Test
    public void aLauncherStartIntoAnotherTaskFinishesWithoutSettingUp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
        // setIsTaskRoot(false) makes the launcher intent look like a start inside an existing
        // task.
        shadowOf(controller.get()).setIsTaskRoot(false);
        // Only create() runs, so the activity must decide to finish already in onCreate.
        assertTrue(controller.create().get().isFinishing());
    }

    /** "+" once the home shows its channels; the editor's views: label, home channels, label, more channels, done. */
    private static ViewGroup openEditor(MainActivity activity, int channels) throws Exception {
        RecyclerView tabs = activity.findViewById(R.id.tabLayout_recyclerView);
        // Besides the tab count, the wait requires the private field likeUpdate, read through
        // ReflectionHelpers, to be non-null before + is tapped.
        await(() -> tabs.getAdapter().getItemCount() == channels && ReflectionHelpers.getField(activity, "likeUpdate") != null);
        activity.findViewById(R.id.main_addLayout).performClick();
        // The editor is read from the application's most recently shown PopupWindow, so no other
        // popup may appear between the click and this call.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
