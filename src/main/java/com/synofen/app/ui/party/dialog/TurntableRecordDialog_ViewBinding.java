/*
 * Binds the record dialog's four views by id into its fields and routes clicks on the close icon
 * to its onClick; unbind later undoes both.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TurntableRecordDialog_ViewBinding<T extends TurntableRecordDialog> implements Unbinder {
  public T target;

  public View closeIvView;

  /**
   * Each lookup throws IllegalStateException if its id is missing or, for typed lookups, if the
   * view has another class. close_iv only gets a listener, so any view class is accepted.
   */
  @UiThread
  public TurntableRecordDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recordRv = Utils.findRequiredViewAsType(source, R.id.record_rv, "field 'recordRv'", RecyclerView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag: after the first unbind it is null, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recordRv = null;
    target.rlRoot = null;
    target.ivTitle = null;

    // Removing the listener releases the anonymous class that holds target.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
