/*
 * Binds the collected videos into list rows, each with a title, a cover loaded by Glide and a
 * check box shown only in the edit mode. A row tap opens the detail player with the video's ids.
 * In the edit mode the tap instead flips the bean's selected flag and keeps a running count of
 * ticked rows. The collect mark hands the row to the select listener.
 */
package com.company.weishow.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.bumptech.glide.Glide;
import com.company.weishow.NiceMediaplayerDetailActivity;
import com.company.weishow.beans.CollectionList;
import com.company.weishow.listener.CollectionSelectListener;

import java.util.List;

/**
 * The collected videos: a tap opens the video, or in the edit mode ticks the row; the collect mark cancels the
 * row's collection. The list is the screen's own, which keeps the ticks and the count of ticked rows.
 */
public class CollectionAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied: ticks are written into these beans, so the caller's list sees
     * them.
     */
    private final List<CollectionList.CollectVideosBean> videos;
    private CollectionSelectListener selectListener;
    private boolean editMode;
    /**
     * Changed here only by one per tap, so a reset or select-all has to come through
     * setSelectedCount.
     */
    private int selectedCount;

    public CollectionAdapter(Context context, List<CollectionList.CollectVideosBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setSelectListener(CollectionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws every row so the check boxes appear or hide. The ticks stay in the beans.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        }
        final CollectionList.CollectVideosBean video = videos.get(position);
        CheckBox check = view.findViewById(R.id.collection_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on each bind, since a reused row view still shows the previous row's state.
        check.setChecked(video.selected);
        ((TextView) view.findViewById(R.id.collection_title_tv)).setText(video.title);
        ImageView cover = view.findViewById(R.id.collection_cover_img);
        Glide.with(context).load(video.cover).into(cover);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    video.selected = !video.selected;
                    // Two ticked rows become three when an unticked row is tapped, and one when a
                    // ticked row is tapped.
                    selectedCount += video.selected ? 1 : -1;
                    notifyDataSetChanged();
                    selectListener.onSelectAllChanged(video.selected);
                } else {
                    Intent intent = new Intent(context, NiceMediaplayerDetailActivity.class);
                    intent.putExtra("videoId", video.videoId);
                    intent.putExtra("extData", video.extData);
                    // A null or empty catNames is sent as an empty string.
                    intent.putExtra("catNames", TextUtils.isEmpty(video.catNames) ? "" : video.catNames);
                    context.startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.collection_collect_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row position and its tick state; the adapter itself removes nothing.
                selectListener.onItemSelected(position, video.selected);
            }
        });
        return view;
    }
}
