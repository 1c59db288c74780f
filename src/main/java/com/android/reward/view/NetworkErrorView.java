/*
 * A RelativeLayout that fills itself with the network-error layout in every constructor and marks
 * itself clickable and focusable.
 */
package com.android.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.android.reward.R;

public class NetworkErrorView extends RelativeLayout {

    public NetworkErrorView(Context context) {
        super(context);
        setupView();
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupView();
    }

    /**
     * The style argument is not used. The view is built the same way as the single-argument
     * constructor.
     */
    public NetworkErrorView(Context context, int style) {
        super(context);
        setupView();
    }

    public final void setupView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.button_network_err, this, true);
        // A clickable view consumes the touches it receives, so taps on this overlay stop here
        // instead of reaching views beneath it.
        this.setClickable(true);
        this.setFocusable(true);
    }
}
