/*
 * Fills the RecyclerView and back-button fields of a ScratchActivity from a view tree by id and
 * clears both in unbind. Each view must exist with the given type, otherwise the lookup fails and
 * the description string names the missing field. A second unbind throws IllegalStateException.
 */
package com.android.reward.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;

public class ScratchActivity_ViewBinding implements Unbinder {
  public ScratchActivity target;

  @UiThread
  public ScratchActivity_ViewBinding(ScratchActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before its fields are nulled, so any later call reaches the guard
    // above.
    this.target = null;

    target.recycler = null;
    target.imgBack = null;
  }
}
