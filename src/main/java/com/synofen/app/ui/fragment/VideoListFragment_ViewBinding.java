/*
 * Finds four required views of VideoListFragment by id and assigns them to its fields, cast to the
 * stated types. unbind clears those fields and sets target to null, so a second unbind throws.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;

public class VideoListFragment_ViewBinding<T extends VideoListFragment> implements Unbinder {
  public T target;

  @UiThread
  public VideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the layout.
    target.videoRefresh = Utils.findRequiredViewAsType(source, R.id.video_refresh, "field 'videoRefresh'", SwipeRefreshLayout.class);
    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.zanRl = Utils.findRequiredViewAsType(source, R.id.zan_rl, "field 'zanRl'", RelativeLayout.class);
    target.zanLav = Utils.findRequiredViewAsType(source, R.id.zan_lav, "field 'zanLav'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind these fields are null, so any later code that touches them must check for null
    // first.
    target.videoRefresh = null;
    target.rv_video = null;
    target.zanRl = null;
    target.zanLav = null;

    this.target = null;
  }
}
