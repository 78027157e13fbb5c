/*
 * Finds the three VideoFragment views by id and puts them in its public fields; unbind clears them
 * and throws if called a second time.
 */
package com.synofen.app.ui.fragment;

import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.TabRecyclerView;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  public T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the expected type.
    target.mTabTrv = Utils.findRequiredViewAsType(source, R.id.tab_trv, "field 'mTabTrv'", TabRecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.mPicWindow = Utils.findRequiredViewAsType(source, R.id.jump_right_iv, "field 'mPicWindow'", MmPicWindow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabTrv = null;
    target.viewPager = null;
    target.mPicWindow = null;

    this.target = null;
  }
}
