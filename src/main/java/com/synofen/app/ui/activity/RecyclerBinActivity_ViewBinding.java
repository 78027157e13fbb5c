/*
 * Binds RecyclerBinActivity's view fields to the views in its layout. The constructor finds each
 * required view by id and casts it to the field's type, and unbind sets every one of those fields
 * back to null. The activity reads these fields from initViews onward, and loadData's callbacks
 * check mRefreshLayout for null to tell whether unbind has run. A second unbind throws because
 * target is cleared at the end of the first.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class RecyclerBinActivity_ViewBinding<T extends RecyclerBinActivity> implements Unbinder {
  public T target;

  @UiThread
  public RecyclerBinActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a mismatched layout fails at bind time rather than later.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'mLlChoose'", RelativeLayout.class);
    target.mLlAllType = Utils.findRequiredViewAsType(source, R.id.ll_all_type, "field 'mLlAllType'", CardView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTypeAll = Utils.findRequiredViewAsType(source, R.id.tv_type_all, "field 'mTvTypeAll'", TextView.class);
    target.mTvTypeGalley = Utils.findRequiredViewAsType(source, R.id.tv_type_galley, "field 'mTvTypeGalley'", TextView.class);
    target.mTvTypeVideo = Utils.findRequiredViewAsType(source, R.id.tv_type_video, "field 'mTvTypeVideo'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLlChoose = null;
    target.mLlAllType = null;
    target.mTvType = null;
    target.mTvTypeAll = null;
    target.mTvTypeGalley = null;
    target.mTvTypeVideo = null;
    target.mImgIcon = null;
    target.mIvBack = null;

    this.target = null;
  }
}
