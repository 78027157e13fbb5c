/*
 * Binds the preview screen's pager and top bar onto the activity and sends back-icon clicks to its
 * onViewClicked. unbind reverses each step and nulls the target, so a second call throws instead
 * of silently doing nothing.
 */
package com.synofen.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ChosenPicPreviewActivity_ViewBinding<T extends ChosenPicPreviewActivity> implements Unbinder {

  @UiThread
  public ChosenPicPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mVpPic = Utils.findRequiredViewAsType(source, R.id.vp_pic, "field 'mVpPic'", ViewPager.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    View view;
    // The back icon is only looked up for its click handler and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    mIvBackView = view;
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
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mVpPic = null;
    target.mRlTop = null;

    // Detaching the listener frees the activity, which the anonymous listener captures.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;

    this.target = null;
  }

  public T target;

  public View mIvBackView;
}
