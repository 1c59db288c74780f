/*
 * Lists videos as cards with thumbnail, round avatar, title, creation day and count, and opens
 * CollectVideosActivity at the tapped index. Each bind records its adapter position in the holder.
 * The click listener, set once when the holder is created, reads that field at tap time, so a
 * recycled holder reports the row it shows now rather than the one it was made for.
 */
package com.android.weishow.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import alroto.younearme.videoshow.R;

import com.android.reward.util.DateUtil;
import com.android.weishow.video.bean.TiktokBean;
import com.android.weishow.video.ui.CollectVideosActivity;
import com.android.weishow.view.NiceImageView;

import core.app.common.stats.StatsAgent;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ItemHolder> {

    public List<TiktokBean> beans;

    public VideoListAdapter(List<TiktokBean> beans) {
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        TiktokBean bean = beans.get(position);
        holder.title.setText(bean.getTitle());
        Glide.with(holder.thumb.getContext()).load(bean.getThumbUrl()).placeholder(R.mipmap.pic_bg).into(holder.thumb);
        Glide.with(holder.avatar.getContext()).load(bean.getAvatar()).circleCrop()
                    .placeholder(R.mipmap.icon_default_head).into(holder.avatar);
        // The creation time in milliseconds is shown as yyyy-MM-dd.
        holder.createTime.setText(DateUtil.getDateToString(bean.getCreateTime()));
        holder.title.setText(bean.getTitle());
        // Adding an empty string turns the number into text; an int passed straight to setText
        // would be taken as a string resource id.
        holder.playCount.setText(bean.getUpNum() + "");
        holder.position = position;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_video_list, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Inner rather than static, so the click listener can reach the adapter's beans list.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public NiceImageView thumb;
        public TextView title;
        public TextView createTime;
        public TextView playCount;
        public ImageView avatar;
        public int position;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            title = itemView.findViewById(R.id.tvTitle);
            avatar = itemView.findViewById(R.id.avertImg);
            playCount = itemView.findViewById(R.id.tvPlayCount);
            createTime = itemView.findViewById(R.id.tvCreateTime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Logs the tapped item's content id, then passes the list index, not that id,
                    // to the next screen.
                    StatsAgent.onEvent("collect_item", beans.get(position).getContentId());

                    CollectVideosActivity.start(itemView.getContext(), position);


                }
            });

        }
    }
}
