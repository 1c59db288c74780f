/*
 * Checks the nickname edit screen started with the extras the profile screen passes: it fills the
 * field with the current name, and on finish saves the new name on the StubServer and returns it
 * to its caller. The stub updates the very user object registered here, so the saved name is read
 * straight from it once the activity finishes.
 */
package com.company.weishow;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSetHeaderActivityTest {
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
    public void theNewNicknameIsSavedOnTheServerAndReturnedToTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CompanyApi.User user = new CompanyApi.User();
        user.name = "abc";
        // Keyed by the user id without dashes, as the stub expects; the object is kept so the save
        // can be checked on it.
        CompanyApi.current.users.put(AppConfig.getUserId(app).replace("-", ""), user);
        Intent start = new Intent(app, UserInfoSetHeaderActivity.class).putExtra("userName", "abc").putExtra("updateNickName", true);
        UserInfoSetHeaderActivity activity = Robolectric.buildActivity(UserInfoSetHeaderActivity.class, start).setup().get();
        EditText edit = activity.findViewById(R.id.nickName_edt);
        assertEquals("abc", edit.getText().toString());

        edit.setText("新名字");
        activity.findViewById(R.id.edtNickName_finish_tv).performClick();
        // The save is asynchronous; the activity finishing marks that the reply came back and the
        // result is set, so the checks below must come after it.
        await(activity::isFinishing);
        assertEquals("新名字", user.name);
        assertEquals(10013, shadowOf(activity).getResultCode());
        assertEquals("新名字", shadowOf(activity).getResultIntent().getStringExtra("userName"));
    }
}
