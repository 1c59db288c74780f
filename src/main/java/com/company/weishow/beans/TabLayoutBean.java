/*
 * Pairs a tab title with a selection flag that starts false.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
 * 频道数据
 */

public class TabLayoutBean implements Serializable {
    public String title;
    public boolean isSelect = false;
}
