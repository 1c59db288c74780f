// Stand-in for the NiceVideoPlayer library's player manager (com.xiao.nicevideoplayer): the one player playing.
package com.xiao.nicevideoplayer;

public class i {
    private static final i INSTANCE = new i();
    private NiceVideoPlayer current;

    /** instance */
    public static i a() {
        return INSTANCE;
    }

    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** releases the current player */
    public void e() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
