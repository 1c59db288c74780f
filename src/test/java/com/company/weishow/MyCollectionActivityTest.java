/*
 * Robolectric test of MyCollectionActivity hosted inside the MainLaunchActivity tab host. It seeds
 * a stub user with two collected videos and waits for both rows and the banner. Edit mode hides
 * the host's tab bar, and ticking one row and deleting it must remove it on the server. The back
 * key ends edit mode instead of closing the page.
 */
package com.company.weishow;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.company.weishow.data.CacheStore;
import com.company.weishow.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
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
    public void listsTheCollectedVideosAndDeletesTheTickedOnes() throws Exception {
        CompanyApi.User user = new CompanyApi.User();
        user.collects.add("1001");
        user.collects.add("2003");
        // The stub's user map is keyed by the app user id with hyphens removed; seeding under that
        // key makes these two collects the ones the activity loads.
        CompanyApi.current.users.put(AppConfig.getUserId(RuntimeEnvironment.getApplication()).replace("-", ""), user);

        // the tab host, showing this tab (Robolectric gives a tab's activity no parent, so it is set here)
        MainLaunchActivity host = Robolectric.buildActivity(MainLaunchActivity.class).setup().get();
        // The middle tab is selected first, so the host already shows this activity's tab when the
        // parent is set below.
        host.findViewById(R.id.bottom_middle_layout).performClick();
        ActivityController<MyCollectionActivity> controller = Robolectric.buildActivity(MyCollectionActivity.class);
        shadowOf(controller.get()).setParent(host);
        MyCollectionActivity activity = controller.setup().get();

        ListView list = activity.findViewById(R.id.expandableListView);
        // Two rows are expected, one for each seeded collect.
        await(() -> list.getAdapter().getCount() == 2);
        // getView builds row 0 straight from the adapter, so no layout pass is needed; its title
        // is the one the detail test also expects for video 2003.
        assertEquals("搞笑视频3", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.collection_title_tv)).getText().toString());
        await(() -> activity.findViewById(R.id.bannerContainer).getVisibility() == View.VISIBLE);
        // Once the banner shows, the ad-controller setting cached under cache_adcontroller_change
        // must hold a collectionAd_frequency of 1.
        assertEquals(1, CacheStore.getAdControllerChange(activity, "cache_adcontroller_change").collectionAd_frequency);

        // right_tv turns edit mode on, which hides the host's tab_bar.
        activity.findViewById(R.id.right_tv).performClick();
        assertEquals(View.GONE, host.findViewById(R.id.tab_bar).getVisibility());
        // Row 1 is ticked, so the delete label counts one; after deleting, only 2003 is left on
        // the server, which shows that row 1 was 1001.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.delete_click_tv)).getText().toString());
        activity.findViewById(R.id.delete_click_tv).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("[2003]", user.collects.toString());

        // In edit mode the back key is expected to leave editing, bringing back the tab bar and
        // the edit label, rather than closing.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tab_bar).getVisibility());
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.right_tv)).getText().toString());
    }
}
