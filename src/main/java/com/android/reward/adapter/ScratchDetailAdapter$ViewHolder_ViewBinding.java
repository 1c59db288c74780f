/*
 * Binds the single image view of a ScratchDetailAdapter row to its holder field. unbind clears the
 * target first and then the field, so calling it a second time throws instead of silently
 * repeating.
 */
package com.android.reward.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;

public class ScratchDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScratchDetailAdapter.ViewHolder target;

  @UiThread
  public ScratchDetailAdapter$ViewHolder_ViewBinding(ScratchDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // This fails at bind time if img_bg is missing from the row layout or is not an ImageView.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
  }
}
