/*
 * Wires the video details screen's views into the activity's fields and sends clicks on five of
 * them to the activity's OnClick method; unbind undoes all of it. The constructor looks up each
 * view by id under the given root, and ButterKnife's required lookups throw if a view is missing
 * or has the wrong type. The five clickable views are also kept in fields of this class, so unbind
 * can detach their listeners. The target reference marks whether the binding is live: unbind
 * clears it last, so a second unbind throws instead of touching cleared views.
 */
package com.synofen.app.ui.activity;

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
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.VideoBottomBarView;
import com.synofen.app.widget.gsyvideo.MmListVideoPlayer;

public class VideoDetailsActivity_ViewBinding<T extends VideoDetailsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it is non-null only while the bindings are live, which
   * unbind checks and then clears.
   */
  public T target;

  /**
   * The clickable views are kept here as well as on the target because rl_praise, rl_collect and
   * rl_comment_list have no target field, and unbind needs every one of these references to remove
   * its listener.
   */
  public View viewIvBack;

  public View viewTvComment;

  public View viewRlPraise;

  public View viewRlCollect;

  public View viewRlCommentList;

  /**
   * A view that has both a field and a click handler is looked up once with findRequiredView and
   * then cast, so the same instance is stored in the field and receives the listener. The
   * description string names both uses, so a lookup error mentions each of them.
   */
  @UiThread
  public VideoDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view in turn; its value is copied into the
    // matching view field before the next lookup overwrites it.
    View view;
    target.pr_vd = Utils.findRequiredViewAsType(source, R.id.pr_vd, "field 'pr_vd'", RelativeLayout.class);
    target.sc_container = Utils.findRequiredViewAsType(source, R.id.sc_container, "field 'sc_container'", RelativeLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gsy_video, "field 'mVideoPlayer'", MmListVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'OnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a further click that arrives before the re-enable step it
    // posts to the main thread has run, so a quick double tap produces one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same OnClick, which has to tell the views apart by the id of
        // v.
        target.OnClick(v);
      }
    });
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", VideoBottomBarView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", VideoBottomBarView.class);
    target.detailRoot = Utils.findRequiredViewAsType(source, R.id.detailRoot, "field 'detailRoot'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", LinearLayout.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", VideoBottomBarView.class);
    target.tv_time_remain = Utils.findRequiredViewAsType(source, R.id.tv_time_remain, "field 'tv_time_remain'", TextView.class);
    target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_commment, "field 'tv_commment' and method 'OnClick'");
    target.tv_commment = Utils.castView(view, R.id.tv_commment, "field 'tv_commment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mIvLoadingCover = Utils.findRequiredViewAsType(source, R.id.iv_loading_cover, "field 'mIvLoadingCover'", ImageView.class);
    target.mLlLoadingCover = Utils.findRequiredViewAsType(source, R.id.ll_loading_cover, "field 'mLlLoadingCover'", RelativeLayout.class);
    target.zanRl = Utils.findRequiredViewAsType(source, R.id.zan_rl, "field 'zanRl'", RelativeLayout.class);
    target.zanLav = Utils.findRequiredViewAsType(source, R.id.zan_lav, "field 'zanLav'", LottieAnimationView.class);
    target.mIvTickOval = Utils.findRequiredViewAsType(source, R.id.iv_tick_oval, "field 'mIvTickOval'", ImageView.class);
    target.mIvTickRectangle = Utils.findRequiredViewAsType(source, R.id.iv_tick_rectangle, "field 'mIvTickRectangle'", ImageView.class);
    // Bound as a plain View with no type check, so only the id needs to exist in the layout.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mRightWindow = Utils.findRequiredViewAsType(source, R.id.right_window, "field 'mRightWindow'", MmPicWindow.class);
    // rl_praise, rl_collect and rl_comment_list have no field on the activity, so only their click
    // listeners are set.
    view = Utils.findRequiredView(source, R.id.rl_praise, "method 'OnClick'");
    viewRlPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'OnClick'");
    viewRlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment_list, "method 'OnClick'");
    viewRlCommentList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's view references once the layout is gone; activity
    // code that touches these fields after unbind gets a NullPointerException.
    target.pr_vd = null;
    target.sc_container = null;
    target.mVideoPlayer = null;
    target.mIvBack = null;
    target.iv_collect = null;
    target.rv_comment = null;
    target.iv_praise = null;
    target.detailRoot = null;
    target.rl_bottom = null;
    target.iv_comment = null;
    target.tv_time_remain = null;
    target.rl_ad = null;
    target.adContainer = null;
    target.iv_ad = null;
    target.tv_commment = null;
    target.mIvLoadingCover = null;
    target.mLlLoadingCover = null;
    target.zanRl = null;
    target.zanLav = null;
    target.mIvTickOval = null;
    target.mIvTickRectangle = null;
    target.mStatusBar = null;
    target.mRlVideo = null;
    target.mRightWindow = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewRlPraise.setOnClickListener(null);
    viewRlPraise = null;
    viewRlCollect.setOnClickListener(null);
    viewRlCollect = null;
    viewRlCommentList.setOnClickListener(null);
    viewRlCommentList = null;

    // Cleared last, which marks the binding as spent for the check at the top.
    this.target = null;
  }
}
