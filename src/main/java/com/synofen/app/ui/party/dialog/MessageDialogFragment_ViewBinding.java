/*
 * Connects a MessageDialogFragment to the views of its inflated layout and sends clicks from four
 * of those views to the fragment's single onViewClicked handler. The constructor looks up each id
 * in source, casts the view to the field's type, and stores each clickable view in a field of this
 * class. unbind later uses those stored views to detach the listeners, clears every field it set
 * on the fragment, and finally drops target. Because of that last step, a second unbind call
 * throws instead of running again.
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
import com.synofen.app.nim.common.ui.widget.EdgeTransparentView;
import com.synofen.app.widget.widget.ObservableScrollView;
import com.opensource.svgaplayer.SVGAImageView;

public class MessageDialogFragment_ViewBinding<T extends MessageDialogFragment> implements Unbinder {
  /**
   * Set to the fragment for as long as the bindings are live; unbind uses null here to tell that
   * the bindings were already cleared.
   */
  public T target;

  /**
   * Stored separately from the fragment's field only so that unbind can reach the view and remove
   * its click listener.
   */
  public View viewTvFollow;

  public View viewLlDressGuide;

  public View viewIvBack;

  /**
   * view_dismiss has no field on the fragment, so this reference is the only way unbind can remove
   * that view's listener.
   */
  public View viewDismiss;

  @UiThread
  public MessageDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or if the view is not of the
    // given class. The quoted text names the field in that error message.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'mRvMessage'", RecyclerView.class);
    target.mLlStatusCityAmount = Utils.findRequiredViewAsType(source, R.id.ll_status_city_amount, "field 'mLlStatusCityAmount'", LinearLayout.class);
    // mViewStatus and mRlTextMessage are bound as plain View, so no cast check is made for them.
    target.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mTvCityAndAmount = Utils.findRequiredViewAsType(source, R.id.tv_city_and_amount, "field 'mTvCityAndAmount'", TextView.class);
    // The view is looked up once as a plain View so that one reference can serve both the cast
    // field and the click listener. The description names both uses for any error message.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    viewTvFollow = view;
    // All four listeners forward to the same onViewClicked, so that method must branch on v's id
    // to tell the sources apart. DebouncingOnClickListener drops rapid repeat clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtvMessageContainer = Utils.findRequiredViewAsType(source, R.id.etv_message_container, "field 'mEtvMessageContainer'", EdgeTransparentView.class);
    target.mRlTextMessage = Utils.findRequiredView(source, R.id.textMessageLayout, "field 'mRlTextMessage'");
    target.mSivToolbarParty = Utils.findRequiredViewAsType(source, R.id.siv_toolbar_party, "field 'mSivToolbarParty'", SVGAImageView.class);
    target.mIvToolbarArrow = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_arrow, "field 'mIvToolbarArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dress_guide, "field 'mLlDressGuide' and method 'onViewClicked'");
    target.mLlDressGuide = Utils.castView(view, R.id.ll_dress_guide, "field 'mLlDressGuide'", LinearLayout.class);
    viewLlDressGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click handler is bound here and no field is set, so the lookup only checks that the
    // view exists.
    view = Utils.findRequiredView(source, R.id.view_dismiss, "method 'onViewClicked'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlRoot = null;
    target.mScrollView = null;
    target.mTvName = null;
    target.mRvMessage = null;
    target.mLlStatusCityAmount = null;
    target.mViewStatus = null;
    target.mIvLocation = null;
    target.mTvCityAndAmount = null;
    target.mTvFollow = null;
    target.mEtvMessageContainer = null;
    target.mRlTextMessage = null;
    target.mSivToolbarParty = null;
    target.mIvToolbarArrow = null;
    target.mLlDressGuide = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // still pointing at the fragment.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewLlDressGuide.setOnClickListener(null);
    viewLlDressGuide = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Cleared last, because the guard above relies on this field to detect a repeated unbind.
    this.target = null;
  }
}
