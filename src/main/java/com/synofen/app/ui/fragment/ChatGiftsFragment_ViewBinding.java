/*
 * Binds the gift grid RecyclerView to ChatGiftsFragment.mRvGift and fails at construction if the
 * layout lacks it. unbind clears that field and throws if called a second time.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ChatGiftsFragment_ViewBinding<T extends ChatGiftsFragment> implements Unbinder {
  public T target;

  @UiThread
  public ChatGiftsFragment_ViewBinding(T target, View source) {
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
