/*
 * Parses the channel list answer into VideoChannelNameList; empty or malformed JSON gives null.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.VideoChannelNameList;

public class ChannelListParser {

    public static VideoChannelNameList parse(Context context, String json) {
        return Json.parse(json, VideoChannelNameList.class);
    }
}
