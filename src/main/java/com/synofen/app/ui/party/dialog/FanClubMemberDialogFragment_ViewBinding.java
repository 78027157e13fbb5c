/*
 * Connects a FanClubMemberDialogFragment to its view. The constructor fills the title, count,
 * refresh layout and list fields by id and attaches a DebouncingOnClickListener on the back button
 * that calls onViewClicked. unbind clears those fields and the listener and then its own target,
 * so a second call throws IllegalStateException.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FanClubMemberDialogFragment_ViewBinding<T extends FanClubMemberDialogFragment> implements Unbinder {
  public T target;

  public View backView;

  @UiThread
  public FanClubMemberDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mTvMemberCount'", TextView.class);
    // Each lookup throws when its id is missing or, for the fields, has the wrong type.
    target.mSrlLoadMore = Utils.findRequiredViewAsType(source, R.id.srl_load_more, "field 'mSrlLoadMore'", SmartRefreshLayout.class);
    target.mRvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'mRvMemberList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvMemberCount = null;
    target.mSrlLoadMore = null;
    target.mRvMemberList = null;

    // Removing the listener drops the inner class that holds target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
