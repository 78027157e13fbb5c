/*
 * Wires six views from an inflated layout into the fields of a SpecialVipFragment and later clears
 * them. The constructor looks up each view by id and casts it to the field's type; unbind nulls
 * every field and drops the target, so a second unbind throws.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SpecialVipFragment_ViewBinding<T extends SpecialVipFragment> implements Unbinder {
  public T target;

  @UiThread
  public SpecialVipFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted name only
    // appears in that error.
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
    target.mTvPackageValue = Utils.findRequiredViewAsType(source, R.id.tv_package_value, "field 'mTvPackageValue'", TextView.class);
    target.mTvRealValue = Utils.findRequiredViewAsType(source, R.id.tv_real_value, "field 'mTvRealValue'", TextView.class);
    target.mLlBy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBy'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgClose = null;
    target.mTvPackageValue = null;
    target.mTvRealValue = null;
    target.mLlBy = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;

    // Dropping the target lets the guard above catch any repeated unbind.
    this.target = null;
  }
}
