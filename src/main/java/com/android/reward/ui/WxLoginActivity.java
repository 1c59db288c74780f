/*
 * Shows a login screen with a login button and two text links, and closes itself when event code
 * 20 arrives through the event system. initView binds the three fields that the click handlers set
 * up in initData use, so initData has to run after initView. Tapping the button first checks for a
 * network and only then calls WxSdk.login(). Each text link opens WebViewActivity with a title
 * taken from string resources.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;
import com.android.reward.util.ToastUtil;
import com.android.reward.weight.CustButton;

import lib.base.core.event.EventMessage;
import app.reward.core.net.NetworkChecker;
import app.reward.video.sdk.WxSdk;

public class WxLoginActivity extends BaseActivity {

    @BindView(R.id.btn_wxlogin)
    public CustButton btnWxlogin;
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    @BindView(R.id.tv_privacy)
    public TextView tvPrivacy;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, such as an application
     * or service context, because Android refuses to start an activity from such a context without
     * that flag.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,WxLoginActivity.class);
        if(!(context instanceof  Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxlogin);
        // The binder is kept in the inherited unbinder field instead of being thrown away.
        unbinder=ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.wx_login);
        btnWxlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no network, a toast is shown and the click ends before any login
                // call is made.
                if (!NetworkChecker.isConnected(WxLoginActivity.this)) {
                    ToastUtil.showToast("当前无网络");
                    return;
                }
                WxSdk.login();
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is passed as an empty string for both links.
                WebViewActivity.start(WxLoginActivity.this,
                        getResources().getString(R.string.privacy_policy_tip_user_agreement),"");
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(WxLoginActivity.this,
                        getResources().getString(R.string.privacy_policy_tip_privacy_policy),"");
            }
        });
    }

    @Override
    public void onNotifyMainThread(EventMessage messageEvent) {
        // Only code 20 is acted on, and any other code leaves the screen open.
        switch (messageEvent.getCode()) {
            // login finished
            case 20:
                finish();
                break;
        }
    }
}
