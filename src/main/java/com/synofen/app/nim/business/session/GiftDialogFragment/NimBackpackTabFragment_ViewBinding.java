/*
 * Binds the four view fields of NimBackpackTabFragment from its inflated layout and clears them
 * again. The constructor looks up each view by id as a required view of the given type, which
 * fails if the id is absent or the view has another type. unbind sets all of them to null and
 * drops the target.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class NimBackpackTabFragment_ViewBinding<T extends NimBackpackTabFragment> implements Unbinder {
  public T target;

  @UiThread
  public NimBackpackTabFragment_ViewBinding(T target, View source) {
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
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpGifts = null;
    target.mLlIndicator = null;
    target.mLlEmpty = null;
    target.mLlContent = null;
    this.target = null;
  }
}
