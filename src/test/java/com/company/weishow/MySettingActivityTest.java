/*
 * Robolectric test of MySettingActivity's update check against a stub server. With the stub's
 * default upgrade, clicking the update row starts UpdateDialogActivity with isGoUpdate and the
 * UpInfo the server returned. With the upgrade cleared, no activity is started.
 */
package com.company.weishow;

import android.content.Intent;
import android.widget.TextView;

import com.ralterix.library.model.UpInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alroto.younearme.videoshow.R;
import stubserver.CompanyUserApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {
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
    public void updateCheckOpensTheUpdateDialogWithTheServersNewerVersion() throws Exception {
        MySettingActivity activity = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // The version label reads V1.0 before any check has run.
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.update_result_tv)).getText().toString());

        activity.findViewById(R.id.goUpdate_layout).performClick();
        // peekNextStartedActivity does not consume the intent, so it can be polled until the
        // asynchronous check starts something, which getNextStartedActivity then takes.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isGoUpdate", false));
        UpInfo info = (UpInfo) intent.getSerializableExtra("UpInfo");
        // The UpInfo arrives as a serializable extra and must match the stub's upgrade: code 1000
        // and the app's package.
        assertEquals(1000, info.getCode());
        assertEquals("alroto.younearme.videoshow", info.getPkg());
    }

    @Test
    public void withNoUpgradeOnTheServerNoDialogOpens() throws Exception {
        // Cleared before the activity is built, so the first update check already sees a server
        // with no upgrade.
        CompanyUserApi.current.upgrade = null;
        MySettingActivity activity = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        activity.findViewById(R.id.goUpdate_layout).performClick();
        // A closed loading dialog marks the end of the check; only after that does an empty
        // started-activity queue mean that no dialog will open.
        await(() -> !activity.loadingDialog.isShowing());
        assertFalse(shadowOf(activity).peekNextStartedActivity() != null);
    }
}
