/*
 * Holds title, content and keyword strings for a popup message.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
     * 友盟弹窗信息
 *
 * */
public class UmengPopBean implements Serializable {
    public String u_title;
    public String u_content;
    public String u_keyword;
}
