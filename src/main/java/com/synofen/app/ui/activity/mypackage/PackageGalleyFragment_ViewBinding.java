/*
 * Binds and releases the views of the gallery fragment through ButterKnife. The constructor finds
 * each view by id under the given root and stores it in the matching public field of the fragment,
 * and unbind clears those fields again. The fragment's own null check on mRefreshLayout relies on
 * unbind having cleared that field.
 */
package com.synofen.app.ui.activity.mypackage;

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

public class PackageGalleyFragment_ViewBinding<T extends PackageGalleyFragment> implements Unbinder {
  public T target;

  @UiThread
  public PackageGalleyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used only in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'mLlChoose'", RelativeLayout.class);
    target.mLlAllType = Utils.findRequiredViewAsType(source, R.id.ll_all_type, "field 'mLlAllType'", CardView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTypeAll = Utils.findRequiredViewAsType(source, R.id.tv_type_all, "field 'mTvTypeAll'", TextView.class);
    target.mTvTypeGalley = Utils.findRequiredViewAsType(source, R.id.tv_type_galley, "field 'mTvTypeGalley'", TextView.class);
    target.mTvTypeVideo = Utils.findRequiredViewAsType(source, R.id.tv_type_video, "field 'mTvTypeVideo'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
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

    // Dropping the target means this binding no longer holds the fragment, and it marks the
    // binding as cleared.
    this.target = null;
  }
}
