package com.company.weishow.listener;

import android.view.ViewGroup;

/** Ad rows of the video feed: shown (ad id and its view) and closed (row position). */
public interface ExposureListener {
    void onAdExposed(int adId, ViewGroup adView);

    void onAdRemoved(int position);
}
