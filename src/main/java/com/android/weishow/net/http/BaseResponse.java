package com.android.weishow.net.http;

import com.google.gson.JsonElement;

/**
 * Reply of the video servers: error_code 0 is success, result carries the payload (the video list for list.php).
 */
public class BaseResponse {

    private int error_code;
    private String reason;
    private JsonElement result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public JsonElement getResult() {
        return result;
    }
}
