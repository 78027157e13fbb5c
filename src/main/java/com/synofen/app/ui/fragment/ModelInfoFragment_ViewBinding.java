/*
 * Connects ModelInfoFragment to its inflated layout. The constructor looks up each required view
 * by id and writes it into the fragment's fields, and it routes taps on the guard title through a
 * debouncing listener to onViewClicked. unbind reverses this: it nulls every field, detaches that
 * listener and clears target. A second unbind therefore throws.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.synofen.app.widget.MyRecyclerView;
import com.synofen.app.widget.ObserverNestedScrollView;
import com.synofen.app.widget.YmFlowLayout;

public class ModelInfoFragment_ViewBinding<T extends ModelInfoFragment> implements Unbinder {
    /**
     * Doubles as the bound/unbound marker: it is non-null from construction until unbind.
     */
    public T target;

    /**
     * Holds the guard title view so that unbind can remove its listener after the fragment's own
     * field has been nulled.
     */
    public View guardView;

    @UiThread
    public ModelInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type.
        // The message names the field so the failing binding can be found.
        target.mTvImpression = Utils.findRequiredViewAsType(source, R.id.tv_impression, "field 'mTvImpression'", TextView.class);
        target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", YmFlowLayout.class);
        target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRvInfo'", MyRecyclerView.class);
        target.ivSkeleton = Utils.findRequiredViewAsType(source, R.id.iv_skeleton_content, "field 'ivSkeleton'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'linearLayout'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'mScrollView'", ObserverNestedScrollView.class);
        {
            // Looked up as a plain View first, because the same view is both assigned to the field
            // and given the click listener.
            View view = Utils.findRequiredView(source, R.id.tv_guard, "field 'tvGuard' and method 'onViewClicked'");
            target.tvGuard = Utils.castView(view, R.id.tv_guard, "field 'tvGuard'", TextView.class);
            guardView = view;
            // ButterKnife's debouncing listener drops repeated taps that arrive before it resets,
            // and only then does it call onViewClicked.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }
        target.llGuard = Utils.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
        target.mIvGuardAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_guard_avatar1, "field 'mIvGuardAvatar1'", ImageView.class);
        target.mIvGuardAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_guard_avatar2, "field 'mIvGuardAvatar2'", ImageView.class);
        target.mIvGuardAvatar3 = Utils.findRequiredViewAsType(source, R.id.iv_guard_avatar3, "field 'mIvGuardAvatar3'", ImageView.class);
        target.mIvGuardAvatar4 = Utils.findRequiredViewAsType(source, R.id.iv_guard_avatar4, "field 'mIvGuardAvatar4'", ImageView.class);
        target.tvGiftWallNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_wall_num, "field 'tvGiftWallNum'", TextView.class);
        target.rlGiftWall = Utils.findRequiredViewAsType(source, R.id.rl_gift_wall, "field 'rlGiftWall'", RelativeLayout.class);
        target.rvGiftWall = Utils.findRequiredViewAsType(source, R.id.rv_gift_wall, "field 'rvGiftWall'", RecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind is called twice, because target is cleared at the end of the first
        // call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvImpression = null;
        target.mFlowlayout = null;
        target.mRvInfo = null;
        target.ivSkeleton = null;
        target.linearLayout = null;
        target.mScrollView = null;
        target.tvGuard = null;
        target.llGuard = null;
        target.mIvGuardAvatar1 = null;
        target.mIvGuardAvatar2 = null;
        target.mIvGuardAvatar3 = null;
        target.mIvGuardAvatar4 = null;
        target.tvGiftWallNum = null;
        target.rlGiftWall = null;
        target.rvGiftWall = null;

        // Detaching the listener stops the view from holding a reference back to the fragment
        // after unbinding.
        guardView.setOnClickListener(null);
        guardView = null;
        this.target = null;

    }
}
