/*
 * Connects IMReportActivity to its layout in the ButterKnife style. The constructor looks up each
 * required view in the source view, stores it in the activity's fields, and routes clicks on
 * iv_add, iv_commit_btn and iv_back to onViewClicked through debouncing listeners. unbind reverses
 * this: it clears the fields and listeners and may run only once.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class IMReportActivity_ViewBinding<T extends IMReportActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View viewIvBack;

  public View viewIvCommitBtn;

  public View viewIvAdd;

  @UiThread
  public IMReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout lacks the id, instead of leaving a null
    // field.
    target.mEtReport = Utils.findRequiredViewAsType(source, R.id.et_report, "field 'mEtReport'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    // iv_add is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'mTvPicCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_commit_btn, "field 'mIvCommitBtn' and method 'onViewClicked'");
    target.mIvCommitBtn = Utils.castView(view, R.id.iv_commit_btn, "field 'mIvCommitBtn'", ImageView.class);
    viewIvCommitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back has no field; it is looked up only to attach the click handler.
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
    // A second call fails here, before anything is cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtReport = null;
    target.mTvCount = null;
    target.mRvPic = null;
    target.mIvAdd = null;
    target.mTvPicCount = null;
    target.mIvCommitBtn = null;

    // Detaching the listeners stops clicks from reaching the activity after its view fields are
    // null.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvCommitBtn.setOnClickListener(null);
    viewIvCommitBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
