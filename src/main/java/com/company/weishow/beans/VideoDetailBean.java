/*
 * Models a video detail response, with errno, errmsg and ver wrapping one data record. The record
 * holds id, title, cover, duration, play count, publish time, category names, extra data and an
 * author.
 */
package com.company.weishow.beans;

import java.io.Serializable;

public class VideoDetailBean implements Serializable {

    public VideoDetailDataBean data;
    public String errmsg;
    public int errno;
    public String ver;

    public static class VideoDetailDataBean {

        public VideoDetailAuthorBean author;
        public String catNames;
        public String cover;
        public int duration;
        public String extData;
        public String id;
        public String playCnt;
        /**
         * publicTime is a long and playCnt a string, the same types VideoList.ListBean uses for
         * these fields.
         */
        public long publicTime;
        public String title;

        public static class VideoDetailAuthorBean {
            /**
             * Prints the author as {uid:'…', name:'…', avatar:'…'}.
             */
            @Override
            public String toString() {
                return "{" +
                        "uid:'" + uid + '\'' +
                        ", name:'" + name + '\'' +
                        ", avatar:'" + avatar + '\'' +
                        '}';
            }

            public String uid;
            public String name;
            public String avatar;
        }
    }
}
