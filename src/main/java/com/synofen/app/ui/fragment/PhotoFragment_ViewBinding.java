/*
 * Connects PhotoFragment to its layout. The constructor looks up the tab bar, pager and picture
 * window by id and stores them in the fragment's fields, and unbind clears them. Each lookup
 * throws if its id is missing or the view has the wrong type.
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

public class PhotoFragment_ViewBinding<T extends PhotoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabTrv = Utils.findRequiredViewAsType(source, R.id.tab_trv, "field 'mTabTrv'", TabRecyclerView.class);
    target.vpPhoto = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'vpPhoto'", CustomViewPager.class);
    target.mPicWindow = Utils.findRequiredViewAsType(source, R.id.jump_right_iv, "field 'mPicWindow'", MmPicWindow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabTrv = null;
    target.vpPhoto = null;
    target.mPicWindow = null;

    this.target = null;
  }
}
