package com.company.weishow.beans;

import java.io.Serializable;
import java.util.List;

/** The user's collected videos: errCode "0" with the list, "1002" when there are none. */
public class CollectionList implements Serializable {
    public String errCode;
    public String errMsg;
    public List<CollectVideosBean> collectVideos;

    public static class CollectVideosBean implements Serializable {
        public String videoId;
        public String title;
        public String cover;
        public String duration;
        public String extData;
        public String catNames;
        /** Ticked in the edit mode (not from the server). */
        public boolean selected;
    }
}
