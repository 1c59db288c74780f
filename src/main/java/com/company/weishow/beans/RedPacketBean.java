/*
 * Keeps big and small red packet indexes as strings, each starting at "0", so arithmetic on them
 * needs parsing first; toString prints both.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
    * 红包
 *
 * */
public class RedPacketBean implements Serializable {
    public String index_big = "0"; //大红包索引
    public String index_small = "0";  //小红包索引

    @Override
    public String toString() {
        return "RedPacketBean{" +
                "index_big='" + index_big + '\'' +
                ", index_small='" + index_small + '\'' +
                '}';
    }
}
