/*
 * Attaches the views of an inflated search layout to fields of a SearchActivity and sends clicks
 * on ten of those views to its one onViewClicked(View) method. The constructor looks up each view
 * by resource id in the given root view and casts it to the field's type. For each clickable view
 * it keeps its own reference, so that unbind can later detach the listener. The expected order is
 * to construct once with the inflated root and then call unbind once. Because unbind sets target
 * to null at its end, a second unbind call throws IllegalStateException.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * The type parameter lets a subclass of SearchActivity be bound with its own type, while every
 * assignment only touches fields declared on SearchActivity.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; null afterwards marks the binding as
   * already cleared.
   */
  public T target;

  /**
   * This and the following view fields hold the views that got click listeners, including the
   * three that have no field on the target, so unbind can reach them after the target's fields are
   * nulled.
   */
  public View viewIvBack;

  public View viewTvSearch;

  public View viewIvClean;

  public View viewTvHotPicKey;

  public View viewIvArrowHotPicKey;

  public View viewTvHotVideoKey;

  public View viewIvArrowHotVideoKey;

  public View viewRlMoreLabelPic;

  public View viewRlMoreLabelVideo;

  public View viewIvDelHistory;

  /**
   * Must run on the UI thread. Every lookup here is required: findRequiredView fails when the id
   * is absent from source, and the quoted description is used in that failure's message.
   */
  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // The description names both the field and the handler, so a missing iv_back reports both
    // places that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it, failing with the
    // field name rather than a bare ClassCastException.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Every listener in this constructor calls the same onViewClicked, so that method has to tell
    // the sources apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this listener, so the view holds
        // the activity until the listener is removed in unbind.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step; views bound this way
    // get no listener and need no extra field here.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onViewClicked'");
    target.mIvClean = Utils.castView(view, R.id.iv_clean, "field 'mIvClean'", ImageView.class);
    viewIvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hot_pic_key, "field 'mTvHotPicKey' and method 'onViewClicked'");
    target.mTvHotPicKey = Utils.castView(view, R.id.tv_hot_pic_key, "field 'mTvHotPicKey'", TextView.class);
    viewTvHotPicKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_hot_pic_key, "field 'mIvArrowHotPicKey' and method 'onViewClicked'");
    target.mIvArrowHotPicKey = Utils.castView(view, R.id.iv_arrow_hot_pic_key, "field 'mIvArrowHotPicKey'", ImageView.class);
    viewIvArrowHotPicKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_video_key, "field 'mTvHotVideoKey' and method 'onViewClicked'");
    target.mTvHotVideoKey = Utils.castView(view, R.id.tv_hot_video_key, "field 'mTvHotVideoKey'", TextView.class);
    viewTvHotVideoKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_hot_video_key, "field 'mIvArrowHotVideoKey' and method 'onViewClicked'");
    target.mIvArrowHotVideoKey = Utils.castView(view, R.id.iv_arrow_hot_video_key, "field 'mIvArrowHotVideoKey'", ImageView.class);
    viewIvArrowHotVideoKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to mQflHistory are bound for field access only; none of them gets a
    // click listener in this constructor.
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    target.mTlSearch = Utils.findRequiredViewAsType(source, R.id.tl_search, "field 'mTlSearch'", SlidingTabLayout.class);
    target.mVpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'mVpSearch'", ViewPager.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRvLabelPic = Utils.findRequiredViewAsType(source, R.id.rv_label_pic, "field 'mRvLabelPic'", RecyclerView.class);
    target.mRvLabelVideo = Utils.findRequiredViewAsType(source, R.id.rv_label_video, "field 'mRvLabelVideo'", RecyclerView.class);
    target.mRvHotParty = Utils.findRequiredViewAsType(source, R.id.rv_hot_party, "field 'mRvHotParty'", RecyclerView.class);
    target.mRlHotParty = Utils.findRequiredViewAsType(source, R.id.rl_hot_party, "field 'mRlHotParty'", RelativeLayout.class);
    target.mRvLabelModel = Utils.findRequiredViewAsType(source, R.id.rv_label_model, "field 'mRvLabelModel'", RecyclerView.class);
    target.mRlLabelModel = Utils.findRequiredViewAsType(source, R.id.rl_label_model, "field 'mRlLabelModel'", RelativeLayout.class);
    target.mFlSearchLabelContainer = Utils.findRequiredViewAsType(source, R.id.fl_search_label_container, "field 'mFlSearchLabelContainer'", FrameLayout.class);
    target.mRlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'mRlSearchHistory'", RelativeLayout.class);
    target.mQflHistory = Utils.findRequiredViewAsType(source, R.id.qfl_history, "field 'mQflHistory'", QMUIFloatLayout.class);
    // These three ids are bound only for clicks: the target has no field for them, so the
    // reference stored here is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.rl_more_label_pic, "method 'onViewClicked'");
    viewRlMoreLabelPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more_label_video, "method 'onViewClicked'");
    viewRlMoreLabelVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_history, "method 'onViewClicked'");
    viewIvDelHistory = view;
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
    // Copies the field to a local so the null check and all the clearing below work on one read.
    T target = this.target;
    // A call after a previous unbind finds target null and fails here instead of dereferencing
    // null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its references to the view tree, so code that runs
    // after unbind sees null rather than detached views.
    target.mStatusBar = null;
    target.mIvBack = null;
    target.mTvSearch = null;
    target.mEtSearch = null;
    target.mIvClean = null;
    target.mRlSearch = null;
    target.mRlToolbar = null;
    target.mTvHotPicKey = null;
    target.mIvArrowHotPicKey = null;
    target.mTvHotVideoKey = null;
    target.mIvArrowHotVideoKey = null;
    target.mLlRecommend = null;
    target.mTlSearch = null;
    target.mVpSearch = null;
    target.mLlContent = null;
    target.mRvLabelPic = null;
    target.mRvLabelVideo = null;
    target.mRvHotParty = null;
    target.mRlHotParty = null;
    target.mRvLabelModel = null;
    target.mRlLabelModel = null;
    target.mFlSearchLabelContainer = null;
    target.mRlSearchHistory = null;
    target.mQflHistory = null;

    // Each listener is removed before its reference is dropped, because the listener captures the
    // activity; leaving it attached would keep the activity reachable from the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;
    viewTvHotPicKey.setOnClickListener(null);
    viewTvHotPicKey = null;
    viewIvArrowHotPicKey.setOnClickListener(null);
    viewIvArrowHotPicKey = null;
    viewTvHotVideoKey.setOnClickListener(null);
    viewTvHotVideoKey = null;
    viewIvArrowHotVideoKey.setOnClickListener(null);
    viewIvArrowHotVideoKey = null;
    viewRlMoreLabelPic.setOnClickListener(null);
    viewRlMoreLabelPic = null;
    viewRlMoreLabelVideo.setOnClickListener(null);
    viewRlMoreLabelVideo = null;
    viewIvDelHistory.setOnClickListener(null);
    viewIvDelHistory = null;

    // Cleared last so that the guard above makes any later unbind call throw.
    this.target = null;
  }
}
