/*
 * Looks up the homepage screen's views by resource id inside a given root view and stores them in
 * fields of a ModelHomepageActivity, then detaches them again on request. The constructor does all
 * lookups and click wiring at once, and unbind reverses that work. Six clickable views all forward
 * their clicks to the activity's single onViewClicked handler. The binding keeps its own
 * references to those six views so unbind can remove their listeners. The call order is construct
 * once, then unbind at most once, since a second unbind throws.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.widget.NoSwipeRefreshLayout;
import com.synofen.app.widget.widget.VoicePlayViewHomepage;

/**
 * Binds one target activity; the generic bound lets the same code serve ModelHomepageActivity or a
 * subclass of it.
 */
public class ModelHomepageActivity_ViewBinding<T extends ModelHomepageActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  public T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the five view
   * fields that follow.
   */
  public View llChatVideoView;

  public View tvFollowView;

  public View llChatImView;

  public View rlPartyView;

  public View ivBackWhiteView;

  public View ivBackView;

  /**
   * Must run on the UI thread; source is the root to search, usually the activity's decor view,
   * and every lookup below is mandatory.
   */
  @UiThread
  public ModelHomepageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Missing ids or views of the wrong class fail immediately with an exception naming the quoted
    // field, rather than leaving a null for later.
    target.mCoverBanner = Utils.findRequiredViewAsType(source, R.id.cover_banner, "field 'mCoverBanner'", ConvenientBanner.class);
    target.mCoverShadow = Utils.findRequiredView(source, R.id.cover_shadow, "field 'mCoverShadow'");
    target.mViewScale = Utils.findRequiredViewAsType(source, R.id.view_scale, "field 'mViewScale'", FrameLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'mTvCurrentPage'", TextView.class);
    target.mTvPageCount = Utils.findRequiredViewAsType(source, R.id.tv_page_count, "field 'mTvPageCount'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    target.mTvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'mTvSexAge'", TextView.class);
    target.mTvModelStar = Utils.findRequiredViewAsType(source, R.id.tv_model_star, "field 'mTvModelStar'", TextView.class);
    target.mLlNeedScroll = Utils.findRequiredViewAsType(source, R.id.ll_need_scroll, "field 'mLlNeedScroll'", LinearLayout.class);
    target.mRivToolbarAvatar = Utils.findRequiredViewAsType(source, R.id.riv_toolbar_avatar, "field 'mRivToolbarAvatar'", RoundedImageView.class);
    target.mTvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mIvChatBtnBg = Utils.findRequiredViewAsType(source, R.id.iv_chat_btn_bg, "field 'mIvChatBtnBg'", ImageView.class);
    // One local is reused for each clickable view so a single lookup serves both the field
    // assignment and the listener setup.
    View view;
    // The description names both the field and the method, so a failure message says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.ll_chat_video, "field 'mLlChatVideo' and method 'onViewClicked'");
    // The cast is checked separately from the lookup because the same view also receives a
    // listener typed only as View.
    target.mLlChatVideo = Utils.castView(view, R.id.ll_chat_video, "field 'mLlChatVideo'", LinearLayout.class);
    llChatVideoView = view;
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, so a fast double tap triggers at most one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view itself; since six views share this method, it has
        // to distinguish them by that argument.
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", NoSwipeRefreshLayout.class);
    target.mLlCurrentPage = Utils.findRequiredViewAsType(source, R.id.ll_current_page, "field 'mLlCurrentPage'", LinearLayout.class);
    target.mFlSkeletonTop = Utils.findRequiredViewAsType(source, R.id.fl_skeleton_top, "field 'mFlSkeletonTop'", FrameLayout.class);
    target.mIvSkeletonBottom = Utils.findRequiredViewAsType(source, R.id.iv_skeleton_bottom, "field 'mIvSkeletonBottom'", ImageView.class);
    target.mClName = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'mClName'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClChat = Utils.findRequiredViewAsType(source, R.id.cl_chat, "field 'mClChat'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_chat_im, "field 'mLlChatIm' and method 'onViewClicked'");
    target.mLlChatIm = Utils.castView(view, R.id.ll_chat_im, "field 'mLlChatIm'", LinearLayout.class);
    llChatImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_model, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video_model, "field 'mTvVideo'", TextView.class);
    target.mTvCallPrice = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'mTvCallPrice'", TextView.class);
    // This field has no "m" prefix, unlike most others, and unbind clears it under the same name.
    view = Utils.findRequiredView(source, R.id.rl_party, "field 'rlParty' and method 'onViewClicked'");
    target.rlParty = Utils.castView(view, R.id.rl_party, "field 'rlParty'", RelativeLayout.class);
    rlPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The voice player is a custom widget type, so a layout change to a different class fails here
    // at bind time.
    target.voicePlayViewHomepage = Utils.findRequiredViewAsType(source, R.id.voice_view_homepage, "field 'voicePlayViewHomepage'", VoicePlayViewHomepage.class);
    target.mIvCouponsArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupons_arrow, "field 'mIvCouponsArrow'", ImageView.class);
    target.mTvExpireCoupons = Utils.findRequiredViewAsType(source, R.id.tv_expire_coupons, "field 'mTvExpireCoupons'", TextView.class);
    // Both back buttons get only a click listener and no activity field; the binding's own
    // reference is their only handle for cleanup.
    view = Utils.findRequiredView(source, R.id.iv_back_white, "method 'onViewClicked'");
    ivBackWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as the CallSuper annotation requires, or the
   * fields and listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops the listener views below, which
    // are already null, from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields drops its references to the view tree, so code running
    // after unbind sees null instead of detached views.
    target.mCoverBanner = null;
    target.mCoverShadow = null;
    target.mViewScale = null;
    target.mRlTitle = null;
    target.mTvCurrentPage = null;
    target.mTvPageCount = null;
    target.mTvName = null;
    target.mIvState = null;
    target.mTvSexAge = null;
    target.mTvModelStar = null;
    target.mLlNeedScroll = null;
    target.mRivToolbarAvatar = null;
    target.mTvLeftTitle = null;
    target.mToolbar = null;
    target.mAppBar = null;
    target.mTvSign = null;
    target.mIvChatBtnBg = null;
    target.mLlChatVideo = null;
    target.mRefreshLayout = null;
    target.mLlCurrentPage = null;
    target.mFlSkeletonTop = null;
    target.mIvSkeletonBottom = null;
    target.mClName = null;
    target.mTvFollow = null;
    target.mClChat = null;
    target.mLlChatIm = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTvVideo = null;
    target.mTvCallPrice = null;
    target.rlParty = null;
    target.voicePlayViewHomepage = null;
    target.mIvCouponsArrow = null;
    target.mTvExpireCoupons = null;

    // Each anonymous listener captured the final target, so removing the listeners breaks the path
    // from the views back to the activity.
    llChatVideoView.setOnClickListener(null);
    llChatVideoView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    llChatImView.setOnClickListener(null);
    llChatImView = null;
    rlPartyView.setOnClickListener(null);
    rlPartyView = null;
    ivBackWhiteView.setOnClickListener(null);
    ivBackWhiteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Cleared last, so an exception earlier in this method leaves target set and the binding is
    // not marked as unbound.
    this.target = null;
  }
}
