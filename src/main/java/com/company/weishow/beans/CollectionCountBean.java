/*
 * Carries a collection count plus status and error fields, all kept as strings.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
 * 收藏数量
 */

public class CollectionCountBean implements Serializable {

    public String collectNum;
    public String errCode;
    public String errMsg;
    public String status;

}
