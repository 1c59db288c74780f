/*
 * Turns a JSON string into a VideoPlayUrlBean by handing it to Json.parse.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.VideoPlayUrlBean;

public class VideoPlayUrlParser {

    public static VideoPlayUrlBean parse(Context context, String json) {
        return Json.parse(json, VideoPlayUrlBean.class);
    }
}
