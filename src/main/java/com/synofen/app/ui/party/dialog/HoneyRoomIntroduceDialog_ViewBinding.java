/*
 * Looks up the two image views of a HoneyRoomIntroduceDialog by id in the inflated layout and
 * stores them in the dialog's fields. unbind then nulls those fields. It works only once: a second
 * call finds target already null and throws IllegalStateException.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class HoneyRoomIntroduceDialog_ViewBinding<T extends HoneyRoomIntroduceDialog> implements Unbinder {
  public T target;

  @UiThread
  public HoneyRoomIntroduceDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.advisoryIv = Utils.findRequiredViewAsType(source, R.id.advisory_iv, "field 'advisoryIv'", ImageView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advisoryIv = null;
    target.closeIv = null;
  }
}
