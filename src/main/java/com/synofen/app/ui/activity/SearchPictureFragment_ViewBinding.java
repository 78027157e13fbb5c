/*
 * Binds the fragment's RecyclerView from the inflated view by id and clears it on unbind; a second
 * unbind throws because the target has already been dropped.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchPictureFragment_ViewBinding<T extends SearchPictureFragment> implements Unbinder {
  public T target;

  @UiThread
  public SearchPictureFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws here if the source has no RecyclerView with id rv.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
