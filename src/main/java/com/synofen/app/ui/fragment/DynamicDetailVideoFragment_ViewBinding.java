/*
 * Assigns the video fragment's player view from the given root view to its field and nulls it on
 * unbind; a second unbind throws, because the target is dropped after the first.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.gsyvideo.YmDynamicDetailVideoPlayer;

public class DynamicDetailVideoFragment_ViewBinding<T extends DynamicDetailVideoFragment> implements Unbinder {
  public T target;

  @UiThread
  public DynamicDetailVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or if the view there is not a YmDynamicDetailVideoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.gsy_video, "field 'videoPlayer'", YmDynamicDetailVideoPlayer.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;

    this.target = null;
  }
}
