/*
 * Wires nine views from an inflated layout into the fields of a SpecialFreeFragment and later
 * clears them. The constructor looks up each view by id and casts it to the field's type; unbind
 * nulls every field and drops the target, so the pair is used once: bind on creation, unbind once
 * when the views go away.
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

public class SpecialFreeFragment_ViewBinding<T extends SpecialFreeFragment> implements Unbinder {
  public T target;

  @UiThread
  public SpecialFreeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view has
    // another type; the quoted field name is only used in that error message.
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mTvOriginValue = Utils.findRequiredViewAsType(source, R.id.tv_origin_value, "field 'mTvOriginValue'", TextView.class);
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
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views of a layout that is gone.
    target.mImgClose = null;
    target.mImgBg = null;
    target.mTvCountDown = null;
    target.mTvOriginValue = null;
    target.mTvPackageValue = null;
    target.mTvRealValue = null;
    target.mLlBy = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;

    // Dropping the target is what makes the guard above catch a repeated unbind.
    this.target = null;
  }
}
