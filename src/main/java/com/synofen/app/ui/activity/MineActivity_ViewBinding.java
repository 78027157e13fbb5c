/*
 * Binds MineActivity's view fields to views found under a root view and sends clicks on seven of
 * them to the activity's single onViewClicked handler. The constructor looks up each required id,
 * casts it to the field's type and, for clickable views, stores the view in a private holder and
 * attaches a debouncing listener. unbind later uses those holders to detach the listeners and
 * nulls the activity's view fields. The layout must already be set when binding runs, and unbind
 * may run only once.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.Toolbar;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.design.widget.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private MineActivity target;

  /**
   * Clickable views are kept in their own fields, apart from the activity's fields, so unbind can
   * remove their listeners; iv_logout has a holder here but no activity field.
   */
  private View viewIvLogoutBlack;

  private View viewIvBackWhite;

  private View viewIvAvatar;

  private View viewIvLogout;

  private View viewIvBack;

  private View viewIvEdit;

  private View viewTvSave;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Searches the window's decor view, so every id must already be in the activity's content;
    // binding before the layout is set makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing;
    // the same view is then cast for the field and also wired for clicks.
    view = Utils.findRequiredView(source, R.id.iv_logout_black, "field 'ivLogoutBlack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a layout change of view type fails
    // here rather than at first use.
    target.ivLogoutBlack = Utils.castView(view, R.id.iv_logout_black, "field 'ivLogoutBlack'", ImageView.class);
    viewIvLogoutBlack = view;
    // Every click listener forwards the clicked view to onViewClicked, so the activity must tell
    // sources apart by id; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'ivBackWhite' and method 'onViewClicked'");
    target.ivBackWhite = Utils.castView(view, R.id.iv_back_white, "field 'ivBackWhite'", ImageView.class);
    viewIvBackWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and type-checked in a single call.
    target.bgAvatar = Utils.findRequiredViewAsType(source, R.id.bg_avatar, "field 'bgAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    // The line field is kept as a plain View, so no cast is applied.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_logout is clickable but has no activity field, so only its listener holder is set.
    view = Utils.findRequiredView(source, R.id.iv_logout, "method 'onViewClicked'");
    viewIvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind fails fast instead of silently touching a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.ivLogoutBlack = null;
    target.ivBackWhite = null;
    target.bgAvatar = null;
    target.tvNickname = null;
    target.tvFollow = null;
    target.follow = null;
    target.line = null;
    target.tvFans = null;
    target.ivBack = null;
    target.tvLeftTitle = null;
    target.mToolbar = null;
    target.mAppBar = null;
    target.rvDynamic = null;
    target.ivEdit = null;
    target.etName = null;
    target.tvSave = null;
    target.llEdit = null;
    target.ivAvatar = null;

    // Listeners are detached before the holders are dropped, so the views no longer keep the
    // anonymous listeners, which reference the activity.
    viewIvLogoutBlack.setOnClickListener(null);
    viewIvLogoutBlack = null;
    viewIvBackWhite.setOnClickListener(null);
    viewIvBackWhite = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewIvLogout.setOnClickListener(null);
    viewIvLogout = null;
  }
}
