package com.company.weishow.beans;

import java.io.Serializable;

/** Result of a user action (collect, watch record): code "0" is success, integral the points it gave. */
public class ActionResult implements Serializable {
    public String code;
    public String msg;
    public String integral;
}
