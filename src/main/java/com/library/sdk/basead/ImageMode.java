package com.library.sdk.basead;

/**
 * 图片模式
 */
public class ImageMode {
    /**
     * 未知
     */
    public static final int UNKNOWN = 0;
    /**
     * 大图
     */
    public static final int LARGE = 1;

    /**
     * 小图
     */
    public static final int SMALL = 2;

    /**
     * n图
     */
    public static final int GROUP = 3;

    /**
     * 视频
     */
    public static final int VIDEO = 4;
}
