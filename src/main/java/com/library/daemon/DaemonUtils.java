package com.library.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.library.sdk.basead.receiver.ReportListReceiver;

/**
 * The daemon client: keeps the ad library's pending work going while the app is not in use, by waking
 * {@link ReportListReceiver} every quarter hour to send the reports kept on the device.
 */
public class DaemonUtils {
    public static void initDaemonClient(Context context, boolean enabled) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent wake = PendingIntent.getBroadcast(context, 0, new Intent(context, ReportListReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (enabled) {
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                    + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, wake);
        } else {
            alarms.cancel(wake);
        }
    }
}
