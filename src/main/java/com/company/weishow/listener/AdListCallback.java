/*
 * Receives the feed items that AdLoader built from loaded native ads.
 */
package com.company.weishow.listener;

import com.company.weishow.beans.VideoList;

import java.util.List;

public interface AdListCallback {
    void onAdsLoaded(List<VideoList.DataBean.ListBean> list);
}
