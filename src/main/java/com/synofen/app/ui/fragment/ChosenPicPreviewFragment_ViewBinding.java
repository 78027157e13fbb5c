/*
 * Butter Knife binding that looks up the three views of ChosenPicPreviewFragment and routes clicks
 * on the pay button to onViewClicked. The constructor fills the target's fields. unbind nulls
 * those fields, detaches the click listener and clears the target, so a second unbind throws.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;

public class ChosenPicPreviewFragment_ViewBinding<T extends ChosenPicPreviewFragment> implements Unbinder {
  public T target;

  /**
   * Kept only so unbind can remove the click listener it set, because the pay button has no field
   * on the fragment.
   */
  public View viewTvPay;

  @UiThread
  public ChosenPicPreviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mTvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'mTvPayDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    viewTvPay = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not start two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoView = null;
    target.mLlPay = null;
    target.mTvPayDesc = null;

    viewTvPay.setOnClickListener(null);
    viewTvPay = null;

    this.target = null;
  }
}
