package com.company.weishow.listener;

/** Answer of an ApiService call: the response body (null when the request failed), on the network thread. */
public interface CollectCallback {
    void onResult(String body);
}
