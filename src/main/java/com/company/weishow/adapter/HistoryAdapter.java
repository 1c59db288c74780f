/*
 * Lists watch-history entries with title, duration and cover, and opens the detail player for a
 * tapped entry. inflateViewHolder looks up the row views and registers the adapter itself as every
 * row's click listener. bindItem stores the position in the row's tag, and onClick reads that tag
 * back to pick the entry whose videoId, extData and catNames go into the launch intent.
 */
package com.company.weishow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.bumptech.glide.Glide;
import com.company.weishow.NiceMediaplayerDetailActivity;
import com.company.weishow.beans.WatchHistoryListBean;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.utils.EventTracker;
import com.company.weishow.listener.ItemClickListener;

import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<WatchHistoryListBean.WatchHistoryBean> histories;
    private ItemClickListener listener ;
    @Override
    public void onClick(View v) {
        // The click is logged before the detail activity starts; the tag holds the position from
        // the row's most recent bind.
        EventTracker.onEvent(context, "History_click");
        Intent intent = new Intent(context, NiceMediaplayerDetailActivity.class);
        intent.putExtra("videoId", histories.get((Integer) v.getTag()).videoId);
        intent.putExtra("extData", histories.get((Integer)v.getTag()).extData);

        String catNames = histories.get((Integer)v.getTag()).catNames;
        // A null or empty catNames is sent as an empty string, so the receiver always finds a
        // non-null extra.
        if(TextUtils.isEmpty(catNames)){
            intent.putExtra("catNames", "");
        }else{
            intent.putExtra("catNames", catNames);
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    //管理ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    //给数据
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }




    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Its views are filled in by inflateViewHolder, not by this constructor.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleText ,timeText;
        ImageView coverImage ;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HistoryAdapter(Context context ,  List<WatchHistoryListBean.WatchHistoryBean> histories){
        this.inflater= LayoutInflater.from(context);
        this.context = context;
        this.histories = histories ;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.history_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.titleText = view.findViewById(R.id.history_itemTitle_tv);
        viewHolder.coverImage = view.findViewById(R.id.history_pic_Img);
        viewHolder.timeText =  view.findViewById(R.id.history_showTime_tv);
        view.setOnClickListener(this);
        return viewHolder;
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);

        viewHolder.titleText.setText(histories.get(position).title);
        // duration is a count of seconds held as a string: "125" becomes 125000 ms, which the
        // mm:ss pattern shows as 02:05. A non-numeric value throws NumberFormatException here.
        long duration = Integer.parseInt(histories.get(position).duration) * 1000;
        Date date = new Date(duration);
        viewHolder.timeText.setText(AppInfo.formatDate(date, "mm:ss"));
        // context must be an Activity for this cast. Once it is finishing, only the cover load is
        // skipped, because the title and time are already set.
        if(((Activity) context).isFinishing()){
            return ;
        }
        Glide.with(context).load(histories.get(position).cover).into(viewHolder.coverImage);
    }

}
