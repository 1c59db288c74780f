/*
 * Draws a countdown ring, and optionally a seconds-left label, on a text view. The constructors
 * read stroke styling from XML attributes into a paint. start builds a linear animator, and each
 * update stores the current angle, redraws the arc and, if text is enabled, rewrites the remaining
 * seconds. The optional Startable is told start when the animation begins and stop when it ends.
 * Detaching cancels the animator without calling stop and restores the full angle, so the
 * countdown can be started again.
 */
package com.android.reward.weight;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.reward.R;

import app.reward.task.Startable;

/**
 * description：广告倒计时控件
 */
public class CountDownTextView extends AppCompatTextView {

    /**
     * A new animator is created on each start call and cancelled and dropped on detach, so this is
     * null before the first start and after detach.
     */
    public ValueAnimator animator;//动画

    /**
     * Milliseconds. It is read when start builds the animator and again on every update to compute
     * the seconds label.
     */
    public int duration = 5 * 1000;//默认时长
    /**
     * This also holds the current arc angle while running; start proceeds only when it is exactly
     * 360.
     */
    public int sweepAngle = 360;//默认扇形角度,360即代表不是扇形
    public Paint strokePaint;//圆框画笔
    public float strokePadding = 4;//圆框内边距
    public boolean textEnabled = false;//文字是否显示
    public boolean showStroke = true;//是否显示圆圈



    public CountDownTextView(Context context) {
        this(context,null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Attribute values override the local defaults. showStroke decides whether the paint is
     * created at all, so strokePaint stays null when the ring is hidden.
     */
    public final void initAttributes(AttributeSet attrs) {
        //加载圆框样式
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GLHCountdownStyle);
        float strokeWidth = dpToPx(getContext(), 2);
        int strokeColor = Color.WHITE;
        if (typedArray != null) {
            strokeWidth = typedArray.getDimension(R.styleable.GLHCountdownStyle_glh_stroke_width, 2);
            strokeColor = typedArray.getColor(R.styleable.GLHCountdownStyle_glh_stroke_color, Color.WHITE);
            strokePadding = typedArray.getDimension(R.styleable.GLHCountdownStyle_glh_stroke_padding, dpToPx(getContext(), 4));
            showStroke = typedArray.getBoolean(R.styleable.GLHCountdownStyle_glh_stroke_show,true);
            typedArray.recycle();
        }

        //设置画笔
        if(showStroke){
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
        }
    }

    /**
     * The ring timing changes only on the next start, because a running animator already holds its
     * own duration.
     */
    public void setDuration(int duration){
        this.duration = duration;


    }

    public void start(){
        // While a countdown runs the angle is below 360, so a second call returns here instead of
        // starting a parallel animator.
        if(sweepAngle != 360){
            return;
        }
        // Given a single value, the animator runs from 0 to 360. The arc grows from empty to a
        // full circle over the duration and ends at 360 again, which lets start run again.
        animator = ValueAnimator.ofInt(sweepAngle).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        animator.start();
    }

    public RectF arcRect = new RectF();


    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            sweepAngle = (int) animation.getAnimatedValue();
            if(showStroke){
                invalidate();
            }
            if(textEnabled){
                // Example: duration 5000 and fraction 0.3 give 1500 ms elapsed, and (5000 - 1500)
                // / 1000 truncates to 3. The label therefore shows 0 throughout the last second.
                double rotationProgress = animation.getAnimatedFraction()*duration;
                int leftTime = (duration - (int)rotationProgress)/1000;
                setText(String.valueOf(leftTime));
            }

        }
    };

    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            if(countdownListener != null){
                countdownListener.start();
            }


        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if(countdownListener != null){
                countdownListener.stop();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    };



    /**
     * Told when the animation starts and ends, and cleared on detach.
     */
    public Startable countdownListener;

    public void setCountdownListener(Startable listener) {
        this.countdownListener = listener;
    }

    /**
     * 释放资源
     */
    @Override
    public void onDetachedFromWindow() {
        // The listeners are removed before cancel, because cancelling fires onAnimationEnd, which
        // would otherwise call stop.
        if (animator != null){
            animator.removeUpdateListener(updateListener);
            animator.removeListener(animatorListener);
            animator.cancel();
        }
        // A countdown cut short leaves a partial angle; the full ring lets start run again.
        sweepAngle = 360;
        if(null != countdownListener){
            countdownListener = null ;
        }
        animator = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(showStroke){
            // The stored padding is already in pixels (getDimension converts it).
            int strokePadding= (int) this.strokePadding;
            // The arc bounds are inset by the padding on every side, using the view size at each
            // draw.
            arcRect.top = arcRect.left = strokePadding;
            arcRect.right = getWidth() - strokePadding;
            arcRect.bottom = getHeight() - strokePadding;
            // Starting at -90 degrees puts the start of the arc at the top, and it sweeps
            // clockwise by the current angle. It is drawn before super.onDraw, so the text sits on
            // top.
            canvas.drawArc(arcRect, -90, sweepAngle, false, strokePaint);
        }

        super.onDraw(canvas);
    }

    public void setTextEnabled(boolean textEnabled){
        this.textEnabled = textEnabled;
    }
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.625, 4 dp is 10.5
        // + 0.5, which gives 11 px.
        return (int) (dp * scale + 0.5f);
    }
}
