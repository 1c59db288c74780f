/*
 * Shows an animation with one button; pressing it reports a reward for the passed task and closes
 * the screen. It fills BaseActivity's initView and initData hooks and uses the inherited toolbar
 * and unbinder fields.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.base.BaseActivity;

import lib.reward.core.task.RewardListener;

public class UserGActivity extends BaseActivity {
    @BindView(R2.id.animation_view)
    public LottieAnimationView animationView;
    @BindView(R2.id.btn_get_gif)
    public Button btnGetGif;

    /**
     * Overwritten from the Intent in initView, where a missing extra also gives 1.
     */
    public int taskId = 1;

    /**
     * avlCount, the tries left, travels under the key "avlCount".
     */
    public static void start(Activity activity, int taskId, int avlCount) {
        Intent intent = new Intent(activity, UserGActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("avlCount", avlCount);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_g);
        unbinder = ButterKnife.bind(this);
        // The inherited toolbar is hidden on this screen.
        toolbar.setVisibility(View.GONE);
        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", 1);
        intent.getIntExtra("avlCount", 1);
        btnGetGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports taskId with a reward of -1 and an empty action id; finishing right after
                // means each opening of the screen yields at most one report.
                RewardListener.reward(UserGActivity.this, taskId,-1,"");
                finish();
            }
        });
    }
    @Override
    public void initData() {
    }
}
