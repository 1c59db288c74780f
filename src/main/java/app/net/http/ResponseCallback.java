/*
 * Receives what JsonCallback dispatches: start, failure status, server error, parsed success,
 * finish.
 */
package app.net.http;

import com.android.weishow.net.http.BaseResponse;

/**
 * 用来映射Callback，把接收到的消息映射到相应函数执行对应方法
 */
public interface ResponseCallback<T extends BaseResponse> {

    void onStart();

    void onFailure(int code);

    void onError(int code, String msg);

    void onSuccess(T response);

    void onFinish();


}
