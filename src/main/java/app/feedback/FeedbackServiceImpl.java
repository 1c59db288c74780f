/*
 * Submits feedback by posting the contact way and content as form fields to the feedback address,
 * with the caller's callback wrapped in a JsonCallback that parses replies as BaseResponse.
 */
package app.feedback;

import com.android.weishow.net.http.BaseResponse;

import app.net.ApiUrls;
import app.net.Servers;
import app.net.http.HttpClientHolder;
import app.net.http.JsonCallback;
import app.net.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class FeedbackServiceImpl implements FeedbackService {

    @Override
    public void submitFeedback(String contactWay, String content, ResponseCallback<BaseResponse> callback) {
        JsonCallback<BaseResponse> jsonCallback = new JsonCallback<>(BaseResponse.class, callback);

        // HttpClientHolder adds its common device and app parameters into this same map before
        // building the form body.
        Map<String, String> params = new HashMap<>();
        params.put("contactWay", contactWay);
        params.put("content", content);

        String url = Servers.url(ApiUrls.feedbackUrl);
        HttpClientHolder.getInstance().post(url, params, jsonCallback);
    }

}
