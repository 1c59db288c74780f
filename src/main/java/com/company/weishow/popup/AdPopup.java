/*
 * Builds a full-screen focusable pop-up whose picture depends on the cached red packet's
 * index_big. A value of "1" picks the second drawable, "2" the third, and anything else the first.
 * showAt centres the pop-up and reports onShow. Every dismissal, by the close button or any other
 * way, reports onClose with the same type.
 */
package com.company.weishow.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import alroto.younearme.videoshow.R;

import com.company.weishow.beans.RedPacketBean;
import com.company.weishow.data.CacheStore;
import com.company.weishow.listener.AdDialogCallback;

/**
 * The member centre's large red packet ad: the picture of the cached big red packet index in the middle of the
 * screen, with a close button. onShow and onClose carry that index as the type.
 */
public class AdPopup extends PopupWindow {
    private final AdDialogCallback callback;
    private final String type;

    public AdPopup(Activity activity, AdDialogCallback callback) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_ad, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.callback = callback;
        RedPacketBean redPacket = CacheStore.getRedPacket(activity, "cache_red_img");
        // Without a cache entry, the type comes from a fresh RedPacketBean's default index_big.
        type = redPacket == null ? new RedPacketBean().index_big : redPacket.index_big;
        int[] images = {R.drawable.red_packet1, R.drawable.red_packet2, R.drawable.red_packet3};
        ImageView adImage = getContentView().findViewById(R.id.ad_popup_img);
        adImage.setImageResource(images["1".equals(type) ? 1 : "2".equals(type) ? 2 : 0]);
        getContentView().findViewById(R.id.ad_popup_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires on every dismiss, so a caller that dismisses the pop-up itself also gets
                // onClose.
                AdPopup.this.callback.onClose(type);
            }
        });
    }

    public void showAt(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // onShow runs after showAtLocation returns, once for each showAt call.
        callback.onShow(type);
    }
}
