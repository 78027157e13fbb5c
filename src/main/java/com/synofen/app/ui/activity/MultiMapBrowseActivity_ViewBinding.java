/*
 * Generated ButterKnife binder for MultiMapBrowseActivity. It assigns ten required views to the
 * target's fields, casting the back icon to ImageView for ivBack and also attaching the
 * mBackOnClick handler to it. unbind nulls each of those fields, removes the click listener and
 * drops the target, and it throws if called twice.
 */
package com.synofen.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class MultiMapBrowseActivity_ViewBinding<T extends MultiMapBrowseActivity> implements Unbinder {
  public T target;

  /**
   * Held so unbind can remove the listener set on the back view.
   */
  public View view2131297009;

  @UiThread
  public MultiMapBrowseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rv_multi_view = Utils.findRequiredViewAsType(source, R.id.rv_multi_view, "field 'rv_multi_view'", RecyclerView.class);
    // This view backs both a field and a method, so it is fetched once untyped and then cast, and
    // the listener goes on the same instance.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'mBackOnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBackOnClick(p0);
      }
    });
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.tv_baseline = Utils.findRequiredViewAsType(source, R.id.tv_baseline, "field 'tv_baseline'", TextView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.fmBanner, "field 'bannerContainer'", FrameLayout.class);
    target.bannerRl = Utils.findRequiredViewAsType(source, R.id.banner_rl, "field 'bannerRl'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mIvSelfAd = Utils.findRequiredViewAsType(source, R.id.iv_self_ad, "field 'mIvSelfAd'", ImageView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
    target.mTvUnlock = Utils.findRequiredViewAsType(source, R.id.tv_unlock, "field 'mTvUnlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_multi_view = null;
    target.ivBack = null;
    target.tvIndicator = null;
    target.tv_baseline = null;
    target.bannerContainer = null;
    target.bannerRl = null;
    target.mToolbar = null;
    target.mIvSelfAd = null;
    target.mFlBottom = null;
    target.mTvUnlock = null;

    // Removing the listener drops the reference that the anonymous listener holds to the target.
    view2131297009.setOnClickListener(null);
    view2131297009 = null;

    this.target = null;
  }
}
