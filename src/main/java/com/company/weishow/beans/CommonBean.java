package com.company.weishow.beans;

import java.io.Serializable;

/** The plain answer of the app's server: errCode "0" is success. */
public class CommonBean implements Serializable {
    public String errCode;
    public String errMsg;
    public String msg;
}
