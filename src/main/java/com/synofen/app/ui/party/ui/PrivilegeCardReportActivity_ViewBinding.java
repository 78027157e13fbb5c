/*
 * Connects the report screen's views to a PrivilegeCardReportActivity and sends clicks on five of
 * them to its one onViewClicked handler. The constructor looks up each view by id in source, puts
 * typed references into the target's fields, and keeps each clickable view in a field of its own.
 * unbind later uses those fields to remove the listeners and then clears everything. unbind must
 * run once, after construction, because a second call throws.
 */
package com.synofen.app.ui.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class PrivilegeCardReportActivity_ViewBinding<T extends PrivilegeCardReportActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, where setting it to null marks the bindings as
     * cleared.
     */
    public T target;
    /**
     * These fields keep the clickable views so unbind can remove their listeners; the back button
     * has no field on the target, so viewBack is the only reference to it.
     */
    public View viewSubmit;
    public View viewBlack;
    public View viewSlight;
    public View viewOther;
    public View viewBack;

    @UiThread
    public PrivilegeCardReportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no such id, and the description string goes
        // into that error message.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        // All five listeners call the same onViewClicked, so the activity has to tell the views
        // apart by the view it receives; the debouncing base class drops a click that follows
        // another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_black, "field 'tvBlack' and method 'onViewClicked'");
        target.tvBlack = Utils.castView(view, R.id.tv_black, "field 'tvBlack'", TextView.class);
        viewBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_slight, "field 'tvSlight' and method 'onViewClicked'");
        target.tvSlight = Utils.castView(view, R.id.tv_slight, "field 'tvSlight'", TextView.class);
        viewSlight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
        target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
        viewOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // iv_back is bound only for its click, so no target field is set.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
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
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSubmit = null;
        target.rvUser = null;
        target.tvBlack = null;
        target.tvSlight = null;
        target.tvOther = null;
        target.etContent = null;

        // Removing each listener drops the anonymous listener's hold on target before the
        // references are cleared.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewBlack.setOnClickListener(null);
        viewBlack = null;
        viewSlight.setOnClickListener(null);
        viewSlight = null;
        viewOther.setOnClickListener(null);
        viewOther = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
