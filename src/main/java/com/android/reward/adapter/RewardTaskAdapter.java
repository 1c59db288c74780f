/*
 * Renders a grouped task list with two row kinds and turns taps on task rows into the action for
 * each task id. convert chooses by view type: type 0 rows are RewardTaskMulti headers and type 1
 * rows are RewardTask entries. Each item is cast to the class that matches its type. Task rows
 * show the title with progress, the reward and a button, and both the button and the whole row use
 * a listener from taskClickListener. That listener does nothing once no runs remain. Otherwise it
 * dispatches on the task id, and some ids first require a stored user, a network connection, or
 * both.
 */
package com.android.reward.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.reward.R;
import com.android.reward.bean.RewardTaskMulti;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.ui.CoinDescripActivity;
import com.android.reward.ui.DownloadTaskActivity;
import com.android.reward.ui.LuckCirclActivity;
import com.android.reward.ui.LuckPanelActivity;
import com.android.reward.ui.ScratchActivity;
import com.android.reward.ui.UserGActivity;
import com.android.reward.ui.WxLoginActivity;
import com.android.reward.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import lib.reward.core.task.RewardListener;
import lib.base.core.event.EventBusUtil;
import app.reward.core.net.NetworkChecker;
import app.reward.video.RewardVideoHelper;

import java.util.List;

/**
 * @ClassName: RewardTaskAdapter
 */
public class RewardTaskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {


    /**
     * These type keys must match the item types reported by the entities in data. Otherwise the
     * layout lookup and the casts in convert disagree.
     */
    public RewardTaskAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.rewardtask_header_item);
        addItemType(1, R.layout.rewardtask_child_item);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0: {
                final RewardTaskMulti rewardTaskMulti = (RewardTaskMulti) item;
                Button btnArrow=helper.itemView.findViewById(R.id.icon_arrow);
                helper.setText(R.id.text_header, rewardTaskMulti.header);
                // The arrow is shown only on the header whose text equals the newuser_task string.
                // Its click opens CoinDescripActivity.
                if(!rewardTaskMulti.header.equals(mContext.getResources().getString(R.string.newuser_task))){
                    btnArrow.setVisibility(View.GONE);
                }else{
                    btnArrow.setVisibility(View.VISIBLE);
                }
                // The listener is attached even when the arrow is GONE. A gone view takes no
                // clicks, so it only fires on the new-user header.
                btnArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CoinDescripActivity.start((Activity) helper.itemView.getContext());

                    }
                });
                break;

            }
            case 1:
                final RewardTask task = (RewardTask) item;
                // A title "Sign in" with taskNum 5 and finish count 2 reads "Sign in (2/5)". With
                // taskNum 0 the progress part is dropped. A rewardType above 1 puts a text prefix
                // before the "+" reward, and a button hue id of 2 picks the second button
                // background.
                helper.setText(R.id.tv_taskName,(task.getTaskTitle()+(task.getTaskNum()>0?" ("+task.getTaskFinishNum()+"/"+task.getTaskNum()+")":"")))
                        .setText(R.id.tv_desc,task.getTaskSubtitle())

                        .setText(R.id.tv_coin,(task.getRewardType()>1?"最高+"+task.getRewardNum():"+"+task.getRewardNum()))
                        .setText(R.id.btn_star, task.getButtonName())
                        .setBackgroundRes(R.id.btn_star,task.getButtonHueId()==2?R.drawable.shap_rewardtask_btn_bg2:R.drawable.shap_rewardtask_btn_bg);
                // This runs after the chained setters, so it overrides their button text and
                // background. A task with taskNum 0 and finish count 0 also counts as finished
                // here.
                if(task.getTaskFinishNum()>=task.getTaskNum()){
                    helper.setBackgroundRes(R.id.btn_star,R.drawable.shap_rewardtask_btn_bg_unable);
                    helper.setText(R.id.btn_star,R.string.is_finish);
                }
                Glide.with(mContext).load(task.getTaskImg()).into((ImageView) helper.getView(R.id.image_icon));
                // Both targets get their own new listener on each bind, built for the current
                // task, so recycled rows never keep an older task.
                helper.itemView.findViewById(R.id.btn_star).setOnClickListener(taskClickListener(task));
                helper.itemView.findViewById(R.id.ll_item).setOnClickListener(taskClickListener(task));
                break;

        }
    }

    /**
     * The returned listener casts mContext to Activity for several ids, so the adapter must be
     * created with an Activity context.
     */
    public final View.OnClickListener taskClickListener(final RewardTask task) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remaining runs are taskNum minus the finish count. For example, 3 - 3 = 0
                // returns at once, and the same remaining value is passed to the screens for ids
                // 1, 4 and 5.
                if(task.getTaskNum()-task.getTaskFinishNum()<=0){
                    return;
                }
                switch(task.getTaskId()){
                    // Id 1 checks for a stored user first and sends the user to login if there is
                    // none. Only then does it check the network, before opening UserGActivity with
                    // the remaining run count.
                    case 1:
                        if(new RewardDbHelperImpl().queryAppUser()==null){
                            WxLoginActivity.start(mContext);

                        }else{
                            if(!NetworkChecker.isConnected(mContext)){
                                ToastUtil.showToast("当前无网络");

                            }else{
                                UserGActivity.start((Activity) mContext,task.getTaskId(),task.getTaskNum()-task.getTaskFinishNum());

                            }
                        }
                        break;
                    case 2:
                        // Task 2 only posts event code 6 on EventBus. No screen is opened
                        // from here.
                        EventBusUtil.sendEvent(6);
                        break;
                    // Id 3 shows a starting toast and then plays a reward video for this task's id
                    // and reward amount.
                    case 3:
                        if(!NetworkChecker.isConnected(mContext)){
                            ToastUtil.showToast("当前无网络");

                        }else{
                            ToastUtil.showToast(R.string.start_video);
                            RewardVideoHelper.showRewardVideo((Activity) mContext,task.getTaskId(),task.getRewardNum(),"video");

                        }

                        break;
                    // Ids 4 and 5 skip the network check and open their wheel screens directly
                    // with the remaining count.
                    case 4:
                        LuckCirclActivity.start((Activity) mContext,task.getTaskId(),task.getTaskNum()-task.getTaskFinishNum());
                        break;
                    case 5:
                        LuckPanelActivity.launch((Activity) mContext,task.getTaskId(),task.getTaskNum()-task.getTaskFinishNum());
                        break;
                    case 6:
                        if(!NetworkChecker.isConnected(mContext)){
                            ToastUtil.showToast("当前无网络");

                        }else{
                            // Unlike the other screens, this one gets the fixed task id 6, the
                            // finish count rather than the remaining count, and the task's event
                            // id.
                            ScratchActivity.launch((Activity) mContext,6,task.getTaskFinishNum(),task.getEventId());
                        }

                        break;
                    // Id 7 has the same user and network gates as id 1. It then grants the reward
                    // directly instead of opening a screen.
                    case 7:
                        if(new RewardDbHelperImpl().queryAppUser()==null){
                            WxLoginActivity.start(mContext);

                        }else{
                            if(!NetworkChecker.isConnected(mContext)){
                                ToastUtil.showToast("当前无网络");

                            }else{
                                RewardListener.reward(mContext,7,task.getRewardNum(),"");
                            }
                        }
                        break;
                    case 8:
                        if(!NetworkChecker.isConnected(mContext)){
                            ToastUtil.showToast("当前无网络");

                        }else{
                            DownloadTaskActivity.start((Activity) mContext);
                        }

                        break;
                    // Ids that are not listed do nothing when tapped.
                    default:
                        break;
                }
            }
        };
    }

}
