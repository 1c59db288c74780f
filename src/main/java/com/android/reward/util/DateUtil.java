package com.android.reward.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the reward screens show them. */
public class DateUtil {

    /** Text of a time given in milliseconds (as text); text that is no number is returned as it is. */
    public static String formatDate(String time, FormatType type) {
        try {
            return format(Long.parseLong(time), type);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** Today, as yyyy-MM-dd. */
    public static String getCurrDay() {
        return format(System.currentTimeMillis(), FormatType.yyyyMMdd);
    }

    public static String getDateToString(long time) {
        return format(time, FormatType.yyyyMMdd);
    }

    private static String format(long time, FormatType type) {
        return new SimpleDateFormat(type.pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Names follow date pattern letters, from year alone down to hour and minute.
     */
    public enum FormatType {
        /**
         * 格式化字符串表达式
         */
        yyyy("yyyy"),
        yyyyMM("yyyy-MM"),
        yyyyMMdd("yyyy-MM-dd"),
        yyyyMMddHHmm("yyyy-MM-dd HH:mm"),
        yyyyMMddHHmmss("yyyy-MM-dd HH:mm:ss"),
        MMdd("MM-dd"),
        HHmm("HH:mm");

        final String pattern;

        FormatType(String pattern) {
            this.pattern = pattern;
        }
    }
}
