/*
 * Attaches the pager and the indicator row from the inflated layout to the fragment's fields by
 * id, failing if either view is missing or has another type. unbind nulls both fields and drops
 * the target.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ChatGiftsTabFragment_ViewBinding<T extends ChatGiftsTabFragment> implements Unbinder {
  public T target;

  @UiThread
  public ChatGiftsTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVpGifts = Utils.findRequiredViewAsType(source, R.id.vp_gifts, "field 'mVpGifts'", ViewPager.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpGifts = null;
    target.mLlIndicator = null;

    this.target = null;
  }
}
