package com.library.sdk.gdt;

import android.view.View;

import com.library.common.utils.LogUtils;
import com.library.sdk.basead.NativeAdBean;
import com.qq.e.ads.nativ.NativeADDataRef;

/** Wraps a GDT native ad so that exposure and click are forwarded to the SDK as well as reported. */
public class GdtNativeAdBean extends NativeAdBean {
    private NativeADDataRef mDataRef;

    public void setDataRef(NativeADDataRef mDataRef) {
        this.mDataRef = mDataRef;
    }

    @Override
    public void onExposure(View view, String desc) {
        this.view = view;
        this.description = desc;
        if (view != null && mDataRef != null) {
            mDataRef.onExposured(view);
            reportShow();
        }
    }

    @Override
    public void onClicked(String desc) {
        if (view == null) {
            LogUtils.warn("NativeAdBean", "native at do not invork onExposure!");
        } else {
            if (mDataRef != null) {
                mDataRef.onClicked(view);
            }
            reportClick();
        }
    }
}
