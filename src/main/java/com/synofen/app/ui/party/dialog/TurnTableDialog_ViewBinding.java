/*
 * Binds the turntable dialog's views and click handlers by resource id, and later releases them.
 * The constructor looks up each id under the given root view, casts the view when a type is
 * needed, and stores it in a field of the target dialog. Clickable views also get a debouncing
 * listener that forwards to the target's single onClick method, and each such view is kept in a
 * field of this class. unbind reverses this: it clears the target's fields, detaches every stored
 * listener and drops the stored views. The constructor runs once on the UI thread, and unbind may
 * then be called only once, because a second call throws.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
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
import com.synofen.app.widget.MarqueeView;
import com.synofen.app.widget.widget.TurntableView;

/**
 * Generic over T so a subclass of the dialog can reuse these bindings. T must expose fields with
 * the listed names and an onClick(View) method.
 */
public class TurnTableDialog_ViewBinding<T extends TurnTableDialog> implements Unbinder {
  /**
   * The dialog being bound. The constructor sets it and unbind nulls it, and unbind uses that null
   * to detect a repeated call.
   */
  public T target;

  /**
   * Each View field of this class keeps one clickable view so unbind can remove the listener set
   * on it. Views that only fill target fields are not kept here.
   */
  public View turntableLlView;

  public View turntable2LlView;

  public View turntable3LlView;

  public View time1LlView;

  public View time2LlView;

  public View time3LlView;

  public View dialogFlView;

  public View startIvView;

  public View turntable5LlView;

  public View recordIvView;

  public View ruleIvView;

  public View youdouLlView;

  public View receiveTvView;

  public View dialogCancelIvView;

  public View dialogRechargeIvView;

  public View btnMibaoView;

  public View tvMangheNumView;

  public View ivCloseView;

