/*
 * Renders one sign-in item per entry of the user's dayPointList and numbers each with its absolute
 * day, based on the week page that the user's signDay count falls in. signDayTag gives the
 * position that can be signed next; positions before it show the signed icon, and later ones stay
 * plain. isSignedToday compares the calendar days of nowtime and lastSignDate, and its result
 * decides whether the current position is clickable, how a week boundary is paged and which day
 * counts as done. Taps on the single clickable item go to the OnSignClickListener.
 */
package com.company.weishow.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.beans.UserInfoBean;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.utils.SignUtils;

import java.util.List;

public class GrowthHorizontalRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context context ;
    private List<String> dayPoints;
    private UserInfoBean.DataBean userInfo;


    /**
     * userInfo must not be null. Its dayPointList is captured here, while signDay, signDayTag and
     * the dates are read from userInfo again on every bind.
     */
    public GrowthHorizontalRecyclerViewAdapter(Context context, UserInfoBean.DataBean userInfo) {
        this.context = context;
        this.dayPoints = userInfo.dayPointList;
        this.userInfo = userInfo;
    }


    private OnSignClickListener listener = null;

    public void setOnSignClickListener(OnSignClickListener listener) {
        this.listener = listener;
    }

    public interface OnSignClickListener { public   void onSignClick(View view, int position);
    }

    @Override
    //管理ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    //给数据
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SignViewHolder) holder, position);
    }

    public SignViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_sign, parent, false);
        SignViewHolder signViewHolder = new SignViewHolder(view);

        return signViewHolder;
    }

    /**
     * @return 当前是第几周
     */

    private int getCurrentPageIndex() {
        // An unparsable signDay leaves this at 0, which puts the row on the first page.
        int signDay = 0 ;
        try{
            signDay = Integer.parseInt(userInfo.signDay);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Mid-week: signDay 9 gives 9 % 7 = 2, so the page is 9 / 7 = 1 and the positions are
        // labelled days 8 to 14.
        if(signDay%7 > 0){
            return signDay/7;
        }else {
            // A multiple of seven means a week just ended. With signDay 7, signDayTag "0", today
            // unsigned and signDay not "0", the page moves on to 1 so the next week is offered.
            // Otherwise 7 / 7 - 1 = 0 keeps the finished week on screen, and signDay 0 stays on
            // page 0.
            if(userInfo.signDayTag.equals("0") && !isSignedToday() && !userInfo.signDay.equals("0")){
                //周天，且今天未签过
                return signDay/7;
            }
            return (signDay/7 == 0 ? 0 : (signDay/7 - 1));
        }


    }

    private boolean isSignedToday(){
        // Only the yyyy-MM-dd part of each timestamp is compared, so any two times on the same
        // calendar day count as signed today whatever the hour.
        String nowDate = AppInfo.convertDateFormat(userInfo.nowtime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String lastDate = AppInfo.formatDate(AppInfo.parseDate(userInfo.lastSignDate, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");

        return nowDate.equals(lastDate);
    }

    public void bindItem(SignViewHolder holder, final int position) {
        // Holders are reused, so the icon, click listener and day colour are reset before the
        // branches below set them for this position.
        holder.itemView.setTag(position);
        holder.iconImage.setVisibility(View.GONE);
        holder.layout.setOnClickListener(null);
        // The day label is page * 7 + position + 1; page 1 with position 2 gives day 10.
        holder.daysText.setText("第" + (getCurrentPageIndex() * 7 + (position + 1)) + "天");
        holder.daysText.setTextColor(context.getResources().getColor(R.color.videoList_avatar_color_update));
        holder.contentText.setText(dayPoints.get(position));

        // currentSignable is the index of the item that can be signed next. Raising it to 7 puts
        // every position of a seven-item week below it, so the whole week shows as signed and
        // nothing is clickable.
        int currentSignable = SignUtils.toInt(userInfo.signDayTag);
        if(currentSignable == 0 && isSignedToday()){
            //周天，且 今天签过
            currentSignable = 7;
        }

        // At most one item gets a click listener: the one at currentSignable, and only if today is
        // not yet signed. Every other bind clears the listener a reused holder may still carry.
        if(position == currentSignable){
            if(!isSignedToday()){//当前
                //可签到, 显示点击领取积分，并且可以点击事件
                holder.bgImage.setBackgroundResource(R.drawable.solidcircle_shape_redcolor);
                // Only on the clickable item is the point value set above replaced by the sign
                // prompt.
                holder.contentText.setText(context.getString(R.string.click_sign));
                holder.contentText.setTextColor(context.getResources().getColor(R.color.white_color));
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GrowthHorizontalRecyclerViewAdapter.this.listener != null) {
                            GrowthHorizontalRecyclerViewAdapter.this.listener.onSignClick(v,position);
                        }
                    }
                });

            }else{
                holder.bgImage.setBackgroundResource(R.drawable.solidcircle_shape);
                holder.contentText.setTextColor(context.getResources().getColor(R.color.videoList_avatar_color_update));

            }


        }else if(position < currentSignable){
            // Earlier positions are already signed: the check icon shows and both texts use the
            // signed colour.
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.bgImage.setBackgroundResource(R.drawable.solidcircle_shape);
            holder.contentText.setTextColor(context.getResources().getColor(R.color.task_color_btn_stroke));
            holder.daysText.setTextColor(context.getResources().getColor(R.color.task_color_btn_stroke));
        }else{
            //未到签到的日子，字体灰停
            holder.bgImage.setBackgroundResource(R.drawable.solidcircle_shape);
            holder.contentText.setTextColor(context.getResources().getColor(R.color.videoList_avatar_color_update));
        }

    }

    @Override
    public int getItemCount() {
        // There is one item per dayPointList entry, while the day labels count seven per page.
        return dayPoints.size();
    }

    class SignViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;
        ImageView iconImage;
        TextView contentText,daysText;
        RelativeLayout layout ;

        public SignViewHolder(View itemView) {
            super(itemView);
            bgImage =itemView.findViewById(R.id.sign_bg);
            iconImage = itemView.findViewById(R.id.sign_icon);
            contentText = itemView.findViewById(R.id.sign_content_tv);
            daysText = itemView.findViewById(R.id.sign_days_tv);
            layout = itemView.findViewById(R.id.sign_layout);
        }
    }
}
