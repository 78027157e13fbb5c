/*
 * Attaches the PhotoView from the inflated layout to the fragment's field by id, failing if the
 * view is missing or has another type. unbind nulls the field and the target, and a second unbind
 * throws.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;

public class ChosenDetailPicPreviewFragment_ViewBinding<T extends ChosenDetailPicPreviewFragment> implements Unbinder {
  public T target;

  @UiThread
  public ChosenDetailPicPreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoView = null;

    this.target = null;
  }
}
