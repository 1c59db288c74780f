/*
 * Reads the whole response body as one string on the network thread, before RequestCall closes the
 * response.
 */
package com.library.common.http.callback;

import okhttp3.Response;

/** The answer as text. */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
