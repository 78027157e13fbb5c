/*
 * Binds the views of the PicAdFragment layout onto the fragment's fields through ButterKnife's
 * Utils lookups, and routes clicks on four of those views to target.onViewClicked. The constructor
 * must run on the UI thread after the layout is inflated. Each required lookup throws if its id is
 * absent or has the wrong type, and the error message names the field. The four clickable views
 * are also kept here so unbind can detach their listeners. Unbind drops every reference and may
 * run only once per instance.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.widget.VerticalCompatRelativeLayout;
import com.synofen.app.widget.percentlayout.PercentLinearLayout;
import com.synofen.app.widget.photoview.PhotoView;

/**
 * T is the fragment whose fields get filled. It is held only until unbind sets it to null, and
 * that null is also how a second unbind is detected.
 */
public class PicAdFragment_ViewBinding<T extends PicAdFragment> implements Unbinder {
  public T target;

  /**
   * These four fields keep references to the click-bound views. They exist only so unbind can
   * remove the listeners set in the constructor.
   */
  public View viewEndBack;

  public View viewEndClose;

  public View viewBg;

  public View viewNoVip;

  @UiThread
  public PicAdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is the text of the error raised if the id is missing. The same view
    // is then cast, stored and given a listener, so one lookup serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.iv_end_back, "field 'ivEndBack' and method 'onViewClicked'");
    target.ivEndBack = Utils.castView(view, R.id.iv_end_back, "field 'ivEndBack'", ImageView.class);
    viewEndBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so quick repeated taps reach onViewClicked once. All four listeners call the same
    // handler and pass the clicked view along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_end_close, "field 'ivEndClose' and method 'onViewClicked'");
    target.ivEndClose = Utils.castView(view, R.id.iv_end_close, "field 'ivEndClose'", ImageView.class);
    viewEndClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivThumbs = Utils.findRequiredViewAsType(source, R.id.iv_thumbs, "field 'ivThumbs'", PhotoView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llAdvertising = Utils.findRequiredViewAsType(source, R.id.ll_advertising, "field 'llAdvertising'", PercentLinearLayout.class);
    // The field rlEndView is filled from the ll_bg id, not from an id matching its name, so
    // renaming either side must keep this pairing.
    target.rlEndView = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'rlEndView'", VerticalCompatRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", PhotoView.class);
    viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.mRlEndTitle = Utils.findRequiredViewAsType(source, R.id.rl_end_title, "field 'mRlEndTitle'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivSelfAd = Utils.findRequiredViewAsType(source, R.id.iv_self_ad, "field 'ivSelfAd'", ImageView.class);
    target.mLlCsjContainer = Utils.findRequiredViewAsType(source, R.id.ll_csj_container, "field 'mLlCsjContainer'", LinearLayout.class);
    target.mRlCsjPic = Utils.findRequiredViewAsType(source, R.id.rl_csj_pic, "field 'mRlCsjPic'", RelativeLayout.class);
    target.mIvAdPic = Utils.findRequiredViewAsType(source, R.id.iv_ad_pic, "field 'mIvAdPic'", ImageView.class);
    target.mTvAdDesc = Utils.findRequiredViewAsType(source, R.id.tv_ad_desc, "field 'mTvAdDesc'", TextView.class);
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'mTvAdTitle'", TextView.class);
    // no_vip_ll has a click binding but no field on the fragment, so viewNoVip is the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.no_vip_ll, "method 'onViewClicked'");
    viewNoVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying to a local and checking for null makes a second unbind fail fast with
    // IllegalStateException instead of touching the views again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEndBack = null;
    target.ivEndClose = null;
    target.ivThumbs = null;
    target.tvDescribe = null;
    target.rivAvatar = null;
    target.tvName = null;
    target.btnDownload = null;
    target.tvMoney = null;
    target.llAdvertising = null;
    target.rlEndView = null;
    target.ivBg = null;
    target.rl_bg = null;
    target.ivNext = null;
    target.llUp = null;
    target.iv_logo = null;
    target.mRlEndTitle = null;
    target.adContainer = null;
    target.flContainer = null;
    target.ivSelfAd = null;
    target.mLlCsjContainer = null;
    target.mRlCsjPic = null;
    target.mIvAdPic = null;
    target.mTvAdDesc = null;
    target.mTvAdTitle = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the fragment.
    viewEndBack.setOnClickListener(null);
    viewEndBack = null;
    viewEndClose.setOnClickListener(null);
    viewEndClose = null;
    viewBg.setOnClickListener(null);
    viewBg = null;
    viewNoVip.setOnClickListener(null);
    viewNoVip = null;

    // Clearing target last marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
