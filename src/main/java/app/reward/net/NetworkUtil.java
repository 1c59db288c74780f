package app.reward.net;

import app.reward.core.net.NetworkChecker;

/**
 * The network check under this name: see {@link NetworkChecker}.
 */
public class NetworkUtil extends NetworkChecker {

    private NetworkUtil() {
    }
}
