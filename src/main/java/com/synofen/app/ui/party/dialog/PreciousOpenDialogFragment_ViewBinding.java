/*
 * Assigns PreciousOpenDialogFragment's four view fields from views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.opensource.svgaplayer.SVGAImageView;

public class PreciousOpenDialogFragment_ViewBinding<T extends PreciousOpenDialogFragment> implements Unbinder {
  public T target;

  @UiThread
  public PreciousOpenDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that error message.
    target.mSvgaBox = Utils.findRequiredViewAsType(source, R.id.svga_box, "field 'mSvgaBox'", SVGAImageView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mFlPrecious = Utils.findRequiredViewAsType(source, R.id.fl_precious, "field 'mFlPrecious'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSvgaBox = null;
    target.mIvGift = null;
    target.mTvGiftName = null;
    target.mFlPrecious = null;

    this.target = null;
  }
}
