/*
 * Wraps a single dateTime string; nothing here parses or checks its format.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
    * 赞日期
 *
 * */
public class CollectionDateList implements Serializable {
    public String dateTime;
}
