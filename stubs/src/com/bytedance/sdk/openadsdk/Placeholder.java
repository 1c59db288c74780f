// Stand-in for the toutiao (Pangle) ad SDK com.bytedance.sdk.openadsdk: the plain placeholder ad its classes serve.
package com.bytedance.sdk.openadsdk;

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

final class Placeholder {
    /** How long a placeholder splash or video runs before it ends by itself. */
    static final long DURATION_MS = 3000;

    static View view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F51B5);
        return view;
    }

    /** A code id is needed for a fill; an empty one gets the error callback. */
    static boolean noFill(AdSlot slot) {
        return TextUtils.isEmpty(slot.codeId);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, DURATION_MS);
    }

    /** Shows the placeholder full screen over the activity; onDismiss runs when it closes. */
    static Dialog dialog(Activity activity, View view, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
