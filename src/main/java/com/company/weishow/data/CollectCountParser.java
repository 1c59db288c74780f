/*
 * Parses the collection count answer into CollectionCountBean; empty or malformed JSON gives null.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.CollectionCountBean;

public class CollectCountParser {

    public static CollectionCountBean parse(Context context, String json) {
        return Json.parse(json, CollectionCountBean.class);
    }
}
