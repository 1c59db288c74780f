// Stand-in for the Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): a plain placeholder ad, callbacks in the listener's order.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The placeholder ad every class of this stand-in serves. */
public final class Placeholder {
    /** How long a placeholder splash runs before it ends by itself. */
    public static final long DURATION_MS = 3000;

    public static View view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2E7D32);
        return view;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, DURATION_MS);
    }
}
