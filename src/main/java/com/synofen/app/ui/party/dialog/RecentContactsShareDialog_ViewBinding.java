/*
 * Binds RecentContactsShareDialog's list and root views by id and routes clicks on the cancel text
 * to its onViewClicked; unbind reverses all of this.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class RecentContactsShareDialog_ViewBinding<T extends RecentContactsShareDialog> implements Unbinder {
  public T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  public View cancelView;

  @UiThread
  public RecentContactsShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'mRvRecent'", RecyclerView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable task it posts to the main
    // thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is cleared at the end of the first; removing the
    // listener also drops its reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvRecent = null;
    target.mRlRoot = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
