package com.company.weishow.utils;

/** One form parameter of a request to the app's server. */
public class RequestParam {
    public final String name;
    public final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
