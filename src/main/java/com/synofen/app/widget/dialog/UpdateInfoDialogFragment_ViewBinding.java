/*
 * Connects UpdateInfoDialogFragment's view fields and click handler to its inflated layout in the
 * form Butter Knife generates. The constructor finds each required view in the source view,
 * assigns the avatar, nickname and points-tip fields on the target, and sends clicks on avatar,
 * nickname, cancel and save to onViewClicked. unbind undoes all of this and can run only once per
 * binding.
 */
package com.synofen.app.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;

public class UpdateInfoDialogFragment_ViewBinding<T extends UpdateInfoDialogFragment> implements Unbinder {
    /**
     * The bound fragment; set to null by unbind, which is how a second unbind is detected.
     */
    public T target;

    /**
     * Clickable views are kept so unbind can remove the listeners set here.
     */
    public View viewRivAvatar;

    public View viewTvNickInput;

    public View viewTvCancel;

    public View viewTvSave;

    @UiThread
    public UpdateInfoDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'mRivAvatar' and method 'onViewClicked'");
        target.mRivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'mRivAvatar'", RoundedImageView.class);
        viewRivAvatar = view;
        // Each click goes through a debouncing listener to onViewClicked, which applies its own
        // ClickThrottle check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nick_input, "field 'mTvNickInput' and method 'onViewClicked'");
        target.mTvNickInput = Utils.castView(view, R.id.tv_nick_input, "field 'mTvNickInput'", TextView.class);
        viewTvNickInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The points tip has no click handler, so only its field is set.
        target.mTvIntegralTip = Utils.findRequiredViewAsType(source, R.id.tv_integral_tip, "field 'mTvIntegralTip'", TextView.class);
        // Cancel and save get click listeners only; the fragment has no fields for them.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        viewTvSave = view;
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
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fragment's fields is what its null checks in later callbacks rely on.
        target.mRivAvatar = null;
        target.mTvNickInput = null;
        target.mTvIntegralTip = null;

        // Removing listeners drops the views' references to the fragment.
        viewRivAvatar.setOnClickListener(null);
        viewRivAvatar = null;
        viewTvNickInput.setOnClickListener(null);
        viewTvNickInput = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;

        this.target = null;
    }
}
