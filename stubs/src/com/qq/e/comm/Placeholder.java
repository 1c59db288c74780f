// Stand-in for the GDT ad SDK com.qq.e: the plain placeholder ad its classes serve.
package com.qq.e.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class Placeholder {
    /** How long a placeholder splash or video runs before it ends by itself. */
    public static final long DURATION_MS = 3000;

    public static View view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF009688);
        return view;
    }

    /** A position id is needed for a fill; an empty one gets this error. */
    public static AdError noFill(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(5004, "no ad: empty position id") : null;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, DURATION_MS);
    }

    /** Shows the placeholder full screen over the activity; onDismiss runs when it closes. */
    public static Dialog dialog(Activity activity, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity));
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
