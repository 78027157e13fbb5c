/*
 * Butter Knife view binding for MyFansClubActivity. The constructor looks up the five required
 * views into the activity's fields and attaches debounced click listeners to the back and rule
 * buttons, both forwarding to onViewClicked. unbind clears those fields and listeners and works
 * only once; a second call throws IllegalStateException because target is already null.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.YmSwitchView;

public class MyFansClubActivity_ViewBinding<T extends MyFansClubActivity> implements Unbinder {
  public T target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  public View ivBackView;

  /**
   * Kept so unbind can remove the click listener from the rule button.
   */
  public View ivRuleView;

  @UiThread
  public MyFansClubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the view is missing or has
    // another type, so the layout must contain all five ids.
    target.rvEffect = Utils.findRequiredViewAsType(source, R.id.rv_effect, "field 'rvEffect'", RecyclerView.class);
    target.rvNoEffect = Utils.findRequiredViewAsType(source, R.id.rv_no_effect, "field 'rvNoEffect'", RecyclerView.class);
    target.svSwitch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'svSwitch'", YmSwitchView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvNoEffect = Utils.findRequiredViewAsType(source, R.id.tv_no_effect, "field 'tvNoEffect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap on back or rule runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    ivRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvEffect = null;
    target.rvNoEffect = null;
    target.svSwitch = null;
    target.llEmpty = null;
    target.tvNoEffect = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRuleView.setOnClickListener(null);
    ivRuleView = null;

    this.target = null;
  }
}
