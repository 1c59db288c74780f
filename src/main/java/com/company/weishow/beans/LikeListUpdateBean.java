/*
 * Holds an update result as five strings, including status, codes, a message and the isUpdate
 * value.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
    * 喜欢列表更新
 *
 * */
public class LikeListUpdateBean implements Serializable {
    public String errCode;
    public String errMsg;
    public String status;
    public String code;
    public String isUpdate;
}
