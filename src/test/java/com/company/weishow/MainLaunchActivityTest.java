/*
 * Robolectric test of MainLaunchActivity's bottom bar, driven against a stub server. Each bottom
 * layout click selects a tag on the static tabHost and colors its label with top_layout_color.
 * refreshCurrentTab then goes back to the tab that was shown before the last switch.
 */
package com.company.weishow;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alroto.younearme.videoshow.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainLaunchActivityTest {
    /**
     * Started before and stopped after each test, as in the other activity tests.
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
    public void theBottomBarSwitchesTabsAndAChildReturnsToTheTabItCameFrom() {
        MainLaunchActivity activity = Robolectric.buildActivity(MainLaunchActivity.class).setup().get();
        // tabHost is static, so it is read from the class; the activity opens on tab1.
        assertEquals("tab1", MainLaunchActivity.tabHost.getCurrentTabTag());
        activity.findViewById(R.id.bottom_middle_layout).performClick();
        // Tags do not follow screen order: middle selects tab3, welfare tab2, right tab4 and left
        // tab1.
        assertEquals("tab3", MainLaunchActivity.tabHost.getCurrentTabTag());
        activity.findViewById(R.id.bottom_welfare_layout).performClick();
        assertEquals("tab2", MainLaunchActivity.tabHost.getCurrentTabTag());
        // The selected label's text color is compared with this resource color.
        int selected = activity.getResources().getColor(R.color.top_layout_color);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.bottom_welfare_tv)).getCurrentTextColor());

        // Welfare (tab2) was chosen while tab3 was showing, so refreshCurrentTab returns to tab3
        // and recolors the middle label as selected.
        activity.refreshCurrentTab();
        assertEquals("tab3", MainLaunchActivity.tabHost.getCurrentTabTag());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.bottom_middle_tv)).getCurrentTextColor());
        activity.findViewById(R.id.bottom_right_layout).performClick();
        assertEquals("tab4", MainLaunchActivity.tabHost.getCurrentTabTag());
        activity.findViewById(R.id.bottom_left_layout).performClick();
        assertEquals("tab1", MainLaunchActivity.tabHost.getCurrentTabTag());
    }
}
