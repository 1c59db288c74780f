package com.company.weishow.views;

import android.app.Dialog;
import android.content.Context;

import alroto.younearme.videoshow.R;

/** A small modal dialog with the loading animation. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private final int theme;
        private boolean cancelable = false;

        public LoadingDialogBuilder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context, theme);
            dialog.setContentView(R.layout.dialog_loading_layout);
            ((GifView) dialog.findViewById(R.id.gifView_loading_img)).setMovieResource(R.raw.loading);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public LoadingDialog build() {
            return create();
        }
    }
}
