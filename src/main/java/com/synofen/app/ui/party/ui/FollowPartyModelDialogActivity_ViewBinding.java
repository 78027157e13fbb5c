/*
 * Connects FollowPartyModelDialogActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each required view by id, casts it into the target's field, and
 * gives the follow-party, close and follow-all views debouncing click listeners that all forward
 * to onViewClicked. It keeps references to those three views so unbind can detach their listeners.
 * unbind nulls the target's fields, clears the listeners and throws if called a second time.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;

public class FollowPartyModelDialogActivity_ViewBinding<T extends FollowPartyModelDialogActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is what makes a repeated unbind throw.
   */
  public T target;

  /**
   * Kept only so unbind can remove its click listener; the same applies to viewClose and
   * viewAllFollow.
   */
  public View viewFollowParty;

  public View viewClose;

  public View viewAllFollow;

  @UiThread
  public FollowPartyModelDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rlParty = Utils.findRequiredViewAsType(source, R.id.rl_party, "field 'rlParty'", RelativeLayout.class);
    target.rivParty = Utils.findRequiredViewAsType(source, R.id.riv_party, "field 'rivParty'", RoundedImageView.class);
    target.tvParty = Utils.findRequiredViewAsType(source, R.id.tv_party, "field 'tvParty'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    // iv_follow_party is looked up once and used both as the ivFollowParty field and as a click
    // source; castView checks it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_follow_party, "field 'ivFollowParty' and method 'onViewClicked'");
    target.ivFollowParty = Utils.castView(view, R.id.iv_follow_party, "field 'ivFollowParty'", ImageView.class);
    viewFollowParty = view;
    // The debouncing listener drops repeated clicks that come in before it resets, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvFollow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rvFollow'", RecyclerView.class);
    // The close and follow-all views are bound only for clicks and get no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_follow, "method 'onViewClicked'");
    viewAllFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of nulling things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRoot = null;
    target.rlParty = null;
    target.rivParty = null;
    target.tvParty = null;
    target.tvRoomId = null;
    target.ivFollowParty = null;
    target.rvFollow = null;

    // Removing the listeners means these views no longer hold a reference to the target.
    viewFollowParty.setOnClickListener(null);
    viewFollowParty = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAllFollow.setOnClickListener(null);
    viewAllFollow = null;

    this.target = null;
  }
}
