/*
 * Models a related-videos response, with errno, errmsg and ver wrapping a list of records. Each
 * record holds id, title, cover, duration, play count, publish time, size, category names, extra
 * data and author.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.List;

public class VideoRelateBean implements Serializable {

    public String errmsg;
    public int errno;
    public String ver;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public AuthorBean author;
        public String id;
        public String catNames;
        public String cover;
        public int duration;
        public String extData;
        public String playCnt;
        public long publicTime;
        public String size;
        public String title;

        /**
         * Unlike the other author types in these beans, this one defines no toString.
         */
        public static class AuthorBean implements Serializable {

            public String uid;
            public String name;
            public String avatar;
        }
    }
}
