/*
 * Binds BindPhoneActivity's two input fields and three clickable views, and sends clicks on
 * send-code, bind and back to its onViewClicked, which switches on the view id. Each view is found
 * by a required lookup that fails if the id is missing or the type is wrong. The clickable views
 * are kept in this object's fields so unbind can detach their listeners. unbind nulls the
 * activity's fields, then its own, and throws if it is called a second time.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  public T target;

  public View viewSendCode;

  public View viewBind;

  public View viewBack;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    View view;
    // The send-code label is both a field, whose text the countdown updates, and a click target,
    // so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back button is bound for clicks only, with no activity field, so viewBack is the only
    // reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of dereferencing listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mTvSendCode = null;
    target.mEtCode = null;
    target.mTvBind = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // calling into the activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
