/*
 * Converts dp to pixels and applies the list settings that the reward screens share.
 */
package com.android.reward.util;

import android.content.res.Resources;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** Screen unit conversion and the list setup the reward screens share. */
public class DisplayUtil {

    public static int dip2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 3 dp gives
        // 8.25 + 0.5 = 8.75, so 8 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
