/*
 * Binds the picture-detail screen's views onto a ChosenPicDetailActivity after the base detail
 * binding has run. The title and VIP icon are only looked up and stored. Eight views get
 * debouncing click listeners that all forward to the target's single onViewClicked. Six of those
 * eight are also stored on the activity. Each clickable view is kept in a field of this binding,
 * so unbind can detach its listener and drop the reference, along with the activity fields set
 * here.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ChosenPicDetailActivity_ViewBinding<T extends ChosenPicDetailActivity> extends BaseChosenDetailActivity_ViewBinding<T> {

  @UiThread
  public ChosenPicDetailActivity_ViewBinding(final T target, View source) {
    // The base constructor runs first, so its bindings are in place before the ones below.
    super(target, source);

    // If the id is missing from the layout, or the view is not of the given type, this throws an
    // exception whose message uses the quoted description.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvCommentVip = Utils.findRequiredViewAsType(source, R.id.iv_comment_vip, "field 'mIvCommentVip'", ImageView.class);
    // One local is reused for every clickable view; the field assignments below hold on to each
    // one.
    View view;
    // A single lookup serves both the field and the click handler, which is why the description
    // names both uses.
    view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onViewClicked'");
    target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    // Kept on the binding rather than only on the activity, because unbind needs the view to
    // remove its listener.
    mIvPraiseView = view;
    // The debouncing listener ignores a click that comes too soon after one it has just handled.
    // Every listener here calls the same onViewClicked, so that method has to tell the views apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise_count, "field 'mTvPraiseCount' and method 'onViewClicked'");
    target.mTvPraiseCount = Utils.castView(view, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
    mTvPraiseCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onViewClicked'");
    target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    mIvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount' and method 'onViewClicked'");
    target.mTvCommentCount = Utils.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    mTvCommentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onViewClicked'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    mIvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_count, "field 'mTvCollectCount' and method 'onViewClicked'");
    target.mTvCollectCount = Utils.castView(view, R.id.tv_collect_count, "field 'mTvCollectCount'", TextView.class);
    mTvCollectCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon and the comment row only get a click handler; no field on the activity refers
    // to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    mLlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor: it runs the base unbind, clears the eight activity fields and detaches
   * all eight listeners.
   */
  @Override
  public void unbind() {
    // The inherited target is read into a local before the base unbind runs, and the fields below
    // are then cleared on that local.
    ChosenPicDetailActivity target = this.target;
    super.unbind();

    target.mTvTitle = null;
    target.mIvCommentVip = null;
    target.mIvPraise = null;
    target.mTvPraiseCount = null;
    target.mIvComment = null;
    target.mTvCommentCount = null;
    target.mIvCollect = null;
    target.mTvCollectCount = null;

    // Each anonymous listener captures the target, so removing it stops the view from keeping the
    // activity reachable.
    mIvPraiseView.setOnClickListener(null);
    mIvPraiseView = null;
    mTvPraiseCountView.setOnClickListener(null);
    mTvPraiseCountView = null;
    mIvCommentView.setOnClickListener(null);
    mIvCommentView = null;
    mTvCommentCountView.setOnClickListener(null);
    mTvCommentCountView = null;
    mIvCollectView.setOnClickListener(null);
    mIvCollectView = null;
    mTvCollectCountView.setOnClickListener(null);
    mTvCollectCountView = null;
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mLlCommentView.setOnClickListener(null);
    mLlCommentView = null;
  }

  /**
   * Set once in the constructor and nulled in unbind; a second unbind would hit null here.
   */
  public View mIvPraiseView;

  public View mTvPraiseCountView;

  public View mIvCommentView;

  public View mTvCommentCountView;

  public View mIvCollectView;

  public View mTvCollectCountView;

  public View mIvBackView;

  public View mLlCommentView;
}
