/*
 * Connects ChangePhoneCodeActivity to its layout. The constructor finds each required view in
 * source and assigns the typed fields on the target. It sends clicks on the back, send-code, next
 * and can-not views to the single onViewClicked handler. The clickable views are kept here so
 * unbind can detach their listeners. unbind clears the target's fields and this binding's
 * references, and a second call throws because the target is already null.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class ChangePhoneCodeActivity_ViewBinding<T extends ChangePhoneCodeActivity> implements Unbinder {
  public T target;

  public View viewIvBack;

  public View viewSendCode;

  public View viewNext;

  public View viewCanNot;

  @UiThread
  public ChangePhoneCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so each of these views must
    // exist in it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvBind' and method 'onViewClicked'");
    target.mTvBind = Utils.castView(view, R.id.tv_next, "field 'mTvBind'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a click listener but no field on the target, so only the handler ever sees
    // it.
    view = Utils.findRequiredView(source, R.id.tv_can_not, "method 'onViewClicked'");
    viewCanNot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Setting target to null at the end of unbind makes this check reject repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtPhoneCode = null;
    target.mTvSendCode = null;
    target.mTvBind = null;

    // Listeners are removed so the detached views no longer hold the handler and, through it, the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCanNot.setOnClickListener(null);
    viewCanNot = null;

    this.target = null;
  }
}
