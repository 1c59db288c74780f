/*
 * One builder, holding a context and a theme, makes three modal dialogs: the loading animation, a
 * confirm dialog with a message, and a camera, gallery or cancel choice. Each create method
 * inflates its own layout into a new LoadingDialog. Click handlers dismiss the dialog and then
 * call the listener stored on the builder. They read that field when the tap happens, so a
 * listener may be set after creating the dialog, but it must be set before the tap.
 */
package com.company.weishow.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

/** A small modal dialog with the loading animation. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each create call returns a new dialog, and cancelable applies only to the loading dialog.
     */
    public static class LoadingDialogBuilder {
        private final Context context;
        private final int theme;
        /**
         * With the default false, the back key cannot close the loading dialog unless
         * setCancelable(true) is called.
         */
        private boolean cancelable = false;
        private ConfirmListener confirmListener;
        private PhotoChoiceListener photoChoiceListener;

        public interface ConfirmListener {
            void onConfirm();

            void onCancel();
        }

        public interface PhotoChoiceListener {
            void onCameraChosen();

            void onGalleryChosen();
        }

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
            // Touches outside never close the loading dialog, whatever cancelable is set to.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * build and createLoadingDialog both just return create's result.
         */
        public LoadingDialog build() {
            return create();
        }

        public LoadingDialog createLoadingDialog() {
            return create();
        }

        public LoadingDialogBuilder setConfirmListener(ConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public LoadingDialogBuilder setPhotoChoiceListener(PhotoChoiceListener listener) {
            this.photoChoiceListener = listener;
            return this;
        }

        /** The message with OK and cancel; either closes the dialog and tells the confirm listener. */
        public LoadingDialog createConfirmDialog(String message) {
            // The builder's cancelable and outside-touch settings are not applied here, so
            // Dialog's defaults hold.
            final LoadingDialog dialog = new LoadingDialog(context, theme);
            dialog.setContentView(R.layout.dialog_confirm_layout);
            ((TextView) dialog.findViewById(R.id.confirm_message_tv)).setText(message);
            dialog.findViewById(R.id.confirm_ok_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // confirmListener must be set by the time of the tap, or this line throws
                    // NullPointerException. The same holds for the cancel button.
                    confirmListener.onConfirm();
                }
            });
            dialog.findViewById(R.id.confirm_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    confirmListener.onCancel();
                }
            });
            return dialog;
        }

        /** Camera, gallery or cancel; a choice closes the dialog and tells the photo choice listener. */
        public LoadingDialog createPhotoChoiceDialog() {
            final LoadingDialog dialog = new LoadingDialog(context, theme);
            dialog.setContentView(R.layout.dialog_photo_choice_layout);
            dialog.findViewById(R.id.photo_camera_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // photoChoiceListener must be set before camera or gallery is tapped, or this
                    // line throws NullPointerException.
                    photoChoiceListener.onCameraChosen();
                }
            });
            dialog.findViewById(R.id.photo_gallery_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    photoChoiceListener.onGalleryChosen();
                }
            });
            dialog.findViewById(R.id.photo_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog, and the listener is not told.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
