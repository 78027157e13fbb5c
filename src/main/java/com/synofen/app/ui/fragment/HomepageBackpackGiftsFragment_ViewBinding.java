/*
 * Assigns the gift grid field of a HomepageBackpackGiftsFragment from the root view by id and
 * type. unbind nulls that field and the target, and a second unbind call throws.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class HomepageBackpackGiftsFragment_ViewBinding<T extends HomepageBackpackGiftsFragment>
  implements Unbinder {

  public T target;

  @UiThread
  public HomepageBackpackGiftsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mRvGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled only at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvGift = null;

    this.target = null;
  }
}
