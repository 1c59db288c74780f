/*
 * Holds a user's watch history: a status string and error strings that start empty wrap a list of
 * entries. Each entry stores a record id, a user id, a video id, an author and video details.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.List;

/**
    * 看过
 *
 * */
public class WatchHistoryListBean implements Serializable {
    public String status;
    public String errCode = "";
    public String errMsg = "";
    public List<WatchHistoryBean> watchHistory;

    public static class WatchHistoryBean implements Serializable {

        public String pkId;
        public String userId;
        public String ver;

        public String videoId;
        public AuthorBean author;
        /**
         * Here duration and publicTime are strings, while VideoList.ListBean keeps them as int and
         * long, so converting between the two needs parsing.
         */
        public String duration;
        public String title;
        public String watchTime;
        public String playCnt;
        public String cover;
        public String catNames;
        public String extData;
        public String publicTime;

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
    }
}
