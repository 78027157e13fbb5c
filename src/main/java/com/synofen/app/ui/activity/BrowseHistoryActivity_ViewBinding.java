/*
 * Finds BrowseHistoryActivity's views in source and sends clicks on tv_empty, tv_go_login, iv_back
 * and iv_close to target.OnClick through debouncing listeners. Only tv_empty is both a field and a
 * click target; the other three clickable views are kept here just so unbind can remove their
 * listeners. unbind nulls the five fields, detaches the four listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;

public class BrowseHistoryActivity_ViewBinding<T extends BrowseHistoryActivity> implements Unbinder {
  public T target;

  public View viewEmpty;

  public View viewGoLogin;

  public View viewBack;

  public View viewClose;

  @UiThread
  public BrowseHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tl_title = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tl_title'", CommonTabLayout.class);
    // The vp_collection id is bound to the field vp_column.
    target.vp_column = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vp_column'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_empty' and method 'OnClick'");
    target.tv_empty = Utils.castView(view, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rl_login_tip = Utils.findRequiredViewAsType(source, R.id.rl_login_tip, "field 'rl_login_tip'", RelativeLayout.class);
    target.rl_toobar = Utils.findRequiredViewAsType(source, R.id.rl_toobar, "field 'rl_toobar'", RelativeLayout.class);
    // These three views have no field on the activity; only the view reference and listener are
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'OnClick'");
    viewGoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the "still bound" flag, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl_title = null;
    target.vp_column = null;
    target.tv_empty = null;
    target.rl_login_tip = null;
    target.rl_toobar = null;

    // Removing the listeners drops the anonymous classes' references to target.
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewGoLogin.setOnClickListener(null);
    viewGoLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
