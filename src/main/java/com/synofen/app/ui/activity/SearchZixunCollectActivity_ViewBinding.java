/*
 * Binds the search-collection screen's views to fields of a SearchZixunCollectActivity and wires
 * six clickable views to its single onClick method. The constructor finds each id in the source
 * view, assigns seven typed views to the activity and keeps the six clickable ones in fields.
 * unbind reverses this by nulling the activity's view fields and detaching every stored listener.
 * Construction must happen once on the UI thread, and unbind may run only once.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchZixunCollectActivity_ViewBinding<T extends SearchZixunCollectActivity> implements Unbinder {
  /**
   * The activity being bound; unbind reads it to reject a second call, then clears it so neither
   * side refers to the other afterwards.
   */
  public T target;

  public View viewEtSearch;

  public View viewTvSearchPhoto;

  public View viewTvSearchVideo;

  public View viewIvClean;

  public View viewTvSearch;

  public View viewIvBack;

  /**
   * Each lookup goes through Utils.findRequiredView, which throws when an id is absent from
   * source, so the layout must contain every id listed here; the quoted description names the
   * field or method in that error.
   */
  @UiThread
  public SearchZixunCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    // DebouncingOnClickListener drops a click that arrives before its debounce resets, and every
    // handler forwards the clicked view to target.onClick, which must tell the six views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_photo, "field 'mTvSearchPhoto' and method 'onClick'");
    target.mTvSearchPhoto = Utils.castView(view, R.id.tv_search_photo, "field 'mTvSearchPhoto'", TextView.class);
    viewTvSearchPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_video, "field 'mTvSearchVideo' and method 'onClick'");
    target.mTvSearchVideo = Utils.castView(view, R.id.tv_search_video, "field 'mTvSearchVideo'", TextView.class);
    viewTvSearchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopSearch = Utils.findRequiredViewAsType(source, R.id.rl_top_search, "field 'rlTopSearch'", RelativeLayout.class);
    target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewIvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search text and back button are wired for clicks only, with no activity field, so the
    // View is held here just so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.etSearch = null;
    target.mTvSearchPhoto = null;
    target.mTvSearchVideo = null;
    target.rlTopSearch = null;
    target.rvCollection = null;
    target.ivClean = null;

    // Listeners are cleared because each anonymous listener captures target; leaving them would
    // keep the activity reachable from views that outlive the binding.
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewTvSearchPhoto.setOnClickListener(null);
    viewTvSearchPhoto = null;
    viewTvSearchVideo.setOnClickListener(null);
    viewTvSearchVideo = null;
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
