package com.android.weishow.video.bean;

import android.view.View;

/**
 * A feed page that shows an ad view instead of a video; never stored.
 */
public class SubTiktokBean extends TiktokBean {

    private transient View adView;

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }
}
