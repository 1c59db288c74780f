/*
 * Binds the four views of a GetCashAdapter row to the holder's fields and releases them again. The
 * constructor looks up each view by id inside the row's root view and casts it to the field's
 * type. unbind clears the stored target before nulling the fields, so a second unbind call throws
 * instead of running twice.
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

public class GetCashAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GetCashAdapter.ViewHolder target;

  @UiThread
  public GetCashAdapter$ViewHolder_ViewBinding(GetCashAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the row layout or has
    // the wrong view type. The quoted field name only appears in that error message.
    target.tvCheckcash = Utils.findRequiredViewAsType(source, R.id.tv_checkcash, "field 'tvCheckcash'", TextView.class);
    target.tvWantcoin = Utils.findRequiredViewAsType(source, R.id.tv_wantcoin, "field 'tvWantcoin'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.imgFirstBg = Utils.findRequiredViewAsType(source, R.id.img_firstbg, "field 'imgFirstBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCashAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckcash = null;
    target.tvWantcoin = null;
    target.llItem = null;
    target.imgFirstBg = null;
  }
}
