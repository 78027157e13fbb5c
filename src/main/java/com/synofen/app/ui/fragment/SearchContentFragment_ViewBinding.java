/*
 * Wires the search content fragment's views to its fields: the constructor finds each view in the
 * inflated source by id, casts it to the declared type and stores it on the target, and unbind
 * nulls the same fields so the fragment holds no views after teardown. The binding keeps the
 * target until unbind runs, which makes a second unbind call fail.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class SearchContentFragment_ViewBinding<T extends SearchContentFragment> implements Unbinder {
    public T target;


    @UiThread
    public SearchContentFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a layout lacking any of these ids fails here with the quoted
        // field name in the error, rather than leaving a null field.
        target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        target.rvPicMuilty = Utils.findRequiredViewAsType(source, R.id.rv_pic_muilty, "field 'rvPicMuilty'", RecyclerView.class);
        target.rvVideoMuilty = Utils.findRequiredViewAsType(source, R.id.rv_video_muilty, "field 'rvVideoMuilty'", RecyclerView.class);
        target.srlSearch = Utils.findRequiredViewAsType(source, R.id.srl_search, "field 'srlSearch'", SwipeRefreshLayout.class);
        target.sv_search = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'sv_search'", NestedScrollView.class);
        target.search_empty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'search_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it twice is treated as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvPic = null;
        target.rvVideo = null;
        target.rvPicMuilty = null;
        target.rvVideoMuilty = null;
        target.srlSearch = null;
        target.sv_search = null;
        target.search_empty = null;

        this.target = null;
    }
}
