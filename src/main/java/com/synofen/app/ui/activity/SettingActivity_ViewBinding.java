/*
 * Connects SettingActivity's layout to ten of its view fields and routes four clickable views to
 * its OnClick method. The constructor finds each id in the source view, assigns the typed views to
 * the activity and remembers the clickable ones; unbind nulls those activity fields and detaches
 * the remembered listeners. Construction must happen once on the UI thread, and a second unbind
 * throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kyleduo.switchbutton.SwitchButton;
import com.synofen.app.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  public T target;

  public View viewBtnQuit;

  public View viewIvBack;

  public View viewRlClear;

  public View viewRlAbout;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // btn_quit is both a field and a click source, so lookup and cast are split: the untyped view
    // is kept for the listener and the cast copy goes to the activity, with castView checking the
    // type.
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btn_quit' and method 'OnClick'");
    target.btn_quit = Utils.castView(view, R.id.btn_quit, "field 'btn_quit'", Button.class);
    viewBtnQuit = view;
    // DebouncingOnClickListener drops a repeat click before its debounce resets;
    // SettingActivity.OnClick adds its own fast-click check only for rl_clear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views without click handlers are looked up and type-checked in one call; a missing id or a
    // different view type throws, so the layout must match.
    target.sbBack = Utils.findRequiredViewAsType(source, R.id.sb_back, "field 'sbBack'", SwitchButton.class);
    target.sbDanmu = Utils.findRequiredViewAsType(source, R.id.sb_danmu, "field 'sbDanmu'", SwitchButton.class);
    target.sbVolumePageTurn = Utils.findRequiredViewAsType(source, R.id.sb_volume_page_turn, "field 'sbVolumePageTurn'", SwitchButton.class);
    target.rl_toobar = Utils.findRequiredViewAsType(source, R.id.rl_toobar, "field 'rl_toobar'", RelativeLayout.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lav_clear_success, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mRlVipRenew = Utils.findRequiredViewAsType(source, R.id.rl_vip_renew, "field 'mRlVipRenew'", RelativeLayout.class);
    target.mSbVipRenew = Utils.findRequiredViewAsType(source, R.id.sb_vip_renew, "field 'mSbVipRenew'", SwitchButton.class);
    target.mSbMemory = Utils.findRequiredViewAsType(source, R.id.sb_memory, "field 'mSbMemory'", SwitchButton.class);
    // Back, clear and about are click-only, held here just so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'OnClick'");
    viewRlClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'OnClick'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_quit = null;
    target.sbBack = null;
    target.sbDanmu = null;
    target.sbVolumePageTurn = null;
    target.rl_toobar = null;
    target.mLottieAnimationView = null;
    target.mTvCacheSize = null;
    target.mRlVipRenew = null;
    target.mSbVipRenew = null;
    target.mSbMemory = null;

    // Detaching listeners matters because each captures target; views kept elsewhere would
    // otherwise keep the activity alive.
    viewBtnQuit.setOnClickListener(null);
    viewBtnQuit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlClear.setOnClickListener(null);
    viewRlClear = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;

    this.target = null;
  }
}
