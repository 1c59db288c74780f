package app.daemon.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a service running: start starts it, and every interval (given to init) starts it again, which brings it back
 * if the system stopped it.
 */
public class ServiceScheduler {

    public static Context context;
    public static final Map<Class<? extends Service>, Integer> intervals = new HashMap<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx, Class<? extends Service> serviceClass, int intervalMillis) {
        context = ctx.getApplicationContext();
        intervals.put(serviceClass, intervalMillis);
    }

    public static void start(final Class<? extends Service> serviceClass) {
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (IllegalStateException e) {
            // Android 8+ refuses a start from the background; the next interval tries again.
        }
        handler.removeCallbacksAndMessages(serviceClass);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                start(serviceClass);
            }
        }, serviceClass, SystemClock.uptimeMillis() + intervals.get(serviceClass));
    }
}
