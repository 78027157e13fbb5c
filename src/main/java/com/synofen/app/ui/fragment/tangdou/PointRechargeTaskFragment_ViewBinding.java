/*
 * Looks up the five views of the points task page in an inflated layout and stores them on the
 * fragment's fields, then nulls them again in unbind. The fragment's late network callbacks check
 * these fields for null to tell whether the view still exists. Each lookup throws if its id is
 * missing from the source view or has the wrong type.
 */
package com.synofen.app.ui.fragment.tangdou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.CustomPointView;

public class PointRechargeTaskFragment_ViewBinding<T extends PointRechargeTaskFragment> implements Unbinder {
  public T target;

  @UiThread
  public PointRechargeTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.view_smash_egg = Utils.findRequiredViewAsType(source, R.id.view_smash_egg, "field 'view_smash_egg'", CustomPointView.class);
    target.view_go_recharge = Utils.findRequiredViewAsType(source, R.id.view_go_recharge, "field 'view_go_recharge'", CustomPointView.class);
    target.view_watch_video = Utils.findRequiredViewAsType(source, R.id.view_watch_video, "field 'view_watch_video'", CustomPointView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_smash_egg = null;
    target.view_go_recharge = null;
    target.view_watch_video = null;
    target.swipeRefresh = null;
    target.recyclerView = null;

    this.target = null;
  }
}
