/*
 * Binds SpecialFragment's views and routes clicks on two label images to its onViewClicked method.
 * The constructor fills eight fields by resource id. For iv_label_on and iv_label_off it also
 * keeps the view in this binding and attaches a debouncing click listener; iv_label_off gets no
 * field, only the click. unbind nulls the fields, detaches both listeners, clears the saved views
 * and drops the target, so it can succeed only once.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.ArticleProductView;
import com.synofen.app.widget.PictureViewPager;
import com.synofen.app.widget.widget.VipVideoLockView;

public class SpecialFragment_ViewBinding<T extends SpecialFragment> implements Unbinder {
  public T target;

  /**
   * Kept here rather than read back from the fragment because unbind nulls mIvLabelOn before it
   * detaches this view's listener.
   */
  public View viewIvLabelOn;

  public View viewIvLabelOff;

  @UiThread
  public SpecialFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPictureViewPager = Utils.findRequiredViewAsType(source, R.id.pvp_picture_page, "field 'mPictureViewPager'", PictureViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.mLlLabelList = Utils.findRequiredViewAsType(source, R.id.ll_label_list, "field 'mLlLabelList'", LinearLayout.class);
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RecyclerView.class);
    // Looked up untyped first because the same view serves both the field and the click binding.
    // castView then checks that it really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_label_on, "field 'mIvLabelOn' and method 'onViewClicked'");
    target.mIvLabelOn = Utils.castView(view, R.id.iv_label_on, "field 'mIvLabelOn'", ImageView.class);
    viewIvLabelOn = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before doClick forwards the
    // view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvRecommendLabel = Utils.findRequiredViewAsType(source, R.id.iv_recommend_label, "field 'mIvRecommendLabel'", ImageView.class);
    target.mProductView = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'mProductView'", ArticleProductView.class);
    target.mVipVideoLockView = Utils.findRequiredViewAsType(source, R.id.view_vip_lock, "field 'mVipVideoLockView'", VipVideoLockView.class);
    // iv_label_off has no field on the target. It shares onViewClicked with iv_label_on, so the
    // passed view is the only way that method can tell the two apart.
    view = Utils.findRequiredView(source, R.id.iv_label_off, "method 'onViewClicked'");
    viewIvLabelOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPictureViewPager = null;
    target.progressBar = null;
    target.mLlLabelList = null;
    target.mRvLabel = null;
    target.mIvLabelOn = null;
    target.mIvRecommendLabel = null;
    target.mProductView = null;
    target.mVipVideoLockView = null;

    // Detaching the listeners breaks their reference to the target. Both views must still be set
    // here, or these calls throw.
    viewIvLabelOn.setOnClickListener(null);
    viewIvLabelOn = null;
    viewIvLabelOff.setOnClickListener(null);
    viewIvLabelOff = null;

    this.target = null;
  }
}
