package lib.reward.core.net;

/**
 * The reward server's client under this package's name: see {@link app.reward.core.net.ApiProvider}.
 */
public class ApiProvider extends app.reward.core.net.ApiProvider {

    private ApiProvider() {
    }
}
