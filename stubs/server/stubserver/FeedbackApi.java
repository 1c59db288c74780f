package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;

/**
 * The feedback server: /c_terminal/feedback/content keeps each feedback it receives (its form fields) in received and
 * answers error_code 0, or 1 when the content is missing.
 */
public class FeedbackApi {

    public static final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    public static void install(StubServer s) {
        s.route("/c_terminal/feedback/content", request -> {
            String content = request.param("content");
            JsonObject answer = new JsonObject();
            if (content == null || content.isEmpty()) {
                answer.addProperty("error_code", 1);
                answer.addProperty("reason", "content is empty");
            } else {
                received.add(new LinkedHashMap<>(request.params));
                answer.addProperty("error_code", 0);
                answer.addProperty("reason", "ok");
            }
            return answer.toString();
        });
    }
}
