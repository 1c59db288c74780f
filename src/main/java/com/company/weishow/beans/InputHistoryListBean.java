/*
 * Holds input history as a list of items, each carrying only a name string; the list starts null.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.List;

/**
    * 输入历史
 *
 * */
public class InputHistoryListBean implements Serializable {
    public List<InputHistoryItemBean> list;


    public static class InputHistoryItemBean implements Serializable{
        public String name;
    }
}
