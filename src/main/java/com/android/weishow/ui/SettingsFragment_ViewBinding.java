/*
 * Fills SettingsFragment's feedback and about-us fields from the given view, and sets them back to
 * null on unbind. A missing view or one of the wrong type fails at bind time. A second unbind
 * throws, because target was already cleared.
 */
package com.android.weishow.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alroto.younearme.videoshow.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  public SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedback = null;
    target.tvAboutUs = null;
  }
}
