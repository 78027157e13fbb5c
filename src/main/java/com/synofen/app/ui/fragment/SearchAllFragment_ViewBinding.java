/*
 * Connects SearchAllFragment's six view fields to views found by id under a layout root, and
 * clears them again. The constructor looks up each id in source and assigns the result to the
 * matching field of target. unbind sets every field and the stored target to null, so a second
 * call throws IllegalStateException. The fragment relies on mEmptyView being null after unbind to
 * skip late updates.
 */
package com.synofen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchAllFragment_ViewBinding<T extends SearchAllFragment> implements Unbinder {
	public T target;

	@UiThread
	public SearchAllFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mNsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'mNsvContent'", NestedScrollView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", LinearLayout.class);
		target.mFlPartyTitle = Utils.findRequiredViewAsType(source, R.id.fl_party_title, "field 'mFlPartyTitle'", FrameLayout.class);
		target.mTvPartySearchName = Utils.findRequiredViewAsType(source, R.id.tv_party_search_name, "field 'mTvPartySearchName'", TextView.class);
		target.mRvParty = Utils.findRequiredViewAsType(source, R.id.rv_party, "field 'mRvParty'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target also serves as the bound flag: null means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mNsvContent = null;
		target.mRecyclerView = null;
		target.mEmptyView = null;
		target.mFlPartyTitle = null;
		target.mTvPartySearchName = null;
		target.mRvParty = null;

		this.target = null;
	}
}
