/*
 * Shows a list of image URLs, one per row. Each row loads its URL into the row's image view with
 * Glide, center-cropped to fill the view.
 */
package com.android.reward.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.reward.R;
import com.android.reward.R2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class ScratchDetailAdapter extends BaseQuickAdapter<String, ScratchDetailAdapter.ViewHolder> {

    public ScratchDetailAdapter(List<String> data) {
        super(R.layout.item_scratch_img,data);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, String url) {
        // Glide is tied to mContext's lifecycle and loads asynchronously. Each new load into a
        // recycled view takes the place of the earlier request.
        Glide.with(mContext).load(url).centerCrop().into(holder.imgBg);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.img_bg)
        public ImageView imgBg;
        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
