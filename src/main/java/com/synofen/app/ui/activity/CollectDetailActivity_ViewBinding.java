/*
 * Binds the collect detail activity's views into its fields and connects ten clickable views to
 * one activity method, onViewClicked, which must tell them apart by the clicked view's id. Plain
 * fields are looked up and cast in one step. Clickable views are looked up first, cast into the
 * activity field, and also kept here as raw views. That way unbind can still remove their
 * listeners after it has set the activity fields to null. The constructor runs on the UI thread
 * once the layout exists, and unbind may run only once.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;
import com.synofen.app.widget.ArticleStarView;
import com.synofen.app.widget.NewVideoBottomBarView;
import com.synofen.app.widget.PictureViewPager;
import com.synofen.app.widget.SlideSpeedSeekBar;
import com.opensource.svgaplayer.SVGAImageView;

public class CollectDetailActivity_ViewBinding<T extends CollectDetailActivity> implements Unbinder {
    /**
     * Cleared last in unbind; a null value marks this binder as already unbound.
     */
    public T target;
    /**
     * Raw references to the ten clickable views, kept apart from the activity's typed fields
     * because unbind nulls those fields before it removes the listeners.
     */
    public View viewIvBack;
    public View viewIvMultiView;
    public View viewIvComment;
    public View viewIvPraise;
    public View viewIvCollect;
    public View viewMoreIv;
    public View viewIvDownloadPic;
    public View viewIvSlides;
    public View viewSivSlides;
    public View viewTvComment;

    @UiThread
    public CollectDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the quoted field if the id is absent or the view has
        // another type, so a layout mismatch fails here at bind time.
        target.vpCt = Utils.findRequiredViewAsType(source, R.id.vp_ct, "field 'vpCt'", PictureViewPager.class);
        // The description names both the field and the method, so the error for an absent view
        // reports every binding that depended on it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks the view already found against the field's type. The same view is then
        // stored below before its listener is attached.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Each clickable view gets its own debouncing listener, but all of them forward to
        // onViewClicked. The library's debounce flag is shared by every such listener, so a click
        // on one view briefly blocks clicks on all the others until the main thread re-enables
        // them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.picNumL = Utils.findRequiredViewAsType(source, R.id.pic_num_l, "field 'picNumL'", TextView.class);
        target.picNumS = Utils.findRequiredViewAsType(source, R.id.pic_num_s, "field 'picNumS'", TextView.class);
        target.llIndexm = Utils.findRequiredViewAsType(source, R.id.ll_index_m, "field 'llIndexm'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_multi_view, "field 'ivMultiView' and method 'onViewClicked'");
        target.ivMultiView = Utils.castView(view, R.id.iv_multi_view, "field 'ivMultiView'", ImageView.class);
        viewIvMultiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onViewClicked'");
        // The comment, praise and collect buttons are NewVideoBottomBarView instances, so the
        // activity's fields for them must have that type rather than ImageView.
        target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", NewVideoBottomBarView.class);
        viewIvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_praise, "field 'ivPraise' and method 'onViewClicked'");
        target.ivPraise = Utils.castView(view, R.id.iv_praise, "field 'ivPraise'", NewVideoBottomBarView.class);
        viewIvPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", NewVideoBottomBarView.class);
        viewIvCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // rlBottom is bound as a plain View with no type check, so the activity field must accept
        // any View.
        target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);
        target.zanRl = Utils.findRequiredViewAsType(source, R.id.zan_rl, "field 'zanRl'", RelativeLayout.class);
        target.zanLav = Utils.findRequiredViewAsType(source, R.id.zan_lav, "field 'zanLav'", LottieAnimationView.class);
        target.bannerRl = Utils.findRequiredViewAsType(source, R.id.banner_rl, "field 'bannerRl'", RelativeLayout.class);
        // The id more_iv is bound to the field ivMore. The quoted name is what appears in the
        // error if this view is absent.
        view = Utils.findRequiredView(source, R.id.more_iv, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.more_iv, "field 'ivMore'", ImageView.class);
        viewMoreIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The ad image and the recommendation label are bound without any click handling.
        target.mIvSelfAd = Utils.findRequiredViewAsType(source, R.id.iv_self_ad, "field 'mIvSelfAd'", ImageView.class);
        target.mIvRecommendLabel = Utils.findRequiredViewAsType(source, R.id.iv_recommend_label, "field 'mIvRecommendLabel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_download_pic, "field 'mIvDownload' and method 'onViewClicked'");
        target.mIvDownload = Utils.castView(view, R.id.iv_download_pic, "field 'mIvDownload'", ImageView.class);
        viewIvDownloadPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mStarView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'mStarView'", ArticleStarView.class);
        // Two slideshow controls, an ImageView and an SVGAImageView, both forward to
        // onViewClicked, so the activity can tell them apart only by id.
        view = Utils.findRequiredView(source, R.id.iv_slides, "field 'mIvSlides' and method 'onViewClicked'");
        target.mIvSlides = Utils.castView(view, R.id.iv_slides, "field 'mIvSlides'", ImageView.class);
        viewIvSlides = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_slides, "field 'mSivSlides' and method 'onViewClicked'");
        target.mSivSlides = Utils.castView(view, R.id.siv_slides, "field 'mSivSlides'", SVGAImageView.class);
        viewSivSlides = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The comment text and the comment button share one handler, and the clicked view's id
        // decides what onViewClicked does.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
        target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This is the last lookup. If any earlier required view is absent, the constructor throws
        // before reaching here. The activity fields assigned up to that point stay set, and no
        // binder is created to clear them.
        target.mSlideSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.sssb_slides, "field 'mSlideSpeedSeekBar'", SlideSpeedSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here, because the first call clears this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulls all twenty-four view fields the constructor set, so the activity no longer holds
        // on to the view hierarchy after unbinding.
        target.vpCt = null;
        target.ivBack = null;
        target.picNumL = null;
        target.picNumS = null;
        target.llIndexm = null;
        target.ivMultiView = null;
        target.rlTitle = null;
        target.ivComment = null;
        target.ivPraise = null;
        target.ivCollect = null;
        target.rlBottom = null;
        target.bannerContainer = null;
        target.zanRl = null;
        target.zanLav = null;
        target.bannerRl = null;
        target.ivMore = null;
        target.mIvSelfAd = null;
        target.mIvRecommendLabel = null;
        target.mIvDownload = null;
        target.mStarView = null;
        target.mIvSlides = null;
        target.mSivSlides = null;
        target.mTvComment = null;
        target.mSlideSpeedSeekBar = null;

        // Listeners are removed from the ten stored raw views, not from the activity fields, which
        // are already null at this point.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvMultiView.setOnClickListener(null);
        viewIvMultiView = null;
        viewIvComment.setOnClickListener(null);
        viewIvComment = null;
        viewIvPraise.setOnClickListener(null);
        viewIvPraise = null;
        viewIvCollect.setOnClickListener(null);
        viewIvCollect = null;
        viewMoreIv.setOnClickListener(null);
        viewMoreIv = null;
        viewIvDownloadPic.setOnClickListener(null);
        viewIvDownloadPic = null;
        viewIvSlides.setOnClickListener(null);
        viewIvSlides = null;
        viewSivSlides.setOnClickListener(null);
        viewSivSlides = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;

        this.target = null;
    }
}
