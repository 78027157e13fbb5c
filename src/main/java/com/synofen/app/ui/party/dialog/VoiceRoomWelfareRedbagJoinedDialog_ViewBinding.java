/*
 * ButterKnife binding for the welfare packet dialog: the constructor finds each required view in
 * source by id, assigns it to the matching public field on the target, and attaches debounced
 * click listeners to join_tv, qiang_iv and close_iv that all forward to target.onClick. unbind
 * reverses this by nulling every view field, detaching the three listeners and clearing target, so
 * a second unbind throws.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.widget.OvalCountDownView;

/**
 * Generic in T so a subclass of the dialog can be bound through the same field assignments.
 */
public class VoiceRoomWelfareRedbagJoinedDialog_ViewBinding<T extends VoiceRoomWelfareRedbagJoinedDialog> implements Unbinder {
  /**
   * Kept until unbind, which uses its null value to detect a repeated call.
   */
  public T target;

  /**
   * Holds the join_tv view so unbind can detach its click listener.
   */
  public View view2131297341;

  /**
   * Holds the qiang_iv view so unbind can detach its click listener.
   */
  public View view2131297945;

  /**
   * Holds the close_iv view so unbind can detach its click listener.
   */
  public View view2131296538;

  /**
   * Each findRequired lookup throws if the id is missing from source, so the layout must contain
   * every bound view.
   */
  @UiThread
  public VoiceRoomWelfareRedbagJoinedDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
    target.joinRl = Utils.findRequiredViewAsType(source, R.id.join_rl, "field 'joinRl'", RelativeLayout.class);
    target.avatarJoinIv = Utils.findRequiredViewAsType(source, R.id.avatar_join_iv, "field 'avatarJoinIv'", ImageView.class);
    target.nameJoinTv = Utils.findRequiredViewAsType(source, R.id.name_join_tv, "field 'nameJoinTv'", TextView.class);
    target.wishTv = Utils.findRequiredViewAsType(source, R.id.wish_tv, "field 'wishTv'", TextView.class);
    target.priceJoinTv = Utils.findRequiredViewAsType(source, R.id.price_join_tv, "field 'priceJoinTv'", TextView.class);
    target.conditionTv = Utils.findRequiredViewAsType(source, R.id.condition_tv, "field 'conditionTv'", TextView.class);
    // join_tv is found once as a plain View, then cast for the field and reused for the listener,
    // so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.join_tv, "field 'joinTv' and method 'onClick'");
    target.joinTv = Utils.castView(view, R.id.join_tv, "field 'joinTv'", TextView.class);
    view2131297341 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", OvalCountDownView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.wish2Tv = Utils.findRequiredViewAsType(source, R.id.wish2_tv, "field 'wish2Tv'", TextView.class);
    target.countdown2 = Utils.findRequiredViewAsType(source, R.id.countdown2, "field 'countdown2'", OvalCountDownView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiang_iv, "field 'qiangIv' and method 'onClick'");
    target.qiangIv = Utils.castView(view, R.id.qiang_iv, "field 'qiangIv'", ImageView.class);
    view2131297945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    target.avatar2Iv = Utils.findRequiredViewAsType(source, R.id.avatar2_iv, "field 'avatar2Iv'", ImageView.class);
    target.name3Tv = Utils.findRequiredViewAsType(source, R.id.name3_tv, "field 'name3Tv'", TextView.class);
    target.content2Ll = Utils.findRequiredViewAsType(source, R.id.content2_ll, "field 'content2Ll'", LinearLayout.class);
    target.recordRv = Utils.findRequiredViewAsType(source, R.id.record_rv, "field 'recordRv'", RecyclerView.class);
    target.resultNumTv = Utils.findRequiredViewAsType(source, R.id.result_num_tv, "field 'resultNumTv'", TextView.class);
    target.resultNumIv = Utils.findRequiredViewAsType(source, R.id.result_num_iv, "field 'resultNumIv'", ImageView.class);
    target.resultDescTv = Utils.findRequiredViewAsType(source, R.id.result_desc_tv, "field 'resultDescTv'", TextView.class);
    // close_iv has no field on the target; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run once, after which the target's view fields are all null; the dialog's null checks in
   * showResult and the countdown callback rely on that state.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLl = null;
    target.joinRl = null;
    target.avatarJoinIv = null;
    target.nameJoinTv = null;
    target.wishTv = null;
    target.priceJoinTv = null;
    target.conditionTv = null;
    target.joinTv = null;
    target.countdown = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.wish2Tv = null;
    target.countdown2 = null;
    target.priceTv = null;
    target.qiangIv = null;
    target.contentRl = null;
    target.avatar2Iv = null;
    target.name3Tv = null;
    target.content2Ll = null;
    target.recordRv = null;
    target.resultNumTv = null;
    target.resultNumIv = null;
    target.resultDescTv = null;

    // Listeners are removed so the views no longer hold a reference back to the target.
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
    view2131297945.setOnClickListener(null);
    view2131297945 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;

    this.target = null;
  }
}
