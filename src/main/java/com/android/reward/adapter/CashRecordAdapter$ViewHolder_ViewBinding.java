/*
 * ButterKnife-style binder for CashRecordAdapter.ViewHolder. The constructor looks up five views
 * by id and assigns them to the holder. findRequiredViewAsType throws when a view is missing or
 * has the wrong type. unbind nulls those fields and may run only once.
 */
package com.android.reward.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;

public class CashRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: null after unbind, which makes a second unbind throw.
   */
  public CashRecordAdapter.ViewHolder target;

  @UiThread
  public CashRecordAdapter$ViewHolder_ViewBinding(CashRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields so that a repeated call fails the check above.
    this.target = null;

    target.tvDate = null;
    target.tvCoin = null;
    target.tvCash = null;
    target.tvStatus = null;
    target.llItem = null;
  }
}
