/*
 * Binds the splash screen's ad container, skip control, recommendation area and logo views onto a
 * SplashActivity, sending clicks on the skip area and the recommend frame to its onClick. The
 * constructor fills ten activity fields from the source view and keeps the two clickable views so
 * unbind can detach their listeners after nulling those fields.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released, and a second unbind
   * throws.
   */
  public T target;

  public View viewLlSkip;

  public View viewRecommandFl;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash_ad_container_layout, "field 'mAdContainerLayout'", ViewGroup.class);
    View view;
    // Both clickable views are looked up untyped, then cast, so one lookup serves both the field
    // and the listener; castView rejects a view of another type.
    view = Utils.findRequiredView(source, R.id.ll_skip, "field 'll_skip' and method 'onClick'");
    target.ll_skip = Utils.castView(view, R.id.ll_skip, "field 'll_skip'", LinearLayout.class);
    viewLlSkip = view;
    // Every handler calls target.onClick, so that method must tell skip from the recommend frame
    // by view id; debouncing drops a repeat click before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.mIvRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'mIvRecommend'", ImageView.class);
    target.jumpPicIv = Utils.findRequiredViewAsType(source, R.id.jump_pic_iv, "field 'jumpPicIv'", ImageView.class);
    target.jumpVideoIv = Utils.findRequiredViewAsType(source, R.id.jump_video_iv, "field 'jumpVideoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recommand_fl, "field 'recommandFl' and method 'onClick'");
    target.recommandFl = Utils.castView(view, R.id.recommand_fl, "field 'recommandFl'", FrameLayout.class);
    viewRecommandFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adContentRl = Utils.findRequiredViewAsType(source, R.id.ad_content_rl, "field 'adContentRl'", RelativeLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvSelfAd = Utils.findRequiredViewAsType(source, R.id.iv_self_ad, "field 'mIvSelfAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdContainerLayout = null;
    target.ll_skip = null;
    target.tv_skip = null;
    target.mIvRecommend = null;
    target.jumpPicIv = null;
    target.jumpVideoIv = null;
    target.recommandFl = null;
    target.adContentRl = null;
    target.mIvLogo = null;
    target.mIvSelfAd = null;

    // Removing the listeners releases their captured reference to target from views that may
    // outlive the activity.
    viewLlSkip.setOnClickListener(null);
    viewLlSkip = null;
    viewRecommandFl.setOnClickListener(null);
    viewRecommandFl = null;

    this.target = null;
  }
}
