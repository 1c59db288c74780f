package com.android.weishow.util;

/**
 * Names follow date pattern letters, from year alone down to hour and minute.
 */
public enum FormatType {
    /**
     * 格式化字符串表达式
     */
    yyyy,
    yyyyMM,
    yyyyMMdd,
    yyyyMMddHHmm,
    yyyyMMddHHmmss,
    MMdd,
    HHmm
}
