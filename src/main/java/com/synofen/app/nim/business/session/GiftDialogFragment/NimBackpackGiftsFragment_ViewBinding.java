/*
 * Connects NimBackpackGiftsFragment to its layout. The constructor finds the required nim_rv_gift
 * view in the source view and stores it in mRvGift. unbind sets that field to null and drops the
 * target.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

/**
 * 礼物背包 礼物列表
 */

public class NimBackpackGiftsFragment_ViewBinding<T extends NimBackpackGiftsFragment> implements Unbinder {
  public T target;

  @UiThread
  public NimBackpackGiftsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.nim_rv_gift, "field 'mRvGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvGift = null;

    this.target = null;
  }
}
