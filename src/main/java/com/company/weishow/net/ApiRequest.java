package com.company.weishow.net;

import android.content.Context;

import com.company.weishow.utils.RequestParam;

import java.util.List;

public class ApiRequest {

    public static String request(Context context, List<RequestParam> params, String url) {
        return HttpClient.post(context, url, params);
    }

    public static String post(Context context, List<RequestParam> params, String url) {
        return HttpClient.post(context, url, params);
    }
}
