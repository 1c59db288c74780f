/*
 * Reports an activation event carrying the package name and the current time once per install. A
 * flag in private preferences turns every later call into a no-op.
 */
package com.library.common.analytics.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.reportmanager.bean.ReportBean;
import com.library.reportmanager.helper.ReportEvent;
import com.library.reportmanager.helper.ReportHelperImpl;

/** Sales statistics: the app's first start on a device is reported once as an activation. */
public class Analytics {
    private static final String PREFS = "lib_analytics";
    private static final String KEY_ACTIVATED = "activated";

    public static void checkSales(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_ACTIVATED, false)) {
            return;
        }
        ReportBean bean = new ReportBean();
        bean.setEvent(ReportEvent.ACTIVE.getEvent() + "");
        bean.setValue(context.getPackageName());
        bean.setTime(System.currentTimeMillis() + "");
        new ReportHelperImpl().report(bean);
        // The flag is set as soon as report returns, whatever the report did, so later calls never
        // report again.
        prefs.edit().putBoolean(KEY_ACTIVATED, true).apply();
    }
}
