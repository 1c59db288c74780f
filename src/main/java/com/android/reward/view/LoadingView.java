/*
 * A RelativeLayout that inflates its loading layout into itself when constructed. hide and show
 * only switch its visibility.
 */
package com.android.reward.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.reward.R;

public class LoadingView extends RelativeLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // With this as the root, the layout's views become direct children, so they appear
        // wherever the view is placed.
        View.inflate(context, R.layout.lot_loading_layout, this);

    }

    /**
     * GONE also frees the view's space in its parent's layout, not just hiding its pixels.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    @SuppressLint("ResourceType")
    public void show() {
        this.setVisibility(VISIBLE);
    }
}
