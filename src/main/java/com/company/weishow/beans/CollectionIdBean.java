/*
 * Holds a list of video ids with status and error strings, plus a map that starts empty.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
    * 赞id
 *
 * */
public class CollectionIdBean implements Serializable {

    public List<String> collectVideoIds;    //赞id(用于对比,判断视频是否被赞)
    public String status;
    public String errCode;
    public String errMsg;
    /**
     * Nothing here fills the map from collectVideoIds, and toString prints only status and the id
     * list.
     */
    public HashMap<String,String> collectVideoIds_map = new HashMap<>();

    @Override
    public String toString() {
        return "CollectionIdBean{" +
                "status='" + status + '\'' +
                ", collectVideoIds=" + collectVideoIds +
                '}';
    }
}
