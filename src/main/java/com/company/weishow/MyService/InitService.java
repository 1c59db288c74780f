package com.company.weishow.MyService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Started by the splash with each start of the app; nothing in the code gives it work, so it stops at once. */
public class InitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
