/*
 * Binds AtActivity's five view fields to views found by id in a source view and clears them again
 * on unbind. The constructor looks up each view as a required view of the expected type. unbind
 * nulls the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.android.reward.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;
import com.android.reward.weight.CountDownTextView;

public class AtActivity_ViewBinding implements Unbinder {
  public AtActivity target;

  @UiThread
public AtActivity_ViewBinding(AtActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has another type.
    target.feedContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'feedContainer'", LinearLayout.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", CountDownTextView.class);
    target.btnGetdouble = Utils.findRequiredViewAsType(source, R.id.btn_getdouble, "field 'btnGetdouble'", Button.class);
    target.tvRingring = Utils.findRequiredViewAsType(source, R.id.tv_ringring, "field 'tvRingring'", TextView.class);
    target.imgGoldCircl = Utils.findRequiredViewAsType(source, R.id.img_gold_circl, "field 'imgGoldCircl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail at once instead of
    // touching the activity again.
    this.target = null;

    target.feedContainer = null;
    target.btnClose = null;
    target.btnGetdouble = null;
    target.tvRingring = null;
    target.imgGoldCircl = null;
  }
}
