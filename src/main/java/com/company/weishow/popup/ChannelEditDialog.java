/*
 * Builds the editor's whole layout in code: two flow layouts for the two groups, their labels and
 * a done button. The dialog edits its own copies of both lists. Each tap moves a channel to the
 * end of the other copy and rebuilds both layouts through refresh. Only the done button reports to
 * the listener. It dismisses first, then joins each copy's channel ids in their current order.
 */
package com.company.weishow.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.company.weishow.beans.VideoChannelNameList;
import com.company.weishow.listener.ChannelSelectListener;
import com.company.weishow.views.MyFlowLayout;

import java.util.ArrayList;
import java.util.List;

import alroto.younearme.videoshow.R;

/**
 * The channel editor: the home channels above, the others below; tapping a channel moves it to the other group,
 * "完成" hands both groups' channel ids (each joined by ",", in order) to the listener.
 */
public class ChannelEditDialog extends PopupWindow {
    private final Activity activity;
    private final List<VideoChannelNameList.ChannelNameBean> selected;
    private final List<VideoChannelNameList.ChannelNameBean> unselected;
    private final MyFlowLayout selectedLayout;
    private final MyFlowLayout unselectedLayout;

    public ChannelEditDialog(Activity activity, List<VideoChannelNameList.ChannelNameBean> selected,
                             List<VideoChannelNameList.ChannelNameBean> unselected, final ChannelSelectListener listener) {
        super(activity);
        this.activity = activity;
        // The copies leave the caller's lists unchanged, so closing without the done button
        // discards the edits.
        this.selected = new ArrayList<>(selected);
        this.unselected = new ArrayList<>(unselected);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(activity.getResources().getColor(R.color.main_tab_color));
        selectedLayout = new MyFlowLayout(activity, null);
        unselectedLayout = new MyFlowLayout(activity, null);
        Button done = new Button(activity);
        done.setText(R.string.channel_edit_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the listener sees the dialog already
                // closed.
                dismiss();
                listener.onChannelsSelected(ids(ChannelEditDialog.this.selected), ids(ChannelEditDialog.this.unselected));
            }
        });
        root.addView(label(R.string.channel_edit_selected));
        root.addView(selectedLayout);
        root.addView(label(R.string.channel_edit_unselected));
        root.addView(unselectedLayout);
        root.addView(done);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fills both layouts once before the dialog is shown; later fills come from taps.
        refresh();
    }

    public void showAt(LinearLayout anchor) {
        showAsDropDown(anchor);
    }

    private TextView label(int text) {
        TextView view = new TextView(activity);
        // 0 means no string resource. Channel items pass 0 and set their text afterwards.
        if (text != 0) {
            view.setText(text);
        }
        view.setTextColor(Color.WHITE);
        return view;
    }

    /**
     * Both layouts are rebuilt because every tap changes both lists.
     */
    private void refresh() {
        fill(selectedLayout, selected, unselected);
        fill(unselectedLayout, unselected, selected);
    }

    private void fill(MyFlowLayout layout, final List<VideoChannelNameList.ChannelNameBean> from,
                      final List<VideoChannelNameList.ChannelNameBean> to) {
        layout.removeAllViews();
        for (final VideoChannelNameList.ChannelNameBean channel : from) {
            TextView item = label(0);
            item.setText(channel.channelName);
            // The padding is in pixels, so its size on screen varies with density.
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove drops the first entry equal to channel. Example: tapping B in
                    // selected [A,B,C] leaves [A,C] and appends B to unselected. The click handler
                    // holds from and to, so it keeps moving between the same two lists.
                    from.remove(channel);
                    to.add(channel);
                    refresh();
                }
            });
            layout.addView(item);
        }
    }

    private static String ids(List<VideoChannelNameList.ChannelNameBean> channels) {
        StringBuilder sb = new StringBuilder();
        for (VideoChannelNameList.ChannelNameBean channel : channels) {
            // The comma goes before every id except the first. Example: ids 3, 7 and 12 give
            // "3,7,12", and an empty list gives an empty string.
            sb.append(sb.length() == 0 ? "" : ",").append(channel.channelId);
        }
        return sb.toString();
    }
}
