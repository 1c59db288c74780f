/*
 * Turns a JSON string into a VideoRelateBean by handing it to Json.parse.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.VideoRelateBean;

public class VideoRelateParser {

    public static VideoRelateBean parse(Context context, String json) {
        return Json.parse(json, VideoRelateBean.class);
    }
}
