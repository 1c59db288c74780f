/*
 * Turns a JSON string into a UserInfoBean through Json.parse; parseUserInfo only forwards to parse
 * with the same arguments.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.UserInfoBean;

public class UserInfoParser {

    public static UserInfoBean parse(Context context, String json) {
        return Json.parse(json, UserInfoBean.class);
    }

    public static UserInfoBean parseUserInfo(Context context, String json) {
        return parse(context, json);
    }
}
