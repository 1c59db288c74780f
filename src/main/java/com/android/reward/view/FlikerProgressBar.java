/*
 * A custom view that draws a rounded outline and a centered label, both in the current color. That
 * color is the loading color while running and the stop color once stopped or complete. Progress
 * is stored and clamped to maxProgress, but onDraw paints only the border and the text. onMeasure
 * must run before onDraw, because it creates the paints and the border rectangle that the draw
 * methods use.
 */
package com.android.reward.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.reward.R;

public class FlikerProgressBar extends View {
    public RectF borderRect;
    public Bitmap bitmap;
    public Paint borderPaint, textPaint, fillPaint;
    public Rect textBounds;
    /**
     * In dp. It is used only when the parent gives an AT_MOST height.
     */
    public int defaultHeight = 35;
    public String text = "下载";
    public float progress;
    public float maxProgress = 100;
    public int loadingColor;
    public int stopColor;
    public int currentColor;
    public int borderWidth;
    public int radius;
    public boolean stopped;
    public int textSize;
    /**
     * Once true, it stays set. toggleStop returns early and setProgress is ignored because stopped
     * is also true, so completion is final.
     */
    public boolean completed;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        loadAttributes(attrs);
    }

    /**
     * Dimensions are truncated to int. The defaults are a 40 px text size, radius 0 and a 1 px
     * border.
     */
    public final void loadAttributes(AttributeSet attrs) {
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
        try {
            textSize = (int) ta.getDimension(R.styleable.FlikerProgressBar_textSize, 40);
            loadingColor = ta.getColor(R.styleable.FlikerProgressBar_loadingColor, Color.parseColor("#40c4ff"));
            stopColor = ta.getColor(R.styleable.FlikerProgressBar_stopColor, Color.parseColor("#ff9800"));
            radius = (int) ta.getDimension(R.styleable.FlikerProgressBar_radius, 0);
            borderWidth = (int) ta.getDimension(R.styleable.FlikerProgressBar_borderWidth, 1);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            ta.recycle();
        }
    }

    /**
     * Rebuilds every paint and the border rectangle from the current attributes and measured size.
     * currentColor is re-derived from stopped so a rebuild keeps the stopped or loading look.
     */
    public final void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textBounds = new Rect();

        // Inset by borderWidth on each side so the stroke, which is centered on the rect edge,
        // stays inside the view.
        borderRect = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);

        if (stopped)
            currentColor = stopColor;
        else
            currentColor = loadingColor;
    }

    /**
     * Does nothing after completion. Otherwise it flips the stopped state through setStop so the
     * color and redraw follow.
     */
    public void toggleStop() {
        if (completed)
            return;
        if (stopped)
            setStop(false);
        else
            setStop(true);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas);
        drawText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width is always taken from the spec size. Only the height mode is inspected.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            // Wrap-content height becomes defaultHeight in px, e.g. 35 dp at density 2.0 gives 70
            // px.
            case MeasureSpec.AT_MOST:
                heightSize = dpToPx(defaultHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                heightSize = 0;
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
        // paints and border bounds depend on the measured size
        if (bitmap == null) {
            // Must run before the first onDraw, because drawBorder and drawText dereference the
            // paints and borderRect created here.
            initPaints();
        }
    }


    /**
     * Ignored while stopped, so values passed during a pause are dropped rather than queued.
     */
    public void setProgress(float progress) {
        if (stopped) {
            return;
        }
        // Values at or above the max are clamped and mark completion, e.g. setProgress(120) with
        // max 100 stores 100, then sets completed and stopped and switches to stopColor.
        if (progress < maxProgress) {
            this.progress = progress;
        } else {
            this.progress = maxProgress;
            complete();
        }
        invalidate();
    }

    /**
     * Keeps currentColor in step with the flag. Both draw methods read only currentColor.
     */
    public void setStop(boolean stopped) {
        this.stopped = stopped;
        if (this.stopped)
            currentColor = stopColor;
        else
            currentColor = loadingColor;

        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public final void drawBorder(Canvas canvas) {
        borderPaint.setColor(currentColor);
        canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
    }

    public void complete() {
        this.completed = true;
        setStop(true);
    }

    /**
     * Truncates toward zero, e.g. 35 dp at density 1.5 is 52.5, which becomes 52.
     */
    public final int dpToPx(int dpVal) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dpVal);
    }

    /**
     * Measures the label each frame, so text set by setText is centered without any extra state.
     */
    public final void drawText(Canvas canvas) {
        textPaint.setColor(currentColor);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int msgWidth = textBounds.width();
        // Subtracting 12 px from the glyph height moves the baseline 6 px up from exact vertical
        // centering.
        int msgHeight = textBounds.height() - 12;
        // The subtraction and halving are integer math before widening, e.g. a width of 300 and a
        // text width of 61 give x = 119, not 119.5.
        float x = (getMeasuredWidth() - msgWidth) / 2;
        float y = (getMeasuredHeight() + msgHeight) / 2;

        canvas.drawText(text, x, y, textPaint);
    }
}
