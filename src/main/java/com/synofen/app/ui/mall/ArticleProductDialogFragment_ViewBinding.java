/*
 * Sets the fragment's list field from the inflated view by the rv_list id and clears it again on
 * unbind. The lookup is required, so a layout without that id fails at bind time, and a second
 * unbind throws IllegalStateException.
 */
package com.synofen.app.ui.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ArticleProductDialogFragment_ViewBinding<T extends ArticleProductDialogFragment> implements Unbinder {
  public T target;

  @UiThread
  public ArticleProductDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvList = null;

    this.target = null;
  }
}
