/*
 * Connects OnlineWealthDialog's pager and tab layout fields to views in the inflated layout, and
 * clears them again on unbind. A second unbind throws.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;

public class OnlineWealthDialog_ViewBinding<T extends OnlineWealthDialog> implements Unbinder {
  public T target;

  @UiThread
  public OnlineWealthDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first makes any later unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.mTabLayout = null;
  }
}
