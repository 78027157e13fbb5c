/*
 * Binds the views of the video details screen to fields of the target activity and wires its
 * clicks. The constructor looks up each required view in the source layout and casts it to the
 * field's type, so a missing id or a wrong type fails at once with the quoted field name in the
 * message. The more and back buttons get debounced listeners that forward to target.onClick.
 * unbind may run only once, and it clears every field and both listeners.
 */
package com.synofen.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;
import com.synofen.app.widget.ArticleStarView;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.danmu.DanmuGroup;
import com.synofen.app.widget.widget.VerticalTouchRecyclerView;

public class NewVideoDetailsActivity_ViewBinding<T extends NewVideoDetailsActivity> implements Unbinder {

    /**
     * Held until unbind, and null means the bindings were already cleared.
     */
    public T target;
    /**
     * moreView and backView keep the two clickable views so that unbind can detach their
     * listeners.
     */
    public View moreView;
    public View backView;

    @UiThread
    public NewVideoDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is absent from source, and the description
        // string names the field in that error.
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.videoRv = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'videoRv'", VerticalTouchRecyclerView.class);
        target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
        target.zanRl = Utils.findRequiredViewAsType(source, R.id.zan_rl, "field 'zanRl'", RelativeLayout.class);
        target.zanLav = Utils.findRequiredViewAsType(source, R.id.zan_lav, "field 'zanLav'", LottieAnimationView.class);
        target.danmuGroup = Utils.findRequiredViewAsType(source, R.id.danmugroup, "field 'danmuGroup'", DanmuGroup.class);
        target.bannerRl = Utils.findRequiredViewAsType(source, R.id.banner_rl, "field 'bannerRl'", RelativeLayout.class);
        target.bannerContainerFl = Utils.findRequiredViewAsType(source, R.id.bannerContainer_fl, "field 'bannerContainerFl'", FrameLayout.class);
        target.guideViewstub = Utils.findRequiredViewAsType(source, R.id.guide_viewstub, "field 'guideViewstub'", ViewStub.class);
        target.jumpRightIv = Utils.findRequiredViewAsType(source, R.id.jump_right_iv, "field 'jumpRightIv'", MmPicWindow.class);
        target.jumpLeftIv = Utils.findRequiredViewAsType(source, R.id.jump_left_iv, "field 'jumpLeftIv'", MmPicWindow.class);
        target.mIvSelfAd = Utils.findRequiredViewAsType(source, R.id.iv_self_ad, "field 'mIvSelfAd'", ImageView.class);
        View view;
        // The more button is found once as a plain View, then cast for the moreIv field and also
        // kept as moreView for its listener.
        view = Utils.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onClick'");
        target.moreIv = Utils.castView(view, R.id.more_iv, "field 'moreIv'", ImageView.class);
        moreView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mStarView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'mStarView'", ArticleStarView.class);
        // The back button has no field and is bound only for its click; both buttons forward to
        // the same target.onClick.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rootRl = null;
        target.statusBar = null;
        target.videoRv = null;
        target.topLl = null;
        target.zanRl = null;
        target.zanLav = null;
        target.danmuGroup = null;
        target.bannerRl = null;
        target.bannerContainerFl = null;
        target.guideViewstub = null;
        target.jumpRightIv = null;
        target.jumpLeftIv = null;
        target.mIvSelfAd = null;
        target.moreIv = null;
        target.mStarView = null;
        // Listeners are removed before the references are dropped, because the anonymous listeners
        // capture target.
        moreView.setOnClickListener(null);
        moreView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
