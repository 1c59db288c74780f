/*
 * Turns a JSON string into a VideoList by handing it to Json.parse.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.VideoList;

public class VideoListParser {

    public static VideoList parse(Context context, String json) {
        return Json.parse(json, VideoList.class);
    }
}
