/*
 * Turns a JSON string into a VideoDetailBean by handing it to Json.parse.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.VideoDetailBean;

public class VideoDetailParser {

    public static VideoDetailBean parse(Context context, String json) {
        return Json.parse(json, VideoDetailBean.class);
    }
}
