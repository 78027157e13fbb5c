/*
 * Binds SearchCollectActivity's views and click handlers with ButterKnife. The constructor looks
 * up each required view by id in the source view, casts it and stores it in the target's field. It
 * then routes clicks on six views to target.onClick through DebouncingOnClickListener. The clicked
 * views are also kept in this object's fields so unbind can detach their listeners. unbind works
 * once: it clears the target's fields and listeners, and throws if the bindings were already
 * cleared.
 */
package com.synofen.app.ui.activity;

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

public class SearchCollectActivity_ViewBinding<T extends SearchCollectActivity> implements Unbinder {

    public T target;

    public View viewEtSearch;

    public View viewIvBack;

    public View viewTvSearchVideo;

    public View viewTvSearchPhoto;

    public View viewTvSearch;

    public View viewIvClean;

    @UiThread
    public SearchCollectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequiredView calls fail when the id is absent from the source view, and the
        // description string names the field or method in that failure.
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        viewEtSearch = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_search_photo, "field 'mTvSearchPhoto' and method 'onClick'");
        target.mTvSearchPhoto = Utils.castView(view, R.id.tv_search_photo, "field 'mTvSearchPhoto'", TextView.class);
        viewTvSearchPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_search_video, "field 'mTvSearchVideo' and method 'onClick'");
        target.mTvSearchVideo = Utils.castView(view, R.id.tv_search_video, "field 'mTvSearchVideo'", TextView.class);
        viewTvSearchVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rlTopSearch = Utils.findRequiredViewAsType(source, R.id.rl_top_search, "field 'rlTopSearch'", RelativeLayout.class);
        target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
        target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        viewIvClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        // tv_search and iv_back have no field in the activity and are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity's null check on etSearch in its keyboard listener covers calls made after
        // these fields are cleared.
        target.ivSearch = null;
        target.etSearch = null;
        target.mTvSearchPhoto = null;
        target.mTvSearchVideo = null;
        target.rlTopSearch = null;
        target.rvCollection = null;
        target.ivClean = null;
        target.llTop = null;

        // The listeners are removed so the views no longer reach the target through the click
        // wrappers.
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
