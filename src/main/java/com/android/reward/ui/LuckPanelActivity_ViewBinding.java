/*
 * Fills the three view fields of a LuckPanelActivity from a view tree by id and clears them again
 * in unbind. Each view must exist with the given type, otherwise the lookup fails and the
 * description string names the missing field. Clearing the target reference makes a second unbind
 * throw IllegalStateException.
 */
package com.android.reward.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;
import com.android.reward.ui.luck.LuckyMonkeyPanelView;

public class LuckPanelActivity_ViewBinding implements Unbinder {
  public LuckPanelActivity target;

  @UiThread
  public LuckPanelActivity_ViewBinding(LuckPanelActivity target, View source) {
    this.target = target;

    target.luckyPanel = Utils.findRequiredViewAsType(source, R.id.lucky_panel, "field 'luckyPanel'", LuckyMonkeyPanelView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
    target.tvAvlCount = Utils.findRequiredViewAsType(source, R.id.tv_avlCount, "field 'tvAvlCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckPanelActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before its fields are nulled, so any later unbind reaches the guard
    // above.
    this.target = null;

    target.luckyPanel = null;
    target.btnAction = null;
    target.tvAvlCount = null;
  }
}
