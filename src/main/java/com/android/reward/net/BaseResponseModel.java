/*
 * Holds one server reply: an error code with its description, a raw result string, a typed data
 * payload of type T, a second status code, and key and check strings. Callers read the payload
 * through getData and test success through isSuccess, which looks only at error_code.
 */
package com.android.reward.net;

import java.io.Serializable;

/**
 * 请求服务端返回类
 */
public class BaseResponseModel<T> implements Serializable {

    public int error_code;//返回的错误状态码
    public String reason;//返回的错误状态码描述

    /**
     * Because this is a public, non-final instance field, each object carries its own copy and it
     * can be reassigned. isSuccess compares against its current value, which is 0 unless changed.
     */
    public int RequestSuccess = 0;//请求成功

    public String result;//	String	返回数据
    public T data;
    public int resultcode;//	状态码

    public String key;
    public String check;//	数据校验

    /**
     * 获取状态码
     */
    public int getError_code() {
        return error_code;
    }

    /**
     * 设置状态码
     */
    public void setError_code(int code) {
        this.error_code = code;
    }

    /**
     * 设置描述
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * 获取描述
     */
    public String getReason() {
        return reason;
    }


    /**
     * True only when error_code equals RequestSuccess. resultcode is not consulted, so a reply
     * with error_code 0 counts as success whatever its resultcode.
     */
    public boolean isSuccess() {
        return this.error_code==RequestSuccess;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }


}
