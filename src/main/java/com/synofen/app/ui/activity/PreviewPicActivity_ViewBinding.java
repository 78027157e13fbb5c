/*
 * Finds the photoview view under a root and assigns it to PreviewPicActivity's photoView field,
 * then clears it on unbind. No click listeners are attached here; tap handling is set by the
 * activity itself.
 */
package com.synofen.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.synofen.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class PreviewPicActivity_ViewBinding implements Unbinder {
  private PreviewPicActivity target;

  @UiThread
  public PreviewPicActivity_ViewBinding(PreviewPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPicActivity_ViewBinding(PreviewPicActivity target, View source) {
    this.target = target;

    // Throws if photoview is missing or is not a PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPicActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
