/*
 * Connects CallBackM2UActivity to its inflated layout with ButterKnife. The constructor looks up
 * each annotated view by id, casts it to its field type, and attaches debounced click listeners
 * that forward accept and refuse taps to onClick. unbind reverses this by nulling the fields and
 * listeners, and it can run only once.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;

public class CallBackM2UActivity_ViewBinding<T extends CallBackM2UActivity> implements Unbinder {
  /**
   * Held so unbind can clear its fields; setting it to null marks the binding as cleared.
   */
  public T target;

  /**
   * The accept view, kept so unbind can detach its listener.
   */
  public View view2131296293;

  /**
   * The refuse view, kept for the same reason.
   */
  public View view2131298836;

  @UiThread
  public CallBackM2UActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws with the field named in the message if the layout lacks the id, so
    // the layout and the fields must stay in step.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.floatRl = Utils.findRequiredViewAsType(source, R.id.float_rl, "field 'floatRl'", RelativeLayout.class);
    target.anim1 = Utils.findRequiredViewAsType(source, R.id.anim1, "field 'anim1'", LottieAnimationView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.avatarFl = Utils.findRequiredViewAsType(source, R.id.avatar_fl, "field 'avatarFl'", FrameLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.desc2Tv = Utils.findRequiredViewAsType(source, R.id.desc2_tv, "field 'desc2Tv'", TextView.class);
    target.desc3Tv = Utils.findRequiredViewAsType(source, R.id.desc3_tv, "field 'desc3Tv'", TextView.class);
    view2131296293 = Utils.findRequiredView(source, R.id.accetp_ll, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow too closely, on top of the activity's own
    // throttle on accept.
    view2131296293.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2131298836 = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    view2131298836.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBar = null;
    target.floatRl = null;
    target.anim1 = null;
    target.avatarIv = null;
    target.avatarFl = null;
    target.descTv = null;
    target.desc2Tv = null;
    target.desc3Tv = null;

    view2131296293.setOnClickListener(null);
    view2131296293 = null;
    view2131298836.setOnClickListener(null);
    view2131298836 = null;

    this.target = null;
  }
}
