/*
 * Shows the cash-out options as a list, each row giving a cash amount and the coins it costs. The
 * row whose cash amount matches selectedRate gets the checked background, and the rest get the
 * default one. The selection is set in the constructor or through setSelectedRate. Changing it
 * does not redraw anything by itself, so rows only change when they are bound again. Rows with a
 * cash amount of 1 also get their own first-row background image.
 */
package com.android.reward.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.android.reward.dao.ExchangeRate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GetCashAdapter extends BaseQuickAdapter<ExchangeRate, GetCashAdapter.ViewHolder> {

    /**
     * When null, no row is highlighted, because the check in convert tests for null first.
     */
    public ExchangeRate selectedRate;

    public GetCashAdapter(List<ExchangeRate> data,ExchangeRate selectedRate) {
        super(R.layout.item_coin_exchange,data);
        this.selectedRate=selectedRate;
    }

    public ExchangeRate getSelectedRate() {
        return selectedRate;
    }

    public void setSelectedRate(ExchangeRate selectedRate) {
        this.selectedRate = selectedRate;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, ExchangeRate exchangeRate) {
        holder.tvCheckcash.setText(mContext.getResources().getString(R.string.tv_many_money,exchangeRate.getCashNum()));
        holder.tvWantcoin.setText(mContext.getResources().getString(R.string.tv_many_coin,exchangeRate.getGoldNum()));
        // Rows are matched by cash amount, not by object identity. Any rate with the same cash
        // number as the selection is highlighted, even if it is a different object.
        if(getSelectedRate()!=null && exchangeRate.getCashNum()==getSelectedRate().getCashNum()){
            holder.llItem.setBackground(holder.itemView.getResources().getDrawable(R.drawable.icon_check_rect));
        }else{
            holder.llItem.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shap_check_default));
        }
        // A rate with cash 1 gets icon_firstcash_bg, and cash 5 falls to the plain shap_first_bg.
        // Both branches set a background, so a recycled row never keeps the previous item's image.
        if(exchangeRate.getCashNum()==1){
            holder.imgFirstBg.setBackground(holder.itemView.getResources().getDrawable(R.drawable.icon_firstcash_bg));
        }else {
            holder.imgFirstBg.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shap_first_bg));
        }
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_checkcash)
        public TextView tvCheckcash;
        @BindView(R2.id.tv_wantcoin)
        public TextView tvWantcoin;
        @BindView(R2.id.ll_item)
        public LinearLayout llItem;
        @BindView(R2.id.img_firstbg)
        public ImageView imgFirstBg;
        public ViewHolder(View view){
            super(view);
            // Fills the @BindView fields through the generated ViewHolder binding. Without this
            // call, convert would dereference null views.
            ButterKnife.bind(this,view);
        }
    }
}
