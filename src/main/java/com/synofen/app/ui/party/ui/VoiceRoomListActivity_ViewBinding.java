/*
 * Connects a VoiceRoomListActivity to its inflated layout. The constructor looks up each required
 * child view by resource id, writes it into the activity's fields, and attaches a debouncing click
 * listener to 23 views. All 23 listeners forward to the activity's single onClick(View). The
 * binder keeps its own references to those clickable views, including 13 that the activity never
 * stores, so that unbind() can detach their listeners later. Construction has to happen on the UI
 * thread once the layout exists under source; unbind() may run only once, and afterwards the
 * activity's bound fields are null and the binder holds nothing.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;
import com.synofen.app.widget.RedBagView;
import com.synofen.app.widget.widget.MmBannerWindow;
import com.synofen.app.widget.widget.NoTouchRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

/**
 * The type parameter lets the binder also serve subclasses of VoiceRoomListActivity while still
 * writing straight into the inherited fields and calling their onClick.
 */
public class VoiceRoomListActivity_ViewBinding<T extends VoiceRoomListActivity> implements Unbinder {
  /**
   * The activity being bound. It stays non-null from construction until unbind() finishes, and
   * unbind() relies on that to tell a first call from a repeated one.
   */
  public T target;

  /**
   * Each viewXxx field holds a view that received a click listener, so unbind() can remove that
   * listener. The first ten also have a matching field on the activity.
   */
  public View viewMoreRoomLl;

  public View viewQuickIv;

  public View viewGameCenterIv;

  public View viewNamingRl;

  public View viewAudioIv;

  public View viewHourRankLl;

  public View viewRoomGiftDetailsTv;

  public View viewRlPartyNotice;

  public View viewGiftIv;

  public View viewIvPartyTask;

  /**
   * From here on the clickable views are kept only by this binder. The activity gets no field for
   * them, so these references are the only way unbind() can reach their listeners.
   */
  public View viewClPartyName;

  public View viewNumTv;

  public View viewFocusLav;

  public View viewHostLl;

  public View viewCommentTv;

  public View viewIvCommentEmoji;

  public View viewChatIv;

  public View viewMoreIv;

  public View viewBackMainTv;

  public View viewExpressionIv;

  public View viewMoreOperatorIv;

  public View viewLlMusic;

  public View viewIvPartyNotice;

