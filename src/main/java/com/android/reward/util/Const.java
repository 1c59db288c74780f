/*
 * Holds shared constants: the app code, key names for the task query interval and date and for
 * coin counts, and UMENG_EVENT_ names for tab, video and button actions.
 */
package com.android.reward.util;

public class Const {
    public static final String APPCODE = "3";
    public static final String VIDEO_STATUS = "video";

    public static final String MEIZU = "Meizu";
    public static final String DEFAULT_USER="youke666888";
    public static final String QUERY_TASK_INTERVAL = "query_task_interval";
    /**
     * 1000*60*60*24 is 86,400,000 milliseconds, one day, which fits in an int.
     */
    public static final int INTERVAL = 1000*60*60*24;
    public static final String QUERY_TASK_DATE ="query_task_date";

    public static final String GN_APP="gn_app_2";

    public static final String TODAY_COIN_COUNT = "today_coin_count";

    public static final String HISTORY_COIN_COUNT = "history_coin_count";

    public static final String UMENG_EVENT_HOME_TAB="home_tab";
    public static final String UMENG_EVENT_COLLECT_TAB="collect_tab";
    public static final String UMENG_EVENT_MY_TAB="my_tab";
    public static final String UMENG_EVENT_TASK_TAB="task_tab";
    public static final String UMENG_EVENT_SLIDE_VIDEO="slide_video";
    public static final String UMENG_EVENT_LIKE_BTN="like_btn";

    public static final String UMENG_EVENT_COLLECT_BTN="collect_btn";

    public static final String UMENG_EVENT_SHARE_BTN="share_btn";

    public static final String UMENG_EVENT_COLLECT_DETAIL="collect_detail";

    public static final String UMENG_EVENT_COLLECT_ITEM="collect_item";

    public static final String UMENG_EVENT_LOGIN_BTN="login_btn";

}
