package com.android.reward.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import lib.base.core.event.EventBusUtil;

/** Shows a tip dialog made of the given view. */
public class DialogUtil {
    /** Tip after a cash-out request. */
    public static final int TYPE_CASH = 1;
    /** Log-out question: the second button logs out (event 24). */
    public static final int TYPE_LOGOUT = 3;

    /**
     * closeButton only closes the dialog; actionButton does what the type says, then closes it.
     */
    public static void showTips(Activity activity, View view, Button closeButton, Button actionButton,
                                DialogInterface.OnDismissListener onDismissListener, final int type) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.setOnDismissListener(onDismissListener);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_LOGOUT) {
                    EventBusUtil.sendEvent(24);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
