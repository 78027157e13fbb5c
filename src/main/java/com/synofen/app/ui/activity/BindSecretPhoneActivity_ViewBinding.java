/*
 * Finds BindSecretPhoneActivity's views in source, assigns them to its fields, and sends clicks on
 * the send-code, confirm and back views to target.OnClick through debouncing listeners. Those
 * three clickable views are also kept here, so that unbind can detach their listeners. unbind
 * nulls every assigned field and view reference and then clears target, so a second call throws
 * IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class BindSecretPhoneActivity_ViewBinding<T extends BindSecretPhoneActivity> implements Unbinder {
  public T target;

  public View viewSendCode;

  public View viewConfirm;

  public View viewBack;

  @UiThread
  public BindSecretPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing id produces an error message
    // that points at them.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'OnClick'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    viewSendCode = view;
    // DebouncingOnClickListener drops a second click posted in the same frame before OnClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'OnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These four views take no clicks, so they are assigned directly and no view reference is
    // kept.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.tv_mobile_warining = Utils.findRequiredViewAsType(source, R.id.tv_mobile_warining, "field 'tv_mobile_warining'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the "still bound" flag, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_send_code = null;
    target.btn_confirm = null;
    target.et_mobile = null;
    target.et_auth_code = null;
    target.tv_mobile_warining = null;
    target.tv_code = null;
    target.ivBack = null;

    // Removing the listeners drops the anonymous classes' references to target.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
