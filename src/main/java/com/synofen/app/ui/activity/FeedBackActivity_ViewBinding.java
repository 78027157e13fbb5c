/*
 * Connects a FeedBackActivity to its layout. The constructor finds each required view in source,
 * assigns it to the matching field of target, and gives the image, submit and back views a
 * DebouncingOnClickListener that forwards to target.onViewClicked. It keeps target and the three
 * clickable views so that unbind can set every bound field to null and remove the listeners. A
 * second unbind finds target null and throws.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept only so unbind can detach their listeners; iv_back has no field on the
   * target and is held only here.
   */
  private View feedIv1View;

  private View tvFuncView;

  private View ivBackView;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener; the description string
    // names both in the failure message when the view is missing.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editContact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'editContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feed_iv1, "field 'feedIv1' and method 'onViewClicked'");
    target.feedIv1 = Utils.castView(view, R.id.feed_iv1, "field 'feedIv1'", ImageView.class);
    feedIv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSuggest = Utils.findRequiredViewAsType(source, R.id.edit_suggest, "field 'editSuggest'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_func, "field 'tv_func' and method 'onViewClicked'");
    target.tv_func = Utils.castView(view, R.id.tv_func, "field 'tv_func'", TextView.class);
    tvFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes this check reject any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.editContact = null;
    target.feedIv1 = null;
    target.editSuggest = null;
    target.tv_func = null;
    target.mTvTextCount = null;
    target.mToolbar = null;

    feedIv1View.setOnClickListener(null);
    feedIv1View = null;
    tvFuncView.setOnClickListener(null);
    tvFuncView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
