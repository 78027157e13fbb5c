/*
 * Butter Knife binding for AddressListActivity. The constructor finds five views by id in the
 * source view and assigns them to the activity's fields; a missing view or wrong type fails at
 * bind time. unbind nulls those fields and clears the target, so a second call throws.
 */
package com.synofen.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
   public T target;

   @UiThread
   public AddressListActivity_ViewBinding(T target, View source) {
      this.target = target;

      target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
      target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
      target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
      // view2 is a plain View field, so it is looked up without a type check.
      target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // Guards against unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgBack = null;
      target.tvDelete = null;
      target.tvAdd = null;
      target.view2 = null;
      target.recyclerView = null;

      this.target = null;
   }
}
