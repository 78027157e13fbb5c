/*
 * Binds NicknameEditDialog's views from its inflated root and routes clicks on the close and save
 * views to onViewClicked. The constructor throws if a required id is missing from the layout.
 * unbind reverses every field assignment and click listener, and it may run only once; a second
 * call throws IllegalStateException.
 */
package com.synofen.app.widget.dialog;

import android.view.View;
import android.widget.EditText;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class NicknameEditDialog_ViewBinding<T extends NicknameEditDialog> implements Unbinder {
  public T target;

  public View viewClose;

  public View viewSave;

  @UiThread
  public NicknameEditDialog_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickName'", EditText.class);
    target.mViewDismiss = Utils.findRequiredView(source, R.id.view_dismiss, "field 'mViewDismiss'");
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it.
    // This applies on top of the dialog's own ClickThrottle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtNickName = null;
    target.mViewDismiss = null;

    // Removing the listeners drops their reference to the target, so the views no longer reach the
    // dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    this.target = null;
  }
}
