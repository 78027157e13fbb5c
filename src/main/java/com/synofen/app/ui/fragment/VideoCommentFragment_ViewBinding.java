/*
 * Connects VideoCommentFragment to its layout. The constructor finds the three required views by
 * id and stores them in the fragment's public fields. It also gives tv_input and tv_issue_btn
 * debouncing click listeners that both call the fragment's OnClick. unbind undoes this by clearing
 * the fields and listeners, and it throws if called a second time.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class VideoCommentFragment_ViewBinding<T extends VideoCommentFragment> implements Unbinder {
  public T target;

  public View viewTvInput;

  public View viewTvIssueBtn;

  @UiThread
  public VideoCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has the wrong type, so the
    // layout must contain every one of these views.
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.commentRoot = Utils.findRequiredViewAsType(source, R.id.commentRoot, "field 'commentRoot'", RelativeLayout.class);
    target.bga_comment = Utils.findRequiredViewAsType(source, R.id.bga_comment, "field 'bga_comment'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_input, "method 'OnClick'");
    viewTvInput = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue_btn, "method 'OnClick'");
    viewTvIssueBtn = view;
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
    // A second call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_comment = null;
    target.commentRoot = null;
    target.bga_comment = null;

    viewTvInput.setOnClickListener(null);
    viewTvInput = null;
    viewTvIssueBtn.setOnClickListener(null);
    viewTvIssueBtn = null;

    this.target = null;
  }
}
