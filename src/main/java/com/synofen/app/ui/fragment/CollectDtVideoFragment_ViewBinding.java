/*
 * Connects the fragment's fields to views found in the inflated layout and routes clicks on the
 * container and the cover to onViewClicked. A lookup of a required view throws if the id is
 * missing or has the wrong type. unbind undoes the binding once: it nulls the view fields,
 * detaches both click listeners and drops the target, and a second call throws.
 */
package com.synofen.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.gsyvideo.MmListVideoPlayer;
import com.synofen.app.widget.percentlayout.PercentRelativeLayout;
import com.synofen.app.widget.widget.VipVideoLockView;

public class CollectDtVideoFragment_ViewBinding<T extends CollectDtVideoFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  public T target;

  /**
   * The clickable container is kept so unbind can remove its listener.
   */
  public View view2131297862;

  /**
   * The clickable cover is kept for the same reason.
   */
  public View view2131297866;

  @UiThread
  public CollectDtVideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCollectGsyVideo = Utils.findRequiredViewAsType(source, R.id.collect_gsy_video, "field 'mCollectGsyVideo'", MmListVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.rl_container, "field 'rl_container' and method 'onViewClicked'");
    target.rl_container = Utils.castView(view, R.id.rl_container, "field 'rl_container'", PercentRelativeLayout.class);
    view2131297862 = view;
    // The debouncing listener forwards the clicked view, so onViewClicked can tell the two views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
    target.ivVideoBigPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_big_play, "field 'ivVideoBigPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_cover, "field 'rlCover' and method 'onViewClicked'");
    target.rlCover = Utils.castView(view, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    view2131297866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_crop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'iv_crop'", ImageView.class);
    target.mLoadingCover = Utils.findRequiredViewAsType(source, R.id.iv_loading_cover, "field 'mLoadingCover'", ImageView.class);
    target.mLlLoadingCover = Utils.findRequiredViewAsType(source, R.id.ll_loading_cover, "field 'mLlLoadingCover'", RelativeLayout.class);
    target.mVideoLockView = Utils.findRequiredViewAsType(source, R.id.view_vip_lock, "field 'mVideoLockView'", VipVideoLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCollectGsyVideo = null;
    target.rl_container = null;
    target.tvTitle = null;
    target.tvDuration = null;
    target.tvSee = null;
    target.ivVideoBigPlay = null;
    target.rlCover = null;
    target.iv_crop = null;
    target.mLoadingCover = null;
    target.mLlLoadingCover = null;
    target.mVideoLockView = null;

    // Listeners are removed so the views stop holding the fragment through the anonymous click
    // handlers.
    view2131297862.setOnClickListener(null);
    view2131297862 = null;
    view2131297866.setOnClickListener(null);
    view2131297866 = null;

    this.target = null;
  }
}
