/*
 * Lets a user manage account settings: change the head image, change the user name through another
 * screen, and bind or unbind a phone number, WeChat and QQ. Bind and unbind requests go through
 * ApiService, and each reply, like the initial user info query, lands in handleUserInfoResponse,
 * which posts to the main thread, refreshes the three status labels and picks a toast from a type
 * code ("1" phone, "2" WeChat, "3" QQ, empty for the initial query). WeChat and QQ first pass
 * through the social SDK, whose authListener turns a finished authorization or deletion into
 * bindAccount or unbindAccount. A new head image comes from the camera or gallery and is cropped
 * to 500 by 500 into imagePath. The crop result starts submitUserInfo on a background thread, and
 * handleUpdateResponse handles its reply back on the main thread.
 */
package com.company.weishow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import alroto.younearme.videoshow.R;

import com.bumptech.glide.Glide;
import com.company.weishow.data.CacheStore;
import com.company.weishow.data.CommonResultParser;
import com.company.weishow.data.UserInfoParser;
import com.company.weishow.beans.CommonBean;
import com.company.weishow.beans.UserInfoBean;
import com.company.weishow.net.ApiRequest;
import com.company.weishow.net.ApiService;
import com.company.weishow.net.HttpClient;
import com.company.weishow.popup.PhoneBindHelper;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.ImageUtil;
import com.company.weishow.utils.RequestParam;
import com.company.weishow.listener.CollectCallback;
import com.company.weishow.listener.PhoneBindCallback;
import com.company.weishow.views.CircleTransform;
import com.company.weishow.views.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "AccountManagement";

    /**
     * Gallery request codes: REQUEST_PICK_IMAGE is used on API 19 and later and the legacy code
     * below that, and onActivityResult reads the chosen image differently for each.
     */
    private final static int REQUEST_PICK_IMAGE = 1222;
    private final static int REQUEST_PICK_IMAGE_LEGACY = 1223;

    private RelativeLayout updateHeadImgLayout;//更新头像
    private RelativeLayout usernameModificationLayout;//更改用户名
    private RelativeLayout phoneNumberLayout;//手机号
    private RelativeLayout weicatLayout;//微信
    private RelativeLayout qqLayout; //QQ

    private ImageView goBackImg;//返回
    private ImageView userHeadImg;//用户头像


    private TextView isBindPhoneTv;//是否绑定了电话号
    private TextView isBindWeicatTv;//是否绑定了微信
    private TextView isBindQqTv;//是否绑定了QQ
    private TextView usernameTv;//用户名

    /**
     * File the camera app is asked to write the photo to. openCamera sets it, and onActivityResult
     * rebuilds the same device-id file name if the field is null when the result comes back.
     */
    private File cameraImageFile;

    /**
     * Shared by several flows: the crop output file for a new head image, the file uploaded by
     * submitUserInfo, and otherwise the server's userImg or a social icon URL.
     * handleUpdateResponse empties it after a successful update, so a later submit without a new
     * crop sends only the name.
     */
    private String imagePath;

    /**
     * Starts from the "userName" extra, is replaced by the reply of the name editor, and is sent
     * with each user info submit.
     */
    private String userName = "";

    /**
     * Picks the endpoint after a crop: true sends to updAppUserInfo, false to addAppUser. It
     * starts from the "updateNickName" extra and becomes true after any successful update.
     */
    private boolean updateNickName = false;

    /**
     * Last parsed user info reply; it stays null until loadUserInfo answers, and while it is null
     * the phone row ignores clicks.
     */
    private UserInfoBean userInfo = null;

    /**
     * Created lazily and shared by every request that calls showLoading; each reply handler calls
     * hideLoading on the main thread.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Builds the shared loading dialog on first use and shows it unless the activity is finishing.
     * hideLoading is the matching dismiss.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            createLoadingDialog();
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Builds a cancelable loading dialog; showLoading calls it only while the field is still null.
     */
    public void createLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(AccountManagementActivity.this, R.style.MyDialogTheme)
                .setCancelable(true)
                .createLoadingDialog();
    }

    public void hideLoading() {// 内部做了判断
        // Dismissing a dialog whose window is already gone can throw; the catch logs such failures
        // so the reply handler that called it keeps running.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountmanagement;
    }

    /**
     * Looks up the rows and labels, sends clicks on all six clickable views to onClick, shows the
     * name and head image passed in by the caller, then starts the query that fills the binding
     * labels.
     */
    private void initViews() {
        updateHeadImgLayout = findViewById(R.id.update_headImg_layout);
        usernameModificationLayout = findViewById(R.id.username_modification_layout);
        phoneNumberLayout = findViewById(R.id.phone_number_layout);
        weicatLayout = findViewById(R.id.weicat_layout);
        qqLayout = findViewById(R.id.QQ_layout);
        goBackImg = findViewById(R.id.goBack_img);
        userHeadImg = findViewById(R.id.user_head_img);

        isBindPhoneTv = findViewById(R.id.isBindPhone_tv);
        isBindQqTv = findViewById(R.id.isBindQQ_tv);
        isBindWeicatTv = findViewById(R.id.isBindWeicat_tv);
        usernameTv = findViewById(R.id.username_tv);

        updateHeadImgLayout.setOnClickListener(this);
        usernameModificationLayout.setOnClickListener(this);
        phoneNumberLayout.setOnClickListener(this);
        goBackImg.setOnClickListener(this);
        weicatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);

        // Extras are read here without a null check, so this screen must be started with a bundle;
        // updateNickName falls back to false when the key is absent.
        userName = getIntent().getExtras().getString("userName");

        updateNickName = getIntent().getExtras().getBoolean("updateNickName", false);

        Bundle bundle = getIntent().getExtras();

        // The head image extra is optional; without "userImg" the view keeps its layout image
        // until a reply supplies one.
        if (bundle != null && bundle.containsKey("userImg")) {
            loadHeadImg(bundle.getString("userImg"));
        }

        usernameTv.setText(userName);

        // Asynchronous: the labels and userInfo are filled later, in handleUserInfoResponse.
        loadUserInfo();//获取用户信息
    }

    /**
     * Writes a masked number to the phone label, replacing characters at positions 3 through 7
     * with '*'. For example "12345678901" becomes "123*****901", and the 7-character "1234567"
     * becomes "123****". Empty input, or input of 6 characters or fewer, leaves the label
     * unchanged.
     */
    private void maskPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() <= 6) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char ch = phone.charAt(i);
            if (i >= 3 && i <= 7) {
                builder.append('*');
            } else {
                builder.append(ch);
            }
        }
        isBindPhoneTv.setText(builder.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The other rows open the photo chooser, start the name editor, or
        // toggle a binding, depending on what userInfo or the status label shows at that moment.
        switch (v.getId()) {
        case R.id.goBack_img://返回

            finish();

            break;
        case R.id.update_headImg_layout:// 更新头像
            EventTracker.track(AccountManagementActivity.this, "Click_to_modify_your_photo");
            // The chooser calls openCamera or openGallery; both end in a crop that
            // onActivityResult turns into an upload.
            LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(AccountManagementActivity.this, R.style.MyDialogTheme)
                    .setPhotoChoiceListener(new LoadingDialog.LoadingDialogBuilder.PhotoChoiceListener() {
                        @Override
                        public void onCameraChosen() {
                            openCamera();
                        }

                        @Override
                        public void onGalleryChosen() {
                            openGallery();
                        }


                    }).createPhotoChoiceDialog();
            if (!isFinishing()) {
                dialog.show();
            }
            break;
        case R.id.username_modification_layout:// 更改用户名
            EventTracker.track(this, "Nickname_click");

            // Forwards this screen's own extras to the editor, which answers under request code
            // 10013 with a new "userName" extra.
            Intent intent = new Intent(AccountManagementActivity.this, UserInfoSetHeaderActivity.class);
            Bundle bundleExtra = getIntent().getExtras();
            if (bundleExtra != null) {
                intent.putExtras(bundleExtra);
            }
            startActivityForResult(intent, 10013);

            break;
        case R.id.phone_number_layout:// 手机号绑定
            // The phone counts as bound when the server's bindPhone is anything but "false", or
            // when the label shows something other than the Unbound text, such as a masked number.
            if (userInfo != null) {
                if ((userInfo.data != null && !userInfo.data.bindPhone.equals("false"))
                        || (!TextUtils.isEmpty(isBindPhoneTv.getText()) && !isBindPhoneTv.getText().toString().equals(getString(R.string.Unbound)))) {
                    new LoadingDialog.LoadingDialogBuilder(AccountManagementActivity.this, R.style.MyDialogTheme)
                            .setConfirmListener(new LoadingDialog.LoadingDialogBuilder.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Type "1" is the phone. The reply is handled with isBinding
                                    // true, so the success toast appears only if bindPhone now
                                    // reads "false".
                                    unbindAccount("1");
                                }

                                @Override
                                public void onCancel() {
                                }
                            })
                            .createConfirmDialog(getString(R.string.unbind_phone))
                            .show();

                } else {
                    EventTracker.track(this, "Click_Binding_phone");
                    // PhoneBindHelper runs the phone binding with the phone row passed as its
                    // view. On success the returned user id is bound with type "1" and an empty
                    // icon and name.
                    PhoneBindHelper phoneBindHelper = new PhoneBindHelper(AccountManagementActivity.this, new PhoneBindCallback() {

                        @Override
                        public void onFailure(String msg) {
                            showToast(getString(R.string.bind_failure));
                        }

                        @Override
                        public void onSuccess(String userId) {
                            bindAccount(userId, "1", "", "");
                        }
                    });
                    phoneBindHelper.start(phoneNumberLayout);
                }
            }

            break;
        case R.id.weicat_layout:// 微信绑定
            // Binding state is read from the label text, so it follows whatever the last reply or
            // authListener wrote there. Unbinding first deletes the WeChat authorization;
            // authListener then gets action 1 and calls unbindAccount with type "2".
            if (isBindWeicatTv.getText().toString().equals(getString(R.string.bound))) {
                new LoadingDialog.LoadingDialogBuilder(AccountManagementActivity.this, R.style.MyDialogTheme)
                        .setConfirmListener(new LoadingDialog.LoadingDialogBuilder.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                unbindWeChat();
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .createConfirmDialog(getString(R.string.unbind_weicat))
                        .show();

            } else {
                //重新授权绑定
                authWeChat();
            }

            break;

        case R.id.QQ_layout://QQ绑定
            // Same pattern as WeChat with type "3": deleting the QQ authorization leads to
            // unbindAccount through authListener, and authQq leads to bindAccount with the QQ uid,
            // icon and name.
            if (isBindQqTv.getText().toString().equals(getString(R.string.bound))) {
                new LoadingDialog.LoadingDialogBuilder(AccountManagementActivity.this, R.style.MyDialogTheme)
                        .setConfirmListener(new LoadingDialog.LoadingDialogBuilder.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                unbindQq();
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .createConfirmDialog(getString(R.string.unbind_qq))
                        .show();
            } else {
                authQq();
            }

            break;
        default:
            break;
        }
    }

    /**
     * Type is "1" phone, "2" WeChat or "3" QQ. The reply is handled with isBinding false, so the
     * bind toasts apply.
     */
    private void bindAccount(final String uid, final String type, final String iconUrl, final String name) {
        showLoading();
        ApiService.bindAccount(AccountManagementActivity.this, uid, type,iconUrl, name, new CollectCallback() {
            @Override
            public void onResult(String info) {
                handleUserInfoResponse(info, type, false);
            }
        });
    }

    /**
     * Does nothing when the activity is finishing or the url is empty, so callers can pass
     * imagePath without checking it. The default head icon shows while the image loads.
     */
    private void loadHeadImg(String url) {
        if (!isFinishing() && !TextUtils.isEmpty(url)) {
            Glide.with(AccountManagementActivity.this).load(url).placeholder(R.drawable.userhead_default_icon).transform(new CircleTransform(AccountManagementActivity.this)).into(userHeadImg);
        }
    }

    /**
     * Counterpart of bindAccount; passing true as isBinding makes handleUserInfoResponse treat the
     * reply as the result of an unbind.
     */
    private void unbindAccount(final String type) {
        showLoading();
        ApiService.unbindAccount(AccountManagementActivity.this, type, new CollectCallback() {
            @Override
            public void onResult(String info) {
                handleUserInfoResponse(info, type, true);
            }
        });
    }

    /**
     * Called without the loading dialog and with an empty type, so the reply only refreshes the
     * labels and never shows a toast.
     */
    private void loadUserInfo() {
        ApiService.queryUserInfo(this, new CollectCallback() {
            @Override
            public void onResult(String info) {
                handleUserInfoResponse(info, "", false);
            }
        });
    }

    /**
     * The callbacks may arrive off the main thread, so parsing and all view work are posted to the
     * main looper. The reply replaces userInfo, then each label is set from its flag: the string
     * "false" means unbound and anything else means bound. isBinding is true only for unbind
     * requests.
     */
    private void handleUserInfoResponse(final String info, final String type, final boolean isBinding) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                userInfo = UserInfoParser.parse(AccountManagementActivity.this, info);
                if (userInfo != null && userInfo.errCode.equals("0") && userInfo.data != null) {
                    // A bound phone comes back as the number itself, which maskPhoneNumber writes
                    // to the label.
                    if (userInfo.data.bindPhone.equals("false")) {
                        isBindPhoneTv.setText(getString(R.string.Unbound));
                    } else {
                        maskPhoneNumber(userInfo.data.bindPhone);
                        EventTracker.track(AccountManagementActivity.this, "Complete_Binding_phone");
                    }
                    if (userInfo.data.bindQQ.equals("false")) {
                        isBindQqTv.setText(getString(R.string.Unbound));
                    } else {
                        isBindQqTv.setText(getString(R.string.bound));
                        // When QQ or WeChat is bound, the server's userImg is kept in imagePath
                        // and shown as the head image.
                        imagePath = userInfo.data.userImg;
                        loadHeadImg(imagePath);
                    }
                    if (userInfo.data.bindWechat.equals("false")) {
                        isBindWeicatTv.setText(getString(R.string.Unbound));
                    } else {
                        isBindWeicatTv.setText(getString(R.string.bound));
                        imagePath = userInfo.data.userImg;
                        loadHeadImg(imagePath);
                    }

                    if (isBinding) {
                        // The unbind toast appears only when the flag for the requested type reads
                        // "false" in the new reply; otherwise the unbind shows no toast.
                        if ((type.equals("1") && userInfo.data.bindPhone.equals("false"))
                                || (type.equals("2") && userInfo.data.bindWechat.equals("false"))
                                || (type.equals("3") && userInfo.data.bindQQ.equals("false"))) {
                            showToast(getString(R.string.unbind_success));
                        }
                    } else {
                        String toastMessage = "";
                        // A non-zero gainpoints picks a message for the type. For example, type
                        // "2" with gainpoints "5" shows bind_show_weicat, while type "2" with
                        // gainpoints "0" leaves the message empty and falls through to the generic
                        // bind_success below.
                        if (userInfo.data != null && !TextUtils.isEmpty(type) && !userInfo.data.gainpoints.equals("0")) {
                            if (type.equals("1")) {//手机号
                                toastMessage = getString(R.string.bind_show_phone);
                            } else if (type.equals("2")) {//微信
                                toastMessage = getString(R.string.bind_show_weicat);
                            } else if (type.equals("3")) {
                                toastMessage = getString(R.string.bind_show_QQ);
                            }
                            showToast(toastMessage);
                        }
                        if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(toastMessage)) {
                            showToast(getString(R.string.bind_success));
                        }
                    }
                } else {
                    // A failed or unparsable reply gives a toast only for a bind or unbind
                    // request, never for the initial query.
                    if (!TextUtils.isEmpty(type)) {
                        if (!isBinding) {
                            showToast(getString(R.string.bind_failure));
                        } else {
                            showToast(getString(R.string.unbind_failure));
                        }
                    }
                }
            }
        });
    }


    /**
     * The photo goes to the root of external storage, named with the device id plus ".jpg", and
     * the result returns under code 10010. The extra flags are hints a camera app may ignore. A
     * failure to start the camera shows a toast.
     */
    private void openCamera() {
        try {
            String fileName = AppConfig.getDeviceId(AccountManagementActivity.this) + ".jpg";
            cameraImageFile = new File(Environment.getExternalStorageDirectory(), fileName);
            Uri imageUri = Uri.fromFile(cameraImageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("camerasensortype", 2);// 调用前置摄像头
            intent.putExtra("autofocus", true);// 自动对焦
            intent.putExtra("fullScreen", false);// 全屏
            intent.putExtra("showActionIcons", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 10010);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.pic_choose_Camera));
        }
    }

    private void openGallery() {
        try {
            // setType clears the data set just before it, so only the legacy branch, through
            // setDataAndType, sends both the images URI and the type.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Starts the picker only if some app can handle the request; if none can, a toast is
            // shown instead.
            if (intent.resolveActivity(getPackageManager()) != null) {
                if (Build.VERSION.SDK_INT >= 19) {
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                } else {
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_PICK_IMAGE_LEGACY);
                }
            } else {
                showToast(getString(R.string.pic_choose));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.pic_choose));
        }
    }

    private void uploadUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", AppConfig.getDeviceId(AccountManagementActivity.this).replace("-", ""));
        params.put("userName", userName);

        Map<String, File> files = new HashMap<String, File>();
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            files.put(file.getName(), file);
        }

        String response = ApiRequest.buildUploadRequest(params, files, AppConfig.getBaseUrl(AccountManagementActivity.this) + "/user/updAppUserInfo");

        handleUpdateResponse(response);
    }

    /**
     * Runs the network call on a new thread and hands the reply to handleUpdateResponse, which
     * switches back to the main thread. Without an image it posts only userId and userName as form
     * fields; with one it sends a multipart upload that also carries the file, keyed by its file
     * name.
     */
    private void submitUserInfo(final String url) {
        showLoading();

        (new Thread(new Runnable() {
            @Override
            public void run() {
                String response = "";

                Map<String, String> params = new HashMap<String, String>();
                // The user id is the device id with hyphens removed; for example "ab-12-cd"
                // becomes "ab12cd".
                String userId = AppConfig.getDeviceId(AccountManagementActivity.this).replace("-", "");
                params.put("userId", userId);
                params.put("userName", userName);

                Map<String, File> files = new HashMap<String, File>();
                if (!TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    files.put(file.getName(), file);
                }

                if (TextUtils.isEmpty(imagePath)) {
                    List<RequestParam> requestParams = new ArrayList<RequestParam>();
                    requestParams.add(new RequestParam("userId", userId));
                    requestParams.add(new RequestParam("userName", userName));
                    response = HttpClient.post(AccountManagementActivity.this, url, requestParams);
                } else {
                    response = ApiRequest.buildUploadRequest(params, files, url);
                }

                handleUpdateResponse(response);
            }
        })).start();
    }

    /**
     * Parses on the calling thread, then posts to the main looper for the views. Success means
     * errCode "0": it sets updateNickName so later crops use the update endpoint, caches a
     * non-empty name under "cache_username", shows the new head image from imagePath and then
     * clears imagePath.
     */
    private void handleUpdateResponse(String response) {
        final CommonBean result = CommonResultParser.parse(AccountManagementActivity.this, response);

        // UI
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (result != null) {
                    if (result.errCode.equals("0")) {
                        updateNickName = true;

                        if (!TextUtils.isEmpty(userName)) {
                            try {
                                CacheStore.put(AccountManagementActivity.this, "cache_username", userName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        loadHeadImg(imagePath);
                        imagePath = "";

                        showToast(getString(R.string.updateAll_success));

                    } else {
                        showToast(getString(R.string.updateAll_fail));
                    }
                } else {
                    showToast(getString(R.string.updateAll_fail));
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //获取图片
    private void cropPickedImage(int resultCode, Intent intent) {
        try {
            imagePath = ImageUtil.getImagePath(AccountManagementActivity.this);
            ImageUtil.cropImage(AccountManagementActivity.this, intent.getData(), 500, 500, Uri.fromFile(new File(imagePath)));
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片剪切失败");
        }
    }

    //照相图片
    private void cropCameraImage(int resultCode, File file) {
        imagePath = ImageUtil.getImagePath(AccountManagementActivity.this);
        ImageUtil.cropImage(AccountManagementActivity.this, Uri.fromFile(file), 500, 500, Uri.fromFile(new File(imagePath)));
    }

    /**
     * For gallery results on API 19 and later: reads the picked content through a file descriptor,
     * decodes it to a bitmap, saves it with ImageUtil and crops the saved file into imagePath. An
     * IOException in these steps returns before any crop starts.
     */
    private void cropPickedFile(int resultCode, Intent intent) {

        File imageFile;
        try {
            ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(intent.getData(), "r");
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            descriptor.close();
            imagePath = ImageUtil.getImagePath(AccountManagementActivity.this);
            imageFile = ImageUtil.saveBitmap(bitmap, ImageUtil.getImagePath(AccountManagementActivity.this));
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        }
        ImageUtil.cropImage(AccountManagementActivity.this, Uri.fromFile(imageFile), 500, 500, Uri.fromFile(new File(imagePath)));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the social SDK so its WeChat and QQ flows can finish and call
        // authListener.
        UMShareAPI.get(AccountManagementActivity.this).onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

        // Crop results arrive with code 3. A cancelled crop or an empty imagePath means there is
        // nothing to send. updateNickName picks the endpoint: updAppUserInfo once an update has
        // succeeded or the caller passed the flag, addAppUser otherwise.
        case ImageUtil.REQUEST_CROP:// 裁剪完成
            try {
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(imagePath)) {
                    String addAppUserUrl = AppConfig.getBaseUrl(AccountManagementActivity.this) + "/user/addAppUser";
                    if (updateNickName) {
                        submitUserInfo(AppConfig.getBaseUrl(AccountManagementActivity.this) + "/user/updAppUserInfo");
                    } else {
                        submitUserInfo(addAppUserUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        case REQUEST_PICK_IMAGE:
            // Exceptions from the pick handlers, such as a null intent after the user backs out of
            // the picker, are logged and ignored.
            try {
                cropPickedFile(resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case REQUEST_PICK_IMAGE_LEGACY:
            try {
                cropPickedImage(resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // cameraImageFile is the field set in openCamera, or the same file again when the activity
        // was recreated meanwhile. It goes through the same crop as picked images.
        case 10010: //相机拍照

            try {
                if (cameraImageFile == null) {
                    cameraImageFile = new File(Environment.getExternalStorageDirectory(), AppConfig.getDeviceId(AccountManagementActivity.this) + ".jpg");
                }
                cropCameraImage(resultCode, cameraImageFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 10013:
            try {
                // Reply from the name editor; the new name is shown and kept for the next submit.
                if (data != null && data.hasExtra("userName")) {
                    userName = data.getStringExtra("userName");
                    usernameTv.setText(userName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }

    }

    private void authSina() {
        UMShareAPI.get(AccountManagementActivity.this).getPlatformInfo(AccountManagementActivity.this, SHARE_MEDIA.SINA, authListener);
    }

    private void authWeChat() {
        EventTracker.track(AccountManagementActivity.this, "Click_binding_WeChat");
        UMShareAPI.get(AccountManagementActivity.this).getPlatformInfo(AccountManagementActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    private void authQq() {
        EventTracker.track(AccountManagementActivity.this, "Click_Binding_QQ");
        UMShareAPI.get(AccountManagementActivity.this).getPlatformInfo(AccountManagementActivity.this, SHARE_MEDIA.QQ, authListener);
    }

    private void unbindWeChat() {
        UMShareAPI.get(context).deleteOauth(AccountManagementActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    private void unbindQq() {
        UMShareAPI.get(context).deleteOauth(AccountManagementActivity.this, SHARE_MEDIA.QQ, authListener);
    }

    private void shareText() {
        new ShareAction(AccountManagementActivity.this).withText("hello")
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).open();
    }


    private void shareWebLink() {
        UMImage umImage = new UMImage(AccountManagementActivity.this, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb("http://");
        web.setTitle("This is test title");
        web.setThumb(umImage);
        web.setDescription("my description");
        new ShareAction(AccountManagementActivity.this)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    private void shareTextWeChat() {
        new ShareAction(AccountManagementActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText("hello")
                .setCallback(shareListener)
                .share();
    }


    private void shareTextSina() {
        new ShareAction(AccountManagementActivity.this)
                .setPlatform(SHARE_MEDIA.SINA)
                .withText("hello")
                .setCallback(shareListener)
                .share();
    }


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AccountManagementActivity.this, "成功 了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AccountManagementActivity.this, "失 败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AccountManagementActivity.this, "取消 了", Toast.LENGTH_LONG).show();

        }

    };

    /**
     * Receives the results of the WeChat and QQ authorizations and deletions started on this
     * screen and turns each completed one into a server bind or unbind.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Keys missing from the platform data leave uid, name and iconUrl empty, and they are
            // sent that way.
            String uid = "";
            String name = "";
            String iconUrl = "";

            if (data != null) {
                if (data.containsKey("uid")) {
                    uid = data.get("uid");
                }

                if (data.containsKey("name")) {
                    name = data.get("name");
                }

                if (data.containsKey("iconurl")) {
                    iconUrl = data.get("iconurl");
                }
            }

            String bindLabel = "";
            // Action 1 leads to an unbind and action 2 to a bind. For any other action the label
            // is set to an empty string and no request is sent.
            if (action == 1) {
                bindLabel = getString(R.string.Unbound);
            } else if (action == 2) {
                bindLabel = getString(R.string.bound);
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    EventTracker.track(AccountManagementActivity.this, "Complete_Binding_WeChat");
                }
                if (platform.equals(SHARE_MEDIA.QQ)) {
                    EventTracker.track(AccountManagementActivity.this, "Complete_Binding_QQ");
                }

                // The social icon URL becomes imagePath; the server reply that follows may replace
                // it with userImg.
                imagePath = iconUrl;
            }
            // Type stays "-1" for any platform other than QQ and WeChat, and neither label
            // changes.
            String type = "-1";
            if (platform.equals(SHARE_MEDIA.QQ)) {
                isBindQqTv.setText(bindLabel);
                type = "3";
            }

            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                isBindWeicatTv.setText(bindLabel);
                type = "2";
            }

            if (action == 2) {
                bindAccount(uid, type, iconUrl, name);
            } else if (action == 1) {
                unbindAccount(type);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            try {
                // Shows only the text after the last full-width colon in the error message, so
                // "code：reason" shows "reason"; a message without that colon is shown whole. If
                // splitting throws, the raw message is shown instead.
                String [] messages = t.getMessage().split("：");
                if (messages.length > 0) {
                    showToast(messages[messages.length - 1]);
                }
            } catch (Exception e) {
                showToast(t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled flow is reported with the bind failure text, whatever its action.
            showToast(getString(R.string.bind_failure));
        }
    };

}
