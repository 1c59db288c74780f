/*
 * Runs a lottery wheel screen for one task. A button tap checks the network and the remaining draw
 * count, starts the panel spinning, disables the button and posts a draw request carrying the task
 * id. The server reply chooses the slot the panel stops at. On error codes the panel stops at slot
 * 6, and the screen may zero the count, mark the task finished in the local database, or close.
 * Event bus code 28 re-enables the button, lowers the count and reports the drawn reward; code 29
 * reports a zero reward. The fields luckyData and actionId carry the draw result from the network
 * callback to that event handler.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.base.BaseActivity;
import com.android.reward.bean.LuckyDataBean;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.ui.luck.LuckyMonkeyPanelView;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lib.base.core.event.EventBusUtil;
import lib.base.core.event.EventMessage;
import lib.reward.core.task.RewardListener;
import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;
import app.reward.core.net.NetworkChecker;
import app.log.core.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LuckPanelActivity extends BaseActivity {

    @BindView(R2.id.lucky_panel)
    public LuckyMonkeyPanelView luckyPanel;
    @BindView(R2.id.btn_action)
    public Button btnAction;
    @BindView(R2.id.tv_avlCount)
    public TextView tvAvlCount;

    public LuckyDataBean luckyData;
    /**
     * initView replaces this with the "taskId" extra, using the same default of 5 when the extra
     * is absent.
     */
    public int taskId = 5;
    /**
     * Draws left. initView sets it from the "avlCount" extra with a default of 10, so the 0 here
     * only holds before initView runs.
     */
    public int avlCount = 0;
    /**
     * Set from the draw result only while the panel is spinning. Both event branches pass it to
     * RewardListener.reward, so it is null until a draw succeeds.
     */
    public String actionId;

    /**
     * The extra keys here must match the ones read in initView, or the defaults of 5 and 10 are
     * used.
     */
    public static void launch(Activity activity, int taskId, int avlCount) {
        Intent intent = new Intent(activity, LuckPanelActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("avlCount", avlCount);
        activity.startActivity(intent);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_luckpanel);
        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", 5);
        avlCount = intent.getIntExtra("avlCount", 10);
        unbinder = ButterKnife.bind(this);
        titleView.setText(R.string.luck_panel);
        titleView.setTextColor(getResources().getColor(R.color.white_color));
        titleView.setBackgroundColor(Color.parseColor("#FEC642"));
        tvAvlCount.setText(getString(R.string.avl_count, avlCount));
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkChecker.isConnected(LuckPanelActivity.this)) {
                    ToastUtil.showToast("当前无网络");
                    return;
                }

                // Taps while the panel spins are ignored. The button also stays unclickable until
                // a callback path or event 28 re-enables it.
                if (!luckyPanel.isRunning()) {
                    // A count of zero or less shows a toast and sends no request, so the panel
                    // never starts.
                    if (avlCount <= 0) {
                        ToastUtil.showToast(R.string.lottery_count_over);
                        return;
                    }
                    luckyPanel.start();
                    btnAction.setClickable(false);
                    requestLottery();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Encodes {"taskId": "<id>"} as JSON. ParamsBuilder turns it into a nested pair whose first,
     * second.first and second.second become the three luckDraw arguments. The reply is handled
     * asynchronously on the callback.
     */
    public final void requestLottery() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId + "");
        JSONObject json = JsonEncoder.toJson(paramMap);
        LoggerFactory.debug("json", json.toString());
        Pair<String, Pair<String, String>> pair = ParamsBuilder.buildParams(json.toString());
        Pair<String, String> encodePair = pair.second;
        ApiProvider.getInstance().getService().luckDraw(
                pair.first,
                encodePair.first,
                encodePair.second).enqueue(new ApiCallback<BaseResponseModel<String>>() {
            @Override
            public void onSuccess(BaseResponseModel<String> data) {
                // The reply's data string is parsed into LuckyDataBean. When the parse yields
                // null, the error-code branches below decide what happens.
                luckyData = new Gson().fromJson(data.getData(), new TypeToken<LuckyDataBean>() {
                }.getType());
                // The view field is nulled once the binding is cleared, so a reply that arrives
                // after that only closes the screen.
                if (luckyPanel == null) {
                    ToastUtil.showToast("页面加载出问题的，请重新进入");
                    finish();
                    return;
                }
                if (luckyData != null) {
                    // A result is applied only while the panel is still spinning.
                    if (luckyPanel.isRunning()) {
                        actionId = luckyData.getActionId();
                        LoggerFactory.debug(luckyData.getRewardNum() + "====stay===" + (luckyData.getSort() - 1), new Object[0]);
                        // The server sort is one-based and the panel index zero-based, so sort 3
                        // becomes stopAt(2).
                        int sort = luckyData.getSort() - 1;
                        // Index 6 is also the slot every error path stops at. For this index the
                        // count is lowered and the button re-enabled here, instead of waiting for
                        // the event 28 handler.
                        if (sort == 6) {
                            avlCount = avlCount - 1;
                            tvAvlCount.setText(getString(R.string.avl_count, avlCount));
                            btnAction.setClickable(true);
                        }
                        luckyPanel.stopAt(sort);
                    }
                } else if (data.getError_code() == 1004) {
                    ToastUtil.showToast(R.string.lottery_count_over);
                    avlCount = 0;
                    tvAvlCount.setText(getString(R.string.avl_count, avlCount));
                    luckyPanel.stopAt(6);
                    markTaskFinished(taskId);
                } else if (data.getError_code() == 999) {
                    ToastUtil.showToast(R.string.task_error);
                    luckyPanel.stopAt(6);
                    finish();
                } else {
                    // Any other reply without data leaves the count unchanged and lets the user
                    // try again.
                    luckyPanel.stopAt(6);
                    btnAction.setClickable(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToast(R.string.net_error);
                if (luckyPanel != null) {
                    luckyPanel.stopAt(6);
                } else {
                    finish();
                    return;
                }
                btnAction.setClickable(true);
            }
        });
    }

    /**
     * Loads the task row by id, sets its finish count equal to its total count, saves it and sends
     * event 26. RewardFragment reloads its list on event 26. Nothing happens when no row exists.
     */
    public final void markTaskFinished(int taskId) {
        RewardDbHelp dbHelp = new RewardDbHelperImpl();
        RewardTask rewardTask = dbHelp.queryRewardTaskById(taskId);
        if (rewardTask != null) {
            rewardTask.setTaskFinishNum(rewardTask.getTaskNum());
            dbHelp.updateRewardTaskById(rewardTask);
            EventBusUtil.sendEvent(26);
        }
    }

    @Override
    public void onNotifyMainThread(EventMessage event) {
        // Code 28 lowers the count by one and reports the drawn rewardNum, or -1 when no draw data
        // has arrived.
        if (event.getCode() == 28) {
            btnAction.setClickable(true);
            avlCount = avlCount - 1;
            tvAvlCount.setText(getString(R.string.avl_count, avlCount));
            int rewardNum = -1;
            if (luckyData != null) {
                rewardNum = luckyData.getRewardNum();
            }
            RewardListener.reward(LuckPanelActivity.this, taskId, rewardNum, actionId);
        } else if (event.getCode() == 29) {
            // Code 29 reports a reward of 0 and leaves the count and the button unchanged.
            RewardListener.reward(LuckPanelActivity.this, taskId, 0, actionId);
        }
    }


}
