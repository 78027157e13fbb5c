/*
 * Binds and releases the dialog's RecyclerView field: the constructor looks up R.id.rv in the
 * source view as a RecyclerView, and unbind sets the field back to null.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class UserIdentityOperatorDialog_ViewBinding<T extends UserIdentityOperatorDialog> implements Unbinder {
  public T target;

  @UiThread
  public UserIdentityOperatorDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
