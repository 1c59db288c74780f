/*
 * Models a user profile response, with status, error and code strings wrapping a DataBean of
 * profile, sign-in, points, binding and medal fields. code starts as "-1" and the error strings as
 * empty rather than null. Lists and the map in DataBean start empty, so on an instance built by
 * its constructor they can be iterated without a null check. Both toString methods print a chosen
 * subset of fields.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoBean implements Serializable {
    public DataBean data;
    public String status;
    public String errCode = "";
    public String errMsg = "";
    public String code = "-1";
    public String msg;

    /**
     * isSignIn starts false and is not included in toString.
     */
    public boolean isSignIn = false;

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "status='" + status + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Nested profile record; most values, including points, days and dates, are held as strings
     * and need parsing before arithmetic.
     */
    public static class DataBean implements Serializable {

        /**
         * pkId is typed Object, so its runtime type depends on whatever assigns it.
         */
        public Object pkId;
        public String userName;
        public String userId;
        public String userImg;
        public String creTime;
        public String updTime;
        public String signDay;
        public String signDayTag;
        public Map<String, String> signtagPoint = new HashMap<>();
        public String lastSignDate;
        public String userpoint;
        public String usertodaypoint;
        public String bindPhone;
        public String bindWechat;
        public String bindQQ;
        public String points;
        public String gainpoints;
        public String nowtime;
        public String medalval; //勋章id
        public List<String> signTagDay = new ArrayList<>();
        public List<String> dayPointList = new ArrayList<>();
        public List<UserMedalBean> medalList = new ArrayList<>();

        /**
         * Omits gainpoints, medalval and medalList, so those do not appear in the returned string.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "pkId=" + pkId +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userImg='" + userImg + '\'' +
                    ", creTime='" + creTime + '\'' +
                    ", updTime='" + updTime + '\'' +
                    ", signDay='" + signDay + '\'' +
                    ", signDayTag='" + signDayTag + '\'' +
                    ", signtagPoint=" + signtagPoint +
                    ", lastSignDate='" + lastSignDate + '\'' +
                    ", userpoint='" + userpoint + '\'' +
                    ", usertodaypoint='" + usertodaypoint + '\'' +
                    ", bindPhone='" + bindPhone + '\'' +
                    ", bindWechat='" + bindWechat + '\'' +
                    ", bindQQ='" + bindQQ + '\'' +
                    ", points='" + points + '\'' +
                    ", nowtime='" + nowtime + '\'' +
                    ", signTagDay=" + signTagDay +
                    ", dayPointList=" + dayPointList +
                    '}';
        }

        /**
         * Medal ids are strings here, whereas MedalBean.MedalItemBean keeps medalId as an int, so
         * comparing the two needs a conversion.
         */
        public static class UserMedalBean {
            public String medalId;
            public String medalImg;
            public String medalName;
            public boolean worn;
        }
    }
}
