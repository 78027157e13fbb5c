/*
 * Binds the single photoview view of PicPreviewFragment into its photoView field, throwing if the
 * id is missing or the view is not a PhotoView. unbind clears that field once.
 */
package com.synofen.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;

public class PicPreviewFragment_ViewBinding<T extends PicPreviewFragment> implements Unbinder {
  public T target;

  @UiThread
  public PicPreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoView'", PhotoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Checking target first makes a repeated unbind throw instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;

    this.target = null;
  }
}
