/*
 * Binds a feed in which each item is either a video or an ad, and the item's isVideo flag chooses
 * which layout shows. Video rows show counts and a collect icon decided by two id sets:
 * collectedIds, replaced through updateCollectedIds, and deletedIds, parsed from an @-separated
 * string in CacheStore. An id found in deletedIds is shown uncollected with its collect count
 * lowered by one, then dropped from both the set and the cached string, so that adjustment happens
 * once. Ad rows report their first exposure to the ExposureListener and flag the bean so later
 * binds skip it. Plain row taps reach OnVideoItemClickListener through the position tag.
 */
package com.company.weishow.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alroto.younearme.videoshow.R;

import com.bumptech.glide.Glide;
import com.company.weishow.data.CacheStore;
import com.company.weishow.beans.CollectionIdBean;
import com.company.weishow.beans.VideoList;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.listener.ExposureListener;
import com.company.weishow.listener.OnCollectClickListener;
import com.company.weishow.views.CircleTransform;
import com.company.weishow.views.RoundCornersTransformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private Context context;
    private ArrayList<VideoList.DataBean.ListBean> videos;
    private OnVideoItemClickListener listener = null;
    private OnCollectClickListener collectClickListener = null;
    private ExposureListener exposureListener = null;
    /**
     * Used as a set of collected video ids; only the keys are read.
     */
    private HashMap<String, String> collectedIds = new HashMap<>();
    /**
     * Holds ids uncollected elsewhere, each stored as both key and value; bindItem removes an id
     * once it has adjusted that row.
     */
    private HashMap<String, String> deletedIds = new HashMap<>();

    public void setExposureListener(ExposureListener exposureListener){
        this.exposureListener = exposureListener;
    }

    public void setCollectClickListener(OnCollectClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
    }

    /**
     * Replaces the list reference only; nothing is re-bound until the caller notifies the adapter.
     */
    public void setVideos(ArrayList<VideoList.DataBean.ListBean> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    //管理ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    //给数据
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder)holder, position);
    }

    public MyRecyclerViewAdapter(Context context , ArrayList<VideoList.DataBean.ListBean> videos){
        this.context =context ;
        this.videos = videos ;
        loadDeletedIds();
    }

    public void loadDeletedIds(){
        //收藏列表已被删除的ids
        try{
            String deletedIdsStr = CacheStore.getString(context, "cache_deletecollectionids");
            // A missing or empty cache string leaves deletedIds unchanged rather than cleared.
            // Otherwise "12@34" yields the keys 12 and 34.
            if(!TextUtils.isEmpty(deletedIdsStr)){
                deletedIds.clear();
                String[] keys = deletedIdsStr.split("@");
                for (int i = 0; i < keys.length; i++) {
                    deletedIds.put(keys[i], keys[i]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public  VideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.videolist_item, parent, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    /**
     * Any exception while binding, such as a non-numeric count, is printed and swallowed, so the
     * views after that point keep what the previous bind set.
     */
    public  void bindItem(final VideoViewHolder viewHolder, final int position) {
        try {
            if (videos.get(position).isVideo) {
                viewHolder.videoLayout.setVisibility(View.VISIBLE);
                viewHolder.adLayout.setVisibility(View.GONE);
                viewHolder.titleText.setText(videos.get(position).title);
                viewHolder.authorText.setText(videos.get(position).author.name);
                viewHolder.playCountText.setText(AppInfo.formatCount(videos.get(position).playCnt));

                long duration = videos.get(position).duration * 1000;
                Date date = new Date(duration);
                viewHolder.durationText.setText(AppInfo.formatDate(date, "mm: ss"));

                // The shown collect figure adds a derived play value to the real count. With
                // playCnt "300" and collectNum "5", 300 / 3 + 100 = 200, plus 5, so formatCount
                // receives "205".
                int virtualPlay = Integer.parseInt(videos.get(position).playCnt) / 3 + 100;
                int collectCount = Integer.parseInt(videos.get(position).collectNum);
                viewHolder.collectCountText.setText(AppInfo.formatCount("" + (collectCount + virtualPlay)));

                // context must be an Activity for this cast, and images load only while that
                // Activity is not finishing.
                if(context != null && !((Activity) context).isFinishing()){
                    Glide.with(context).load(videos.get(position).cover).transform(new RoundCornersTransformation(context, 8, RoundCornersTransformation.CornerType.TOP)).into(viewHolder.coverImage);
                    Glide.with(context).load(videos.get(position).author.avatar).transform(new CircleTransform(context)).into(viewHolder.avatarImage);
                }

                viewHolder.itemView.setTag(position);
                // Tapping videoItemLayout reports the position to collectClickListener. A tap
                // elsewhere on the row reaches onClick through the tag.
                viewHolder.videoItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (collectClickListener != null) {
                            collectClickListener.onCollectClick(position);
                        }
                    }
                });

                // The icon follows collectedIds first, and the deletedIds check below overrides
                // it.
                if(collectedIds.containsKey(videos.get(position).id)){
                    viewHolder.collectIcon.setImageResource(R.drawable.collection_selected);
                }else{
                    viewHolder.collectIcon.setImageResource(R.drawable.collection_unselect);
                }

                if(deletedIds.containsKey(videos.get(position).id)){
                    viewHolder.collectIcon.setImageResource(R.drawable.collection_unselect);
                    // Because the id is removed here, a later bind of the same row uses
                    // collectedIds alone.
                    deletedIds.remove(videos.get(position).id);
                    // decrementCollectCount also writes the lowered count back into the bean. With
                    // playCnt "300" and collectNum "5", this shows 200 + 4 as "204", unformatted,
                    // and later binds start from collectNum "4".
                    String shownCount = "" + (Integer.parseInt(videos.get(position).playCnt) / 3 + 100 + decrementCollectCount(position));
                    viewHolder.collectCountText.setText(shownCount);

                    //删除本地数据已取消收藏的
                    String toDelIds = CacheStore.getString(this.context, "cache_deletecollectionids");
                    // Pattern.quote makes the id match literally, and the (^|@) prefix with the
                    // @-or-end lookahead keeps id 1 from matching inside 12. Removing 34 from
                    // "12@34" leaves "12"; removing 12 leaves "@34".
                    String newIds = toDelIds.replaceAll("(^|@)" + Pattern.quote(videos.get(position).id) + "(?=@|$)", "");
                    CacheStore.putString(this.context, "cache_deletecollectionids", newIds);
                }
            }else{
                //广告
                viewHolder.adLayout.setVisibility(View.VISIBLE);
                viewHolder.videoLayout.setVisibility(View.GONE);
                viewHolder.adTitleText.setText(videos.get(position).ad_title);
                viewHolder.adContentText.setText(videos.get(position).ad_content);

                if(context != null && !((Activity) context).isFinishing()){
                    Glide.with(context).load(videos.get(position).ad_pic).transform(new RoundCornersTransformation(context, 8, RoundCornersTransformation.CornerType.TOP)).into(viewHolder.adImage);
                    Glide.with(context).load(videos.get(position).ad_icon).transform(new CircleTransform(context)).into(viewHolder.adIconImage);
                }
                viewHolder.itemView.setTag(position);
                viewHolder.adClickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exposureListener.onAdRemoved(position);
                    }
                });

                // Both the image visibility and exposure reporting are skipped when no
                // ExposureListener is set.
                if(exposureListener != null) {
                    //广告曝光
                    try{
                        if(videos.get(position).isAdVideo){
                            viewHolder.adImage.setVisibility(View.GONE);
                        }else{
                            viewHolder.adImage.setVisibility(View.VISIBLE);
                        }

                        // isOnExposured lives on the bean, not the holder, so each ad is reported
                        // once however often it is re-bound. Its id must parse as an int; if it
                        // does not, the catch skips the report and the flag stays false, so the
                        // next bind tries again.
                        if (!videos.get(position).isOnExposured) {
                            String exposureId = videos.get(position).id;
                            exposureListener.onAdExposed(Integer.parseInt(exposureId),
                                    viewHolder.adExposureView);
                            videos.get(position).isOnExposured = true ;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses collectNum, subtracts one, stores the result back as a string and returns it. "0"
     * becomes "-1", and a non-numeric value throws.
     */
    public int decrementCollectCount(int position){
        int  collectNum = Integer.parseInt(videos.get(position).collectNum);
        collectNum = collectNum - 1;
        videos.get(position).collectNum = "" + collectNum;

        return collectNum;
    }


    public interface OnVideoItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnVideoItemClickListener listener) {
        this.listener =  listener ;
    }

    @Override
    public void onClick(final View v) {
        if(listener != null) {
            final int position = (Integer) v.getTag();
            listener.onItemClick(v, position);
        }

    }

    /**
     * Replaces the collected set with the map from data and reloads deletedIds from the cache, so
     * ids added since construction are picked up. It then re-binds every row.
     */
    public void updateCollectedIds(CollectionIdBean data){
        collectedIds.clear();
        collectedIds.putAll(data.collectVideoIds_map);
        loadDeletedIds();
        notifyDataSetChanged();
    }
}
