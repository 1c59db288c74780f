// Stand-in for the Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): a plain placeholder ad, callbacks in the listener's order.
package com.baidu.mobads.component;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.Placeholder;

/** The native video view: render shows the placeholder of the item set. */
public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Activity activity) {
        super(activity);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
        removeAllViews();
        if (item != null) {
            addView(Placeholder.view(getContext()));
        }
    }
}
