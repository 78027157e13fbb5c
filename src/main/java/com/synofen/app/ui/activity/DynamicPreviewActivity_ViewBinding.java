/*
 * Binds the preview's pager, video player, counter and title bar to DynamicPreviewActivity and
 * routes both the back and delete buttons to its single onClick, which switches on the view id.
 * The two clickable views are kept in target2 and target3 so unbind can detach their listeners.
 * unbind then nulls every bound field, and calling it twice throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.gsyvideo.YmPreviewVideoPlayer;

public class DynamicPreviewActivity_ViewBinding<T extends DynamicPreviewActivity> implements Unbinder {
  public T target;

  public View target2;

  public View target3;

  @UiThread
  public DynamicPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all four views.
    target.picVp = Utils.findRequiredViewAsType(source, R.id.pic_vp, "field 'picVp'", CustomViewPager.class);
    target.ymPreviewVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'ymPreviewVideoPlayer'", YmPreviewVideoPlayer.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    target2 = view;
    // Debounced so quick repeated taps on back are collapsed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Delete shares onClick with back; the handler tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.delete_tv, "method 'onClick'");
    target3 = view;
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
    // Guards against a second unbind after the fields were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picVp = null;
    target.ymPreviewVideoPlayer = null;
    target.positionTv = null;
    target.titleRl = null;

    target2.setOnClickListener(null);
    target2 = null;

    target3.setOnClickListener(null);
    target3 = null;

    this.target = null;
  }
}
