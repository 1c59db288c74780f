/*
 * Shows one scratch ticket with a big card and a small card, and turns a scratch into either a
 * reward claim or a task report. start packs the task, reward, event and card ids and both ticket
 * beans into the Intent. onCreate calls initView, which reads them back and wires the two scratch
 * listeners, and then showDetails, which fills the label, win image and icon grid from the big
 * ticket. Each scratch handler posts EventBus code 36 with cardId and then calls reportTaskAction,
 * claimScratchReward or claimCoinReward. Those calls share the rewardDb created on first use and
 * reload appUser each time. An incoming event with code 37 closes the screen.
 */
package com.android.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.adapter.ScratchDetailAdapter;
import com.android.reward.bean.RewardCoinBean;
import com.android.reward.bean.ScratchInfoBean;
import com.android.reward.bean.ScratchTaskBean;
import com.android.reward.dao.AppUser;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.DevicesUtils;
import com.android.reward.util.ParamsBuilder;
import com.android.reward.util.SpaceItemDecoration;
import com.android.reward.util.ToastUtil;
import com.android.reward.weight.CustButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.log.core.LoggerFactory;
import lib.base.core.event.EventBusUtil;
import lib.base.core.event.EventMessage;
import lib.reward.core.task.RewardListener;
import app.reward.core.net.ApiCallback;
import app.reward.core.net.ApiProvider;
import app.reward.core.net.JsonEncoder;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ScratchDetailActivity extends Activity {
    // 将要绑定的View
    @BindView(R2.id.tv_reward)
    public CustButton tvReward;
    @BindView(R2.id.img_demo)
    public ImageView imgDemo;
    @BindView(R2.id.recycler_big)
    public RecyclerView recyclerBig;
    @BindView(R2.id.scratch_big)
    public ScratchCard scratchBig;
    @BindView(R2.id.img_small)
    public ImageView imageSmall;
    @BindView(R2.id.scratch_small)
    public ScratchCard scratchSmall;
    @BindView(R2.id.img_back)
    public ImageView imgBack;

    public Unbinder unbinder;

    /**
     * initView overwrites all four values from the Intent, so taskId's 6 holds only until then.
     */
    public int taskId =6;
    public int eventId =0;
    public int reward = 0;
    public int cardId = 0;
    /**
     * bigTicket feeds showDetails and the big card's handler; smallTicket feeds only the small
     * card's claim.
     */
    public ScratchTaskBean.AppSmallScratchTicketListBean smallTicket;
    public ScratchTaskBean.AppBigScratchTicketListBean bigTicket;



    /**
     * Created by whichever handler or request method needs it first, then reused for the rest of
     * the Activity's life.
     */
    public RewardDbHelp rewardDb;
    /**
     * Reloaded from rewardDb at the start of each request method; a null value sends a claim down
     * the branch that makes no request.
     */
    public AppUser appUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars need API 19, so older versions skip both flags.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        DevicesUtils.fixedOrientation(this);
        //注册EventBus
        EventBusUtil.register(this);
        // initView must run before showDetails, because it inflates the layout, binds the views
        // and reads bigTicket, all of which showDetails uses.
        initView(savedInstanceState);
        showDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is set only once initView has bound the views, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Balances the register in onCreate, so a destroyed screen stops receiving events.
        EventBusUtil.unregister(this);
    }



    /**
     * Runs on the main thread for every posted EventMessage; only code 37 acts, and null events or
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(EventMessage event) {
        if (event != null) {
            if (event.getCode() == 37) {
                finish();
            }
        }
    }


    /**
     * The big ticket travels under "bitScratch" and the small one under "smallScratch"; initView
     * reads those exact keys with getSerializableExtra, so the two places must change together.
     */
    public static void start(Activity context, int taskId,int reward,int eventId,int cardId,ScratchTaskBean.AppBigScratchTicketListBean bigScratchTicketBean,ScratchTaskBean.AppSmallScratchTicketListBean smallScratchTicketBean) {
        Intent intent = new Intent(context, ScratchDetailActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("reward", reward);
        intent.putExtra("eventId", eventId);
        intent.putExtra("cardId", cardId);
        intent.putExtra("bitScratch",bigScratchTicketBean);
        intent.putExtra("smallScratch",smallScratchTicketBean);
        context.startActivity(intent);
    }

    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scratch);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing extras fall back to reward 100, taskId 5, eventId 12 and cardId 0.
        reward = intent.getIntExtra("reward", 100);
        taskId = intent.getIntExtra("taskId", 5);
        eventId = intent.getIntExtra("eventId", 12);
        cardId = intent.getIntExtra("cardId", 0);
        // start must supply both tickets, because showDetails and the scratch listeners read their
        // fields directly.
        smallTicket = (ScratchTaskBean.AppSmallScratchTicketListBean) intent.getSerializableExtra("smallScratch");
        bigTicket = (ScratchTaskBean.AppBigScratchTicketListBean) intent.getSerializableExtra("bitScratch");
        scratchBig.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard card, float visibilityPercent) {
                // The big card counts as scratched once more than 10% of it is visible. A cleared
                // (GONE) card still gets the finger's later moves, and those claim nothing more.
                if (visibilityPercent > 0.1 && scratchBig.getVisibility() == View.VISIBLE) {
                    scratchBig.setVisibility(View.GONE);
                    // A big ticket whose rewardNum is zero or below claims nothing. It raises the
                    // local task's finish count by one while that count is below the target, then
                    // reports the action. Example: 2 of 3 becomes 3, and code 26 is posted; at 3
                    // of 3 the count stays, code 26 is not posted, and only code 36 and the report
                    // go out.
                    if(bigTicket.getRewardNum() <=0){
                        if (rewardDb == null) {
                            rewardDb = new RewardDbHelperImpl();
                        }
                        // The task row for taskId is read, changed in memory and written back with
                        // updateRewardTaskById.
                        RewardTask task = rewardDb.queryRewardTaskById(taskId);
                        if(task.getTaskFinishNum()< task.getTaskNum()){
                            task.setTaskFinishNum(task.getTaskFinishNum() + 1);
                            rewardDb.updateRewardTaskById(task);
                            EventBusUtil.sendEvent(26);
                        }
                        EventBusUtil.sendEvent(36,cardId);
                        reportTaskAction(bigTicket.getActionId());
                    }else{
                        EventBusUtil.sendEvent(36,cardId);
                        claimScratchReward(bigTicket.getActionId(), bigTicket.getRewardNum());
                    }
                }
            }
        });


        scratchSmall.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard card, float visibilityPercent) {
                // The small card needs more than 30% visible, against 10% for the big one. Hiding
                // it first makes the finger's later moves on the GONE card claim nothing more.
                if (visibilityPercent > 0.3 && scratchSmall.getVisibility() == View.VISIBLE) {
                    scratchSmall.setVisibility(View.GONE);
                    claimCoinReward(smallTicket.getActionId(), smallTicket.getRewardNum());
                    EventBusUtil.sendEvent(36,cardId);
                }
            }
        });
        // The back image acts like the system back key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    public void showDetails() {
        tvReward.setText(getString(R.string.tv_many_coin,reward));
        com.bumptech.glide.Glide.with(this).load(bigTicket.getWinIcon()).centerCrop().into(imgDemo);
        // Three columns: nine icons fill three rows.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        ScratchDetailAdapter detailAdapter=new ScratchDetailAdapter(bigTicket.getIconList());
        // Every call adds one more decoration, so showDetails must run only once per set of bound
        // views; onCreate calls it once.
        recyclerBig.addItemDecoration(new SpaceItemDecoration(80));
        recyclerBig.setAdapter(detailAdapter);
        recyclerBig.setLayoutManager(gridLayoutManager);

    }




    /**
     * Reports an action that carries no reward. taskId and actionId are JSON-encoded and passed to
     * ParamsBuilder.buildParams, whose first string and nested pair become the three request
     * arguments in order. Success is ignored; failure only shows the network error toast.
     */
    public void reportTaskAction(String actionId) {
        if (rewardDb == null) {
            rewardDb = new RewardDbHelperImpl();
        }
        appUser = rewardDb.queryAppUser();
        // Values are joined onto an empty string, so a null actionId is sent as the text "null".
        Map map = new HashMap();
        map.put("taskId",""+taskId);
        map.put("actionId",""+actionId);
        JSONObject jsonObject = JsonEncoder.toJson(map);
        LoggerFactory.debug("json", jsonObject.toString());
        Pair<String, Pair<String, String>> encodeData = ParamsBuilder.buildParams(
                jsonObject.toString());
        Pair<String, String> pair = encodeData.second;
        ApiProvider.getInstance().getService().reportTaskAction(
                encodeData.first,
                pair.first,
                pair.second).enqueue(new ApiCallback<BaseResponseModel<String>>(){
            @Override
            public void onSuccess(BaseResponseModel<String> baseResponseModel) {
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    ToastUtil.showToast(R.string.net_error);
                }

        });
    }

    /**
     * 领取金币奖励
     *  @param actionId the ticket's action id
     */
    public void claimScratchReward(final String actionId, final int rewardNum) {
        // With a stored app user, the claim goes to the server and its returned rewardNum and
        // actionId are reported. With no user, the arguments are reported at once and no
        // request is made.
        if (rewardDb == null) {
            rewardDb = new RewardDbHelperImpl();
        }
        appUser = rewardDb.queryAppUser();
        if ( appUser!=null) {
            appUser.getOpenId();
            Map map = new HashMap();
            // Only actionId goes in the request body; rewardNum is used only on the branch with no
            // stored user.
            map.put("actionId",""+actionId);
            JSONObject jsonObject = JsonEncoder.toJson(map);
            LoggerFactory.debug("json", jsonObject.toString());
            Pair<String, Pair<String, String>> encodeData = ParamsBuilder.buildParams(
                    jsonObject.toString());
            Pair<String, String> pair = encodeData.second;
            ApiProvider.getInstance().getService().receiveScratchReward(
                    encodeData.first,
                    pair.first,
                    pair.second).enqueue(new ApiCallback<BaseResponseModel<String>>(){
                @Override
                public void onSuccess(BaseResponseModel<String> baseResponseModel) {
                    String gsonData = baseResponseModel.getData();
                    // Gson returns null for null data, and then nothing is reported; a parsed bean
                    // reports its own rewardNum and actionId, not the arguments.
                    ScratchInfoBean scratchInfoBean = new Gson().fromJson(gsonData, new TypeToken<ScratchInfoBean>(){}.getType());
                    if(scratchInfoBean!=null ){
                        RewardListener.reward(ScratchDetailActivity.this, taskId,scratchInfoBean.getRewardNum(),scratchInfoBean.getActionId());
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // A failed claim only shows a toast: nothing is reported, and the big card is
                    // already hidden, so it can't be scratched again.
                    ToastUtil.showToast(R.string.net_error);
                }
            });
        } else {
            RewardListener.reward(this, taskId,rewardNum,actionId);
        }

    }


    /**
     * 领取金币奖励
     *  @param actionId the ticket's action id
     */
    public void claimCoinReward(final String actionId, final int rewardNum) {
        // Same flow as claimScratchReward, but the request also carries eventId and the reply is
        // parsed as RewardCoinBean. With no stored user, the arguments are reported
        // directly.
        if (rewardDb == null) {
            rewardDb = new RewardDbHelperImpl();
        }
        appUser = rewardDb.queryAppUser();
        if ( appUser!=null) {
            appUser.getOpenId();
            Map map = new HashMap();
            map.put("actionId",""+actionId);
            // eventId comes from the Intent, 12 when the extra is missing.
            map.put("eventId",""+eventId);
            JSONObject jsonObject = JsonEncoder.toJson(map);
            LoggerFactory.debug("json", jsonObject.toString());
            Pair<String, Pair<String, String>> encodeData = ParamsBuilder.buildParams(
                    jsonObject.toString());
            Pair<String, String> pair = encodeData.second;
            ApiProvider.getInstance().getService().receiveCoinReward(
                    encodeData.first,
                    pair.first,
                    pair.second).enqueue(new ApiCallback<BaseResponseModel<String>>(){
                @Override
                public void onSuccess(BaseResponseModel<String> baseResponseModel) {
                        String gsonData = baseResponseModel.getData();
                        // The same parse-then-report rule as in claimScratchReward, with
                        // RewardCoinBean as the reply type.
                        RewardCoinBean rewardCoinBean = new Gson().fromJson(gsonData, new TypeToken<RewardCoinBean>(){}.getType());
                        if(rewardCoinBean!=null ){
                            RewardListener.reward(ScratchDetailActivity.this, taskId,rewardCoinBean.getRewardNum(),rewardCoinBean.getActionId());
                        }

                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // On failure nothing is reported, and the small card, already GONE, can't
                    // trigger another claim.
                    ToastUtil.showToast(R.string.net_error);
                }
            });
        } else {
            RewardListener.reward(this, taskId,rewardNum,actionId);
        }

    }
}
