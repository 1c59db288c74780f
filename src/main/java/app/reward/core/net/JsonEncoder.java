package app.reward.core.net;

import org.json.JSONObject;

import java.util.Map;

/**
 * Request parameters as a JSON object.
 */
public class JsonEncoder {

    protected JsonEncoder() {
    }

    public static JSONObject toJson(Map<?, ?> map) {
        return new JSONObject(map);
    }
}
