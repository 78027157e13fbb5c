/*
 * ButterKnife binding for SearchMainFragment: the constructor looks up each required view in the
 * inflated layout, stores the typed ones in the fragment's fields and attaches debouncing click
 * listeners that all forward to the fragment's single onClick. unbind reverses this by nulling the
 * fragment's fields, detaching the listeners and dropping the target; calling it a second time
 * throws IllegalStateException. Because the fields become null after unbind, the fragment's show
 * methods check mRvPhotoLabel and mRvVideoLabel before use.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchMainFragment_ViewBinding<T extends SearchMainFragment> implements Unbinder {
  public T target;

  /**
   * Clickable views kept so unbind can remove their listeners; the two "more" containers are held
   * only here, not as fragment fields.
   */
  public View viewSearchPhoto;

  public View viewSearchVideo;

  public View viewMorePhotoLabel;

  public View viewMoreVideoLabel;

  @UiThread
  public SearchMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when the id is missing; the same view
    // then serves both as the TextView field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_search_photo, "field 'mTvSearchPhoto' and method 'onClick'");
    target.mTvSearchPhoto = Utils.castView(view, R.id.tv_search_photo, "field 'mTvSearchPhoto'", TextView.class);
    viewSearchPhoto = view;
    // DebouncingOnClickListener collapses rapid repeated taps before forwarding to onClick, which
    // then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_video, "field 'mTvSearchVideo' and method 'onClick'");
    target.mTvSearchVideo = Utils.castView(view, R.id.tv_search_video, "field 'mTvSearchVideo'", TextView.class);
    viewSearchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvPhotoLabel = Utils.findRequiredViewAsType(source, R.id.rv_photo_label, "field 'mRvPhotoLabel'", RecyclerView.class);
    target.mIvMorePhotoLabel = Utils.findRequiredViewAsType(source, R.id.iv_more_photo_label, "field 'mIvMorePhotoLabel'", ImageView.class);
    target.mRvVideoLabel = Utils.findRequiredViewAsType(source, R.id.rv_video_label, "field 'mRvVideoLabel'", RecyclerView.class);
    target.mIvMoreVideoLabel = Utils.findRequiredViewAsType(source, R.id.iv_more_video_label, "field 'mIvMoreVideoLabel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_more_photo_label, "method 'onClick'");
    viewMorePhotoLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_video_label, "method 'onClick'");
    viewMoreVideoLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSearchPhoto = null;
    target.mTvSearchVideo = null;
    target.mRvPhotoLabel = null;
    target.mIvMorePhotoLabel = null;
    target.mRvVideoLabel = null;
    target.mIvMoreVideoLabel = null;

    // Listeners are cleared before the references are dropped, so the views no longer reach the
    // fragment through the anonymous listeners.
    viewSearchPhoto.setOnClickListener(null);
    viewSearchPhoto = null;
    viewSearchVideo.setOnClickListener(null);
    viewSearchVideo = null;
    viewMorePhotoLabel.setOnClickListener(null);
    viewMorePhotoLabel = null;
    viewMoreVideoLabel.setOnClickListener(null);
    viewMoreVideoLabel = null;

    this.target = null;
  }
}
