/*
 * Holds the views of one feed row, found once when the row is created so each bind can set them
 * directly. The row carries both a video part and an ad part. The feed adapter shows one, hides
 * the other, and reads these package-private fields from the same package.
 */
package com.company.weishow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alroto.younearme.videoshow.R;

/** One row of the video feed (videolist_item): a video, or an ad with its close button. */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    View videoLayout, adLayout, videoItemLayout, adClickView;
    TextView titleText, authorText, playCountText, durationText, collectCountText, adTitleText, adContentText;
    ImageView coverImage, avatarImage, collectIcon, adImage, adIconImage;
    ViewGroup adExposureView;

    public VideoViewHolder(View itemView) {
        super(itemView);
        videoLayout = itemView.findViewById(R.id.video_layout);
        adLayout = itemView.findViewById(R.id.ad_layout);
        // The collect area of a video row; a tap on it goes to the collect listener.
        videoItemLayout = itemView.findViewById(R.id.video_collect_layout);
        // Close control of an ad row; a tap on it reports the ad's removal.
        adClickView = itemView.findViewById(R.id.ad_close_tv);
        titleText = itemView.findViewById(R.id.video_title_tv);
        authorText = itemView.findViewById(R.id.video_author_tv);
        playCountText = itemView.findViewById(R.id.video_playCount_tv);
        durationText = itemView.findViewById(R.id.video_duration_tv);
        collectCountText = itemView.findViewById(R.id.video_collectCount_tv);
        adTitleText = itemView.findViewById(R.id.ad_title_tv);
        adContentText = itemView.findViewById(R.id.ad_content_tv);
        coverImage = itemView.findViewById(R.id.video_cover_img);
        avatarImage = itemView.findViewById(R.id.video_avatar_img);
        collectIcon = itemView.findViewById(R.id.video_collect_img);
        adImage = itemView.findViewById(R.id.ad_pic_img);
        adIconImage = itemView.findViewById(R.id.ad_icon_img);
        // Container handed to the ad exposure callback.
        adExposureView = itemView.findViewById(R.id.ad_exposure_layout);
    }
}
