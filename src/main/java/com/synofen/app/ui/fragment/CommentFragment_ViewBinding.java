/*
 * Connects CommentFragment to its layout. The constructor looks up the list, root and swipe layout
 * into the fragment's fields, and routes taps on the input and send views to OnClick through
 * debouncing listeners. unbind reverses this by nulling those fields and listeners, and it may run
 * only once.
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

public class CommentFragment_ViewBinding<T extends CommentFragment> implements Unbinder {
  public T target;

  public View viewTvInput;

  public View viewTvIssueBtn;

  /**
   * Each lookup is required, so a view id missing from source makes ButterKnife throw, with the
   * quoted description naming the field or method.
   */
  @UiThread
  public CommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.commentRoot = Utils.findRequiredViewAsType(source, R.id.commentRoot, "field 'commentRoot'", RelativeLayout.class);
    target.bga_comment = Utils.findRequiredViewAsType(source, R.id.bga_comment, "field 'bga_comment'", SwipeRefreshLayout.class);
    // The view references are kept so that unbind can remove their click listeners.
    viewTvInput = Utils.findRequiredView(source, R.id.tv_input, "method 'OnClick'");
    viewTvInput.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    viewTvIssueBtn = Utils.findRequiredView(source, R.id.tv_issue_btn, "method 'OnClick'");
    viewTvIssueBtn.setOnClickListener(new DebouncingOnClickListener() {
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
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_comment = null;
    target.commentRoot = null;
    target.bga_comment = null;

    viewTvInput.setOnClickListener(null);
    viewTvInput = null;
    viewTvIssueBtn.setOnClickListener(null);
    viewTvIssueBtn = null;
  }
}
