package app.reward.core.net;

import android.text.TextUtils;

import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.ParamsBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A reward call's answer on the main thread. Every answer the server gives (whatever its error_code) goes to
 * onSuccess, with data opened by ParamsBuilder.deconstruct when the server sent it encrypted (key and check);
 * no answer (network error, HTTP error, a check that fails) goes to onFailure.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(response.code(), response.message());
            return;
        }
        if (body instanceof BaseResponseModel) {
            @SuppressWarnings("unchecked")
            BaseResponseModel<String> model = (BaseResponseModel<String>) body;
            if (!TextUtils.isEmpty(model.getKey()) && !TextUtils.isEmpty(model.getCheck())) {
                try {
                    model.setData(ParamsBuilder.deconstruct(model.getCheck(), model.getKey(), model.getData()));
                } catch (RuntimeException e) {
                    onFailure(response.code(), e.getMessage());
                    return;
                }
            }
        }
        onSuccess(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(-1, t.getMessage());
    }
}
