package com.company.weishow.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** ImageUtil under the other screen's names, and the gallery picker (result code 2). */
public class ImageHelper extends ImageUtil {
    public static final String tempPhotoPath = "/temp_photo.jpg";

    public static String createCropImagePath(Activity activity) {
        return getImagePath(activity);
    }

    public static void openGallery(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
