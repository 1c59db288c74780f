/*
 * Fills a grid with medals, reusing row views. Each cell shows the medal's name and one of two
 * drawable ids, chosen by whether the medal is owned.
 */
package com.company.weishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.beans.MedalBean;

import java.util.List;

/** The medal grid: an owned medal shows its earned picture (medalId), the others their plain one (plainImageId). */
public class MedalAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given, so the grid reflects changes to it only after the caller notifies the
     * adapter.
     */
    private final List<MedalBean.MedalItemBean> medals;

    public MedalAdapter(Context context, List<MedalBean.MedalItemBean> medals) {
        this.context = context;
        this.medals = medals;
    }

    @Override
    public int getCount() {
        return medals.size();
    }

    @Override
    public Object getItem(int position) {
        return medals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates medal_item only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.medal_item, parent, false);
        }
        // Both ids go to setImageResource, so each must be a valid drawable resource for its case.
        MedalBean.MedalItemBean medal = medals.get(position);
        ((ImageView) convertView.findViewById(R.id.medal_img)).setImageResource(medal.owned ? medal.medalId : medal.plainImageId);
        ((TextView) convertView.findViewById(R.id.medal_name_tv)).setText(medal.medalName);
        return convertView;
    }
}
