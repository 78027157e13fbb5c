/*
 * Butter Knife binding for AddressEditActivity. The constructor finds six views by id in the
 * source view and assigns them to the activity's fields; a missing view or wrong type fails at
 * bind time. unbind nulls those fields and drops the target, so it may run only once.
 */
package com.synofen.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
   public T target;

   @UiThread
   public AddressEditActivity_ViewBinding(T target, View source) {
      this.target = target;

      // The description string names the field in the error thrown when the view is absent or of
      // another type.
      target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
      target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", EditText.class);
      target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind throws, since the target was cleared by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgBack = null;
      target.etName = null;
      target.etPhone = null;
      target.tvAddress = null;
      target.tvAddressDetail = null;
      target.tvSave = null;

      this.target = null;
   }
}
