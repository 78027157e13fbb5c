/*
 * Binds ModelPhotoAlbumActivity to its layout. The constructor finds each required view in the
 * source by id, assigns it into the activity's fields, and attaches debounced click listeners that
 * forward to OnClick or onViewClicked. unbind undoes this by nulling the fields and removing the
 * listeners. The four clickable views are kept here so unbind can detach them.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.widget.LeftSlideViewPager;
import com.synofen.app.widget.PagerLayoutByXY;

public class ModelPhotoAlbumActivity_ViewBinding<T extends ModelPhotoAlbumActivity> implements Unbinder {
  public T target;
  /**
   * Only the clickable views are kept. layout_empty has no matching field on the activity, so it
   * is held here alone.
   */
  public View ivBackView;
  public View ivGiftAlbumView;
  public View ivVideoAlbumView;
  public View layoutEmptyView;

  @UiThread
  public ModelPhotoAlbumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pagerlayout = Utils.findRequiredViewAsType(source, R.id.pagerlayout, "field 'pagerlayout'", PagerLayoutByXY.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_album, "field 'viewPager'", LeftSlideViewPager.class);
    // Found as a plain View, then cast, so the same view both fills the field and carries the
    // listener. The description string names both for error messages.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'OnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Debouncing suppresses rapid repeat taps before the tap reaches the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mIvAvatarAlbum = Utils.findRequiredViewAsType(source, R.id.iv_avatar_album, "field 'mIvAvatarAlbum'", RoundedImageView.class);
    target.mTvNameAlbum = Utils.findRequiredViewAsType(source, R.id.tv_name_album, "field 'mTvNameAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_gift_album, "field 'mIvGiftAlbum' and method 'onViewClicked'");
    target.mIvGiftAlbum = Utils.castView(view, R.id.iv_gift_album, "field 'mIvGiftAlbum'", ImageView.class);
    ivGiftAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_album, "field 'mIvVideoAlbum' and method 'onViewClicked'");
    target.mIvVideoAlbum = Utils.castView(view, R.id.iv_video_album, "field 'mIvVideoAlbum'", ImageView.class);
    ivVideoAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'mEmptyIv'", ImageView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // Bound only for its click method; no field is assigned.
    view = Utils.findRequiredView(source, R.id.layout_empty, "method 'OnClick'");
    layoutEmptyView = view;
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
    // A second call throws because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerlayout = null;
    target.viewPager = null;
    target.mIvBack = null;
    target.mIvAvatarAlbum = null;
    target.mTvNameAlbum = null;
    target.mIvGiftAlbum = null;
    target.mIvVideoAlbum = null;
    target.mEmptyIv = null;
    target.mDescTv = null;
    target.mLlEmpty = null;
    target.mRlRoot = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivGiftAlbumView.setOnClickListener(null);
    ivGiftAlbumView = null;
    ivVideoAlbumView.setOnClickListener(null);
    ivVideoAlbumView = null;
    layoutEmptyView.setOnClickListener(null);
    layoutEmptyView = null;

    this.target = null;
  }
}
