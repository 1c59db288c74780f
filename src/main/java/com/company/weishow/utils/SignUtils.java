package com.company.weishow.utils;

/** The sign-in answer's numbers, which come as text: a bad or missing one reads as 0. */
public class SignUtils {

    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** signDayTag: the position of the week that can be signed next (0 to 6). */
    public static int parseDayTag(String signDayTag) {
        return toInt(signDayTag);
    }
}
