package com.library.sdk.basead.listener;

import android.widget.ImageView;

/** The app's own image loading for ad pictures. */
public interface CustomerImageLoader {
    void onDisplayImage(ImageView imageView, String url);
}
