/*
 * Holds one collected video's id, title and cover string.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
 * 视频收藏列表
 */

public class VideoCollectionList implements Serializable {
    public String cover;
    public String id;
    public String title;
}
