/*
 * Puts views into WxLoginActivity's three view fields by looking each one up by id in a source
 * view, and clears them again on unbind. The constructor assigns all three fields, and unbind can
 * only succeed once per instance.
 */
package com.android.reward.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;
import com.android.reward.weight.CustButton;

public class WxLoginActivity_ViewBinding implements Unbinder {
  public WxLoginActivity target;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field if the view is missing or
    // has another type, instead of leaving the field null.
    target.btnWxlogin = Utils.findRequiredViewAsType(source, R.id.btn_wxlogin, "field 'btnWxlogin'", CustButton.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLoginActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWxlogin = null;
    target.tvPrivacy = null;
    target.tvPolicy = null;
  }
}
