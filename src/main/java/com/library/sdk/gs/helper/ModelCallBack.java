package com.library.sdk.gs.helper;

import com.google.gson.Gson;
import com.library.common.http.callback.Callback;

import okhttp3.Response;

/** The answer as a model of the given class, from its JSON. */
public abstract class ModelCallBack<T> extends Callback<T> {
    private final Class<T> type;

    public ModelCallBack(Class<T> type) {
        this.type = type;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void onResponse(T response, int id) {
    }
}
