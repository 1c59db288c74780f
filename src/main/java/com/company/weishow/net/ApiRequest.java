/*
 * Sends blocking POSTs to the server. request and post both forward a form-encoded parameter list
 * to HttpClient.post, and buildUploadRequest sends a multipart form with files through the shared
 * HttpClient.CLIENT. Each returns the response body, or null when the call fails or the status is
 * not successful.
 */
package com.company.weishow.net;

import android.content.Context;

import com.company.weishow.utils.RequestParam;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiRequest {

    public static String request(Context context, List<RequestParam> params, String url) {
        return HttpClient.post(context, url, params);
    }

    public static String post(Context context, List<RequestParam> params, String url) {
        return HttpClient.post(context, url, params);
    }

    /** Blocking multipart POST: the params as fields, each file as a part named by its key; the body, or null. */
    public static String buildUploadRequest(Map<String, String> params, Map<String, File> files, String url) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values go out as empty strings, as in HttpClient.post.
            body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Every file is labelled image/jpeg whatever its real type, and its part carries the
            // file's own name.
            body.addFormDataPart(file.getKey(), file.getValue().getName(), RequestBody.create(MediaType.parse("image/jpeg"), file.getValue()));
        }
        // The try-with-resources closes the response, and any exception, including a timeout,
        // gives null instead of propagating.
        try (Response response = HttpClient.CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
