/*
 * Turns a JSON string into a WatchHistoryListBean by handing it to Json.parse.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.WatchHistoryListBean;

public class WatchHistoryParser {

    public static WatchHistoryListBean parse(Context context, String json) {
        return Json.parse(json, WatchHistoryListBean.class);
    }
}
