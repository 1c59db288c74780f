package com.company.weishow.http;

import android.content.Context;

import com.company.weishow.net.HttpClient;
import com.company.weishow.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Blocking form POST of a map of values (call off the main thread); the body, or null. */
public class HttpUtils {

    public static String request(Context context, String url, Map<String, String> data) {
        List<RequestParam> params = new ArrayList<>();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            params.add(new RequestParam(entry.getKey(), entry.getValue()));
        }
        return HttpClient.post(context, url, params);
    }
}
