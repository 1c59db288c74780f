package com.library.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad library's hold on the application: its context (set by {@link com.library.sdk.AdSdk#init}) and a handler on
 * the main thread.
 */
public class AppEnvironment {
    private static final AppEnvironment instance = new AppEnvironment();
    private Context context;
    private Handler handler;

    public static AppEnvironment getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
