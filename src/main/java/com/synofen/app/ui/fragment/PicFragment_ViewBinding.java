/*
 * Fills the six bound view fields of PicFragment from its inflated layout and clears them again on
 * unbind. No click listeners are bound, so unbind only nulls the fields. Each lookup throws if the
 * id is missing or the view has another type, so the layout must contain every listed id.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.WorkLockedView;
import com.synofen.app.widget.photoview.PhotoView;

public class PicFragment_ViewBinding<T extends PicFragment> implements Unbinder {
  public T target;

  @UiThread
  public PicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mScaleImageView = Utils.findRequiredViewAsType(source, R.id.ssi_image, "field 'mScaleImageView'", PhotoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mLlDownLoad = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownLoad'", LinearLayout.class);
    target.mTvDownLoadDesc = Utils.findRequiredViewAsType(source, R.id.tv_download_desc, "field 'mTvDownLoadDesc'", TextView.class);
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    target.mLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'mLockView'", WorkLockedView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException. After the first unbind,
    // PicFragment's null checks on progress keep late Glide callbacks from failing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScaleImageView = null;
    target.progress = null;
    target.mLlDownLoad = null;
    target.mTvDownLoadDesc = null;
    target.mIvDownload = null;
    target.mLockView = null;

    this.target = null;
  }
}
