package com.company.weishow.listener;

/** Answer of PhoneBindHelper: the bound phone number, or why it failed. */
public interface PhoneBindCallback {
    void onFailure(String msg);

    void onSuccess(String userId);
}
