package com.android.weishow.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that ServiceScheduler keeps alive; running tells whether it is up.
 */
public class TraceService extends Service {

    public static boolean running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
