/*
 * Binds PartyNoticeDialogFragment's view fields to the layout and routes five clickable views to
 * its onViewClicked. Each click listener filters rapid repeat clicks. unbind nulls the fields and
 * detaches those listeners, and it may run only once.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

public class PartyNoticeDialogFragment_ViewBinding<T extends PartyNoticeDialogFragment> implements Unbinder {

  public T target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners.
   */
  public View viewEtInputNotice;
  public View viewTvIm;
  public View viewTvAt;
  public View viewTvHomepage;
  public View viewIvEdit;

  @UiThread
  public PartyNoticeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the same view also receives a click listener.
    view = Utils.findRequiredView(source, R.id.et_input_notice, "field 'mEtInputNotice' and method 'onViewClicked'");
    target.mEtInputNotice =
        Utils.castView(view, R.id.et_input_notice, "field 'mEtInputNotice'", EditText.class);
    viewEtInputNotice = view;
    // DebouncingOnClickListener drops clicks until it re-enables itself after the previous one.
    // The clicked view is passed on, so onViewClicked must tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are only looked up, with no click handling.
    target.mRvModel = Utils.findRequiredViewAsType(source, R.id.rv_model, "field 'mRvModel'", RecyclerView.class);
    target.mEtInputModelDesc = Utils.findRequiredViewAsType(source, R.id.et_input_model_desc, "field 'mEtInputModelDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_im, "field 'mTvIm' and method 'onViewClicked'");
    target.mTvIm = Utils.castView(view, R.id.tv_im, "field 'mTvIm'", TextView.class);
    viewTvIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at, "field 'mTvAt' and method 'onViewClicked'");
    target.mTvAt = Utils.castView(view, R.id.tv_at, "field 'mTvAt'", TextView.class);
    viewTvAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_homepage, "field 'mTvHomepage' and method 'onViewClicked'");
    target.mTvHomepage = Utils.castView(view, R.id.tv_homepage, "field 'mTvHomepage'", TextView.class);
    viewTvHomepage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlModelDesc =
        Utils.findRequiredViewAsType(source, R.id.rl_model_desc, "field 'mRlModelDesc'", RelativeLayout.class);
    target.mRvModelPic =
        Utils.findRequiredViewAsType(source, R.id.rv_model_pic, "field 'mRvModelPic'", RecyclerView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlContent =
        Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNsvNotice =
        Utils.findRequiredViewAsType(source, R.id.nsv_notice, "field 'mNsvNotice'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulls every bound field so the fragment no longer holds the views.
    target.mEtInputNotice = null;
    target.mRvModel = null;
    target.mEtInputModelDesc = null;
    target.mTvIm = null;
    target.mTvAt = null;
    target.mTvHomepage = null;
    target.mRlModelDesc = null;
    target.mRvModelPic = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mLlContent = null;
    target.mIvEdit = null;
    target.mNsvNotice = null;

    // Removes each click listener so the views no longer reference the target through the
    // anonymous listeners.
    this.viewEtInputNotice.setOnClickListener(null);
    this.viewEtInputNotice = null;
    this.viewTvIm.setOnClickListener(null);
    this.viewTvIm = null;
    this.viewTvAt.setOnClickListener(null);
    this.viewTvAt = null;
    this.viewTvHomepage.setOnClickListener(null);
    this.viewTvHomepage = null;
    this.viewIvEdit.setOnClickListener(null);
    this.viewIvEdit = null;
    // Target is cleared last; any later call is caught by the check above.
    this.target = null;
  }
}
