/*
 * Connects a FanClubJoinDialogFragment to its inflated view. The constructor looks up the four
 * display views by id and stores them in the fragment's fields. It then attaches a
 * DebouncingOnClickListener to each of the four clickable views, and each listener forwards the
 * tap to onViewClicked. unbind reverses this in one pass: it nulls the fragment's view fields,
 * removes each click listener and clears its own references, so it may run only once per binding.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.opensource.svgaplayer.SVGAImageView;

public class FanClubJoinDialogFragment_ViewBinding<T extends FanClubJoinDialogFragment> implements Unbinder {
  public T target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  public View dismissView;

  public View memberView;

  public View ruleView;

  public View joinView;

  @UiThread
  public FanClubJoinDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvNameAndCount = Utils.findRequiredViewAsType(source, R.id.tv_name_and_count, "field 'mTvNameAndCount'", TextView.class);
    target.mTvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'mTvWelcome'", TextView.class);
    target.mRivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'mRivAvatar'", RoundedImageView.class);
    target.mSivAvatarCircle = Utils.findRequiredViewAsType(source, R.id.siv_avatar_circle, "field 'mSivAvatarCircle'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.view_dismiss, "method 'onViewClicked'");
    dismissView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its re-enable step, which adds to the fragment's ClickThrottle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member, "method 'onViewClicked'");
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_join, "method 'onViewClicked'");
    joinView = view;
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
    // A second call throws, since the first ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNameAndCount = null;
    target.mTvWelcome = null;
    target.mRivAvatar = null;
    target.mSivAvatarCircle = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    joinView.setOnClickListener(null);
    joinView = null;

    this.target = null;
  }
}
