/*
 * Butter Knife binding that fills the six view fields of CollectDtPicFragment from the inflated
 * layout: the photo, progress bar, download banner with its text and icon, and the lock overlay.
 * unbind nulls them again. Each required lookup fails if its view is missing or, where a type is
 * given, has the wrong type.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.photoview.PhotoView;

public class CollectDtPicFragment_ViewBinding<T extends CollectDtPicFragment> implements Unbinder {
  public T target;

  @UiThread
  public CollectDtPicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.collectDtPic = Utils.findRequiredViewAsType(source, R.id.collect_dt_pic, "field 'collectDtPic'", PhotoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mLlDownLoad = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownLoad'", LinearLayout.class);
    target.mTvDownLoadDesc = Utils.findRequiredViewAsType(source, R.id.tv_download_desc, "field 'mTvDownLoadDesc'", TextView.class);
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    // The lock overlay is looked up as a plain View, because the fragment only toggles its
    // visibility.
    target.lockView = Utils.findRequiredView(source, R.id.lock_view, "field 'lockView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already unbound, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectDtPic = null;
    target.progress = null;
    target.mLlDownLoad = null;
    target.mTvDownLoadDesc = null;
    target.mIvDownload = null;
    target.lockView = null;

    // Clearing the target releases the fragment.
    this.target = null;
  }
}
