/*
 * Decodes a GIF from a raw resource into a Movie and measures to the movie's size within the
 * parent's limits. Each draw shows the frame for the time elapsed since the first draw, then asks
 * for the next frame right away. start holds that first draw's uptime, and setMovieResource resets
 * it so a new movie begins at frame zero.
 */
package com.company.weishow.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Plays an animated GIF from a raw resource, centred, in a loop. */
public class GifView extends View {
    private Movie movie;
    private long start;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        start = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (start == 0) {
            start = now;
        }
        // A movie that reports zero duration would make the modulo divide by zero, so one second
        // is used instead.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // For example, 2500 ms after the first draw a 1000 ms movie shows time 500.
        movie.setTime((int) ((now - start) % duration));
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        postInvalidateOnAnimation();
    }
}
