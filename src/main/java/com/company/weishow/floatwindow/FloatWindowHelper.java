/*
 * Keeps one overlay TextView and its WindowManager in static fields, so init must run before any
 * update. update adds the view at the top end corner the first time it is asked to show, and only
 * changes the text while the view is already up. It removes the view when asked to hide, and the
 * showing flag keeps addView and removeView paired. A tap hides the view through the same update
 * path.
 */
package com.company.weishow.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

/** The float window over other apps: a small box with the pushed message; a tap closes it. */
public class FloatWindowHelper {
    private static WindowManager windowManager;
    private static TextView view;
    /**
     * True only after addView succeeded, so a failed add leaves it false and a later show tries
     * again.
     */
    private static boolean showing;

    public static void init(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = (TextView) LayoutInflater.from(context).inflate(R.layout.float_window, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through update so the showing flag is cleared together with the removal.
                update(false, null);
            }
        });
    }

    /** show: the window shows message (added if it is not there); false removes it. */
    public static void update(boolean show, String message) {
        if (show) {
            view.setText(message);
            if (!showing) {
                // From API 26 on, windows over other apps must use TYPE_APPLICATION_OVERLAY, and
                // older versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the app
                // underneath.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP | Gravity.END;
                try {
                    windowManager.addView(view, params);
                    showing = true;
                } catch (RuntimeException e) {
                    // no permission to draw over other apps
                    e.printStackTrace();
                }
            }
        } else if (showing) {
            windowManager.removeView(view);
            showing = false;
        }
    }
}
