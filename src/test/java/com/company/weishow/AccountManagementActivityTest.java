/*
 * Covers AccountManagementActivity against the stub server: WeChat binding and confirmed
 * unbinding, binding a phone number from a popup, and avatar uploads from the camera and from the
 * gallery. setUp registers a fresh stub user under the app's user id and opens the screen. It then
 * waits for the first account reply. Every avatar path ends at the same crop-intent helpers, which
 * supply the cropped picture and wait until the stub user has an image.
 */
package com.company.weishow;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.CompanyUserApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {
    private StubServer server;
    /**
     * The stub's record for this test's user. Assertions read what the server stored in it.
     */
    private CompanyApi.User user;
    private AccountManagementActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        user = new CompanyApi.User();
        CompanyApi.current.users.put(AppConfig.getUserId(app).replace("-", ""), user);
        Intent start = new Intent(app, AccountManagementActivity.class)
                .putExtra("userName", "abc").putExtra("updateNickName", true).putExtra("userImg", "");
        activity = Robolectric.buildActivity(AccountManagementActivity.class, start).setup().get();
        // Tests begin only after the first account reply, shown by the binding status text.
        await(() -> "未绑定".equals(text(R.id.isBindWeicat_tv)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView on the account screen as a string.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weChatSignInBindsTheAccountWithPointsAndConfirmedUnbindingRemovesIt() throws Exception {
        activity.findViewById(R.id.weicat_layout).performClick();
        // Tapping the row while unbound signs in and binds at once. The wait ends on the success
        // toast.
        await(() -> "绑定微信成功，获得积分奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("weixin_uid", user.wechat);
        // The bind reward put 50 points on the stub user.
        assertEquals(50, user.points);
        assertEquals("已绑定", text(R.id.isBindWeicat_tv));

        // Tapping the row while bound asks for confirmation before unbinding.
        activity.findViewById(R.id.weicat_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok_tv).performClick();
        await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.wechat);
        assertEquals("未绑定", text(R.id.isBindWeicat_tv));
    }

    @Test
    public void aPhoneNumberEnteredInThePopupIsBoundAndShownMasked() throws Exception {
        activity.findViewById(R.id.phone_number_layout).performClick();
        // The popup is not part of the activity's views, so it is taken from the application's
        // shadow.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.phone_bind_edt)).setText("13812345678");
        popup.getContentView().findViewById(R.id.phone_bind_confirm_tv).performClick();
        // The shown number keeps the first three and last three digits: 13812345678 becomes 138,
        // five stars, 678.
        await(() -> "138*****678".equals(text(R.id.isBindPhone_tv)));
        // The server stores the full number; only the screen masks it.
        assertEquals("13812345678", user.phone);
    }

    @Test
    public void aCameraPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        byte[] picture = uploadCameraPicture();
        // The stub is expected to hold exactly the bytes written as the crop's output.
        assertArrayEquals(picture, CompanyUserApi.current.images.values().iterator().next());
        // With no nickname edit, the name sent with the avatar is still the one from the start
        // extras.
        assertEquals("abc", user.name);
    }

    @Test
    public void aGalleryPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // A made-up gallery component, registered so that an image GET_CONTENT intent resolves to
        // an activity.
        ComponentName gallery = new ComponentName("gallery", "gallery.PickActivity");
        IntentFilter images = new IntentFilter(Intent.ACTION_GET_CONTENT);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, images);
        activity.findViewById(R.id.update_headImg_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery_tv).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // With a matching activity installed, this screen asks for the picture with GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A real 8×8 PNG, so the app receives a decodable file as the picked picture.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked picture goes on to the system crop action.
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        byte[] picture = uploadCroppedPicture(crop);
        assertArrayEquals(picture, CompanyUserApi.current.images.values().iterator().next());
    }

    @Test
    public void anAvatarChangedAfterANicknameChangeKeepsTheNewNickname() throws Exception {
        activity.findViewById(R.id.username_modification_layout).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        UserInfoSetHeaderActivity nickname = Robolectric.buildActivity(UserInfoSetHeaderActivity.class, edit).setup().get();
        ((EditText) nickname.findViewById(R.id.nickName_edt)).setText("新名字");
        nickname.findViewById(R.id.edtNickName_finish_tv).performClick();
        await(nickname::isFinishing);
        shadowOf(activity).receiveResult(edit, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());

        // Uploads a camera picture after the name change, then checks the name the server ended
        // with.
        uploadCameraPicture();
        assertEquals("新名字", user.name);
    }

    @Test
    public void aCancelledCropUploadsNothing() throws Exception {
        // A cancelled crop comes back with no data.
        shadowOf(activity).receiveResult(cropOfACameraPicture(), Activity.RESULT_CANCELED, null);
        // an upload would show its loading dialog at once
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Takes a picture by the avatar's camera choice; the crop screen's intent. */
    private Intent cropOfACameraPicture() {
        // Opens the avatar choice dialog and picks the camera entry.
        activity.findViewById(R.id.update_headImg_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_camera_tv).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with no data.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        // A successful camera result leads straight to the crop screen.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    /** Takes a picture by the avatar's camera choice, crops it and waits for its upload; the picture. */
    private byte[] uploadCameraPicture() throws Exception {
        // Follows the camera path up to the crop, then answers the crop with a picture.
        return uploadCroppedPicture(cropOfACameraPicture());
    }

    /** Answers the crop screen with a picture and waits for its upload; the picture. */
    private byte[] uploadCroppedPicture(Intent crop) throws Exception {
        // Seven fixed bytes that stand as the cropped picture. The upload check compares them byte
        // for byte.
        byte[] picture = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        // The crop's output location comes from the app in EXTRA_OUTPUT, so the test writes the
        // picture where the app will read it.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), picture);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        // The stub user gets an image only when the upload has reached the server.
        await(() -> user.img != null);
        return picture;
    }
}
