/*
 * Binds AnchorMiddlePageActivity's layout views into the activity's fields and sends clicks on
 * five of them to its onViewClicked, then undoes this in unbind. The constructor finds each view
 * by resource id under source through the Utils required lookups, which fail when an id is absent
 * or the view has the wrong type. The clickable views are kept in this object's own fields so
 * unbind can later detach their listeners. unbind works once after construction, and a second call
 * throws because target is cleared at its end.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.view.LeftReleativeLayout;
import com.synofen.app.widget.gsyvideo.YmChatVideoPlayer;

public class AnchorMiddlePageActivity_ViewBinding<T extends AnchorMiddlePageActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null at the end of unbind, which is how a repeated unbind is
   * detected.
   */
  public T target;

  /**
   * This field and the four View fields below keep each clickable view so unbind can remove its
   * listener, including views the activity holds no field for.
   */
  public View viewWechat;

  public View viewLayoutTip;

  public View viewGiftIm;

  public View viewChatIm;

  public View viewChatVideo;

  @UiThread
  public AnchorMiddlePageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'gsyVideoPlayer'", YmChatVideoPlayer.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // The WeChat icon is both a field and a click target, so it is looked up once and then cast,
    // and the lookup message names both uses so a missing id reports which field and method needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'mIvGetWx' and method 'onViewClicked'");
    target.mIvGetWx = Utils.castView(view, R.id.iv_wechat, "field 'mIvGetWx'", ImageView.class);
    viewWechat = view;
    // All five listeners forward the clicked view to the same onViewClicked, so that method has to
    // tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'ivVideo'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mRelativeLayout'", LeftReleativeLayout.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_middle_des, "field 'mTvDes'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_middle_status, "field 'mTvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_tip, "field 'mLayoutTip' and method 'onViewClicked'");
    target.mLayoutTip = view;
    viewLayoutTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvCouponsArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupons_arrow, "field 'mIvCouponsArrow'", ImageView.class);
    target.mTvExpireCoupons = Utils.findRequiredViewAsType(source, R.id.tv_expire_coupons, "field 'mTvExpireCoupons'", TextView.class);
    // The gift, chat and video entries are bound for clicks only; no activity field receives them,
    // so only this class's fields record them.
    view = Utils.findRequiredView(source, R.id.ll_gift_im, "method 'onViewClicked'");
    viewGiftIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat_im, "method 'onViewClicked'");
    viewChatIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat_video, "method 'onViewClicked'");
    viewChatVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gsyVideoPlayer = null;
    target.ivBack = null;
    target.tvName = null;
    target.mIvGetWx = null;
    target.ivVideo = null;
    target.mRelativeLayout = null;
    target.mTvDes = null;
    target.mTvStatus = null;
    target.mLayoutTip = null;
    target.mIvCouponsArrow = null;
    target.mTvExpireCoupons = null;

    // The listeners are anonymous classes that capture target, so removing them keeps the views
    // from calling into the activity after unbinding.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewLayoutTip.setOnClickListener(null);
    viewLayoutTip = null;
    viewGiftIm.setOnClickListener(null);
    viewGiftIm = null;
    viewChatIm.setOnClickListener(null);
    viewChatIm = null;
    viewChatVideo.setOnClickListener(null);
    viewChatVideo = null;

    // Cleared last, which marks the binding as spent for the check at the top.
    this.target = null;
  }
}
