/*
 * Parses a like list update answer into LikeListUpdateBean; empty or malformed JSON gives null.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.LikeListUpdateBean;

public class LikeListParser {

    public static LikeListUpdateBean parse(Context context, String json) {
        return Json.parse(json, LikeListUpdateBean.class);
    }
}
