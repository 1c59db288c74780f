/*
 * Centers a left compound drawable and its text as one block by shifting the canvas before the
 * normal button drawing.
 */
package com.android.reward.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按钮类，应用于文字左边带icon，可整体居中
 */
@SuppressLint("AppCompatCustomView")
public class CustButton extends Button {
    public CustButton(Context context) {
        super(context);
    }

    public CustButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawable= drawables[0];
            if(drawable != null){
                // Example: view width 300, text 100, icon 24 and padding 8 give a 132 px block and
                // an 84 px shift, splitting the spare space evenly. Only the left drawable is
                // considered, and without one the canvas is not moved.
                float textWidth= getPaint().measureText(getText().toString());
                int drawablePadding= getCompoundDrawablePadding();
                int drawableWidth = drawable.getIntrinsicWidth();
                float bodyWidth= textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth()-bodyWidth) /2f,0);
            }
        }
        super.onDraw(canvas);
    }
}
