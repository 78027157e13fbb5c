/*
 * Binds views from the chat video activity's layout to fields on that activity, and sends their
 * clicks to the activity's single onClick method, using ButterKnife's runtime helpers. The
 * constructor looks up each view by resource id under the source view and casts it into the
 * matching field on the target. For every clickable view it also attaches a debouncing listener
 * and keeps the view in a field of this binding. unbind then clears the target's view fields,
 * detaches each stored listener and drops the target. It can run only once per binding; a second
 * call throws.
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
 * The type parameter lets one binding serve the activity or any subclass of it, since every field
 * and handler is reached through T.
 */
public class ChatVideoModelToAudienceActivity_ViewBinding<T extends ChatVideoModelToAudienceActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so null here is the only sign that the
   * bindings were already cleared.
   */
  public T target;

  /**
   * The view fields below keep each clickable view so unbind can remove its listener after the
   * matching target field has been nulled.
   */
  public View viewBigFl;

  public View viewSmallFl;

  public View viewGiftIv;

  public View viewOpenCamera;

  public View viewVoiceChange;

  public View viewConnectHangUp;

  public View viewConnectAccept;

  public View viewComment;

  public View viewSayHi;

  public View viewPip;

  /**
   * This field and the four after it cover views bound only for clicks, with no field on the
   * target, so this binding holds the only reference to them.
   */
  public View viewHangUp;

  public View viewIvRecharge;

  public View viewCameraChange;

  public View viewReport;

  public View viewRechargeTv;

  /**
   * Must run on the UI thread. If any id is missing under source, or a view has the wrong type,
   * the helper throws partway through. Fields and listeners bound before that point stay set, and
   * no binding object is returned, so unbind can never run for it.
   */
  @UiThread
  public ChatVideoModelToAudienceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view because it is needed twice: once to cast into
    // the target field and once to attach the listener.
    View view;
    // The description string appears only in the exception message when the id is missing. It
    // names both the field and the method so that failure points at the declaring annotation.
    view = Utils.findRequiredView(source, R.id.big_fl, "field 'bigFl' and method 'onClick'");
    target.bigFl = Utils.castView(view, R.id.big_fl, "field 'bigFl'", FrameLayout.class);
    viewBigFl = view;
    // Every click listener calls the same target.onClick with the clicked view, so the activity
    // must tell the controls apart by that view. The debouncing base class drops repeat clicks
    // that arrive before it re-enables itself, and that state is shared by all such listeners, not
    // kept per button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // Views that are only read or updated, never clicked, use the combined find-and-cast helper
    // and get no listener or stored copy here.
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
    target.mRvGiftList = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'mRvGiftList'", NoTouchRecycleView.class);
    target.chatLoadingIv = Utils.findRequiredViewAsType(source, R.id.chat_loading_iv, "field 'chatLoadingIv'", ImageView.class);
    target.loadingVideoplayer = Utils.findRequiredViewAsType(source, R.id.loading_videoplayer, "field 'loadingVideoplayer'", YmChatVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_open_camera, "field 'ivOpenCamera' and method 'onClick'");
    target.ivOpenCamera = Utils.castView(view, R.id.iv_open_camera, "field 'ivOpenCamera'", ImageView.class);
    viewOpenCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_change_iv, "field 'voiceChangeIv' and method 'onClick'");
    target.voiceChangeIv = Utils.castView(view, R.id.voice_change_iv, "field 'voiceChangeIv'", ImageView.class);
    viewVoiceChange = view;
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
    target.audienceWaitingPriceTv = Utils.findRequiredViewAsType(source, R.id.audience_waiting_price_tv, "field 'audienceWaitingPriceTv'", TextView.class);
    target.audienceWaitingModelNameTv = Utils.findRequiredViewAsType(source, R.id.audience_waiting_model_name_tv, "field 'audienceWaitingModelNameTv'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    // The id, the description string and the field name differ slightly here. The lookup depends
    // only on R.id.connect_hang_up_itv, while the strings only label errors.
    view = Utils.findRequiredView(source, R.id.connect_hang_up_itv, "field 'connecHangUpItv' and method 'onClick'");
    target.connecHangUpItv = Utils.castView(view, R.id.connect_hang_up_itv, "field 'connecHangUpItv'", IvTvView.class);
    viewConnectHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_accept_itv, "field 'connectAcceptItv' and method 'onClick'");
    target.connectAcceptItv = Utils.castView(view, R.id.connect_accept_itv, "field 'connectAcceptItv'", IvTvView.class);
    viewConnectAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.acceptTipTv = Utils.findRequiredViewAsType(source, R.id.accept_tip_tv, "field 'acceptTipTv'", TextView.class);
    target.acceptTipLl = Utils.findRequiredViewAsType(source, R.id.accept_tip_ll, "field 'acceptTipLl'", LinearLayout.class);
    target.ivGuideNewGift = Utils.findRequiredViewAsType(source, R.id.iv_guide_gift, "field 'ivGuideNewGift'", ImageView.class);
    target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'mLlTopContainer'", LinearLayout.class);
    target.mTvRechargePop = Utils.findRequiredViewAsType(source, R.id.tv_recharge_pop, "field 'mTvRechargePop'", TextView.class);
    target.mTvChatTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_time_count, "field 'mTvChatTimeCount'", TextView.class);
    // Bound as a plain View, so no cast is done, and any view type at this id is accepted.
    target.mTopMask = Utils.findRequiredView(source, R.id.top_mask, "field 'mTopMask'");
    target.mEtvDanmu = Utils.findRequiredViewAsType(source, R.id.etv_danmu, "field 'mEtvDanmu'", EdgeTransparentView.class);
    target.mRvDanmu = Utils.findRequiredViewAsType(source, R.id.rv_danmu, "field 'mRvDanmu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two custom bottom views are bound by exact class. Changing their layout tags to another
    // type makes this lookup throw at bind time.
    target.mNewComersBottomView = Utils.findRequiredViewAsType(source, R.id.newcomer_bottom, "field 'mNewComersBottomView'", NewcomersBottomView.class);
    target.mGreetBottom = Utils.findRequiredViewAsType(source, R.id.greet_bottom, "field 'mGreetBottom'", ChatVideoGreetBottomView.class);
    view = Utils.findRequiredView(source, R.id.iv_say_hi, "field 'mIvSayHi' and method 'onClick'");
    target.mIvSayHi = Utils.castView(view, R.id.iv_say_hi, "field 'mIvSayHi'", ImageView.class);
    viewSayHi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pip, "field 'mIvPip' and method 'onClick'");
    target.mIvPip = Utils.castView(view, R.id.iv_pip, "field 'mIvPip'", ImageView.class);
    viewPip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No target field is assigned because only the click method is bound, so the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.hang_up_iv, "method 'onClick'");
    viewHangUp = view;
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
    view = Utils.findRequiredView(source, R.id.camera_change_iv, "method 'onClick'");
    viewCameraChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'onClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last clickable view. Together with the ten above it, fifteen listeners are
    // attached, matching the fifteen view fields cleared in unbind.
    view = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onClick'");
    viewRechargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super so the target fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the nulling below works on one snapshot of the target.
    T target = this.target;
    // Guards against a second unbind. Without it, the later setOnClickListener calls would fail on
    // view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields first stops the activity from holding the view tree after
    // unbind. It then cannot reach any view through these fields, and later code using them will
    // get null.
    target.bigFl = null;
    target.smallFl = null;
    target.chattingBottomRl = null;
    target.avatarIv = null;
    target.giftIv = null;
    target.mRvGiftList = null;
    target.chatLoadingIv = null;
    target.loadingVideoplayer = null;
    target.ivOpenCamera = null;
    target.voiceChangeIv = null;
    target.topLl = null;
    target.mSvgaGift = null;
    target.mLlSystemNotice = null;
    target.mTvSystemNotice = null;
    target.audienceWaitingRl = null;
    target.youdoulessLl = null;
    target.youdoulessLeftTv = null;
    target.audienceWaitingPriceTv = null;
    target.audienceWaitingModelNameTv = null;
    target.marqueeView = null;
    target.connecHangUpItv = null;
    target.connectAcceptItv = null;
    target.acceptTipTv = null;
    target.acceptTipLl = null;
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

    // Each stored view is non-null here, because a constructor that returned normally set all
    // fifteen. Removing the listener before dropping the reference stops the view from calling
    // into the activity afterwards.
    viewBigFl.setOnClickListener(null);
    viewBigFl = null;
    viewSmallFl.setOnClickListener(null);
    viewSmallFl = null;
    viewGiftIv.setOnClickListener(null);
    viewGiftIv = null;
    viewOpenCamera.setOnClickListener(null);
    viewOpenCamera = null;
    viewVoiceChange.setOnClickListener(null);
    viewVoiceChange = null;
    viewConnectHangUp.setOnClickListener(null);
    viewConnectHangUp = null;
    viewConnectAccept.setOnClickListener(null);
    viewConnectAccept = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewSayHi.setOnClickListener(null);
    viewSayHi = null;
    viewPip.setOnClickListener(null);
    viewPip = null;
    // The five method-only views are detached the same way. Skipping them would leave listeners
    // that still reference the target after unbind.
    viewHangUp.setOnClickListener(null);
    viewHangUp = null;
    viewIvRecharge.setOnClickListener(null);
    viewIvRecharge = null;
    viewCameraChange.setOnClickListener(null);
    viewCameraChange = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewRechargeTv.setOnClickListener(null);
    viewRechargeTv = null;

    // Cleared last so the guard above catches any later call, and this binding no longer keeps the
    // activity reachable.
    this.target = null;
  }
}
