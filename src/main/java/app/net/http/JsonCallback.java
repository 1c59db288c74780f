/*
 * Adapts an OkHttp callback to a ResponseCallback by parsing each reply into responseClass with
 * Gson and posting the outcome to a Handler, which calls the matching ResponseCallback method on
 * that handler's looper. The what code of each message selects the method, and arg1 and obj carry
 * the status, error code, reason or parsed object.
 */
package app.net.http;

import android.os.Handler;
import android.os.Message;

import com.android.weishow.net.http.BaseResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class JsonCallback<T extends BaseResponse> implements okhttp3.Callback {

    public Class<T> responseClass;
    public ResponseCallback<T> callback;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs this callback, and that thread needs a Looper.
     */
    public Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {

            int code = msg.arg1;

            // Codes: 0 success with the parsed object, -1 error with code and message, -2 failure
            // with the HTTP status in arg1 (0 when no reply came), -4 start.
            switch (msg.what) {
                case 0:
                    callback.onSuccess((T) msg.obj);
                    break;
                case -1:
                    callback.onError(code, (String) msg.obj);
                    break;
                case -2:
                    callback.onFailure(code);
                    break;
                case -3:
                    callback.onFinish();
                    break;
                case -4:
                    callback.onStart();
                    break;
            }
        }
    };

    public JsonCallback(Class<T> responseClass, ResponseCallback<T> callback) {
        this.responseClass = responseClass;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Message msg = handler.obtainMessage();
        msg.what = -2;
        handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {

            if (response.isSuccessful()) {
                // Reads the whole body into one string; an OkHttp body can be read only once.
                String json = response.body()
                    .string();

                // An empty body makes Gson return null, so the next line throws and the catch
                // below reports the HTTP status, e.g. 200, to onFailure.
                T body = new Gson().fromJson(json, responseClass);

                // A body whose error_code is 0 is forwarded as onSuccess, any other as onError.
                if (body.getError_code() == 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = body;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    // The server's nonzero error_code goes in arg1 and its reason in obj, matching
                    // onError(code, msg).
                    msg.arg1 = body.getError_code();
                    msg.obj = body.getReason();
                    handler.sendMessage(msg);
                }

            } else {
                Message msg = handler.obtainMessage();
                msg.what = -2;
                // A non-2xx reply, e.g. 404, goes to onFailure with that status.
                msg.arg1 = response.code();
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = handler.obtainMessage();
            msg.what = -2;
            // A reply that cannot be read passes its HTTP status to onFailure too.
            msg.arg1 = response.code();
            handler.sendMessage(msg);
        }

    }

    /**
     * Queues the -4 message that makes the handler call onStart on its looper.
     */
    public void notifyStart() {
        Message msg = handler.obtainMessage();
        msg.what = -4;
        handler.sendMessage(msg);
    }
}
