/*
 * Binds related-video rows and forwards taps to an OnVideoRelateClickListener. Position 0 shows
 * the recommendation header layout and hides the item layout, and every other position does the
 * reverse. Video data is still bound at every position, including 0, into views that may be
 * hidden. inflateViewHolder makes the adapter every row's click listener, and onClick turns the
 * tag set in bindItem back into the position it reports.
 */
package com.company.weishow.adapter;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.bumptech.glide.Glide;
import com.company.weishow.beans.VideoRelateBean;
import com.company.weishow.utils.AppInfo;

import java.util.Date;
import java.util.List;

public class ListViewAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private Context context;
    private List<VideoRelateBean.DataBean> videos;
    private OnVideoRelateClickListener listener = null;

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoRelateViewHolder)holder, position);
    }
    
    public ListViewAdapter(Context context , List<VideoRelateBean.DataBean> videos){
        this.context =context ;
        this.videos = videos ;
    }

    public interface OnVideoRelateClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnVideoRelateClickListener listener) {
        this.listener =  listener ;
    }

    public VideoRelateViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.videorelate_item, parent, false);
        VideoRelateViewHolder viewHolder = new VideoRelateViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    public void bindItem(VideoRelateViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        // Both branches set both visibilities because holders are reused: a holder that showed the
        // header can later be bound to a normal row.
        if(position == 0){
            viewHolder.recommendTitleLayout.setVisibility(View.VISIBLE);
            viewHolder.itemLayout.setVisibility(View.GONE);
        } else {
            viewHolder.recommendTitleLayout.setVisibility(View.GONE);
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
        }

        // This holds for any position RecyclerView binds, since getItemCount returns
        // videos.size().
        if(position < videos.size()) {
            VideoRelateBean.DataBean video = videos.get(position);
            String date = "";
            // If formatting publicTime throws, the date text is set to an empty string and the
            // rest of the row still binds.
            try {
                date = AppInfo.formatDate(video.publicTime, "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.dateText.setText(date);
            viewHolder.titleText.setText(video.title);
            // duration is in seconds: 90 becomes 90000 ms, which the mm:ss pattern shows as 01:30.
            long duration = video.duration * 1000;
            Date datetime = new Date(duration);
            viewHolder.durationText.setText(AppInfo.formatDate(datetime, "mm:ss"));
            viewHolder.playCountText.setText(AppInfo.formatCount(video.playCnt));
            // The text fields are set before this check, so a null context only skips the cover
            // image.
            if (context == null) {
                return;
            }
            Glide.with(context).load(video.cover).into(viewHolder.coverImage);
        }

    }

    @Override
    public void onClick(final View v) {
        if(listener != null) {
            // The tag is the position stored by bindItem; without a listener, the tap does
            // nothing.
            final int position = (Integer) v.getTag();
            listener.onItemClick(v, position);
        }

    }

    class VideoRelateViewHolder extends RecyclerView.ViewHolder{
        ImageView coverImage ;
        TextView titleText,dateText,durationText,playCountText ;
        LinearLayout recommendTitleLayout  ;
        ConstraintLayout itemLayout ;
        public VideoRelateViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.videoRelate_pic_img);
            dateText = itemView.findViewById(R.id.videoRelate_date_tv);
            titleText = itemView.findViewById(R.id.videoRelate_title_tv);
            durationText = itemView.findViewById(R.id.videoRelate_showTime_tv);
            recommendTitleLayout = itemView.findViewById(R.id.recommendTitle_tv);
            playCountText = itemView.findViewById(R.id.num_click_tv);
            itemLayout = itemView.findViewById(R.id.itemVideoRelate_layout);
        }
    }
}
