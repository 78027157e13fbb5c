/*
 * Finds the gift grid of MsgDialogBackpackGiftsFragment by id when the view is created and clears
 * the field on unbind. Once it is cleared, setViewSelect returns early.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class MsgDialogBackpackGiftsFragment_ViewBinding<T extends MsgDialogBackpackGiftsFragment> implements Unbinder {
  public T target;

  @UiThread
  public MsgDialogBackpackGiftsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails, naming mRvGift, if the layout lacks that id or holds another view type.
    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.nim_rv_gift, "field 'mRvGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGift = null;
  }
}
