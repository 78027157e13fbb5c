/*
 * Assigns the preview fragment's PhotoView from the given root view and nulls it on unbind;
 * calling unbind twice throws.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;

public class DynamicPicPreviewFragment_ViewBinding<T extends DynamicPicPreviewFragment> implements Unbinder {
  public T target;

  @UiThread
  public DynamicPicPreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.photoview is missing from the layout or is not a PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoView'", PhotoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;

    this.target = null;
  }
}
