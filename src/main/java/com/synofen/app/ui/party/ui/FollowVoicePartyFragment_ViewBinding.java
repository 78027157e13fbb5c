/*
 * Connects FollowVoicePartyFragment's recycler view and swipe-refresh fields to the layout views
 * with matching ids. unbind nulls them, which is why the fragment's load callback checks for null.
 */
package com.synofen.app.ui.party.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class FollowVoicePartyFragment_ViewBinding<T extends FollowVoicePartyFragment> implements Unbinder {
  public T target;

  @UiThread
  public FollowVoicePartyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvVoice = Utils.findRequiredViewAsType(source, R.id.rv_voice, "field 'rvVoice'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvVoice = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
