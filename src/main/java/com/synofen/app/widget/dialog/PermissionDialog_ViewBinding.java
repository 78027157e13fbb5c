/*
 * Connects PermissionDialog's view fields and its close-icon click to the inflated layout, and
 * undoes that in unbind. Once unbind has run, the binding holds no target or view, and a second
 * call throws.
 */
package com.synofen.app.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class PermissionDialog_ViewBinding<T extends PermissionDialog> implements Unbinder {
  public T target;

  public View viewCloseIv;

  @UiThread
  public PermissionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks the close icon up by id and fails right away if the layout lacks it. The same view is
    // kept in viewCloseIv so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    viewCloseIv = view;
    // The debouncing listener drops repeated taps that come in quick succession before passing one
    // to the dialog's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.permissionRv = Utils.findRequiredViewAsType(source, R.id.permission_rv, "field 'permissionRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeIv = null;
    target.permissionRv = null;

    // The listener is removed before the reference is dropped, so a late tap cannot reach a
    // released dialog.
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;

    this.target = null;
  }
}
