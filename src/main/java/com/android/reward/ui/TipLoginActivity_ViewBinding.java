/*
 * Binds TipLoginActivity's five view fields by id from a source view and nulls them on unbind.
 * Each lookup throws if the view is missing or of another type. unbind clears the target first, so
 * a second call throws IllegalStateException instead of nulling the fields twice.
 */
package com.android.reward.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;

public class TipLoginActivity_ViewBinding implements Unbinder {
  public TipLoginActivity target;

  @UiThread
  public TipLoginActivity_ViewBinding(TipLoginActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised for a missing or mistyped view.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", RelativeLayout.class);
    target.llIntern = Utils.findRequiredViewAsType(source, R.id.ll_intern, "field 'llIntern'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.btnCancel = null;
    target.btnShare = null;
    target.llLayout = null;
    target.llIntern = null;
  }
}
