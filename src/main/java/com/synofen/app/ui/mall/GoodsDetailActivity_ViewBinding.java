/*
 * Connects GoodsDetailActivity's view fields to the inflated layout and clears them again. The
 * constructor looks up each id in the source view and stores the typed view in the matching field
 * of the target. unbind sets every one of those fields and the stored target to null. Calls must
 * follow the order construct, then unbind once, since a second unbind throws.
 */
package com.synofen.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

/**
 * Implementation of {@link Unbinder} to GoodsDetailActivity
 */

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeat unbind is
   * detected.
   */
  public T target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type, else it throws, naming
    // the field in the message; the field names here must match the activity's.
    target.imgFinish1 = Utils.findRequiredViewAsType(source, R.id.img_finish_1, "field 'imgFinish1'", ImageView.class);
    target.imgFinish2 = Utils.findRequiredViewAsType(source, R.id.img_finish_2, "field 'imgFinish2'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvIndex1 = Utils.findRequiredViewAsType(source, R.id.tv_index_1, "field 'tvIndex1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Field and id names differ here: tvMaxPrice is tv_price and, below, tvCount is tv_number, as
    // in the activity's annotations.
    target.tvMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvMaxPrice'", TextView.class);
    target.tvPerPrice = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'tvPerPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvCount'", TextView.class);
    target.tvNoBuy = Utils.findRequiredViewAsType(source, R.id.tv_no_buy, "field 'tvNoBuy'", TextView.class);
    target.tvBuyOut = Utils.findRequiredViewAsType(source, R.id.tv_buy_out, "field 'tvBuyOut'", TextView.class);
    target.tvBuyAdd = Utils.findRequiredViewAsType(source, R.id.tv_buy_add, "field 'tvBuyAdd'", TextView.class);
    target.tvBuyFinish = Utils.findRequiredViewAsType(source, R.id.tv_buy_finish, "field 'tvBuyFinish'", TextView.class);
    target.tvBuyNotice = Utils.findRequiredViewAsType(source, R.id.tv_buy_notice, "field 'tvBuyNotice'", TextView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // fl_layout is bound as a LinearLayout, which showSpecs relies on when it casts each tag's
    // params to MarginLayoutParams.
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second call fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so code touching them after
    // unbind meets null.
    target.imgFinish1 = null;
    target.imgFinish2 = null;
    target.tvName = null;
    target.tvName1 = null;
    target.tvIndex = null;
    target.tvIndex1 = null;
    target.tvTime = null;
    target.tvMaxPrice = null;
    target.tvPerPrice = null;
    target.tvCount = null;
    target.tvNoBuy = null;
    target.tvBuyOut = null;
    target.tvBuyAdd = null;
    target.tvBuyFinish = null;
    target.tvBuyNotice = null;
    target.imgVip = null;
    target.flTitle = null;
    target.viewPager = null;
    target.flLayout = null;
    target.recyclerView = null;
    target.scrollView = null;

    // Clearing target last releases the activity and arms the repeat-call check above.
    this.target = null;
  }
}
