/*
 * Data holder with a single public gold count and its getter and setter.
 */
package com.android.reward.bean;

public class GoldDoubleBean {

    public int goldNum;

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }
}
