/*
 * Prompts the user to log in. It shows an optional message, sends the user to WxLoginActivity from
 * the share button, and closes from the cancel button or a tap on the outer layout. start decides
 * whether the screen opens at all.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.util.DevicesUtils;

public class TipLoginActivity extends Activity {
    @BindView(R2.id.tv_desc)
    public TextView tvDesc;
    @BindView(R2.id.btn_cancel)
    public Button btnCancel;
    @BindView(R2.id.btn_share)
    public Button btnShare;
    @BindView(R2.id.ll_layout)
    public RelativeLayout llLayout;
    @BindView(R2.id.ll_intern)
    public LinearLayout llIntern;

    /**
     * With a non-empty message the screen always opens, in a new task, and carries the message as
     * "des". With a null or empty message it opens only when no app user is stored, without the
     * new-task flag and with no text extra.
     */
    public static void start(Context context,String des) {
        if(!TextUtils.isEmpty(des)){
            Intent intent = new Intent(context, TipLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("des", des);
            context.startActivity(intent);
        }else{
            RewardDbHelp rewardDb = new RewardDbHelperImpl();
            if(rewardDb.queryAppUser()==null){
                context.startActivity(new Intent(context, TipLoginActivity.class));
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logintip);
        ButterKnife.bind(this);
        DevicesUtils.fixedOrientation(this);
        Intent intent = getIntent();
        // With no "des" extra, tvDesc keeps the text the layout gives it.
        if(intent!=null&& intent.getStringExtra("des")!=null){
            tvDesc.setText(intent.getStringExtra("des"));
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WxLoginActivity.start(TipLoginActivity.this);
                // Finishing after starting the login screen takes this prompt off the back stack.
                finish();
            }
        });
        // A tap anywhere on the outer layout closes the prompt.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The empty listener still makes llIntern clickable, so taps on it are consumed there and
        // don't close the screen.
        llIntern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


}
