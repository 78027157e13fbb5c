/*
 * Binds the chat-video screen's layout views to the fields of a ChatVideoActivity and routes their
 * clicks to the activity's single onClick handler. The constructor looks up each view by id inside
 * the given root view and stores it in the activity's fields. For clickable views it also attaches
 * a debouncing listener and keeps its own reference to the view. unbind reverses this: it nulls
 * the activity's fields, detaches every listener it attached and then drops the target. The object
 * is meant to be used once: construct, optionally unbind once, and never reuse it afterwards.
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
 * Implements ButterKnife's Unbinder, so the holder of this object can release all bindings through
 * a single unbind call. The type parameter lets a subclass of ChatVideoActivity reuse the same
 * bindings.
 */
public class ChatVideoActivity_ViewBinding<T extends ChatVideoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, so a null value marks bindings that
   * have already been released.
   */
  public T target;

  /**
   * Each view field below holds a view that received a click listener, so unbind can detach that
   * listener later. Five of these views (hang up, camera change, report and both recharge views)
   * have no activity field, so these fields are the only handle on them.
   */
  public View viewBigFl;

  public View viewSmallFl;

  public View viewConnectOpenCameraItv;

  public View viewGiftIv;

  public View viewIvOpenCamera;

  public View viewConnectHangUpItv;

  public View viewVoiceChangeIv;

  public View viewTvComment;

  public View viewIvSayHi;

  public View viewIvPip;

  public View viewHangUpIv;

  public View viewCameraChangeIv;

  public View viewReportIv;

  public View viewRechargeTv;

  public View viewIvRecharge;

  /**
   * Must run on the UI thread. Every listed id must exist under source with the expected class.
   * Otherwise a ButterKnife lookup throws IllegalStateException and leaves the fields assigned so
   * far already set on the activity.
   */
  @UiThread
  public ChatVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used to build the exception message when the id is missing,
    // naming both the field and the onClick method that needed it.
    view = Utils.findRequiredView(source, R.id.big_fl, "field 'bigFl' and method 'onClick'");
    // castView throws if the found view is not a FrameLayout, so the layout and the field type
    // must change together.
    target.bigFl = Utils.castView(view, R.id.big_fl, "field 'bigFl'", FrameLayout.class);
    viewBigFl = view;
    // The debouncing listener lets a burst of rapid clicks through only once, so onClick is not
    // run twice for a double tap. The anonymous class captures the final target parameter, which
    // is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler, so the activity must tell them apart by the
        // id of the view passed in.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_fl, "field 'smallFl' and method 'onClick'");
    target.smallFl = Utils.castView(view, R.id.small_fl, "field 'smallFl'", FrameLayout.class);
    viewSmallFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_open_camera_itv, "field 'connectOpenCameraItv' and method 'onClick'");
    target.connectOpenCameraItv = Utils.castView(view, R.id.connect_open_camera_itv, "field 'connectOpenCameraItv'", IvTvView.class);
    viewConnectOpenCameraItv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that have no click handler are found and cast in one call and get no entry in the view
    // fields, because unbind has no listener to remove from them.
    target.chattingBottomRl = Utils.findRequiredViewAsType(source, R.id.chatting_bottom_rl, "field 'chattingBottomRl'", RelativeLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gift_iv, "field 'giftIv' and method 'onClick'");
    target.giftIv = Utils.castView(view, R.id.gift_iv, "field 'giftIv'", ImageView.class);
    viewGiftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast checks against the custom NoTouchRecycleView class, so the layout must declare that
    // exact class or a subclass of it.
    target.mRvGiftList = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'mRvGiftList'", NoTouchRecycleView.class);
    target.containerRl = Utils.findRequiredViewAsType(source, R.id.container_rl, "field 'containerRl'", RelativeLayout.class);
    target.chatLoadingIv = Utils.findRequiredViewAsType(source, R.id.chat_loading_iv, "field 'chatLoadingIv'", ImageView.class);
    target.loadingVideoplayer = Utils.findRequiredViewAsType(source, R.id.loading_videoplayer, "field 'loadingVideoplayer'", YmChatVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_open_camera, "field 'ivOpenCamera' and method 'onClick'");
    target.ivOpenCamera = Utils.castView(view, R.id.iv_open_camera, "field 'ivOpenCamera'", ImageView.class);
    viewIvOpenCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_hang_up_itv, "field 'mConnectHangUpItv' and method 'onClick'");
    target.mConnectHangUpItv = Utils.castView(view, R.id.connect_hang_up_itv, "field 'mConnectHangUpItv'", IvTvView.class);
    viewConnectHangUpItv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mActivityVideoChatView = Utils.findRequiredViewAsType(source, R.id.activity_video_chat_view, "field 'mActivityVideoChatView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_change_iv, "field 'voiceChangeIv' and method 'onClick'");
    target.voiceChangeIv = Utils.castView(view, R.id.voice_change_iv, "field 'voiceChangeIv'", ImageView.class);
    viewVoiceChangeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.mSvgaGift = Utils.findRequiredViewAsType(source, R.id.svga_gift, "field 'mSvgaGift'", SVGAImageView.class);
    target.mLlSystemNotice = Utils.findRequiredViewAsType(source, R.id.ll_system_notice, "field 'mLlSystemNotice'", LinearLayout.class);
    target.mTvSystemNotice = Utils.findRequiredViewAsType(source, R.id.tv_system_notice, "field 'mTvSystemNotice'", SimpleMarqueeTextView.class);
    target.audienceWaitingRl = Utils.findRequiredViewAsType(source, R.id.audience_waiting_rl, "field 'audienceWaitingRl'", RelativeLayout.class);
    target.youdoulessLl = Utils.findRequiredViewAsType(source, R.id.youdouless_ll, "field 'youdoulessLl'", LinearLayout.class);
    target.youdoulessLeftTv = Utils.findRequiredViewAsType(source, R.id.youdouless_left_tv, "field 'youdoulessLeftTv'", TextView.class);
    target.modelNameTv = Utils.findRequiredViewAsType(source, R.id.model_name_tv, "field 'modelNameTv'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.ivGuideNewGift = Utils.findRequiredViewAsType(source, R.id.iv_guide_gift, "field 'ivGuideNewGift'", ImageView.class);
    target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'mLlTopContainer'", LinearLayout.class);
    target.mTvRechargePop = Utils.findRequiredViewAsType(source, R.id.tv_recharge_pop, "field 'mTvRechargePop'", TextView.class);
    target.mTvChatTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_time_count, "field 'mTvChatTimeCount'", TextView.class);
    // The top mask is bound as a plain View with no cast, so any widget type with that id is
    // accepted.
    target.mTopMask = Utils.findRequiredView(source, R.id.top_mask, "field 'mTopMask'");
    target.mEtvDanmu = Utils.findRequiredViewAsType(source, R.id.etv_danmu, "field 'mEtvDanmu'", EdgeTransparentView.class);
    target.mRvDanmu = Utils.findRequiredViewAsType(source, R.id.rv_danmu, "field 'mRvDanmu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNewComersBottomView = Utils.findRequiredViewAsType(source, R.id.newcomer_bottom, "field 'mNewComersBottomView'", NewcomersBottomView.class);
    target.mGreetBottom = Utils.findRequiredViewAsType(source, R.id.greet_bottom, "field 'mGreetBottom'", ChatVideoGreetBottomView.class);
    view = Utils.findRequiredView(source, R.id.iv_say_hi, "field 'mIvSayHi' and method 'onClick'");
    target.mIvSayHi = Utils.castView(view, R.id.iv_say_hi, "field 'mIvSayHi'", ImageView.class);
    viewIvSayHi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pip, "field 'mIvPip' and method 'onClick'");
    target.mIvPip = Utils.castView(view, R.id.iv_pip, "field 'mIvPip'", ImageView.class);
    viewIvPip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method, because no activity field receives this view. The
    // click is its only use.
    view = Utils.findRequiredView(source, R.id.hang_up_iv, "method 'onClick'");
    viewHangUpIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_change_iv, "method 'onClick'");
    viewCameraChangeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'onClick'");
    viewReportIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onClick'");
    viewRechargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'onClick'");
    viewIvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Marked CallSuper, so any override must call this method or the fields and listeners stay
   * bound.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails fast here, because the last step of a successful unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, activity code that reads any of these fields sees null and must not run
    // once bindings are released.
    target.bigFl = null;
    target.smallFl = null;
    target.connectOpenCameraItv = null;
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
    target.modelNameTv = null;
    target.marqueeView = null;
    target.priceTv = null;
    target.ivGuideNewGift = null;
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

    // Removing each listener breaks the view's reference to the captured activity. Without it, a
    // click after unbind would still reach onClick on an activity whose fields are null. The views
    // must still be non-null here, which holds only on the first call.
    viewBigFl.setOnClickListener(null);
    viewBigFl = null;
    viewSmallFl.setOnClickListener(null);
    viewSmallFl = null;
    viewConnectOpenCameraItv.setOnClickListener(null);
    viewConnectOpenCameraItv = null;
    viewGiftIv.setOnClickListener(null);
    viewGiftIv = null;
    viewIvOpenCamera.setOnClickListener(null);
    viewIvOpenCamera = null;
    viewConnectHangUpItv.setOnClickListener(null);
    viewConnectHangUpItv = null;
    viewVoiceChangeIv.setOnClickListener(null);
    viewVoiceChangeIv = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewIvSayHi.setOnClickListener(null);
    viewIvSayHi = null;
    viewIvPip.setOnClickListener(null);
    viewIvPip = null;
    viewHangUpIv.setOnClickListener(null);
    viewHangUpIv = null;
    viewCameraChangeIv.setOnClickListener(null);
    viewCameraChangeIv = null;
    viewReportIv.setOnClickListener(null);
    viewReportIv = null;
    viewRechargeTv.setOnClickListener(null);
    viewRechargeTv = null;
    viewIvRecharge.setOnClickListener(null);
    viewIvRecharge = null;
    // Cleared last, so the null check at the top reports any later call and a failure earlier in
    // this method leaves the target set.
    this.target = null;
  }
}
