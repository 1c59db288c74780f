package com.library.sdk.basead.listener;

import com.library.common.utils.ApkUtil;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.bean.ADException;

/** What an ad request tells its caller; override the callbacks needed. */
public class ADLoadListener<T> {
    public void onADLoaded(T result) {
    }

    public void onADClicked(NativeAdBean bean) {
    }

    public void onADClosed() {
    }

    public void onADError(ADException e) {
    }

    public ApkUtil.InstallListener getInstallListener() {
        return null;
    }
}
