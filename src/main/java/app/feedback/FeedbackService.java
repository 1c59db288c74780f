/*
 * Declares one call that submits a contact way and content text, reporting through a
 * ResponseCallback.
 */
package app.feedback;

import com.android.weishow.net.http.BaseResponse;

import app.net.http.ResponseCallback;

public interface FeedbackService {

    void submitFeedback(String contactWay, String content, ResponseCallback<BaseResponse> callback);


}
