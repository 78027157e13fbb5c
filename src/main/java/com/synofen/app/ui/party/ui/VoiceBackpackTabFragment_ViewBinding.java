/*
 * Connects the fragment's four view fields to the inflated layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails when a view is missing or
 * has the wrong type. unbind sets the fields and the target to null.
 */
package com.synofen.app.ui.party.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class VoiceBackpackTabFragment_ViewBinding<T extends VoiceBackpackTabFragment> implements Unbinder {
  public T target;

  @UiThread
  public VoiceBackpackTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVpGifts = Utils.findRequiredViewAsType(source, R.id.vp_gifts, "field 'mVpGifts'", ViewPager.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpGifts = null;
    target.mLlIndicator = null;
    target.mLlEmpty = null;
    target.mLlContent = null;

    this.target = null;
  }
}