  /**
   * Runs the lookups in order, and each required lookup throws when its id is absent or the view
   * has the wrong class. A failure partway therefore leaves the earlier target fields set and
   * their listeners attached, and no binder reaches the caller to clear them.
   */
  @UiThread
  public TurnTableDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused by every click binding below. Each binding copies it into its own
    // field before the next binding overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not found under source or
    // the view is not a TurntableView. The quoted field description appears in that message.
    target.turntableview = Utils.findRequiredViewAsType(source, R.id.turntableview, "field 'turntableview'", TurntableView.class);
    target.turntableTv = Utils.findRequiredViewAsType(source, R.id.turntable_tv, "field 'turntableTv'", TextView.class);
    // turntableView is kept as a plain View, so no class check is made for it.
    target.turntableView = Utils.findRequiredView(source, R.id.turntable_view, "field 'turntableView'");
    target.turntable2Tv = Utils.findRequiredViewAsType(source, R.id.turntable2_tv, "field 'turntable2Tv'", TextView.class);
    target.turntable2View = Utils.findRequiredView(source, R.id.turntable2_view, "field 'turntable2View'");
    target.turntable3Tv = Utils.findRequiredViewAsType(source, R.id.turntable3_tv, "field 'turntable3Tv'", TextView.class);
    target.turntable3View = Utils.findRequiredView(source, R.id.turntable3_view, "field 'turntable3View'");
    // Clickable views are fetched untyped first, so the same instance can be cast into the target
    // field and also given a listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.turntable_ll, "field 'turntableLl' and method 'onClick'");
    target.turntableLl = Utils.castView(view, R.id.turntable_ll, "field 'turntableLl'", LinearLayout.class);
    turntableLlView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a post to the main thread. A second tap on any of these views before that
    // post runs is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click binding forwards to the same target.onClick, so the dialog must tell the
        // source apart by the id of v.
        target.onClick(v);
      }
    });
    // The second and third turntable rows repeat the pattern. Each keeps its own stored view
    // because unbind detaches them one at a time.
    view = Utils.findRequiredView(source, R.id.turntable2_ll, "field 'turntable2Ll' and method 'onClick'");
    target.turntable2Ll = Utils.castView(view, R.id.turntable2_ll, "field 'turntable2Ll'", LinearLayout.class);
    turntable2LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.turntable3_ll, "field 'turntable3Ll' and method 'onClick'");
    target.turntable3Ll = Utils.castView(view, R.id.turntable3_ll, "field 'turntable3Ll'", LinearLayout.class);
    turntable3LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These text views only fill target fields. They get no listener and are not kept for unbind.
    target.ydCountTv = Utils.findRequiredViewAsType(source, R.id.yd_count_tv, "field 'ydCountTv'", TextView.class);
    target.time1Tv = Utils.findRequiredViewAsType(source, R.id.time1_tv, "field 'time1Tv'", TextView.class);
    target.time1YoudouTv = Utils.findRequiredViewAsType(source, R.id.time1_youdou_tv, "field 'time1YoudouTv'", TextView.class);
    target.time2Tv = Utils.findRequiredViewAsType(source, R.id.time2_tv, "field 'time2Tv'", TextView.class);
    target.time2YoudouTv = Utils.findRequiredViewAsType(source, R.id.time2_youdou_tv, "field 'time2YoudouTv'", TextView.class);
    target.time3Tv = Utils.findRequiredViewAsType(source, R.id.time3_tv, "field 'time3Tv'", TextView.class);
    target.time3YoudouTv = Utils.findRequiredViewAsType(source, R.id.time3_youdou_tv, "field 'time3YoudouTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time1_ll, "field 'time1Ll' and method 'onClick'");
    target.time1Ll = Utils.castView(view, R.id.time1_ll, "field 'time1Ll'", LinearLayout.class);
    time1LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time2_ll, "field 'time2Ll' and method 'onClick'");
    target.time2Ll = Utils.castView(view, R.id.time2_ll, "field 'time2Ll'", LinearLayout.class);
    time2LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time3_ll, "field 'time3Ll' and method 'onClick'");
    target.time3Ll = Utils.castView(view, R.id.time3_ll, "field 'time3Ll'", LinearLayout.class);
    time3LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.giftRv = Utils.findRequiredViewAsType(source, R.id.gift_rv, "field 'giftRv'", RecyclerView.class);
    target.giftBgFl = Utils.findRequiredViewAsType(source, R.id.gift_bg_fl, "field 'giftBgFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_fl, "field 'dialogFl' and method 'onClick'");
    target.dialogFl = Utils.castView(view, R.id.dialog_fl, "field 'dialogFl'", FrameLayout.class);
    dialogFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dialogRl = Utils.findRequiredViewAsType(source, R.id.dialog_rl, "field 'dialogRl'", RelativeLayout.class);
    target.rewardLl = Utils.findRequiredViewAsType(source, R.id.reward_ll, "field 'rewardLl'", LinearLayout.class);
    target.ydlessLl = Utils.findRequiredViewAsType(source, R.id.ydless_ll, "field 'ydlessLl'", LinearLayout.class);
    target.marqueeFl = Utils.findRequiredViewAsType(source, R.id.marquee_fl, "field 'marqueeFl'", FrameLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.start_iv, "field 'startIv' and method 'onClick'");
    target.startIv = Utils.castView(view, R.id.start_iv, "field 'startIv'", ImageView.class);
    startIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circle_iv, "field 'circleIv'", ImageView.class);
    // timesView is stored untyped, like the turntable views above, so no class check is made.
    target.timesView = Utils.findRequiredView(source, R.id.times_view, "field 'timesView'");
    // The field name ivTitle differs from the id title_iv. Error messages use the quoted field
    // name.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.turntable5_ll, "field 'turntable5Ll' and method 'onClick'");
    target.turntable5Ll = Utils.castView(view, R.id.turntable5_ll, "field 'turntable5Ll'", LinearLayout.class);
    turntable5LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.turntable5Tv = Utils.findRequiredViewAsType(source, R.id.turntable5_tv, "field 'turntable5Tv'", TextView.class);
    target.turntable5View = Utils.findRequiredView(source, R.id.turntable5_view, "field 'turntable5View'");
    view = Utils.findRequiredView(source, R.id.record_iv, "field 'recordIv' and method 'onClick'");
    target.recordIv = Utils.castView(view, R.id.record_iv, "field 'recordIv'", ImageView.class);
    recordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_iv, "field 'ruleIv' and method 'onClick'");
    target.ruleIv = Utils.castView(view, R.id.rule_iv, "field 'ruleIv'", ImageView.class);
    ruleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.youdou_ll, "field 'youdouLl' and method 'onClick'");
    target.youdouLl = Utils.castView(view, R.id.youdou_ll, "field 'youdouLl'", LinearLayout.class);
    youdouLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A second TurntableView, separate from turntableview at the top, is bound from
    // turntable_mibao.
    target.turntableMibao = Utils.findRequiredViewAsType(source, R.id.turntable_mibao, "field 'turntableMibao'", TurntableView.class);
    target.rlMibao = Utils.findRequiredViewAsType(source, R.id.rl_mibao, "field 'rlMibao'", RelativeLayout.class);
    target.rlTurntable = Utils.findRequiredViewAsType(source, R.id.rl_turntable, "field 'rlTurntable'", RelativeLayout.class);
    // Field tvReceive comes from id receive_tv. The next three click bindings invert names the
    // same way: dialog_cancel_iv, dialog_recharge_iv and btn_mibao.
    view = Utils.findRequiredView(source, R.id.receive_tv, "field 'tvReceive' and method 'onClick'");
    target.tvReceive = Utils.castView(view, R.id.receive_tv, "field 'tvReceive'", TextView.class);
    receiveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel_iv, "field 'ivDialogCancel' and method 'onClick'");
    target.ivDialogCancel = Utils.castView(view, R.id.dialog_cancel_iv, "field 'ivDialogCancel'", ImageView.class);
    dialogCancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_recharge_iv, "field 'ivDialogRecharge' and method 'onClick'");
    target.ivDialogRecharge = Utils.castView(view, R.id.dialog_recharge_iv, "field 'ivDialogRecharge'", ImageView.class);
    dialogRechargeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mibao, "field 'ivBtnMibao' and method 'onClick'");
    target.ivBtnMibao = Utils.castView(view, R.id.btn_mibao, "field 'ivBtnMibao'", ImageView.class);
    btnMibaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlManghe = Utils.findRequiredViewAsType(source, R.id.rl_manghe, "field 'rlManghe'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_manghe_num, "field 'tvMangheNum' and method 'onClick'");
    target.tvMangheNum = Utils.castView(view, R.id.tv_manghe_num, "field 'tvMangheNum'", TextView.class);
    tvMangheNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivOutCircle = Utils.findRequiredViewAsType(source, R.id.iv_out_circle, "field 'ivOutCircle'", ImageView.class);
    // llYdless (id ll_ydless) is a separate lookup from ydlessLl (id ydless_ll), and both ids must
    // exist in the layout.
    target.llYdless = Utils.findRequiredViewAsType(source, R.id.ll_ydless, "field 'llYdless'", LinearLayout.class);
    // iv_close is looked up only for its click. No target field is set and no cast is made, so any
    // view class is accepted.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A local copy does the remaining work, and clearing this.target first is what makes the check
    // above fail on any later call.
    this.target = null;

    // Nulls each target field in the order the constructor set them, so the dialog keeps no view
    // references afterwards.
    target.turntableview = null;
    target.turntableTv = null;
    target.turntableView = null;
    target.turntable2Tv = null;
    target.turntable2View = null;
    target.turntable3Tv = null;
    target.turntable3View = null;
    target.turntableLl = null;
    target.turntable2Ll = null;
    target.turntable3Ll = null;
    target.ydCountTv = null;
    target.time1Tv = null;
    target.time1YoudouTv = null;
    target.time2Tv = null;
    target.time2YoudouTv = null;
    target.time3Tv = null;
    target.time3YoudouTv = null;
    target.time1Ll = null;
    target.time2Ll = null;
    target.time3Ll = null;
    target.giftRv = null;
    target.giftBgFl = null;
    target.dialogFl = null;
    target.dialogRl = null;
    target.rewardLl = null;
    target.ydlessLl = null;
    target.marqueeFl = null;
    target.marqueeView = null;
    target.startIv = null;
    target.circleIv = null;
    target.timesView = null;
    target.ivTitle = null;
    target.turntable5Ll = null;
    target.turntable5Tv = null;
    target.turntable5View = null;
    target.recordIv = null;
    target.ruleIv = null;
    target.bottomRl = null;
    target.rootRl = null;
    target.bgIv = null;
    target.youdouLl = null;
    target.turntableMibao = null;
    target.rlMibao = null;
    target.rlTurntable = null;
    target.tvReceive = null;
    target.ivDialogCancel = null;
    target.ivDialogRecharge = null;
    target.ivBtnMibao = null;
    target.rlManghe = null;
    target.tvMangheNum = null;
    target.ivOutCircle = null;
    target.llYdless = null;

    // Removing each listener drops the anonymous listener that captured target, which the view
    // would otherwise keep reachable.
    turntableLlView.setOnClickListener(null);
    turntableLlView = null;
    turntable2LlView.setOnClickListener(null);
    turntable2LlView = null;
    turntable3LlView.setOnClickListener(null);
    turntable3LlView = null;
    time1LlView.setOnClickListener(null);
    time1LlView = null;
    time2LlView.setOnClickListener(null);
    time2LlView = null;
    time3LlView.setOnClickListener(null);
    time3LlView = null;
    dialogFlView.setOnClickListener(null);
    dialogFlView = null;
    startIvView.setOnClickListener(null);
    startIvView = null;
    turntable5LlView.setOnClickListener(null);
    turntable5LlView = null;
    recordIvView.setOnClickListener(null);
    recordIvView = null;
    ruleIvView.setOnClickListener(null);
    ruleIvView = null;
    youdouLlView.setOnClickListener(null);
    youdouLlView = null;
    receiveTvView.setOnClickListener(null);
    receiveTvView = null;
    dialogCancelIvView.setOnClickListener(null);
    dialogCancelIvView = null;
    dialogRechargeIvView.setOnClickListener(null);
    dialogRechargeIvView = null;
    btnMibaoView.setOnClickListener(null);
    btnMibaoView = null;
    tvMangheNumView.setOnClickListener(null);
    tvMangheNumView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
