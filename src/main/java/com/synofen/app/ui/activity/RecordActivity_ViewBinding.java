/*
 * Connects RecordActivity to its layout. The constructor finds the RecyclerView and the back
 * button in the source view and routes the button's clicks to onViewClicked. unbind clears those
 * references and the listener, and it may run only once: a second call throws because target is
 * already null.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  public T target;

  public View backView;

  @UiThread
  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops repeated taps that arrive together, so finish is not
    // triggered several times by one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvRecord = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
