/*
 * Feeds a full-screen video pager in which each row is either an ad view or a video card. On bind,
 * video rows load their images, show like and favorite state, set click handlers and queue the
 * video URL with PreloadManager. Detaching a row removes that preload task again, or stops an ad
 * whose first child is a VideoView. Favorite state comes from VideoRepository by content id, while
 * like state lives only on the bean.
 */
package com.android.weishow.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import alroto.younearme.videoshow.R;

import com.android.weishow.video.bean.SubTiktokBean;
import com.android.weishow.video.bean.TiktokBean;
import com.android.weishow.video.widget.TikTokView;
import com.color.distancedays.sharelib.ui.ShareDialogFragment;
import com.dueeeke.videoplayer.util.L;

import core.app.common.stats.StatsAgent;
import app.video.data.VideoRepository;
import app.video.data.VideoRepositoryImpl;
import core.app.video.player.cache.preload.PreloadManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoRecyclerAdapter extends
        RecyclerView.Adapter<VideoRecyclerAdapter.VideoHolder> {

    /**
     * Must be non-null: getItemCount and the other methods use it without a check.
     */
    public List<TiktokBean> videos;

    /**
     * Used on bind to look up whether the content id is already a favorite.
     */
    public VideoRepository collectManager = new VideoRepositoryImpl();
    /**
     * Its fragment manager hosts the share dialog.
     */
    public Fragment fragment;

    public VideoRecyclerAdapter(Fragment fragment, List<TiktokBean> videos) {
        this.videos = videos;
        this.fragment = fragment;

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position).getType();
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        final TiktokBean bean = videos.get(position);
        // Saved so onViewDetachedFromWindow can find this row's bean again.
        holder.position = position;
        if (bean instanceof SubTiktokBean) {

            // Holders are recycled, so the previous child is removed first and the container holds
            // only the current ad view, taken out of the page that held it before.
            holder.container.removeAllViews();
            View adView = ((SubTiktokBean) bean).getAdView();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            holder.container.addView(adView);


        } else {
            Glide.with(holder.thumb.getContext()).load(bean.getThumbUrl()).placeholder(R.mipmap.pic_bg).
                    into(holder.thumb);
            holder.position = position;
            Glide.with(holder.avatar.getContext()).load(bean.getAvatar()).circleCrop()
                    .placeholder(R.mipmap.icon_default_head).into(holder.avatar);
            holder.title.setText(bean.getTitle());
            holder.authorName.setText(bean.getAuthorId());
            // A content id found in the repository shows the collected icon, otherwise the plain
            // one.
            if (collectManager.findByContentId(bean.getContentId()) != null) {
                holder.collectButton.setImageResource(R.mipmap.btn_collected);
            } else {
                holder.collectButton.setImageResource(R.mipmap.btn_collect);
            }
            if (bean.getLike() > 0) {
                holder.likeButton.setImageResource(R.mipmap.btn_liked);
            } else {
                holder.likeButton.setImageResource(R.mipmap.btn_like);
            }

            // Listeners are set again on each bind, replacing those from the holder's previous
            // row, so every click acts on the bean captured here.
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatsAgent.onEvent("like_btn", null);
                    // Like toggles between 0 and 1 on the bean itself, so a later rebind of this
                    // row shows the changed state.
                    if (bean.getLike() > 0) {
                        bean.setLike(0);
                        holder.likeButton.setImageResource(R.mipmap.btn_like);

                    } else {
                        holder.likeButton.setImageResource(R.mipmap.btn_liked);
                        bean.setLike(1);
                    }
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatsAgent.onEvent("share_btn", null);

                    ShareDialogFragment
                            .newInstance(0, "微映秀", "showshowshow！！！", "")
                            .show(fragment.getFragmentManager(), "ShareDialogFragment");
                }
            });


            holder.collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatsAgent.onEvent("collect_btn", null);

                    // toggleFavorite's result picks the icon: true shows the collected icon, false
                    // the plain one.
                    if (new VideoRepositoryImpl().toggleFavorite(bean)) {
                        holder.collectButton.setImageResource(R.mipmap.btn_collected);

                    } else {
                        holder.collectButton.setImageResource(R.mipmap.btn_collect);
                    }
                }
            });
            // The URL is queued with this row's position; onViewDetachedFromWindow later removes
            // the task by the same URL.
            PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(bean.getUrl(), position);
        }

    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // holder.position was set by the last bind, so this is the bean that row last showed.
        final TiktokBean bean = videos.get(holder.position);
        if (bean instanceof SubTiktokBean) {
            L.i("onViewDetachedFromWindow");
            // Only an ad whose first child is a VideoView is stopped; other ad views are left as
            // they are.
            if (holder.container.getChildAt(0) instanceof VideoView) {
                ((VideoView) holder.container.getChildAt(0)).stopPlayback();
                L.i("stopPlayback");
            }


        } else {
            PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(bean.getUrl());

        }
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public TextView title;
        public FrameLayout container;
        public ImageView avatar;
        public TextView authorName;
        public TikTokView videoView;
        public ImageView likeButton;
        public ImageView collectButton;
        public ImageView shareButton;
        public int position;

        /**
         * Most views are looked up inside the TikTokView; only the container is found in the whole
         * item.
         */
        public VideoHolder(View view) {
            super(view);
            videoView = view.findViewById(R.id.videoView);
            thumb = videoView.findViewById(R.id.iv_thumb);
            container = view.findViewById(com.google.android.material.R.id.container);
            authorName = videoView.findViewById(R.id.tvAvertName);
            avatar = videoView.findViewById(R.id.avertImg);
            title = videoView.findViewById(R.id.tvTitle);
            likeButton = videoView.findViewById(R.id.imgLike);
            shareButton = videoView.findViewById(R.id.imgShare);
            collectButton = videoView.findViewById(R.id.imgCollect);
            // The tag lets code that holds only the item view get its holder back.
            view.setTag(this);
        }
    }
}
