/*
 * Binds VoiceRoomTaskFragment's five views: the constructor finds each required view by id in the
 * source view and assigns it to the target's field, and Utils fails if a view is missing or of the
 * wrong type. unbind nulls those fields and drops the target.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.CustomPointView;

public class VoiceRoomTaskFragment_ViewBinding<T extends VoiceRoomTaskFragment> implements Unbinder {
  public T target;

  @UiThread
  public VoiceRoomTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.view_smash_egg = Utils.findRequiredViewAsType(source, R.id.view_smash_egg, "field 'view_smash_egg'", CustomPointView.class);
    target.view_go_recharge = Utils.findRequiredViewAsType(source, R.id.view_go_recharge, "field 'view_go_recharge'", CustomPointView.class);
    target.view_watch_video = Utils.findRequiredViewAsType(source, R.id.view_watch_video, "field 'view_watch_video'", CustomPointView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_smash_egg = null;
    target.view_go_recharge = null;
    target.view_watch_video = null;
    target.swipeRefresh = null;
    target.recyclerView = null;

    this.target = null;
  }
}
