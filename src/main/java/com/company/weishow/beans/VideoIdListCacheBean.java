/*
 * Caches video id lists in a string-to-string map that starts empty.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频id列表缓存
 */

public class VideoIdListCacheBean implements Serializable {
    public Map<String, String> getListLinkedmap = new HashMap<>();
}
