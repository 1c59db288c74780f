/*
 * Looks up the ViewPager and RadioGroup in the given view and stores them in MainActivity's
 * fields, then sets them back to null on unbind. Both lookups are required, so a missing view or
 * one of the wrong type fails at bind time. unbind works only once, because the first call clears
 * target and any second call throws.
 */
package com.android.weishow.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alroto.younearme.videoshow.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fragmentVp = Utils.findRequiredViewAsType(source, R.id.fragment_vp, "field 'fragmentVp'", ViewPager.class);
    target.tabsRg = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'tabsRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentVp = null;
    target.tabsRg = null;
  }
}
