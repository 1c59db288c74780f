// Stand-in for the dueeeke video player's log helper L (com.dueeeke.videoplayer).
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {

    public static void i(String msg) {
        Log.i("VideoPlayer", msg);
    }
}
