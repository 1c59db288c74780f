/*
 * Shows channel names as tabs and reports a tapped tab's position to an ItemClickListener.
 * Highlighting comes only from each bean's defaultChannel flag. That tab is drawn bold with the
 * tab_line_bg underline, and the others are drawn in normal weight with a plain main_tab_color
 * line. The adapter is every row's click listener, and the position it reports is the tag set in
 * bindItem, so moving the highlight means changing defaultChannel flags and re-binding.
 */
package com.company.weishow.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.beans.VideoChannelNameList;
import com.company.weishow.listener.ItemClickListener;

import java.util.List;

public class TabLayoutAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private Context context;
        private LayoutInflater inflater;
        private List<VideoChannelNameList.ChannelNameBean> channels ;
        private ItemClickListener listener ;
        @Override
        public void onClick(View v) {
            if(listener != null) {
                // When no listener is set, taps are ignored.
                listener.onItemClick(v, (Integer) v.getTag());
            }
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

    @Override
    //管理ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    //给数据
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TabLayoutAdapter.ViewHolder) holder, position);
    }




    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleText ;
        ImageView lineImage ;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public TabLayoutAdapter(Context context ,  List<VideoChannelNameList.ChannelNameBean> channels){
        this.inflater= LayoutInflater.from(context);
        this.context = context;
        this.channels = channels ;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The title and line views are looked up once here and kept on the holder.
        View view = inflater.inflate(R.layout.news_titleitem, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.titleText = view.findViewById(R.id.news_title_tv);
        viewHolder.lineImage = view.findViewById(R.id.news_line_img);
        view.setOnClickListener(this);
        return viewHolder;
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        viewHolder.titleText.setText(channels.get(position).channelName);
        viewHolder.itemView.setTag(position);

        // Both branches set the colour, typeface and line background, because a reused holder
        // would otherwise keep the previous tab's bold style or underline.
        if(channels.get(position).defaultChannel){
            viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.white_color));
            viewHolder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.lineImage.setBackgroundResource(R.drawable.tab_line_bg);
        }else{
            // The text colour is the same as in the highlighted branch; only the weight and the
            // line differ.
            viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.white_color));
            viewHolder.lineImage.setBackgroundColor(context.getResources().getColor(R.color.main_tab_color));
            viewHolder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

}
