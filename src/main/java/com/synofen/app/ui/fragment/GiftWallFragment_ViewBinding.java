/*
 * Assigns each of GiftWallFragment's six text views, six category lists, combined list and scroll
 * view from the root view by id and expected type. unbind nulls the same fourteen fields and the
 * stored target.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class GiftWallFragment_ViewBinding<T extends GiftWallFragment> implements Unbinder {

  public T target;

  @UiThread
  public GiftWallFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names the field in its message so a missing or wrongly typed view in the layout
    // fails here, inside the constructor, rather than later in renderGifts.
    target.tvXd = Utils.findRequiredViewAsType(source, R.id.tv_xd, "field 'tvXd'", TextView.class);
    target.rvXd = Utils.findRequiredViewAsType(source, R.id.rv_xd, "field 'rvXd'", RecyclerView.class);
    target.tvXs = Utils.findRequiredViewAsType(source, R.id.tv_xs, "field 'tvXs'", TextView.class);
    target.rvXs = Utils.findRequiredViewAsType(source, R.id.rv_xs, "field 'rvXs'", RecyclerView.class);
    target.tvCs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tvCs'", TextView.class);
    target.rvCs = Utils.findRequiredViewAsType(source, R.id.rv_cs, "field 'rvCs'", RecyclerView.class);
    target.tvSs = Utils.findRequiredViewAsType(source, R.id.tv_ss, "field 'tvSs'", TextView.class);
    target.rvSs = Utils.findRequiredViewAsType(source, R.id.rv_ss, "field 'rvSs'", RecyclerView.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tvXy'", TextView.class);
    target.rvXy = Utils.findRequiredViewAsType(source, R.id.rv_xy, "field 'rvXy'", RecyclerView.class);
    target.tvPt = Utils.findRequiredViewAsType(source, R.id.tv_pt, "field 'tvPt'", TextView.class);
    target.rvPt = Utils.findRequiredViewAsType(source, R.id.rv_pt, "field 'rvPt'", RecyclerView.class);
    target.rvGiftWall = Utils.findRequiredViewAsType(source, R.id.rv_gift_wall, "field 'rvGiftWall'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared only at the end of unbind, so a second call fails here instead of
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvXd = null;
    target.rvXd = null;
    target.tvXs = null;
    target.rvXs = null;
    target.tvCs = null;
    target.rvCs = null;
    target.tvSs = null;
    target.rvSs = null;
    target.tvXy = null;
    target.rvXy = null;
    target.tvPt = null;
    target.rvPt = null;
    target.rvGiftWall = null;
    target.nsv = null;

    // Dropping the reference lets the fragment be collected and marks these bindings as already
    // cleared.
    this.target = null;
  }
}
