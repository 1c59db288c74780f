/*
 * Data holder for one scratch result: an action id, reward count, integer win state and list of
 * icon strings, each a public field with accessors.
 */
package com.android.reward.bean;

import java.util.List;

public class ScratchInfoBean {

    public String actionId;
    public int rewardNum;
    public int winState;
    /**
     * Can be null when never set; the getter returns the same list object, not a copy.
     */
    public List<String> iconList;

    public String getActionId() {
        return actionId;
    }

    public List<String> getIconList() {
        return iconList;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getWinState() {
        return winState;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setWinState(int winState) {
        this.winState = winState;
    }
}
