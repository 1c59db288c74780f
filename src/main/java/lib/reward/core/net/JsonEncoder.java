package lib.reward.core.net;

/**
 * Request parameters as JSON under this package's name: see {@link app.reward.core.net.JsonEncoder}.
 */
public class JsonEncoder extends app.reward.core.net.JsonEncoder {

    private JsonEncoder() {
    }
}
