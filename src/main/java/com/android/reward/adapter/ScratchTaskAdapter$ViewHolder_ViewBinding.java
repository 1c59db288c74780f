/*
 * Binds the card image, coin label, lock label and lock overlay of a ScratchTaskAdapter row to the
 * holder's fields. unbind clears the target before the fields, so a second call throws. All four
 * ids must exist in the row layout with the matching view types, or binding fails.
 */
package com.android.reward.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;

public class ScratchTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScratchTaskAdapter.ViewHolder target;

  @UiThread
  public ScratchTaskAdapter$ViewHolder_ViewBinding(ScratchTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvSlotLock = Utils.findRequiredViewAsType(source, R.id.tv_slot_lock, "field 'tvSlotLock'", TextView.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchTaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.tvCoin = null;
    target.tvSlotLock = null;
    target.llLock = null;
  }
}
