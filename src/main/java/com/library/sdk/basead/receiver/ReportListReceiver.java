/*
 * When a broadcast arrives and NetworkUtils reports a network available, asks the shared
 * ReportUtils to send its local reports through reportLocal; otherwise the broadcast is ignored.
 */
package com.library.sdk.basead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.library.common.utils.NetworkUtils;
import com.library.sdk.basead.util.ReportUtils;

/**
 * 上报 receiver
 */

public class ReportListReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // report
            ReportUtils.getInstance().reportLocal();
        }
    }
}
