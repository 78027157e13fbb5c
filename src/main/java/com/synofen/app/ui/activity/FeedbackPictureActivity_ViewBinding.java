/*
 * Binds FeedbackPictureActivity's single image view into mIvFeedbackPic and routes taps on it to
 * onClick, which closes the screen. unbind reverses this: it clears the field, removes the
 * listener and drops the target, and a second call throws.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class FeedbackPictureActivity_ViewBinding<T extends FeedbackPictureActivity> implements Unbinder {
    public T target;
    public View viewIvFeedbackPic;

    @UiThread
    public FeedbackPictureActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the layout has no iv_feedback_pic; the description names the field and method.
        View view = Utils.findRequiredView(source, R.id.iv_feedback_pic, "field 'mIvFeedbackPic' and method 'onClick'");
        target.mIvFeedbackPic = Utils.castView(view, R.id.iv_feedback_pic, "field 'mIvFeedbackPic'", ImageView.class);
        viewIvFeedbackPic = view;
        // The debounced listener keeps a quick double tap from calling finish twice.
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
        // Guards against a repeated unbind after target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvFeedbackPic = null;

        viewIvFeedbackPic.setOnClickListener(null);
        viewIvFeedbackPic = null;

        this.target = null;
    }
}
