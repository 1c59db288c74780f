/*
 * Callback for a market-link lookup: either a LinkResult or the exception.
 */
package com.library.sdk.gs.helper;

import com.library.sdk.gs.bean.LinkResult;

public interface LinkCallBack {
    void onSuccess(LinkResult result);

    void onFailure(Exception e);
}
