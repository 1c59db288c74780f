/*
 * Shows a GsNativeAdBean as a dialog holding one ImageView with the bean's banner2 picture. The
 * picture is loaded by the custom image loader if one is set, otherwise by ImageLoader, so
 * setImageLoader only matters before start. A tap reports the click through the bean and the
 * listener, then dismisses the dialog. Every dismissal, including the one after a tap, reaches the
 * dismiss listener and so calls onADClosed.
 */
package com.library.sdk.gs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.jzy.aimage.ImageLoader;
import com.library.sdk.basead.listener.ADLoadListener;
import com.library.sdk.basead.listener.CustomerImageLoader;
import com.library.sdk.basead.util.AdUtils;

/** The own server's interstitial: the ad's large banner in a dialog; a tap opens the ad, dismissing it closes. */
public class GsInterstitialAd {
    private final Activity activity;
    private final GsNativeAdBean bean;
    private final ADLoadListener<String> listener;
    private CustomerImageLoader imageLoader;

    public GsInterstitialAd(Activity activity, GsNativeAdBean bean, ADLoadListener<String> listener) {
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
    }

    public void setImageLoader(CustomerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void start() {
        final Dialog dialog = new Dialog(activity);
        ImageView view = new ImageView(activity);
        // Lets the view take the image's aspect ratio instead of a fixed box.
        view.setAdjustViewBounds(true);
        view.setContentDescription(bean.at_title);
        if (imageLoader != null) {
            imageLoader.onDisplayImage(view, bean.nativeAdPic.banner2);
        } else {
            ImageLoader.with(activity).display(view, bean.nativeAdPic.banner2);
        }
        dialog.setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.onClicked("gs interstitial click");
                if (listener != null) {
                    listener.onADClicked(bean);
                }
                // Dismissing here also fires the dismiss listener below, so a click is followed by
                // onADClosed.
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        dialog.show();
        // Exposure is reported only after show(), once the view is attached to a visible dialog.
        bean.onExposure(view, AdUtils.buildDescription(0, 0, bean.uuid));
    }
}
