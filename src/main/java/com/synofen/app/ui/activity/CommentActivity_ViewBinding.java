/*
 * Binds a CommentActivity to its layout. The constructor stores tv_title, iv_back, tv_report and
 * fm_comment in the activity's fields and routes clicks on iv_back and tv_report to its OnClick
 * method, and unbind clears all of that and may run only once.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  public T target;

  public View ivBackView;

  public View tvReportView;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A missing id throws with this description in the message. The same view is then cast to
    // ImageView and kept in ivBackView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'OnClick'");
    target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
    tvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.fm_comment = Utils.findRequiredViewAsType(source, R.id.fm_comment, "field 'fm_comment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared, since target is set to null at the end of this
    // method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.iv_back = null;
    target.tv_report = null;
    target.fm_comment = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;

    this.target = null;
  }
}
