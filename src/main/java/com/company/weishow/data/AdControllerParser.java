/*
 * Parses an ad controller answer into AdControllerBean, or null for empty or malformed JSON.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.AdControllerBean;

public class AdControllerParser {

    public static AdControllerBean parse(Context context, String json) {
        return Json.parse(json, AdControllerBean.class);
    }
}
