/*
 * Binds a CommonH5Activity to its layout. The constructor finds each required view by id, stores
 * it cast to the field's type in the activity, and wires only iv_back to the activity's
 * onViewClicked through a debounced listener. unbind nulls all those fields, detaches the back
 * listener and clears target, and a second call throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.synofen.app.widget.DrawableTextView;
import com.synofen.app.widget.widget.ObservableWebView;

public class CommonH5Activity_ViewBinding<T extends CommonH5Activity> implements Unbinder {
  public T target;

  /**
   * Kept so unbind can remove the listener from the back view.
   */
  public View backIvView;

  @UiThread
  public CommonH5Activity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ObservableWebView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    // iv_back is the only clickable view bound here; it is stored both as the typed backIv field
    // and as backIvView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The statusBar view is stored as a plain View with no type check, unlike the other fields.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.rlNetError = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'rlNetError'", RelativeLayout.class);
    target.mLlZxComment = Utils.findRequiredViewAsType(source, R.id.ll_zx_comment, "field 'mLlZxComment'", LinearLayout.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    // The three count views must be DrawableTextView instances; castView fails with this
    // description if the layout holds another type.
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", DrawableTextView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", DrawableTextView.class);
    target.mTvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'mTvCollectCount'", DrawableTextView.class);
    target.mIvCommentVip = Utils.findRequiredViewAsType(source, R.id.iv_comment_vip, "field 'mIvCommentVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mWebView = null;
    target.mLlRoot = null;
    target.mToolbar = null;
    target.backIv = null;
    target.mStatusBar = null;
    target.mRefreshLayout = null;
    target.rlNetError = null;
    target.mLlZxComment = null;
    target.mTvComment = null;
    target.mTvCommentCount = null;
    target.mTvLikeCount = null;
    target.mTvCollectCount = null;
    target.mIvCommentVip = null;

    // Detaching the listener drops the reference from the view back to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;

    this.target = null;
  }
}
