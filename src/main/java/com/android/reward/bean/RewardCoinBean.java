/*
 * Data holder for a credited reward: an action id string and an integer reward count.
 */
package com.android.reward.bean;

/**
 * 奖励到账实体类
 */

public class RewardCoinBean {

    public String actionId;
    public int rewardNum;

    public String getActionId() {
        return actionId;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }
}
