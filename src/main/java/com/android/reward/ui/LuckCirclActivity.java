/*
 * Hosts a lottery wheel page from the app's assets in a WebView and exposes this activity to its
 * JavaScript as "app". The page calls clickShoot to draw; requestLottery asks the server, keeps
 * the result in luckyData, lowers the remaining count and calls the page's setResult. When the
 * page reports the landed reward through setShoot, it is granted only if it matches the server's
 * number, and luckyData is cleared so one draw pays once. Server code 1004 marks the task complete
 * in the local database.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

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
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.log.core.LoggerFactory;
import lib.base.core.event.EventBusUtil;
import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;
import app.reward.core.net.NetworkChecker;
import lib.reward.core.task.RewardListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LuckCirclActivity extends BaseActivity {

    public static String indexUrl = "file:////android_asset/lucky/index.html";
    /**
     * Default task id, replaced by the intent extra in initView.
     */
    public int taskId = 5;
    public String actionId;
    public LuckyDataBean luckyData;
    /**
     * Remaining draws, read by the page through getAvlCount; set from the intent (default 10),
     * lowered by one per successful draw and set to zero on error 1004.
     */
    public int avlCount = 0;
    @BindView(R2.id.webView)
    public WebView webView;
    @BindView(R2.id.back)
    public ImageView back;

    /**
     * JavaScript and the "app" interface are set up before loadUrl so the page can call this
     * activity as soon as it loads; the plain WebViewClient keeps navigation inside the WebView.
     */
    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "app");
        webView.loadUrl(indexUrl);

    }

    /**
     * Marks the task done by setting its finished count equal to its target count; event 26 is
     * posted only when a task row with that id exists.
     */
    public final void finishTask(int taskId) {
        RewardDbHelp dbHelp = new RewardDbHelperImpl();
        RewardTask task = dbHelp.queryRewardTaskById(taskId);
        if (task != null) {
            task.setTaskFinishNum(task.getTaskNum());
            dbHelp.updateRewardTaskById(task);
            EventBusUtil.sendEvent(26);
        }
    }

    /**
     * Called by the page; with no network it shows a toast and sends no request.
     */
    @JavascriptInterface
    public void clickShoot() {
        if (!NetworkChecker.isConnected(this)) {
            ToastUtil.showToast("当前无网络");
            return;
        }
        requestLottery();
    }

    /**
     * Sends the task id as a string; a null data payload falls through to the error-code branch
     * below.
     */
    public final void requestLottery() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", "" + taskId);
        JSONObject json = JsonEncoder.toJson(params);
        LoggerFactory.debug("json", json.toString());
        Pair<String, Pair<String, String>> paramsPair = ParamsBuilder.buildParams(json.toString());
        Pair<String, String> ctrlAndData = paramsPair.second;

        ApiProvider.getInstance().getService().lottery(paramsPair.first,
                ctrlAndData.first,
                ctrlAndData.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> dataModelBaseResponse) {
                        luckyData = new Gson().fromJson(dataModelBaseResponse.getData(), new TypeToken<LuckyDataBean>() {
                        }.getType());
                        if (luckyData != null) {
                            avlCount--;
                            actionId = luckyData.getActionId();
                            // Passes the reward number and sort index to the page's setResult
                            // function as quoted strings, while the page is still bound.
                            if (webView != null) webView.evaluateJavascript("setResult('" + luckyData.getRewardNum() + "','" + luckyData.getSort() + "')", null);
                        } else {
                            if (dataModelBaseResponse.getError_code() == 1004) {
                                // 抽奖次数超限
                                ToastUtil.showToast(R.string.lottery_count_over);
                                // Error 1004 zeroes the remaining count and completes the task
                                // locally; 999 closes the screen; other codes are ignored.
                                avlCount = 0;
                                finishTask(taskId);
                            } else if (dataModelBaseResponse.getError_code() == 999) {
                                ToastUtil.showToast(R.string.task_error);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(R.string.net_error);
                    }
                });
    }

    @JavascriptInterface
    public int getAvlCount() {
        return avlCount;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @JavascriptInterface
    public void notEnough() {
        ToastUtil.showToast(R.string.lottery_count_over);
    }

    /**
     * Grants a reward only when the page's value matches the pending server result, compared as
     * strings, e.g. 50 against a stored 50. A mismatch, or no pending result, is ignored. Clearing
     * luckyData before granting makes a repeated call with the same value do nothing.
     */
    @JavascriptInterface
    public void setShoot(int reward) {
        LuckyDataBean result = luckyData;
        if (result == null || !String.valueOf(reward).equals(String.valueOf(result.getRewardNum()))) {
            return;
        }
        luckyData = null;
        ToastUtil.showToast(getString(R.string.get_coin_succ, reward));
        RewardListener.reward(LuckCirclActivity.this, taskId, reward, result.getActionId());
    }

    /**
     * Passes the task id and number of draws as extras that initView reads.
     */
    public static void start(Activity activity, int taskId, int times) {
        Intent intent = new Intent(activity, LuckCirclActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("avlCount", times);
        activity.startActivity(intent);
    }

    /**
     * Reads the extras, then binds views and hides the toolbar and divider; the back image closes
     * the screen.
     */
    @Override
    public void initView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_luckcircl);
        findTypedView(R.id.view_divider).setVisibility(View.GONE);
        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", 5);
        avlCount = intent.getIntExtra("avlCount", 10);
        unbinder = ButterKnife.bind(this);
        toolbar.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
