/*
 * Butter Knife binding that looks up the gift grid by id when it is created and clears it on
 * unbind. findRequiredViewAsType throws if the layout lacks the view, and a second unbind throws
 * because the target is already null.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class NimLuckyGiftsFragment_ViewBinding<T extends NimLuckyGiftsFragment> implements Unbinder {
  public T target;

  @UiThread
  public NimLuckyGiftsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.nim_rv_gift, "field 'mRvGift'", RecyclerView.class);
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
