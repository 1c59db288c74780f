/*
 * Checks that changing the avatar in AccountManagementActivity1 after a nickname change keeps the
 * new nickname on the stub server. The nickname editor is built from the intent the account screen
 * started for a result, and its result is handed back by hand. The gallery and crop screens are
 * never run: their results, and the crop's output file, are supplied by the test.
 */
package com.company.weishow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.company.weishow.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivity1Test {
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
    public void anAvatarChangedAfterANicknameChangeKeepsTheNewNickname() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stub keys users by the app's user id with its dashes removed; an id "a-b" would be
        // stored as "ab".
        CompanyApi.User user = new CompanyApi.User();
        CompanyApi.current.users.put(AppConfig.getUserId(app).replace("-", ""), user);
        // The extras give the screen a starting nickname and an empty avatar.
        Intent start = new Intent(app, AccountManagementActivity1.class)
                .putExtra("userName", "abc").putExtra("updateNickName", true).putExtra("userImg", "");
        AccountManagementActivity1 activity = Robolectric.buildActivity(AccountManagementActivity1.class, start).setup().get();
        // The binding status text appears once the screen's first account request has been
        // answered.
        await(() -> "未绑定".equals(((TextView) activity.findViewById(R.id.isBindWeicat_tv)).getText().toString()));

        activity.findViewById(R.id.username_modification_layout).performClick();
        // getNextStartedActivityForResult keeps the request code with the intent, so receiveResult
        // below can route the answer back.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        UserInfoSetHeaderActivity nickname = Robolectric.buildActivity(UserInfoSetHeaderActivity.class, edit).setup().get();
        ((EditText) nickname.findViewById(R.id.nickName_edt)).setText("新名字");
        nickname.findViewById(R.id.edtNickName_finish_tv).performClick();
        // The editor finishes once its change has gone through. Its result code and data are final
        // only after that.
        await(nickname::isFinishing);
        // The editor's result is handed back by hand, as Android would do after it finished.
        shadowOf(activity).receiveResult(edit, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());

        activity.findViewById(R.id.update_headImg_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery_tv).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This screen picks from the gallery with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop screen is not run, so the test writes its output itself to the path the app
        // asked for.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // A non-null image on the stub user marks the avatar upload as done.
        await(() -> user.img != null);
        // The name sent with the avatar is the edited one, not the "abc" given at start.
        assertEquals("新名字", user.name);
    }
}
