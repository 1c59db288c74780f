package com.company.weishow.listener;

/** Shown and closed events of an ad pop-up, with the ad's type (its red packet index). */
public interface AdDialogCallback {
    void onClose(String type);

    void onShow(String type);
}
