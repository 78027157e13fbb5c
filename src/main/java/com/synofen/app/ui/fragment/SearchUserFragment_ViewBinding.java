/*
 * ButterKnife binding that stores the required RecyclerView rv_ground into
 * SearchUserFragment.mRvGround and nulls it on unbind; a second unbind throws
 * IllegalStateException because the target is already cleared.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchUserFragment_ViewBinding<T extends SearchUserFragment> implements Unbinder {
  public T target;

  @UiThread
  public SearchUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with this description when the id is missing or the view has
    // another type.
    target.mRvGround = Utils.findRequiredViewAsType(source, R.id.rv_ground, "field 'mRvGround'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvGround = null;

    this.target = null;
  }
}
