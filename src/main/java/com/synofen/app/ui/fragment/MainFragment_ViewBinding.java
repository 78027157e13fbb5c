/*
 * Attaches MainFragment's nine view fields from the inflated layout and routes clicks on the
 * search icon, push-card background and push-close icon to its onViewClicked. These ids match the
 * fragment's @BindView and @OnClick declarations, so a layout change must keep them in step.
 * unbind nulls the fields, detaches the three listeners and clears the target, and a second call
 * throws.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  public T target;

  /**
   * Held only so unbind can remove the listeners. MainFragment has no fields for these three
   * views.
   */
  public View ivSearchView;

  public View ivZxBgView;

  public View ivZxCloseView;

  @UiThread
  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mStlMain = Utils.findRequiredViewAsType(source, R.id.tl_photo, "field 'mStlMain'", SlidingTabLayout.class);
    target.mViewTabMask = Utils.findRequiredView(source, R.id.view_tab_mask, "field 'mViewTabMask'");
    target.mRlToobar = Utils.findRequiredViewAsType(source, R.id.rl_toobar, "field 'mRlToobar'", RelativeLayout.class);
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", CustomViewPager.class);
    target.mClZx = Utils.findRequiredViewAsType(source, R.id.cl_zx, "field 'mClZx'", ConstraintLayout.class);
    target.mIvZx = Utils.findRequiredViewAsType(source, R.id.iv_zx, "field 'mIvZx'", ImageView.class);
    target.mTvZxTitle = Utils.findRequiredViewAsType(source, R.id.tv_zx_title, "field 'mTvZxTitle'", TextView.class);
    target.mTvZxDesc = Utils.findRequiredViewAsType(source, R.id.tv_zx_desc, "field 'mTvZxDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    // All three click views share one handler, and MainFragment switches on the view id to tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zx_bg, "method 'onViewClicked'");
    ivZxBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zx_close, "method 'onViewClicked'");
    ivZxCloseView = view;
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
    // Rejects a second unbind before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBar = null;
    target.mStlMain = null;
    target.mViewTabMask = null;
    target.mRlToobar = null;
    target.mVpMain = null;
    target.mClZx = null;
    target.mIvZx = null;
    target.mTvZxTitle = null;
    target.mTvZxDesc = null;

    // Removing each listener drops its captured reference to the fragment.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivZxBgView.setOnClickListener(null);
    ivZxBgView = null;
    ivZxCloseView.setOnClickListener(null);
    ivZxCloseView = null;

    // Cleared last, which marks the bindings as released for the guard above.
    this.target = null;
  }
}
