/*
 * Binds eight views of a SendRedBagChildFragment layout into the fragment's fields, then clears
 * them again. The constructor looks up each view by resource id in the source view and casts it to
 * the declared widget type. unbind nulls the same fields and then drops its own reference, so only
 * the first unbind call succeeds. No click listeners are attached, so unbind has only field
 * references to release.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SendRedBagChildFragment_ViewBinding<T extends SendRedBagChildFragment> implements Unbinder {
  public T target;

  @UiThread
  public SendRedBagChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class; the quoted text names the field in that error.
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    target.mFlDanmuContent = Utils.findRequiredViewAsType(source, R.id.fl_danmu_content, "field 'mFlDanmuContent'", FrameLayout.class);
    target.mEtDanmuContent = Utils.findRequiredViewAsType(source, R.id.et_danmu_content, "field 'mEtDanmuContent'", EditText.class);
    target.mRbUserFans = Utils.findRequiredViewAsType(source, R.id.rb_user_fans, "field 'mRbUserFans'", RadioButton.class);
    target.mRbUserAll = Utils.findRequiredViewAsType(source, R.id.rb_user_all, "field 'mRbUserAll'", RadioButton.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPrice = null;
    target.mEtNumber = null;
    target.mFlDanmuContent = null;
    target.mEtDanmuContent = null;
    target.mRbUserFans = null;
    target.mRbUserAll = null;
    target.mTvPrice = null;
    target.mTvSend = null;

    this.target = null;
  }
}
