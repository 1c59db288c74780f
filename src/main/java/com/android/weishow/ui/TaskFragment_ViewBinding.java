/*
 * Fills TaskFragment's recycler field from the given view and sets it back to null on unbind. A
 * missing view or one of the wrong type fails at bind time. Unbinding twice throws, because target
 * is cleared on the first call.
 */
package com.android.weishow.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alroto.younearme.videoshow.R;

public class TaskFragment_ViewBinding implements Unbinder {
  public TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
