/*
 * Connects FollowVoicePartyActivity's back icon, tab layout and view pager fields to the layout
 * views with matching ids. unbind nulls those fields and clears its own target reference.
 */
package com.synofen.app.ui.party.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;

public class FollowVoicePartyActivity_ViewBinding<T extends FollowVoicePartyActivity> implements Unbinder {
  public T target;

  @UiThread
  public FollowVoicePartyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_voice, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
