/*
 * Lays the bean's banner2 image, centre-cropped, over the activity's whole content and reports
 * exposure at once. A CountDownTimer removes the image after SHOW_MILLIS and calls onADClosed. A
 * tap stops that timer first and then reports the click through the bean and the listener. Images
 * go through display, which prefers a custom loader set before start.
 */
package com.library.sdk.gs;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jzy.aimage.ImageLoader;
import com.library.sdk.basead.listener.ADLoadListener;
import com.library.sdk.basead.listener.CustomerImageLoader;
import com.library.sdk.basead.util.AdUtils;

/**
 * The own server's splash: the ad's large banner over the whole activity for {@link #SHOW_MILLIS}; a tap opens the
 * ad, the end of the time closes it.
 */
public class GsSplashAd {
    /**
     * 5000 ms, so the splash stays five seconds unless tapped.
     */
    static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final GsNativeAdBean bean;
    private final ADLoadListener<String> listener;
    private CustomerImageLoader imageLoader;

    public GsSplashAd(Activity activity, GsNativeAdBean bean, ADLoadListener<String> listener) {
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
    }

    public void setImageLoader(CustomerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void start() {
        final ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setContentDescription(bean.at_title);
        display(view, bean.nativeAdPic.banner2);
        // addContentView stacks the image over the activity's existing layout instead of replacing
        // it.
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bean.onExposure(view, AdUtils.buildDescription(0, 0, bean.uuid));
        // The tick interval equals the whole duration because only onFinish does work; onTick is
        // left empty.
        final CountDownTimer timer = new CountDownTimer(SHOW_MILLIS, SHOW_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Takes the image off the parent addContentView put it in, then tells the listener the
            // splash is over.
            @Override
            public void onFinish() {
                ((ViewGroup) view.getParent()).removeView(view);
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        }.start();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled before reporting, so the timed removal and onADClosed do not happen
                // after a click.
                timer.cancel();
                bean.onClicked("gs splash click");
                if (listener != null) {
                    listener.onADClicked(bean);
                }
            }
        });
    }

    /**
     * Uses the custom loader when one was set through setImageLoader, else the bundled
     * ImageLoader, with the activity as its context.
     */
    private void display(ImageView view, String url) {
        if (imageLoader != null) {
            imageLoader.onDisplayImage(view, url);
        } else {
            ImageLoader.with(activity).display(view, url);
        }
    }
}
