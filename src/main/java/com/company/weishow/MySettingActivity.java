/*
 * Runs the settings page. It shows the cache size from CacheUtil and the app version name, clears
 * the cache when asked, and opens account management with this page's own extras. The update row
 * is throttled by tap time, then it shows a loading dialog and asks UpgradeManager to check for
 * updates. The listener's callbacks hide the dialog; new update info opens UpdateDialogActivity
 * with a flag saying whether the server's version code is higher than the installed one. A check
 * failure shows a toast, and an exception thrown by the check opens UpdateDialogActivity with null
 * info.
 */
package com.company.weishow;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.beans.UpdateInfo;
import com.company.weishow.utils.CacheUtil;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.views.LoadingDialog;
import com.ralterix.library.listener.UpdateListener;
import com.ralterix.library.UpgradeManager;
import com.ralterix.library.model.UpInfo;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built by createLoadingDialog on the first update check and reused afterwards.
     */
    LoadingDialog loadingDialog = null;

    private ImageView backImg;

    private RelativeLayout accountLayout;

    private TextView cacheSizeTv;
    private TextView updateResultTv;

    private RelativeLayout cacheClearLayout;
    private RelativeLayout goUpdateLayout;

    /**
     * Zero means the update row has not yet been tapped. After a tap that proceeds, this holds
     * that tap's SystemClock.elapsedRealtime value.
     */
    private long lastClickTime=0;
    private long clickTime;//这次点击事件


    public void showLoading() {

        // The dialog is built lazily, and show is skipped once the activity is finishing so it is
        // not attached to a window that is going away.
        if (loadingDialog == null) {
            createLoadingDialog();
        }

        if (!isFinishing()) {

            loadingDialog.show();
        }

    }

    public void createLoadingDialog() {
        // 创建加载中弹框
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this, R.style.MyDialogTheme).setCancelable(true).build();
    }


    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                // dismiss is called without first checking isShowing; any exception it throws is
                // only logged.
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    private void initViews() {

        backImg = findViewById(R.id.goBack_img);

        cacheSizeTv = findViewById(R.id.cacheSize_tv);
        updateResultTv = findViewById(R.id.update_result_tv);

        accountLayout = findViewById(R.id.account_management_layout);

        cacheClearLayout = findViewById(R.id.cacheClear_layout);
        goUpdateLayout = findViewById(R.id.goUpdate_layout);

        accountLayout.setOnClickListener(this);
        cacheClearLayout.setOnClickListener(this);
        goUpdateLayout.setOnClickListener(this);

        backImg.setOnClickListener(this);
        cacheSizeTv.setOnClickListener(this);

        try {

            String cacheSize = CacheUtil.getCacheSize(this);

            cacheSizeTv.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }


        updateResultTv.setText("V" + AppInfo.getVersionName(this));
    }



    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.goBack_img:
                finish();
                break;
            case R.id.account_management_layout:
                Intent intent = new Intent(MySettingActivity.this, AccountManagementActivity.class);

                // All extras this page was started with are forwarded unchanged. Without extras,
                // the account page opens with none.
                Bundle bundle = getIntent().getExtras();

                if (bundle != null) {

                    intent.putExtras(bundle);
                }
                startActivity(intent);
                break;
            case R.id.cacheClear_layout:
            // Tapping either the row or the size text clears the cache.
            case R.id.cacheSize_tv:

                try {
                    CacheUtil.clearCache(this);

                    String cacheSize = CacheUtil.getCacheSize(this);

                    cacheSizeTv.setText(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failed clear the size is shown as "0", whatever is actually left.
                    cacheSizeTv.setText("0");
                }

                break;
            case R.id.goUpdate_layout:

                // 防止一秒内重复点击
                if (lastClickTime == 0) {

                    // The first tap stores its time and proceeds. A later tap less than 1000 ms
                    // after the last tap that proceeded is ignored. A tap at 1000 ms or more
                    // proceeds and stores its own time. For taps at 0, 500, 1500 and 1600 ms, the
                    // ones at 500 and 1600 are dropped.
                    lastClickTime = SystemClock.elapsedRealtime();
                } else {

                    clickTime = SystemClock.elapsedRealtime(); // 这次点击事件

                    if (clickTime - lastClickTime < 1000) {

                        // This break leaves the switch, so a throttled tap shows no dialog and
                        // starts no check.
                        break;
                    }

                    lastClickTime = clickTime;
                }

                // The dialog is shown before the check starts, and every listener callback shown
                // below hides it again.
                showLoading();

                //请求服务器版本信息
                try {

                    // 检查升级管理
                    checkUpdate(false);

                } catch (Exception e) {
                    e.printStackTrace();


                    hideLoading();

                    if (!isFinishing()) {
                        // This path opens the update screen with null info and the false flag.
                        UpdateDialogActivity.start(this, null, false);
                    }
                }

                break;
        }
    }

    private void checkUpdate(final boolean needShowToast) {

        // The library calls one of these callbacks for each check. Each one dismisses the loading
        // dialog before doing anything else.
        UpdateListener listener = new UpdateListener() {

            @Override
            public void onUpdateInfo(UpInfo resultInfo) {
                UpdateInfo info = new UpdateInfo();
                info.autoInstallAble = resultInfo.getAutoInstallAble();
                info.code = resultInfo.getCode();
                info.content = resultInfo.getContent();
                info.down_url = resultInfo.getDown_url();
                info.md5 = resultInfo.getMd5();
                info.popAble = resultInfo.getPopAble();
                info.upgrade_id = resultInfo.getUpgrade_id();
                info.version = resultInfo.getVersion();

                hideLoading();

                // The raw UpInfo is passed on; showUpdateDialog decides the flag from its code.
                showUpdateDialog(resultInfo);
            }

            @Override
            public void onLatestVersion(String message) {
                super.onLatestVersion(message);

                // When the app is already up to date, the dialog is hidden and no message is shown
                // here.
                hideLoading();
            }

            /**检查失败回调
             * @param message 异常信息
             */
            @Override
            public void onCheckFailed(String message) {
                hideLoading();
                // This toast is the only user-visible result of a failed check.
                showToast(getString(R.string.check_fail));
            }

            @Override
            public void onInstall(String localPath) {
                super.onInstall(localPath);
                hideLoading();
            }


        };


        try {
            UpgradeManager.getInstance().checkUpdate(listener);
        } catch (Exception e) {
            e.printStackTrace();

            // This handles an exception thrown synchronously by checkUpdate itself, not a failure
            // reported through onCheckFailed.
            hideLoading();


            if (!isFinishing()) {
                UpdateDialogActivity.start(this, null, false);
            }

        }
    }





    /**
     * 弹出更新提示框，并传入服务器版本是否高于当前版本
     *
     * @param info 服务器版本信息
     */
    private void showUpdateDialog(UpInfo info) {



        if (!isFinishing()) {
            // The flag is true only for a strictly higher server code. For example, a server code
            // of 12 against an installed 10 gives true, and 10 against 10 gives false.
            UpdateDialogActivity.start(this, info, info.getCode() > AppInfo.getVersionCode(this));
        }
    }

}
