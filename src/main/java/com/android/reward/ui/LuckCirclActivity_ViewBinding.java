/*
 * Binds LuckCirclActivity's WebView and back image by id under a source view, failing with the
 * field name if either is missing or of the wrong type, and nulls both on unbind.
 */
package com.android.reward.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;

public class LuckCirclActivity_ViewBinding implements Unbinder {
  public LuckCirclActivity target;

  @UiThread
  public LuckCirclActivity_ViewBinding(LuckCirclActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  /**
   * A second call throws, because target is cleared before the fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    LuckCirclActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.back = null;
  }
}
