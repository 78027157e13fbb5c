/*
 * Binds the gift grid RecyclerView from the inflated layout into HomepageGiftsFragment and clears
 * it again on unbind. The constructor fails if the view is missing, and unbind may run only once:
 * a second call throws because target is already null.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class HomepageGiftsFragment_ViewBinding<T extends HomepageGiftsFragment> implements Unbinder {
  public T target;

  @UiThread
  public HomepageGiftsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mRvGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGift = null;
  }
}
