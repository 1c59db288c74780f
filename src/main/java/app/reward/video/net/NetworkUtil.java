package app.reward.video.net;

import android.content.Context;

import app.reward.core.net.NetworkChecker;

/**
 * The network check under this name: see {@link NetworkChecker}.
 */
public class NetworkUtil extends NetworkChecker {

    private NetworkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }
}
