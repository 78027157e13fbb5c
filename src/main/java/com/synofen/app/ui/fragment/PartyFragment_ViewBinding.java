/*
 * Connects PartyFragment to its layout. The constructor looks up each required view by id, assigns
 * it to the fragment's fields and wires the search icon to onViewClicked. unbind reverses this by
 * clearing the fields and the click listener, and it may run only once.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;

public class PartyFragment_ViewBinding<T extends PartyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewSearch;

  @UiThread
  public PartyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source, and the string names the field in
    // that error.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mStlMain = Utils.findRequiredViewAsType(source, R.id.tl_photo, "field 'mStlMain'", SlidingTabLayout.class);
    target.mViewTabMask = Utils.findRequiredView(source, R.id.view_tab_mask, "field 'mViewTabMask'");
    target.mRlToobar = Utils.findRequiredViewAsType(source, R.id.rl_toobar, "field 'mRlToobar'", RelativeLayout.class);
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", CustomViewPager.class);
    viewSearch = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores repeat taps that come in quick succession, so a burst of
    // taps does not stack up SearchActivity launches.
    viewSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBar = null;
    target.mStlMain = null;
    target.mViewTabMask = null;
    target.mRlToobar = null;
    target.mVpMain = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}
