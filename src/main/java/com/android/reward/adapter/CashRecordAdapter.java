/*
 * Shows cash-out records in rows built from item_cash_record. For each record, convert writes the
 * formatted creation time, the gold count, the cash amount and the status into the ViewHolder's
 * views. Those views are filled by ButterKnife when the holder is constructed.
 */
package com.android.reward.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import alroto.younearme.videoshow.R;

import com.android.reward.bean.CashRecordBean;
import com.android.reward.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CashRecordAdapter extends BaseQuickAdapter<CashRecordBean, CashRecordAdapter.ViewHolder> {

    /**
     * The row layout is fixed. The given list becomes the adapter's data.
     */
    public CashRecordAdapter(List<CashRecordBean> data) {
        super(R.layout.item_cash_record, data);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, CashRecordBean item) {
        // The creation time is formatted with the yyyyMMddHHmmss pattern constant from DateUtil.
        holder.tvDate.setText(DateUtil.formatDate(item.getCreateTime(), DateUtil.FormatType.yyyyMMddHHmmss));
        // Numeric values go through String.valueOf, so TextView prints the number itself.
        holder.tvCoin.setText(String.valueOf(item.getGoldNum()));
        holder.tvCash.setText(String.valueOf(item.getCashNum()));

        holder.tvStatus.setText(item.getCashStatus());
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_date)
        public TextView tvDate;
        @BindView(R.id.tv_coin)
        public TextView tvCoin;
        @BindView(R.id.tv_cash)
        public TextView tvCash;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.ll_item)
        public LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields through the generated binding class, so
            // they are set before convert ever uses them.
            ButterKnife.bind(this, view);
        }
    }
}
