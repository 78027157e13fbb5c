/*
 * Connects a CommentDialog to its inflated layout. The constructor looks up each required view,
 * stores it in the dialog's fields, and sends clicks on the remind line, the dismiss area and the
 * send button to onViewClicked. The clickable views are kept here so unbind can remove their
 * listeners. unbind then nulls the dialog's view fields and its own target, so a second call
 * throws.
 */
package com.synofen.app.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class CommentDialog_ViewBinding<T extends CommentDialog> implements Unbinder {
    public T target;

    public View viewCommentHint;

    public View viewDismiss;

    public View viewIssueBtn;

    @UiThread
    public CommentDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is missing or the view has
        // the wrong type. The quoted text names the field or method in that error message.
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_comment_hint, "field 'mTvCommentHint' and method 'onViewClicked'");
        target.mTvCommentHint = Utils.castView(view, R.id.tv_comment_hint, "field 'mTvCommentHint'", TextView.class);
        viewCommentHint = view;
        // DebouncingOnClickListener filters repeated clicks before forwarding to onViewClicked,
        // which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_dismiss, "field 'flDismiss' and method 'onViewClicked'");
        target.flDismiss = Utils.castView(view, R.id.fl_dismiss, "field 'flDismiss'", FrameLayout.class);
        viewDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCommentVip = Utils.findRequiredViewAsType(source, R.id.iv_comment_vip, "field 'ivCommentVip'", ImageView.class);
        // The send button is bound only for its click and gets no field on the dialog.
        view = Utils.findRequiredView(source, R.id.tv_issue_btn, "method 'onViewClicked'");
        viewIssueBtn = view;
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
        T target = this.target;
        // Guards against a second unbind, because the fields below are already null after the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtInput = null;
        target.mTvCommentHint = null;
        target.flDismiss = null;
        target.ivCommentVip = null;

        viewCommentHint.setOnClickListener(null);
        viewCommentHint = null;
        viewDismiss.setOnClickListener(null);
        viewDismiss = null;
        viewIssueBtn.setOnClickListener(null);
        viewIssueBtn = null;

        this.target = null;
    }
}
