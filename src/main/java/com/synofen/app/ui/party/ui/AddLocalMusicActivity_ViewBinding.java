/*
 * Binds the activity's layout for ButterKnife. The constructor looks up each required view by id,
 * fills six view fields on the activity, and sends taps on tv_func, tv_submit and iv_back to
 * onViewClicked. tv_func and tv_submit serve as both fields and click targets, so each is found
 * once, cast into its field, and also kept in a View field of this class for cleanup. unbind nulls
 * the fields and detaches the listeners, and it throws if called a second time.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class AddLocalMusicActivity_ViewBinding<T extends AddLocalMusicActivity> implements Unbinder {
    public T target;

    public View funcView;
    public View submitView;
    public View backView;

    @UiThread
    public AddLocalMusicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View funcTv = Utils.findRequiredView(source, R.id.tv_func, "field 'tvFunc' and method 'onViewClicked'");
        target.tvFunc = Utils.castView(funcTv, R.id.tv_func, "field 'tvFunc'", TextView.class);
        funcView = funcTv;
        // The debounced listener drops quick repeat taps, so a rescan or submit is not triggered
        // twice by one double tap.
        funcTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
        target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
        View submitTv = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(submitTv, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = submitTv;
        submitTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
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
        // The null check on target makes a second unbind fail with a clear message instead of
        // reaching the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvFunc = null;
        target.editSearch = null;
        target.llSearch = null;
        target.rvMusic = null;
        target.tvSubmit = null;

        // The View fields for the clickable views are kept so their listeners can still be removed
        // here after the typed fields on the target are cleared.
        funcView.setOnClickListener(null);
        funcView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
