/*
 * Binds the views of ChatVideoAutoCallBackActivity's layout to that activity's fields and sends
 * taps on fifteen of them to its single onClick method, using Butter Knife. The constructor looks
 * up each view by resource id under a source view and casts it to the field's declared type. For
 * each clickable view it also keeps a reference of its own and installs a debouncing listener.
 * unbind reverses this: it nulls every activity field the constructor set, detaches each listener
 * through the kept references, and drops the target. It must therefore run once after construction
 * and not again.
 */
package com.synofen.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.nim.common.ui.widget.EdgeTransparentView;
import com.synofen.app.widget.ChatVideoGreetBottomView;
import com.synofen.app.widget.IvTvView;
import com.synofen.app.widget.MarqueeView;
import com.synofen.app.widget.NewcomersBottomView;
import com.synofen.app.widget.NoTouchRecycleView;
import com.synofen.app.widget.SimpleMarqueeTextView;
import com.synofen.app.widget.gsyvideo.YmChatVideoPlayer;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the activity being bound plus one reference per click-bound view, because five of those
 * views have no activity field through which their listeners could later be removed.
 */
public class ChatVideoAutoCallBackActivity_ViewBinding<T extends ChatVideoAutoCallBackActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is how unbind detects a
   * second call.
   */
  public T target;

  /**
   * Each of these View fields exists only so unbind can call setOnClickListener(null) on the exact
   * view that received a listener here; they are typed View because only the listener matters.
   */
  public View bigFlView;

  public View smallFlView;

  public View connectAcceptItvView;

  public View giftIvView;

  public View ivOpenCameraView;

  public View connectHangUpItvView;

  public View voiceChangeIvView;

  public View tvCommentView;

  public View ivSayHiView;

  public View ivPipView;

  public View hangUpIvView;

  public View cameraChangeIvView;

  public View reportIvView;

  public View ivRechargeView;

  public View rechargeTvView;

  /**
   * Must run on the main thread. Any id missing from source, or any view of the wrong class, makes
   * the Butter Knife lookup throw IllegalStateException, and the quoted description string names
   * the field or method in that message.
   */
  @UiThread
  public ChatVideoAutoCallBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns an untyped View so it can serve both the field assignment and the
    // listener below; the typed copy comes from castView.
    view = Utils.findRequiredView(source, R.id.big_fl, "field 'bigFl' and method 'onClick'");
    // castView checks the view against FrameLayout before assigning, so a layout that uses another
    // class for big_fl fails here instead of at a later use.
    target.bigFl = Utils.castView(view, R.id.big_fl, "field 'bigFl'", FrameLayout.class);
    bigFlView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, which keeps a
    // double tap from firing an action such as accept or hang-up twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick with the tapped view, so onClick has
        // to tell the fifteen sources apart by the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_fl, "field 'smallFl' and method 'onClick'");
    target.smallFl = Utils.castView(view, R.id.small_fl, "field 'smallFl'", FrameLayout.class);
    smallFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_accept_itv, "field 'connectAcceptItv' and method 'onClick'");
    target.connectAcceptItv = Utils.castView(view, R.id.connect_accept_itv, "field 'connectAcceptItv'", IvTvView.class);
    connectAcceptItvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks go through findRequiredViewAsType, which does the lookup and the
    // type check in one call and leaves no binding field behind.
    target.chattingBottomRl = Utils.findRequiredViewAsType(source, R.id.chatting_bottom_rl, "field 'chattingBottomRl'", RelativeLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gift_iv, "field 'giftIv' and method 'onClick'");
    target.giftIv = Utils.castView(view, R.id.gift_iv, "field 'giftIv'", ImageView.class);
    giftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // NoTouchRecycleView is a project widget; the binding only requires that the view under
    // rv_gift_list is an instance of it.
    target.mRvGiftList = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'mRvGiftList'", NoTouchRecycleView.class);
    target.containerRl = Utils.findRequiredViewAsType(source, R.id.container_rl, "field 'containerRl'", RelativeLayout.class);
    target.chatLoadingIv = Utils.findRequiredViewAsType(source, R.id.chat_loading_iv, "field 'chatLoadingIv'", ImageView.class);
    target.loadingVideoplayer = Utils.findRequiredViewAsType(source, R.id.loading_videoplayer, "field 'loadingVideoplayer'", YmChatVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_open_camera, "field 'ivOpenCamera' and method 'onClick'");
    target.ivOpenCamera = Utils.castView(view, R.id.iv_open_camera, "field 'ivOpenCamera'", ImageView.class);
    ivOpenCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_hang_up_itv, "field 'mConnectHangUpItv' and method 'onClick'");
    target.mConnectHangUpItv = Utils.castView(view, R.id.connect_hang_up_itv, "field 'mConnectHangUpItv'", IvTvView.class);
    connectHangUpItvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityVideoChatView = Utils.findRequiredViewAsType(source, R.id.activity_video_chat_view, "field 'mActivityVideoChatView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_change_iv, "field 'voiceChangeIv' and method 'onClick'");
    target.voiceChangeIv = Utils.castView(view, R.id.voice_change_iv, "field 'voiceChangeIv'", ImageView.class);
    voiceChangeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.mSvgaGift = Utils.findRequiredViewAsType(source, R.id.svga_gift, "field 'mSvgaGift'", SVGAImageView.class);
    target.mLlSystemNotice = Utils.findRequiredViewAsType(source, R.id.ll_system_notice, "field 'mLlSystemNotice'", LinearLayout.class);
    target.mTvSystemNotice = Utils.findRequiredViewAsType(source, R.id.tv_system_notice, "field 'mTvSystemNotice'", SimpleMarqueeTextView.class);
    target.audienceWaitingRl = Utils.findRequiredViewAsType(source, R.id.audience_waiting_rl, "field 'audienceWaitingRl'", RelativeLayout.class);
    target.youdoulessLl = Utils.findRequiredViewAsType(source, R.id.youdouless_ll, "field 'youdoulessLl'", LinearLayout.class);
    target.youdoulessLeftTv = Utils.findRequiredViewAsType(source, R.id.youdouless_left_tv, "field 'youdoulessLeftTv'", TextView.class);
    target.audienceWaitingModelNameTv = Utils.findRequiredViewAsType(source, R.id.audience_waiting_model_name_tv, "field 'audienceWaitingModelNameTv'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    target.audienceWaitingPriceTv = Utils.findRequiredViewAsType(source, R.id.audience_waiting_price_tv, "field 'audienceWaitingPriceTv'", TextView.class);
    target.connectBottomLl = Utils.findRequiredViewAsType(source, R.id.connect_bottom_ll, "field 'connectBottomLl'", LinearLayout.class);
    target.acceptTipTv = Utils.findRequiredViewAsType(source, R.id.accept_tip_tv, "field 'acceptTipTv'", TextView.class);
    target.acceptTipLl = Utils.findRequiredViewAsType(source, R.id.accept_tip_ll, "field 'acceptTipLl'", LinearLayout.class);
    target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'mLlTopContainer'", LinearLayout.class);
    target.mTvRechargePop = Utils.findRequiredViewAsType(source, R.id.tv_recharge_pop, "field 'mTvRechargePop'", TextView.class);
    target.mTvChatTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_time_count, "field 'mTvChatTimeCount'", TextView.class);
    // mTopMask is bound as a plain View with no cast, so any view class under top_mask is
    // accepted.
    target.mTopMask = Utils.findRequiredView(source, R.id.top_mask, "field 'mTopMask'");
    target.mEtvDanmu = Utils.findRequiredViewAsType(source, R.id.etv_danmu, "field 'mEtvDanmu'", EdgeTransparentView.class);
    target.mRvDanmu = Utils.findRequiredViewAsType(source, R.id.rv_danmu, "field 'mRvDanmu'", RecyclerView.class);
    // The description names both the field and onClick, so a missing tv_comment is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNewComersBottomView = Utils.findRequiredViewAsType(source, R.id.newcomer_bottom, "field 'mNewComersBottomView'", NewcomersBottomView.class);
    target.mGreetBottom = Utils.findRequiredViewAsType(source, R.id.greet_bottom, "field 'mGreetBottom'", ChatVideoGreetBottomView.class);
    view = Utils.findRequiredView(source, R.id.iv_say_hi, "field 'mIvSayHi' and method 'onClick'");
    target.mIvSayHi = Utils.castView(view, R.id.iv_say_hi, "field 'mIvSayHi'", ImageView.class);
    ivSayHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pip, "field 'mIvPip' and method 'onClick'");
    target.mIvPip = Utils.castView(view, R.id.iv_pip, "field 'mIvPip'", ImageView.class);
    ivPipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the description names only onClick: these five views are found and given
    // listeners but never stored on the activity, so the bindingʼs own fields are the sole handle
    // to them.
    view = Utils.findRequiredView(source, R.id.hang_up_iv, "method 'onClick'");
    hangUpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_change_iv, "method 'onClick'");
    cameraChangeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'onClick'");
    reportIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'onClick'");
    ivRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recharge_tv and iv_recharge share the same onClick, so a tap on either reaches the same
    // method with a different view argument.
    view = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onClick'");
    rechargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this method, or the fields and listeners below stay
   * attached to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the null check and all the field clears below use one consistent
    // reference.
    T target = this.target;
    // A second call finds target already null and fails here, before any view reference is
    // touched, which keeps the null dereferences below from happening on the already-cleared View
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields first means code that runs on the activity after unbinding
    // sees null instead of views from a layout that is going away.
    target.bigFl = null;
    target.smallFl = null;
    target.connectAcceptItv = null;
    target.chattingBottomRl = null;
    target.avatarIv = null;
    target.giftIv = null;
    target.mRvGiftList = null;
    target.containerRl = null;
    target.chatLoadingIv = null;
    target.loadingVideoplayer = null;
    target.ivOpenCamera = null;
    target.mConnectHangUpItv = null;
    target.mActivityVideoChatView = null;
    target.voiceChangeIv = null;
    target.topLl = null;
    target.mSvgaGift = null;
    target.mLlSystemNotice = null;
    target.mTvSystemNotice = null;
    target.audienceWaitingRl = null;
    target.youdoulessLl = null;
    target.youdoulessLeftTv = null;
    target.audienceWaitingModelNameTv = null;
    target.marqueeView = null;
    target.audienceWaitingPriceTv = null;
    target.connectBottomLl = null;
    target.acceptTipTv = null;
    target.acceptTipLl = null;
    target.mLlTopContainer = null;
    target.mTvRechargePop = null;
    target.mTvChatTimeCount = null;
    target.mTopMask = null;
    target.mEtvDanmu = null;
    target.mRvDanmu = null;
    target.mTvComment = null;
    target.mNewComersBottomView = null;
    target.mGreetBottom = null;
    target.mIvSayHi = null;
    target.mLlBottom = null;
    target.mIvPip = null;

    // Each anonymous listener captures target, so a view still holding one would keep the activity
    // reachable. Removing the listener and then dropping the reference breaks that link for all
    // fifteen views.
    bigFlView.setOnClickListener(null);
    bigFlView = null;
    smallFlView.setOnClickListener(null);
    smallFlView = null;
    connectAcceptItvView.setOnClickListener(null);
    connectAcceptItvView = null;
    giftIvView.setOnClickListener(null);
    giftIvView = null;
    ivOpenCameraView.setOnClickListener(null);
    ivOpenCameraView = null;
    connectHangUpItvView.setOnClickListener(null);
    connectHangUpItvView = null;
    voiceChangeIvView.setOnClickListener(null);
    voiceChangeIvView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivSayHiView.setOnClickListener(null);
    ivSayHiView = null;
    ivPipView.setOnClickListener(null);
    ivPipView = null;
    // hang_up_iv and the four views after it have no activity field to clear above, so these lines
    // are the only teardown they get.
    hangUpIvView.setOnClickListener(null);
    hangUpIvView = null;
    cameraChangeIvView.setOnClickListener(null);
    cameraChangeIvView = null;
    reportIvView.setOnClickListener(null);
    reportIvView = null;
    ivRechargeView.setOnClickListener(null);
    ivRechargeView = null;
    rechargeTvView.setOnClickListener(null);
    rechargeTvView = null;

    // Cleared last, so the guard at the top sees null only once every field and listener has been
    // released.
    this.target = null;
  }
}
