/*
 * Holds two channel lists, data1 and data2, with error strings. Each channel has a name, id, video
 * count, sort index, and selected and default flags that start false.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 视频频道名
 */

public class VideoChannelNameList implements Serializable {
    public String errCode;
    public String errMsg;
    public List<ChannelNameBean> data1;
    public List<ChannelNameBean> data2;

    public static class ChannelNameBean {
        public boolean selected = false;
        public boolean defaultChannel = false;
        public String channelName;
        public String channelId;
        public int videoCount;
        public int sortIndex;
    }
}
