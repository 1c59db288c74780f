package sdk.reward.core.net;

/**
 * The network check under this package's name: see {@link app.reward.core.net.NetworkChecker}.
 */
public class NetworkChecker extends app.reward.core.net.NetworkChecker {

    private NetworkChecker() {
    }
}
