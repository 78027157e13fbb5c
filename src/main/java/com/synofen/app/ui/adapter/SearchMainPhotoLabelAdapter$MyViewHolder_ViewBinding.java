/*
 * Holds the ButterKnife view bindings for SearchMainPhotoLabelAdapter.MyViewHolder. The
 * constructor looks up the label icon and name views by id inside source and assigns them to the
 * holder's fields. unbind sets both fields to null and drops the holder reference.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;

public class SearchMainPhotoLabelAdapter$MyViewHolder_ViewBinding<T extends SearchMainPhotoLabelAdapter.MyViewHolder> implements Unbinder {
    public T target;

    @UiThread
    public SearchMainPhotoLabelAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The string names the field in that error.
        target.mRivLabelIcon = Utils.findRequiredViewAsType(source, R.id.riv_label_icon, "field 'mRivLabelIcon'", RoundedImageView.class);
        target.mTvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'mTvLabelName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRivLabelIcon = null;
        target.mTvLabelName = null;

        // Clearing target is what marks the bindings as released for the check above.
        this.target = null;
    }
}
