/*
 * Inflates one cell of the panel and marks focus by showing or hiding its overlay view. The panel
 * calls setFocus through the FocusAware interface at each step.
 */
package com.android.reward.ui.luck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.reward.R;

import app.reward.video.view.FocusAware;

public  class PanelItemView extends FrameLayout implements FocusAware {


    public View overlay;

    public PanelItemView(Context context) {
        this(context,null);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_panel_item,this);

        overlay=findViewById(R.id.overlay);

    }

    @Override
    public void setFocus(boolean focus) {
        if(overlay!=null){
            // INVISIBLE keeps the overlay's space in the layout, so the cell does not change size
            // as the highlight moves; if there is no overlay, the call does nothing.
            overlay.setVisibility(focus?View.VISIBLE:View.INVISIBLE);
        }
    }
}
