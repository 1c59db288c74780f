/*
 * Has Glide crop images to a circle through TransformationUtils.circleCrop, taking bitmaps from
 * Glide's pool.
 */
package com.company.weishow.views;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation: the image cropped to a circle (avatars). */
public class CircleTransform extends BitmapTransformation {
    /**
     * These fixed bytes feed the disk cache key, so circle-cropped results are cached apart from
     * the untransformed image.
     */
    private static final byte[] ID = "com.company.weishow.views.CircleTransform".getBytes(StandardCharsets.UTF_8);

    /**
     * The context is not used.
     */
    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Every instance crops the same way, so any two are equal and Glide's memory cache can match
     * them. equals, hashCode and the disk key must stay consistent with each other.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
