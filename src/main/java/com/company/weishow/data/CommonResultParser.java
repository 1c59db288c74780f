/*
 * Parses a plain server answer into CommonBean; empty or malformed JSON gives null.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.CommonBean;

public class CommonResultParser {

    public static CommonBean parse(Context context, String json) {
        return Json.parse(json, CommonBean.class);
    }
}
