/*
 * Parses the collected videos answer into CollectionList; empty or malformed JSON gives null.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.CollectionList;

public class CollectionParser {

    public static CollectionList parse(Context context, String json) {
        return Json.parse(json, CollectionList.class);
    }
}
