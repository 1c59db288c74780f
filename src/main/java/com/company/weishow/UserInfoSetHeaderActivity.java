/*
 * Edits the nickname on its own screen: the current name and the "updateNickName" flag come in as
 * intent extras, and typing is limited to 15 characters. Pressing finish sends the name to
 * "/user/updAppUserNoImg" when the flag is set, and to "/user/addAppUser" otherwise. Both paths
 * show the loading dialog, send the request on a background thread, and then, on the main thread,
 * hide the dialog and toast the outcome. On errCode "0" they also cache the name under
 * "cache_username" and set result 10013 with the name. The activity finishes after either outcome.
 */
package com.company.weishow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.data.CacheStore;
import com.company.weishow.data.CommonResultParser;
import com.company.weishow.beans.CommonBean;
import com.company.weishow.net.ApiRequest;
import com.company.weishow.net.HttpClient;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.utils.RequestParam;
import com.company.weishow.views.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员中心  昵称
 */
public class UserInfoSetHeaderActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText, finishText;
    private ImageView backImage;
    private EditText nickNameEdit;
    /**
     * Name being submitted; written on the main thread before a request starts and read by the
     * background request threads.
     */
    private String nickName = "";
    private boolean nickNameUpdated = false;

    /**
     * Created lazily on the first showLoading call and reused by later calls.
     */
    LoadingDialog loadingDialog = null;

    private static final String logTag = MainActivity.class.getSimpleName();

    /**
     * Builds the loading dialog once and reuses it; hideLoading() dismisses it when a reply
     * arrives.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            createLoadingDialog();
        }

        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void createLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this, R.style.MyDialogTheme)
                .create();
    }

    /**
     * Any exception from dismissing is printed and swallowed, so the reply handling that follows
     * still runs.
     */
    public void hideLoading() {
        try {
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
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
        return R.layout.activity_setheader;
    }

    private void initViews() {
        titleText = findViewById(R.id.title_layout_tv);
        finishText = findViewById(R.id.edtNickName_finish_tv);
        backImage = findViewById(R.id.goBack_img);
        nickNameEdit = findViewById(R.id.nickName_edt);

        initTitle();
        backImage.setOnClickListener(this);
        finishText.setOnClickListener(this);
        nickName = getIntent().getStringExtra("userName");
        nickNameEdit.setText(nickName);

        Bundle bundle = getIntent().getExtras();
        // Chooses the endpoint in onClick; it defaults to false when the extra is absent.
        nickNameUpdated = bundle.getBoolean("updateNickName", false);
        // Added after the initial text is set, so it limits what the user types to 15 characters.
        nickNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }

    private void initTitle() {
        titleText.setText(getString(R.string.userNickName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack_img:
                finish();
                break;

            case R.id.edtNickName_finish_tv:
                // Rejects empty or whitespace-only input; for example "   " trims to length 0 and
                // nothing is sent. Accepted text is sent untrimmed.
                if (nickNameEdit.getText() == null || TextUtils.isEmpty(nickNameEdit.getText().toString())
                        || nickNameEdit.getText().toString().trim().length() <= 0) {
                    return;
                }

                nickName = nickNameEdit.getText().toString();
                // Only the submitNickNameUpdate path uses this URL; updateNickNameOnly builds its
                // own.
                String url = AppConfig.getBaseUrl(this) + "/user/addAppUser";

                if (nickNameUpdated) {
                    updateNickNameOnly();
                } else {
                    submitNickNameUpdate(url);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the raw user id, with hyphens kept, and the name to "/user/updAppUserNoImg". The reply
     * is parsed on the main thread. On success the name is cached, the event is logged and the
     * result is set, and finish runs after success or failure.
     */
    private void updateNickNameOnly() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RequestParam> params = new ArrayList<RequestParam>();
                String userId = AppConfig.getUserId(UserInfoSetHeaderActivity.this);
                params.add(new RequestParam("userId", userId));
                params.add(new RequestParam("userName", nickName));
                String responseInfo = HttpClient.post(UserInfoSetHeaderActivity.this,
                        AppConfig.getBaseUrl(UserInfoSetHeaderActivity.this) + "/user/updAppUserNoImg", params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        CommonBean commonBean = CommonResultParser.parse(UserInfoSetHeaderActivity.this, responseInfo);
                        if (commonBean != null && commonBean.errCode.equals("0")) {
                            nickNameUpdated = true;
                            if (!TextUtils.isEmpty(nickName)) {
                                try {
                                    CacheStore.putString(UserInfoSetHeaderActivity.this, "cache_username", nickName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            EventTracker.onEvent(UserInfoSetHeaderActivity.this, "Complete_to_modify_your_photo");
                            setResultWithName();
                            showToast(UserInfoSetHeaderActivity.this.getString(R.string.updateName_success));
                        } else {
                            showToast(UserInfoSetHeaderActivity.this.getString(R.string.updateName_fail));
                        }

                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds an upload request with the hyphen-stripped id, the name and an empty file map, runs
     * it on the calling thread and hands the reply to handleUpdateResponse.
     */
    private void updateUserInfoMap() {
        Map params = new HashMap<>();
        String userId = AppConfig.getUserId(this);
        userId = userId.replace("-", "");
        params.put("userId", userId);
        params.put("userName", nickName);
        Map files = new HashMap();
        String url = AppConfig.getBaseUrl(this) + "/user/updAppUserInfo";
        String responseInfo = ApiRequest.buildUploadRequest(params, files, url);
        handleUpdateResponse(responseInfo);
    }

    /**
     * Strips hyphens from the user id, posts it and the name to the given URL off the main thread,
     * and passes the raw reply to handleUpdateResponse.
     */
    private void submitNickNameUpdate(final String url) {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = AppConfig.getUserId(UserInfoSetHeaderActivity.this);
                userId = userId.replace("-", "");

                List<RequestParam> params = new ArrayList<RequestParam>();
                params.add(new RequestParam("userId", userId));
                params.add(new RequestParam("userName", nickName));
                String responseInfo = HttpClient.post(UserInfoSetHeaderActivity.this, url, params);
                handleUpdateResponse(responseInfo);
            }
        }).start();
    }

    /**
     * Parses on the caller's thread (the request thread in submitNickNameUpdate) and moves all UI
     * work to the main thread. Every branch ends in finish. A missing reply and a non-"0" errCode
     * both show the same failure toast.
     */
    private void handleUpdateResponse(String responseInfo) {
        final CommonBean commonBean = CommonResultParser.parse(this, responseInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (commonBean != null) {
                    if (commonBean.errCode.equals("0")) {
                        EventTracker.onEvent(UserInfoSetHeaderActivity.this, "Complete_to_modify_your_photo");
                        nickNameUpdated = true;

                        if (!TextUtils.isEmpty(nickName)) {
                            try {
                                CacheStore.putString(UserInfoSetHeaderActivity.this, "cache_username", nickName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        showToast(UserInfoSetHeaderActivity.this.getString(R.string.updateAll_success));

                        setResultWithName();

                        finish();
                    } else {
                        showToast(UserInfoSetHeaderActivity.this.getString(R.string.updateAll_fail));
                        finish();
                    }
                } else {
                    showToast(UserInfoSetHeaderActivity.this.getString(R.string.updateAll_fail));
                    finish();
                }
            }
        });
    }

    /**
     * Must run before finish so that the caller receives result code 10013 with the new name in
     * the "userName" extra.
     */
    private void setResultWithName() {
        Intent intent = new Intent();
        intent.putExtra("userName", nickName);
        setResult(10013, intent);
    }
}
