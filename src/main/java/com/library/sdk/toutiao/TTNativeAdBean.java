/*
 * Wraps one Toutiao feed ad as a NativeAdBean, so library views can show it and report its events.
 * setFeedAd must come before onExposure, which stores the shown view and description, places the
 * SDK video view into it for video ads, and registers the view with the SDK so that SDK show and
 * click callbacks turn into library reports. onClicked reports a click only once the inherited
 * view field is set.
 */
package com.library.sdk.toutiao;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.library.common.utils.LogUtils;
import com.library.sdk.basead.ImageMode;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.listener.ADLayoutListener;

public class TTNativeAdBean extends NativeAdBean {
    /**
     * Set by parseNativeAds; while it is null, onExposure only logs and registers nothing.
     */
    private TTFeedAd mFeedAd;
    private View video;

    private View clickView;

    public TTFeedAd getFeedAd() {
        return mFeedAd;
    }

    @Override
    public void onClicked(String desc) {
        super.onClicked(desc);
        // The inherited view is set by the three-argument onExposure when a feed ad is present;
        // without it the base click handling still runs but reportClick is skipped.
        if (view == null) {
            LogUtils.debug("NativeAdBean", "native at do not invork onExposure!");
            return;
        } else {
            LogUtils.debug("NativeAdBean", "ttFeedAd onAdClick !");
            reportClick();
        }
    }

    @Override
    public void onExposure(View view, String desc) {
        //曝光上报
        super.onExposure(view, desc);
        // Delegates to the three-argument form with no layout listener, so SDK clicks are still
        // reported but no layout callback fires.
        onExposure(view, desc, null);
    }

    @Override
    public void onExposure(View view, String desc, final ADLayoutListener adLayoutListener) {
        super.onExposure(view, desc);
        if (mFeedAd == null) {
            LogUtils.debug("NativeAdBean", "mFeedAd is null!");
        } else {
            this.view = view;
            // BannerView passes AdUtils.buildDescription output in desc, and it is kept as
            // description.
            this.description = desc;

            // Only a ViewGroup can be registered with the SDK; a plain View or null is logged and
            // nothing is registered.
            if (view != null && view instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) view;
                if (imageMode == ImageMode.VIDEO && viewGroup != null) {
                    video = mFeedAd.getAdView(true, false);
                    if (video != null) {
                        // The video view replaces the container's children only if it has no
                        // parent yet, so a repeated exposure does not add it again.
                        if (video.getParent() == null) {
                            viewGroup.removeAllViews();
                            viewGroup.addView(video);
                        }
                    }
                }

                // The SDK gets the group as the container, and as the clickable view it gets the
                // video if there is one, otherwise the group itself.
                if (video != null) {
                    clickView = video;
                } else {
                    clickView = viewGroup;
                }
                mFeedAd.registerViewForInteraction(viewGroup, clickView, new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd ad) {
                        // This is the view the SDK passes in, not the exposed one; the layout
                        // listener hears only clicks that the SDK reports with a view.
                        if (view == null) {
                            LogUtils.debug("NativeAdBean", "native at do not invork onExposure!");
                        } else {
                            LogUtils.debug("NativeAdBean", "ttFeedAd onAdClick !");
                            reportClick();

                            if (adLayoutListener != null) {
                                adLayoutListener.onADClicked();
                            }
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTFeedAd ad) {
                        LogUtils.debug("NativeAdBean", "ttFeedAd onAdCreativeClick click !");
                    }

                    // Show reports come from this SDK visibility callback, not from the exposure
                    // call itself.
                    @Override
                    public void onAdShow(TTFeedAd ad) {
                        LogUtils.debug("NativeAdBean", "ttFeedAd onAdShow !");
                        reportShow();
                    }
                });
            } else {
                LogUtils.debug("NativeAdBean", "view can not be null and must be viewgroup!");
            }

        }

    }

    public void setFeedAd(TTFeedAd mFeedAd) {
        this.mFeedAd = mFeedAd;
    }
}
