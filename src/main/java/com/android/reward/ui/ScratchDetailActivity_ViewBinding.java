/*
 * Binds ScratchDetailActivity's seven view fields to views found in a source view, and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which throws if the
 * view is missing or of another type; the quoted field name appears in that error. unbind drops
 * the target reference first and then nulls each field, so it works only once.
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
import com.android.reward.weight.CustButton;

import in.myinnos.androidscratchcard.ScratchCard;

public class ScratchDetailActivity_ViewBinding implements Unbinder {
  public ScratchDetailActivity target;

  @UiThread
  public ScratchDetailActivity_ViewBinding(ScratchDetailActivity target, View source) {
    this.target = target;

    // The quoted field names serve only in the error message for a missing or mistyped view.
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", CustButton.class);
    target.imgDemo = Utils.findRequiredViewAsType(source, R.id.img_demo, "field 'imgDemo'", ImageView.class);
    target.recyclerBig = Utils.findRequiredViewAsType(source, R.id.recycler_big, "field 'recyclerBig'", RecyclerView.class);
    target.scratchBig = Utils.findRequiredViewAsType(source, R.id.scratch_big, "field 'scratchBig'", ScratchCard.class);
    target.imageSmall = Utils.findRequiredViewAsType(source, R.id.img_small, "field 'imageSmall'", ImageView.class);
    target.scratchSmall = Utils.findRequiredViewAsType(source, R.id.scratch_small, "field 'scratchSmall'", ScratchCard.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReward = null;
    target.imgDemo = null;
    target.recyclerBig = null;
    target.scratchBig = null;
    target.imageSmall = null;
    target.scratchSmall = null;
    target.imgBack = null;
  }
}
