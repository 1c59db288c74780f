/*
 * Wraps one Baidu NativeResponse as a NativeAdBean and forwards impressions and clicks on the host
 * view to it, along with the base class's own show and click reports.
 */
package com.library.sdk.bd;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.library.common.utils.LogUtils;
import com.library.sdk.basead.NativeAdBean;

public class BdNativeAdBean extends NativeAdBean {
    private NativeResponse mNativeResponse;

    @Override
    public void onClicked(String desc) {
        if (null == view) {
            LogUtils.error("NativeAdBean", "native at do not invork onExposure!");
        } else {
            if(mNativeResponse != null){
                mNativeResponse.handleClick(view);
            }
            reportClick();
        }
    }

    @Override
    public void onExposure(View view, String desc) {
        // The view and description are stored before the null check, so a null view clears the
        // stored one, and later clicks only log an error.
        this.view = view;
        this.description = desc;
        if (null == view) {
            return;
        } else {
            if (mNativeResponse != null) {
                mNativeResponse.recordImpression(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClicked("baidu feed click");
                }
            });
            reportShow();
        }
    }

    public void setNativeResponse(NativeResponse mNativeResponse) {
        this.mNativeResponse = mNativeResponse;
    }
}
