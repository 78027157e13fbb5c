/*
 * Connects GrabRedBagDetailDialog's six view fields to their ids in the source view, with each
 * view required. Clicks on iv_close are sent to target.onClick. unbind clears those fields,
 * removes the close listener and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.synofen.app.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class GrabRedBagDetailDialog_ViewBinding<T extends GrabRedBagDetailDialog> implements Unbinder {
  public T target;

  /**
   * Held here rather than on the dialog so that unbind can detach the click listener it set.
   */
  public View closeView;

  @UiThread
  public GrabRedBagDetailDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvYouDou = Utils.findRequiredViewAsType(source, R.id.iv_youdou, "field 'mIvYouDou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // double tap on close calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvValue = null;
    target.mTvStatus = null;
    target.mIvYouDou = null;

    // Removing the listener lets the view stop referencing the dialog once the bindings are
    // cleared.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
