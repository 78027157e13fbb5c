/*
 * Connects a NewSearchActivity to its layout. Its eight @BindView fields are filled by id, and the
 * four views in its @OnClick list get debouncing listeners that call onViewClicked. Each of those
 * four is also a field, so it is found once, cast into the field and given a listener, while the
 * other four are looked up with their type alone. unbind nulls the eight fields, detaches the four
 * listeners and clears target; a second call throws.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class NewSearchActivity_ViewBinding<T extends NewSearchActivity> implements Unbinder {
  public T target;

  public View viewIvBack;

  public View viewTvSearch;

  public View viewEtSearch;

  public View viewIvClean;

  @UiThread
  public NewSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One untyped lookup per clickable view; the description names both the field and the method
    // for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if iv_back is not an ImageView, before its listener is attached.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener lets only one click through until the main thread has handled it, so
    // a double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivSearch has no click handler, so a typed lookup is enough and no view is kept for unbind.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    // Taps on the edit box also go through the debouncer and reach onViewClicked, which makes the
    // cursor visible.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewIvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlTopSearch = Utils.findRequiredViewAsType(source, R.id.rl_top_search, "field 'rlTopSearch'", RelativeLayout.class);
    target.fmSearchContent = Utils.findRequiredViewAsType(source, R.id.fm_search_content, "field 'fmSearchContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvSearch = null;
    target.ivSearch = null;
    // Once etSearch is null, the activity's keyboard callback returns early instead of touching
    // the view.
    target.etSearch = null;
    target.ivClean = null;
    target.rlSearch = null;
    target.rlTopSearch = null;
    target.fmSearchContent = null;

    // The listeners capture target, so each is detached before its view reference is dropped, and
    // the views no longer reach the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;

    this.target = null;
  }
}
