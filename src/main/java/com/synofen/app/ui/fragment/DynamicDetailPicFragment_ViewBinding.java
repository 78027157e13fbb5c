/*
 * Finds the picture fragment's three views in the given root view and assigns them to its fields.
 * Unbinding nulls those fields so the fragment keeps no stale view references.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;

public class DynamicDetailPicFragment_ViewBinding<T extends DynamicDetailPicFragment> implements Unbinder {
  public T target;

  @UiThread
  public DynamicDetailPicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout; the
    // AsType lookups also check the view's class.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_pre_pic, "field 'photoView'", PhotoView.class);
    target.mLlLock = Utils.findRequiredView(source, R.id.ll_lock, "field 'mLlLock'");
    target.mTvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mTvOpen'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;
    target.mLlLock = null;
    target.mTvOpen = null;

    this.target = null;
  }
}
