/*
 * Checks that UserInfoActivity shows the profile the StubServer holds for this device's user and
 * that its entries open the settings and medal screens. The test registers a user under the app's
 * user id, builds the activity, waits for the asynchronous load to fill in the name, then clicks
 * each entry and reads the intent it started.
 */
package com.company.weishow;

import android.content.Intent;
import android.widget.TextView;

import com.company.weishow.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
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
    public void theServersProfileShowsAndTheEntriesOpenSettingsAndMedals() throws Exception {
        CompanyApi.User user = new CompanyApi.User();
        user.name = "小明";
        user.points = 60;
        // The stub's users map is keyed by the app's user id with its dashes removed; under any
        // other key this user would not be the one served.
        CompanyApi.current.users.put(AppConfig.getUserId(RuntimeEnvironment.getApplication()).replace("-", ""), user);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.user_nickName_tv);
        await(() -> "小明".equals(name.getText().toString()));
        assertEquals("60", ((TextView) activity.findViewById(R.id.all_integral_tv)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.medalNum_tv)).getText().toString());

        activity.findViewById(R.id.goEdtSetting_layout).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySettingActivity.class.getName(), settings.getComponent().getClassName());
        // Settings gets the loaded name and the nickname flag, the same two extras
        // UserInfoSetHeaderActivityTest starts its activity with.
        assertEquals("小明", settings.getStringExtra("userName"));
        assertTrue(settings.getBooleanExtra("updateNickName", false));

        activity.findViewById(R.id.medal_layout).performClick();
        // Each getNextStartedActivity takes one intent, so this reads the medal click's start and
        // not the settings one.
        assertEquals(MyMedalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