  /**
   * Throws IllegalStateException as soon as any required id is missing from source or has the
   * wrong view class. The activity is therefore never left half-bound with some fields silently
   * null. Lookups run in the order written, so the first failing id is the one reported.
   */
  @UiThread
  public VoiceRoomListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch variable reused by every block that needs the raw view both for a listener and for
    // a field or tracking reference.
    View view;
    // The quoted description is not used for lookup. It only appears in the exception message when
    // the id is absent or the cast fails, so it should keep matching the field it names.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.liveRl = Utils.findRequiredViewAsType(source, R.id.live_rl, "field 'liveRl'", RelativeLayout.class);
    // Stored without a cast, so the activity's topRl field must be declared with a type that
    // accepts a plain View.
    target.topRl = Utils.findRequiredView(source, R.id.top_rl, "field 'topRl'");
    target.mikeRv = Utils.findRequiredViewAsType(source, R.id.mike_rv, "field 'mikeRv'", RecyclerView.class);
    // The "and method 'onClick'" wording makes a failure message say that both the field and the
    // click handler depended on this id.
    view = Utils.findRequiredView(source, R.id.more_room_ll, "field 'moreRoomLl' and method 'onClick'");
    target.moreRoomLl = view;
    viewMoreRoomLl = view;
    // A DebouncingOnClickListener drops a click that arrives before the re-enable it posted after
    // the previous click has run. Rapid taps on any of these views therefore reach onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, so the activity has to branch on v's id. A new
        // clickable id needs a matching case there, or its taps do nothing.
        target.onClick(v);
      }
    });
    target.llDanmuContainer = Utils.findRequiredView(source, R.id.ll_danmu_container, "field 'llDanmuContainer'");
    target.rlNobleIncome = Utils.findRequiredView(source, R.id.rl_noble_income, "field 'rlNobleIncome'");
    target.sivMounts = Utils.findRequiredView(source, R.id.siv_mounts, "field 'sivMounts'");
    // The mounts animation uses an AnimView, while the nearby gift and background animations use
    // SVGAImageView. Swapping the layout widget type for any of them makes the cast here throw.
    target.mAvMounts = Utils.findRequiredViewAsType(source, R.id.av_mounts, "field 'mAvMounts'", AnimView.class);
    target.rlGlobalDanmu = Utils.findRequiredView(source, R.id.rl_global_danmu, "field 'rlGlobalDanmu'");
    target.rvGiftList = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'rvGiftList'", NoTouchRecyclerView.class);
    target.svgaGift = Utils.findRequiredViewAsType(source, R.id.svga_gift, "field 'svgaGift'", SVGAImageView.class);
    target.mTvNextSvga = Utils.findRequiredViewAsType(source, R.id.tv_next_svga, "field 'mTvNextSvga'", TextView.class);
    target.flWorldGiftContainer = Utils.findRequiredViewAsType(source, R.id.fl_world_gift_container, "field 'flWorldGiftContainer'", FrameLayout.class);
    target.rankChangeContainer = Utils.findRequiredView(source, R.id.rl_rank_change_container, "field 'rankChangeContainer'");
    // The view is found first and then cast separately, so the same instance can go both into the
    // activity's typed field and into the binder's untyped viewQuickIv.
    view = Utils.findRequiredView(source, R.id.quick_iv, "field 'quickIv' and method 'onClick'");
    target.quickIv = Utils.castView(view, R.id.quick_iv, "field 'quickIv'", ImageView.class);
    viewQuickIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.quickTipsIv = Utils.findRequiredViewAsType(source, R.id.iv_quick_tips, "field 'quickTipsIv'", ImageView.class);
    // The field is turntableIv but the id is game_center_iv. This pairing is what connects them,
    // and renaming either side in the layout or the activity needs this line changed too.
    view = Utils.findRequiredView(source, R.id.game_center_iv, "field 'turntableIv' and method 'onClick'");
    target.turntableIv = Utils.castView(view, R.id.game_center_iv, "field 'turntableIv'", ImageView.class);
    viewGameCenterIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.endRoomNameTv = Utils.findRequiredViewAsType(source, R.id.end_room_name_tv, "field 'endRoomNameTv'", TextView.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.endAvatarIv = Utils.findRequiredViewAsType(source, R.id.end_avatar_iv, "field 'endAvatarIv'", ImageView.class);
    target.bgSvga = Utils.findRequiredViewAsType(source, R.id.bg_svga, "field 'bgSvga'", SVGAImageView.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.room_name_tv, "field 'roomNameTv'", TextView.class);
    target.roomIdTv = Utils.findRequiredViewAsType(source, R.id.room_id_tv, "field 'roomIdTv'", TextView.class);
    target.consumeRankRv = Utils.findRequiredViewAsType(source, R.id.consume_rank_rv, "field 'consumeRankRv'", RecyclerView.class);
    // As with moreRoomLl, namingRl receives the raw View without a cast, so its declared type on
    // the activity is View.
    view = Utils.findRequiredView(source, R.id.naming_rl, "field 'namingRl' and method 'onClick'");
    target.namingRl = view;
    viewNamingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.avatarRl = Utils.findRequiredViewAsType(source, R.id.avatar_rl, "field 'avatarRl'", RelativeLayout.class);
    target.hostYuyinLav = Utils.findRequiredViewAsType(source, R.id.host_yuyin_lav, "field 'hostYuyinLav'", LottieAnimationView.class);
    target.hostAvatarIv = Utils.findRequiredViewAsType(source, R.id.host_avatar_iv, "field 'hostAvatarIv'", ImageView.class);
    // hostExpressionSiv binds expression_siv, which is a different id from expression_iv. The
    // latter is bound further down purely as a click target.
    target.hostExpressionSiv = Utils.findRequiredViewAsType(source, R.id.expression_siv, "field 'hostExpressionSiv'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.audio_iv, "field 'audioIv' and method 'onClick'");
    target.audioIv = Utils.castView(view, R.id.audio_iv, "field 'audioIv'", ImageView.class);
    viewAudioIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // hostSvga takes its view from host_circle_svga; the field name and id do not match, so search
    // by id when tracing this view in the layout.
    target.hostSvga = Utils.findRequiredViewAsType(source, R.id.host_circle_svga, "field 'hostSvga'", SVGAImageView.class);
    target.hostNameTv = Utils.findRequiredViewAsType(source, R.id.host_name_tv, "field 'hostNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hour_rank_ll, "field 'hourRankLl' and method 'onClick'");
    target.hourRankLl = Utils.castView(view, R.id.hour_rank_ll, "field 'hourRankLl'", LinearLayout.class);
    viewHourRankLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hotRankIv = Utils.findRequiredViewAsType(source, R.id.hot_rank_iv, "field 'hotRankIv'", ImageView.class);
    target.hourRankTv = Utils.findRequiredViewAsType(source, R.id.hour_rank_tv, "field 'hourRankTv'", TextView.class);
    target.namingTv = Utils.findRequiredViewAsType(source, R.id.naming_tv, "field 'namingTv'", TextView.class);
    target.namingIv = Utils.findRequiredViewAsType(source, R.id.naming_iv, "field 'namingIv'", ImageView.class);
    target.defaultNamingIv = Utils.findRequiredViewAsType(source, R.id.default_naming_iv, "field 'defaultNamingIv'", ImageView.class);
    target.namingSiv = Utils.findRequiredViewAsType(source, R.id.naming_siv, "field 'namingSiv'", SVGAImageView.class);
    target.giftRecTv = Utils.findRequiredViewAsType(source, R.id.gift_rec_tv, "field 'giftRecTv'", TextView.class);
    target.viewNewMsg = Utils.findRequiredView(source, R.id.view_new_msg, "field 'viewNewMsg'");
    target.errorFl = Utils.findRequiredViewAsType(source, R.id.error_fl, "field 'errorFl'", FrameLayout.class);
    // retryTv is bound only as a field with no listener attached here, so any retry click handling
    // must be set up by the activity itself.
    target.retryTv = Utils.findRequiredViewAsType(source, R.id.retry_tv, "field 'retryTv'", TextView.class);
    target.errorDescTv = Utils.findRequiredViewAsType(source, R.id.error_desc_tv, "field 'errorDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_gift_details_tv, "field 'roomGiftDetailsTv' and method 'onClick'");
    target.roomGiftDetailsTv = Utils.castView(view, R.id.room_gift_details_tv, "field 'roomGiftDetailsTv'", TextView.class);
    viewRoomGiftDetailsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlDropGiftContainer = Utils.findRequiredViewAsType(source, R.id.fl_drop_gift_container, "field 'mFlDropGiftContainer'", FrameLayout.class);
    // mRlPartyNotice is the clickable notice row. The separate iv_party_notice bound near the end
    // is another click target that also ends up in onClick.
    view = Utils.findRequiredView(source, R.id.rl_party_notice, "field 'mRlPartyNotice' and method 'onClick'");
    target.mRlPartyNotice = Utils.castView(view, R.id.rl_party_notice, "field 'mRlPartyNotice'", RelativeLayout.class);
    viewRlPartyNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvPartyNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_party_notice_arrow, "field 'mIvPartyNoticeArrow'", ImageView.class);
    target.mLavPartyNoticeHint = Utils.findRequiredViewAsType(source, R.id.lav_party_notice_hint, "field 'mLavPartyNoticeHint'", LottieAnimationView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.mFlGiftListContainer = Utils.findRequiredViewAsType(source, R.id.fl_gift_list_container, "field 'mFlGiftListContainer'", FrameLayout.class);
    target.mViewDanmuMask = Utils.findRequiredView(source, R.id.view_danmu_mask, "field 'mViewDanmuMask'");
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    target.lavMusic = Utils.findRequiredViewAsType(source, R.id.lav_music, "field 'lavMusic'", LottieAnimationView.class);
    target.ivGuideNewGift = Utils.findRequiredViewAsType(source, R.id.iv_guide_gift, "field 'ivGuideNewGift'", ImageView.class);
    target.mIvGuideCard = Utils.findRequiredViewAsType(source, R.id.iv_guide_card, "field 'mIvGuideCard'", ImageView.class);
    target.selectView = Utils.findRequiredView(source, R.id.select_view, "field 'selectView'");
    view = Utils.findRequiredView(source, R.id.gift_iv, "field 'giftIv' and method 'onClick'");
    target.giftIv = Utils.castView(view, R.id.gift_iv, "field 'giftIv'", ImageView.class);
    viewGiftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.mTvLevelUp = Utils.findRequiredViewAsType(source, R.id.tv_level_up, "field 'mTvLevelUp'", TextView.class);
    target.mMvvGift = Utils.findRequiredViewAsType(source, R.id.mvv_gift, "field 'mMvvGift'", AnimView.class);
    target.mFlMorePartyContainer = Utils.findRequiredViewAsType(source, R.id.fl_more_party_container, "field 'mFlMorePartyContainer'", FrameLayout.class);
    target.mRvDanmu = Utils.findRequiredViewAsType(source, R.id.rv_danmu, "field 'mRvDanmu'", RecyclerView.class);
    // RedBagView is a project widget. The layout element with id red_bag must be that class or one
    // of its subclasses, or castView throws.
    target.mRedBagView = Utils.findRequiredViewAsType(source, R.id.red_bag, "field 'mRedBagView'", RedBagView.class);
    target.hostSvgaHat = Utils.findRequiredViewAsType(source, R.id.svga_host_hat, "field 'hostSvgaHat'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_party_task, "field 'mIvPartyTask' and method 'onClick'");
    target.mIvPartyTask = Utils.castView(view, R.id.iv_party_task, "field 'mIvPartyTask'", ImageView.class);
    viewIvPartyTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two banner windows are bound from distinct ids. Both must exist in the layout even if only
    // one is shown at a time, because each lookup is required.
    target.mWindowBanner = Utils.findRequiredViewAsType(source, R.id.window_banner, "field 'mWindowBanner'", MmBannerWindow.class);
    target.mWindowBannerTop = Utils.findRequiredViewAsType(source, R.id.window_banner_top, "field 'mWindowBannerTop'", MmBannerWindow.class);
    // The description names only the method, because no activity field receives this view. A
    // missing id is reported as a missing click target.
    view = Utils.findRequiredView(source, R.id.cl_party_name, "method 'onClick'");
    viewClPartyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the other listener-only views, num_tv is tracked in viewNumTv alone. Dropping that
    // assignment would make unbind() throw a NullPointerException when it clears listeners.
    view = Utils.findRequiredView(source, R.id.num_tv, "method 'onClick'");
    viewNumTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_lav, "method 'onClick'");
    viewFocusLav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.host_ll, "method 'onClick'");
    viewHostLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "method 'onClick'");
    viewCommentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_emoji, "method 'onClick'");
    viewIvCommentEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_iv, "method 'onClick'");
    viewChatIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_iv, "method 'onClick'");
    viewMoreIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_main_tv, "method 'onClick'");
    viewBackMainTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // expression_iv is only a click target; the expression animation shown for the host lives in
    // the separate expression_siv view bound above.
    view = Utils.findRequiredView(source, R.id.expression_iv, "method 'onClick'");
    viewExpressionIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_operator_iv, "method 'onClick'");
    viewMoreOperatorIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music, "method 'onClick'");
    viewLlMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last listener bound. With 23 attached in total, unbind() must clear the same 23, and adding
    // one here needs a matching pair of lines there.
    view = Utils.findRequiredView(source, R.id.iv_party_notice, "method 'onClick'");
    viewIvPartyNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super.unbind(), otherwise the activity's fields and
   * the views' listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the repeated-call check and all the field clearing work on
    // one snapshot, before this.target is cleared at the end.
    T target = this.target;
    // A second call finds target already null and fails fast instead of dereferencing null views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set on the activity, so code running after unbind gets
    // null instead of reaching views from a torn-down layout.
    target.rlRoot = null;
    target.liveRl = null;
    target.topRl = null;
    target.mikeRv = null;
    target.moreRoomLl = null;
    target.llDanmuContainer = null;
    target.rlNobleIncome = null;
    target.sivMounts = null;
    target.mAvMounts = null;
    target.rlGlobalDanmu = null;
    target.rvGiftList = null;
    target.svgaGift = null;
    target.mTvNextSvga = null;
    target.flWorldGiftContainer = null;
    target.rankChangeContainer = null;
    target.quickIv = null;
    target.quickTipsIv = null;
    target.turntableIv = null;
    target.endRoomNameTv = null;
    target.timerTv = null;
    target.bgIv = null;
    target.endAvatarIv = null;
    target.bgSvga = null;
    target.roomNameTv = null;
    target.roomIdTv = null;
    target.consumeRankRv = null;
    target.namingRl = null;
    target.avatarRl = null;
    target.hostYuyinLav = null;
    target.hostAvatarIv = null;
    target.hostExpressionSiv = null;
    target.audioIv = null;
    target.hostSvga = null;
    target.hostNameTv = null;
    target.hourRankLl = null;
    target.hotRankIv = null;
    target.hourRankTv = null;
    target.namingTv = null;
    target.namingIv = null;
    target.defaultNamingIv = null;
    target.namingSiv = null;
    target.giftRecTv = null;
    target.viewNewMsg = null;
    target.errorFl = null;
    target.retryTv = null;
    target.errorDescTv = null;
    target.roomGiftDetailsTv = null;
    target.mFlDropGiftContainer = null;
    target.mRlPartyNotice = null;
    target.mIvPartyNoticeArrow = null;
    target.mLavPartyNoticeHint = null;
    target.tvMusicName = null;
    target.mFlGiftListContainer = null;
    target.mViewDanmuMask = null;
    target.ivMusic = null;
    target.lavMusic = null;
    target.ivGuideNewGift = null;
    target.mIvGuideCard = null;
    target.selectView = null;
    target.giftIv = null;
    target.bottomLl = null;
    target.mTvLevelUp = null;
    target.mMvvGift = null;
    target.mFlMorePartyContainer = null;
    target.mRvDanmu = null;
    target.mRedBagView = null;
    target.hostSvgaHat = null;
    target.mIvPartyTask = null;
    target.mWindowBanner = null;
    // Activity fields end here. Listener-only views never had activity fields, so they appear only
    // in the block below.
    target.mWindowBannerTop = null;

    // Each anonymous listener captures target. Leaving a listener on its view would keep the
    // activity reachable from that view after unbind, so each one is detached before its reference
    // is dropped.
    viewMoreRoomLl.setOnClickListener(null);
    viewMoreRoomLl = null;
    viewQuickIv.setOnClickListener(null);
    viewQuickIv = null;
    viewGameCenterIv.setOnClickListener(null);
    viewGameCenterIv = null;
    viewNamingRl.setOnClickListener(null);
    viewNamingRl = null;
    viewAudioIv.setOnClickListener(null);
    viewAudioIv = null;
    viewHourRankLl.setOnClickListener(null);
    viewHourRankLl = null;
    viewRoomGiftDetailsTv.setOnClickListener(null);
    viewRoomGiftDetailsTv = null;
    viewRlPartyNotice.setOnClickListener(null);
    viewRlPartyNotice = null;
    viewGiftIv.setOnClickListener(null);
    viewGiftIv = null;
    viewIvPartyTask.setOnClickListener(null);
    viewIvPartyTask = null;
    viewClPartyName.setOnClickListener(null);
    viewClPartyName = null;
    viewNumTv.setOnClickListener(null);
    viewNumTv = null;
    viewFocusLav.setOnClickListener(null);
    viewFocusLav = null;
    viewHostLl.setOnClickListener(null);
    viewHostLl = null;
    viewCommentTv.setOnClickListener(null);
    viewCommentTv = null;
    viewIvCommentEmoji.setOnClickListener(null);
    viewIvCommentEmoji = null;
    viewChatIv.setOnClickListener(null);
    viewChatIv = null;
    viewMoreIv.setOnClickListener(null);
    viewMoreIv = null;
    viewBackMainTv.setOnClickListener(null);
    viewBackMainTv = null;
    viewExpressionIv.setOnClickListener(null);
    viewExpressionIv = null;
    viewMoreOperatorIv.setOnClickListener(null);
    viewMoreOperatorIv = null;
    viewLlMusic.setOnClickListener(null);
    viewLlMusic = null;
    // Every tracked view is assumed non-null at this point, which holds only because the
    // constructor either assigns all 23 or throws before returning.
    viewIvPartyNotice.setOnClickListener(null);
    viewIvPartyNotice = null;

    // Cleared last so that a repeated unbind() hits the check at the top instead of touching
    // already-nulled references.
    this.target = null;
  }
}
