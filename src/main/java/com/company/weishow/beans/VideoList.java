/*
 * Models a video list response, with status, error and code strings wrapping a DataBean that holds
 * a backdata string and a list of entries. code starts as "-1". Each entry is either a normal
 * video or an ad, told apart by the isVideo and isAdVideo flags. Entries also carry ad text and
 * image fields plus an exposure flag, and the toString methods print every entry field.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表
 */

public class VideoList implements Serializable {
    public String errCode;
    public String errMsg;
    public String status;
    public String msg;
    public String code = "-1";
    public String ver;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * backdata is kept as a string alongside the list; nothing here reads it.
         */
        public String backdata;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String id;
            public String title;
            public String cover;
            public int duration;
            public String playCnt;
            public long publicTime;
            public AuthorBean author;
            public String catNames;
            public String collectNum;
            public String extData;
            /**
             * A new entry starts as a plain, unexposed video (isVideo true, isAdVideo false,
             * isOnExposured false), so code that builds ad entries must set these flags itself.
             */
            public boolean isVideo = true;
            public boolean isOnExposured = false; //是否曝光过
            /**
             * The four ad fields start null and stay so on normal video entries unless assigned.
             */
            public String ad_title; //广告标题
            public String ad_pic; //广告主图
            public String ad_icon; //广告小图标
            public String ad_content; //广告内容(次标题)
            public boolean isAdVideo = false; //是否是广告视频

            public static class AuthorBean implements Serializable {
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


            /**
             * Prints every entry field, rendering the author through AuthorBean.toString as a
             * brace-wrapped key:value string.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", cover='" + cover + '\'' +
                        ", duration=" + duration +
                        ", playCnt='" + playCnt + '\'' +
                        ", publicTime=" + publicTime +
                        ", author=" + author +
                        ", extData='" + extData + '\'' +
                        ", catNames='" + catNames + '\'' +
                        ", collectNum='" + collectNum + '\'' +
                        ", isVideo=" + isVideo +
                        ", isOnExposured=" + isOnExposured +
                        ", ad_title='" + ad_title + '\'' +
                        ", ad_pic='" + ad_pic + '\'' +
                        ", ad_icon='" + ad_icon + '\'' +
                        ", ad_content='" + ad_content + '\'' +
                        ", isAdVideo=" + isAdVideo +
                        '}';
            }

        }

    }
}
