package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.CollectionIdBean;

public class CollectIdParser {

    /** Also fills collectVideoIds_map (id to id) from collectVideoIds, which the callers look ids up in. */
    public static CollectionIdBean parse(Context context, String json) {
        CollectionIdBean bean = Json.parse(json, CollectionIdBean.class);
        if (bean != null && bean.collectVideoIds != null) {
            for (String id : bean.collectVideoIds) {
                bean.collectVideoIds_map.put(id, id);
            }
        }
        return bean;
    }
}
