/*
 * Models a play url response, with errno, errmsg and ver wrapping one record of cdn url, url hash,
 * bitrate, definition, size, expiry, extension, and pixel width and height.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
 * 视频播放链接
 */

public class VideoPlayUrlBean implements Serializable {

    public DataBean data;
    public String errmsg;
    public int errno;
    public String ver;

    public static class DataBean implements Serializable {

        public String bitrate;
        public String cdn_url;
        public String cdn_url_hash;
        public String definition;
        public String expire;
        public String extension;
        public int height;
        public String mid;
        public String size;
        public int width;
    }
}
