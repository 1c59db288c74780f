/*
 * Shows a reward result screen: a line with the coin amount, a spinning gold ring, a button to
 * watch a reward video for a doubled reward, a close control locked by a five-second countdown,
 * and a native feed ad. initData reads the task id, coin amount and action id from the launching
 * intent, then sets up the button, animation, countdown, event and ad in that order. The action id
 * reaches the screen through event 32, which also enables the double button. Leaving by close,
 * back or the double button sends event 37 before finishing.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.base.BaseActivity;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.util.UIUtils;
import com.android.reward.weight.CountDownTextView;

import app.ad.core.listener.feed.NativeAdHandler;
import ad.loader.NativeAdLoader;
import ad.sdk.core.model.AdRequest;
import lib.base.core.event.EventMessage;
import app.reward.task.Startable;
import app.reward.video.RewardVideoHelper;
import lib.base.core.event.EventBusUtil;

public class AtActivity extends BaseActivity {
    @BindView(R2.id.feed_container)
    public LinearLayout feedContainer;
    @BindView(R2.id.btn_close)
    public CountDownTextView btnClose;
    @BindView(R2.id.btn_getdouble)
    public Button btnGetdouble;
    @BindView(R2.id.tv_ringring)
    public TextView tvRingring;
    @BindView(R2.id.img_gold_circl)
    public ImageView imgGoldCircl;
    public int taskId;
    public int rewardCoin;
    public NativeAdLoader adManager;
    /**
     * True between the countdown's start and stop callbacks; while true, back presses are ignored.
     */
    public boolean countingDown;
    /**
     * Set only when event 32 is handled in onNotifyMainThread, never read straight from the
     * intent.
     */
    public String actionId;

    /**
     * Runs a 5000 ms countdown on the close control. The click listener that closes the screen is
     * attached only when the countdown stops, so the control cannot close the screen earlier.
     */
    public final void initCountdown() {
        btnClose.setDuration(5000);
        btnClose.setTextEnabled(true);
        btnClose.setCountdownListener(new Startable() {
            @Override
            public void start() {
                countingDown = true;
                btnClose.setClickable(false);

            }

            @Override
            public void stop() {
                btnClose.setClickable(true);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       TipLoginActivity.start(AtActivity.this,"");
                        EventBusUtil.sendEvent(37);
                        finish();
                    }
                });
                countingDown = false;
                // After the countdown the control shows the jump label instead of the remaining
                // time.
                btnClose.setText(R.string.jump);
            }
        });
        btnClose.start();
    }

    @Override
    public void onBackPressed() {
        // While the countdown runs, the back press is swallowed entirely. Afterwards it mirrors
        // the close control: it opens the login tip screen, sends event 37, then finishes through
        // the superclass.
        if (!countingDown) {
            TipLoginActivity.start(this,"");
            EventBusUtil.sendEvent(37);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The looping rotation started in initData is cancelled here so it does not keep running
        // after the screen is gone.
        if (rotateAnimation!=null && imgGoldCircl!=null) {
            rotateAnimation.cancel();
        }
        if (adManager!=null) {
            adManager.destroy();
        }
    }

    public static void start(Context context, int taskId, int rewardCoin, String actionId) {
        Intent intent = new Intent(context, AtActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("taskId", taskId);
        intent.putExtra("rewardCoin", rewardCoin);
        intent.putExtra("actionId", actionId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The defaults of task 1 and 100 coins apply only when the extras are absent; start always
        // supplies them.
        taskId = intent.getIntExtra("taskId", 1);
        rewardCoin = intent.getIntExtra("rewardCoin", 100);
        tvRingring.setText(getString(R.string.get_coin_count, rewardCoin));
        btnGetdouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // actionId is null here if event 32 has not arrived yet.
                RewardVideoHelper.showRewardVideo(AtActivity.this,taskId,rewardCoin,actionId);
                EventBusUtil.sendEvent(37);
                finish();
            }
        });
        // With no stored app user, the button is enabled at once. With a user, it starts disabled
        // and greyed, and only event 32 enables it.
        if (new RewardDbHelperImpl().queryAppUser()==null) {
            btnGetdouble.setClickable(true);
            btnGetdouble.setBackground(getResources().getDrawable(R.drawable.shap_rewardtask_btn_big_bg));
        }else {
            btnGetdouble.setClickable(false);
            btnGetdouble.setBackground(getResources().getDrawable(R.drawable.shap_rewardtask_btn_big_bg_unable));
        }

        // A zero reward hides the double button and switches the text, ring and icon to the darker
        // thank-you look; the rotation below still runs.
        if (rewardCoin==0) {
            btnGetdouble.setVisibility(View.GONE);
            tvRingring.setText(getText(R.string.tv_thank));
            imgGoldCircl.setImageResource(R.mipmap.gold_circl_dark);
            tvRingring.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.icon_ringring_dark), null, null);
        }
        // The animation repeats with a linear interpolator so the ring turns at constant speed; it
        // is kept in a field so onDestroy can cancel it.
        rotateAnimation = AnimationUtils.loadAnimation(this,
                R.anim.rotaterepeat);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imgGoldCircl.startAnimation(rotateAnimation);
        initCountdown();
        // A reward with an action id can be doubled: event 32 hands the id to this screen, now registered.
        if (!TextUtils.isEmpty(intent.getStringExtra("actionId"))) {
            EventBusUtil.sendEvent(32, intent.getStringExtra("actionId"));
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setActivity(this);

        // 设置广告区域宽高
        builder.setAdSize(new int[] {UIUtils.getScreenWidth(AtActivity.this), 0});

        // 设置广告位id
        builder.setAdType("task_native");

        builder.setContainer(feedContainer);

        // 创建广告请求参数AdRequest
        AdRequest request = builder.build();
        adManager = new NativeAdLoader(request);

        adManager.setListener(new NativeAdHandler() {
            @Override
            public void onAdReady(View adView) {
                // Each loaded ad view is appended to the container, and onAdClose removes every
                // child of the container.
                feedContainer.addView(adView);
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
            }

            @Override
            public void onAdClose() {
                feedContainer.removeAllViews();
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
            }
        });
        // 加载和渲染一次feed广告
        adManager.load();
    }

    public Animation rotateAnimation;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_at);
        // Fills the annotated view fields through AtActivity_ViewBinding; they stay null until
        // this runs, and the unbinder is kept so they can be cleared later.
        unbinder = ButterKnife.bind(this);
        // The shared toolbar is hidden because this screen shows no title bar.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onNotifyMainThread(EventMessage event) {
        // Event 32 carries the action id as a String. Handling it stores the id, refreshes the
        // coin text when the reward is positive, and enables the double button whatever the login
        // state; with zero coins the button is already gone.
        if (event.getCode() == 32) {
            actionId = (String) event.getData();
            if (rewardCoin>0) {
                tvRingring.setText(getString(R.string.get_coin_count, rewardCoin));
            }
            btnGetdouble.setClickable(true);
            btnGetdouble.setBackground(getResources().getDrawable(R.drawable.shap_rewardtask_btn_big_bg));

        }

    }
}
