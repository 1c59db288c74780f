package com.company.weishow.listener;

/** The channel editor's result: the home channels' ids and the other channels' ids, each joined by ",". */
public interface ChannelSelectListener {
    void onChannelsSelected(String selected, String unselected);
}
