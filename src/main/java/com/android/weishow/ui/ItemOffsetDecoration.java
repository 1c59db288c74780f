/*
 * Works out the pixel gap once from the screen density, for example 4 × 2.5 = 10 px.
 */
package com.android.weishow.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap (4dp) around every item of a grid.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public final int offset;

    public ItemOffsetDecoration(Context context) {
        offset = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own offset, so two adjacent items are twice the gap apart,
        // while an item at the list edge gets a single gap.
        outRect.set(offset, offset, offset, offset);
    }
}
