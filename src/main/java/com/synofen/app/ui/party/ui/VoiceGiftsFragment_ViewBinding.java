/*
 * Binds the fragment's rv_gift RecyclerView from the source view on construction and clears it on
 * unbind. A second unbind throws IllegalStateException, because the first one sets target to null.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class VoiceGiftsFragment_ViewBinding<T extends VoiceGiftsFragment> implements Unbinder {
  public T target;

  @UiThread
  public VoiceGiftsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mRvGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvGift = null;

    this.target = null;
  }
}
