// Stand-in for OkGo's GET request (com.lzy.okgo.request): it only carries the address to fetch.
package com.lzy.okgo.request;

public class GetRequest<T> {

    public final String url;

    public GetRequest(String url) {
        this.url = url;
    }
}
