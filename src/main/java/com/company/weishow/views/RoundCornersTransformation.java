/*
 * Rounds the top corners of Glide images. The source is centre-cropped to the target size, then
 * painted through a BitmapShader onto a pooled ARGB_8888 bitmap as a rounded top band plus a plain
 * rectangle. The radius, converted to pixels once, and the corner type together decide equality,
 * the hash and the disk cache key.
 */
package com.company.weishow.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation: the image centre-cropped, with the corners of the chosen side rounded (radius in dp). */
public class RoundCornersTransformation extends BitmapTransformation {

    /**
     * TOP is the only value, and transform draws top rounding whatever value it holds.
     */
    public enum CornerType {
        TOP
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundCornersTransformation(Context context, int radiusDp, CornerType cornerType) {
        // For example, 5 dp at density 3.0 gives 15 px.
        this.radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // get, unlike getDirty, returns a cleared bitmap, so the areas outside the rounded shape
        // stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        float w = source.getWidth(), h = source.getHeight();
        // TOP: a rounded rectangle over the top edge, square corners below it.
        canvas.drawRoundRect(new RectF(0, 0, w, Math.min(h, 2 * radius)), radius, radius, paint);
        // This rectangle covers the rounded band's lower half from y = radius down and squares off
        // its bottom corners. With radius 15 and height 200, the band covers 0 to 30 and this
        // covers 15 to 200. Clamping to h keeps a short image inside its bounds.
        canvas.drawRect(new RectF(0, Math.min(h, radius), w, h), paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornersTransformation && ((RoundCornersTransformation) o).radius == radius
                && ((RoundCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return 31 * radius + cornerType.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundCornersTransformation" + radius + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
