/*
 * Connects FindSecretPwdActivity's views to its fields and click handler. The constructor looks up
 * each required view in source, assigns it to the target, and sends clicks from four views to
 * target.OnClick through DebouncingOnClickListener. unbind reverses this by setting the fields to
 * null and removing the listeners. Calling unbind a second time throws.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class FindSecretPwdActivity_ViewBinding<T extends FindSecretPwdActivity>
  implements Unbinder
{
  public T target;
  /**
   * These four references exist only so that unbind can detach the listeners later.
   */
  public View sendCodeView;
  public View confirmView;
  public View backView;
  public View unbindView;
  
  @UiThread
  public FindSecretPwdActivity_ViewBinding(final T target, View source)
  {
    this.target = target;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method in that error.
    View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'OnClick'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'OnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.OnClick(v);
      }
    });
    // These four views get fields only and no click listener.
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.tv_mobile_warining = Utils.findRequiredViewAsType(source, R.id.tv_mobile_warining, "field 'tv_mobile_warining'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    // iv_back and tv_unbind have no field on the target; they are kept here only for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'OnClick'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.OnClick(v);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.tv_send_code = null;
    target.btn_confirm = null;
    target.mTvMobile = null;
    target.et_auth_code = null;
    target.tv_mobile_warining = null;
    target.tv_code = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    // target is cleared last, which makes the check above reject any later call.
    this.target = null;
  }
}
