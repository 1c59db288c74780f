/*
 * Lists scratch cards, each showing its coin reward, its image and how many slots are unlocked out
 * of the number it needs. Tapping a card's image opens the detail screen for that card. The tap
 * passes this adapter's eventId, the card id and the first big and small ticket. unlockedSlots is
 * shared by every row and compared with each card's cardNum to show or hide the lock overlay.
 * setUnlockedSlots does not redraw the list, so rows only update when they are bound again.
 */
package com.android.reward.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.bean.ScratchTaskBean;
import com.android.reward.ui.ScratchDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Scratch cards stay locked until unlockedSlots reaches each card's cardNum. eventId is passed
 * unchanged to the detail screen.
 */
public class ScratchTaskAdapter extends BaseQuickAdapter<ScratchTaskBean, ScratchTaskAdapter.ViewHolder> {

    public int eventId;
    public int unlockedSlots;

    public ScratchTaskAdapter(List<ScratchTaskBean> data,int eventId,int unlockedSlots) {
        super(R.layout.item_scratch_task,data);
        this.eventId=eventId;
        this.unlockedSlots=unlockedSlots;
    }

    public int getUnlockedSlots() {
        return unlockedSlots;
    }

    public void setUnlockedSlots(int unlockedSlots) {
        this.unlockedSlots = unlockedSlots;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, final ScratchTaskBean item) {
        holder.tvCoin.setText(holder.itemView.getContext().getString(R.string.tv_coin,item.getRewardNum()));
        // The placeholder shows until the card image loads, or stays if the URL gives nothing.
        Glide.with(mContext).load(item.getScratchCardImg()).centerCrop().placeholder(R.mipmap.icon_scratch_default).into(holder.imgBg);
        holder.imgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ticket lists must hold at least one entry, or get(0) throws when the card
                // is tapped.
                ScratchDetailActivity.start((Activity) holder.itemView.getContext(),6,item.getRewardNum(),eventId,item.getId(),item.getAppBigScratchTicketList().get(0),item.getAppSmallScratchTicketList().get(0));

            }
        });
        // With 2 slots unlocked and a cardNum of 3, the label is formatted from the values 2 and
        // 3.
        holder.tvSlotLock.setText(holder.itemView.getContext().getResources().getString(R.string.slot_lock,getUnlockedSlots(),item.getCardNum()));
        // With 3 unlocked and cardNum 3 the lock overlay is hidden. With 2 the overlay is shown
        // and taps are disabled.
        if(getUnlockedSlots()>=item.getCardNum()){
            holder.llLock.setVisibility(View.GONE);
        }else {
            holder.llLock.setVisibility(View.VISIBLE);
            // This has to come after setOnClickListener, because attaching a listener makes the
            // view clickable again. That same order lets a recycled row that was locked become
            // tappable once it is bound unlocked.
            holder.imgBg.setClickable(false);
        }

    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.img_bg)
        public ImageView imgBg;
        @BindView(R2.id.tv_coin)
        public TextView tvCoin;
        @BindView(R2.id.tv_slot_lock)
        public TextView tvSlotLock;
        @BindView(R2.id.ll_lock)
        public LinearLayout llLock;
        public ViewHolder(View view){
            super(view);
            // Fills the four annotated fields through the generated binding, which convert relies
            // on being non-null.
            ButterKnife.bind(this,view);
        }
    }
}
