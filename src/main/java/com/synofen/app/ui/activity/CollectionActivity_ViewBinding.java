/*
 * Connects a CollectionActivity to its layout. The constructor looks up each view by id in source,
 * stores the typed views in the activity's fields, keeps the clickable ones in its own fields and
 * wires their clicks to the activity's onViewClicked. unbind reverses this by nulling the
 * activity's view fields, removing the click listeners and dropping the target, and it may run
 * only once per binding.
 */
package com.synofen.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.MmPicWindow;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how a second unbind is detected.
   */
  public T target;

  /**
   * Clickable views are also held here, because iv_close and tv_go_login have no field on the
   * activity and unbind still needs them to clear their listeners.
   */
  public View imgBackView;

  public View tvFuncView;

  public View ivFuncView;

  public View ivCloseView;

  public View tvGoLoginView;

  @UiThread
  public CollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // The description string feeds the error raised when the id is missing from the layout;
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_func, "field 'tvFunc' and method 'onViewClicked'");
    target.tvFunc = Utils.castView(view, R.id.tv_func, "field 'tvFunc'", TextView.class);
    tvFuncView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another. Every wired view
    // forwards to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_func, "field 'ivFunc' and method 'onViewClicked'");
    target.ivFunc = Utils.castView(view, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    ivFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_login_tip = Utils.findRequiredViewAsType(source, R.id.rl_login_tip, "field 'rl_login_tip'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.mPicWindow = Utils.findRequiredViewAsType(source, R.id.jump_right_iv, "field 'mPicWindow'", MmPicWindow.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // iv_close and tv_go_login only trigger the click method, so they are looked up without being
    // cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'onViewClicked'");
    tvGoLoginView = view;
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
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvFunc = null;
    target.ivFunc = null;
    target.rl_login_tip = null;
    target.toolbar = null;
    target.mPicWindow = null;
    target.img_back = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    tvFuncView.setOnClickListener(null);
    tvFuncView = null;
    ivFuncView.setOnClickListener(null);
    ivFuncView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;

    this.target = null;
  }
}
