/*
 * Connects CollectListFragment's two view fields to views found by id under a given root, and
 * clears them again. Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind nulls both fields and its own target, so a second unbind call throws
 * IllegalStateException.
 */
package com.android.weishow.video.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alroto.younearme.videoshow.R;

public class CollectListFragment_ViewBinding implements Unbinder {
  public CollectListFragment target;

  @UiThread
  public CollectListFragment_ViewBinding(CollectListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.noCollect = Utils.findRequiredViewAsType(source, R.id.no_collect, "field 'noCollect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noCollect = null;
  }
}
