/*
 * Holds a sign-in list whose items carry a name, a points string and an isSigned flag that starts
 * false.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.List;

/**
    * 签到列表
 *
 * */
public class SignListBean implements Serializable {
    public List<SignItemBean> list;
    public static class SignItemBean implements Serializable{
        public boolean isSigned = false;
        public String name;
        public String integralNum;
    }
}
