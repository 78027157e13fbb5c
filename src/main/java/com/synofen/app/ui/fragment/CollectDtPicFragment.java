/*
 * Shows one picture of a collection in a zoomable PhotoView, either normally, blurred under a lock
 * overlay, or blurred under a recommendation download banner. onInitFastData reads every setting
 * from the arguments bundle under the key constants below and decides the lock state. It then
 * starts a Glide load whose callbacks hide the progress bar and report failures through
 * ReportRequests. Gestures are forwarded to the hosting CollectDetailActivity: a long press
 * downloads, a tap toggles the bars and a double tap stops the slideshow. The host must be a
 * CollectDetailActivity because mActivity is cast to it.
 */
package com.synofen.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.ui.activity.CollectDetailActivity;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.widget.photoview.PhotoView;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.blurry.Blurry;

import com.synofen.app.widget.photoview.PhotoViewAttacher;

import user.session.AppPrefs;

import app.ads.helper.ReportRequests;

import com.bumptech.glide.request.RequestListener;

import app.util.ClickThrottle;
import app.core.ImageLoader2;
import app.util.PackageGalleryCache;
import app.util.StatusBarUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

public class CollectDtPicFragment extends BaseFragment {

    /**
     * Argument keys; whoever builds this fragment's bundle must use these exact names.
     */
    public static final String PIC_URL = "pic_url";
    public static final String PIC_WIDTH = "pic_width";
    public static final String PIC_HEIGHT = "pic_height";
    public static final String PIC_CONTENT_ID = "pic_content_id";
    public static final String PIC_CONTENT_SUB_ID = "pic_content_sub_id";
    public static final String IS_NEED_SHOW_RECOMMEND_YM = "is_need_show_recommend_ym";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String DESC = "desc";
    public static final String DOWN_BTN_URL = "down_btn_url";
    public static final String IS_VIP = "is_vip";

    @BindView(R.id.collect_dt_pic)
    public PhotoView collectDtPic;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.ll_download)
    public LinearLayout mLlDownLoad;
    @BindView(R.id.tv_download_desc)
    public TextView mTvDownLoadDesc;
    @BindView(R.id.iv_download)
    public ImageView mIvDownload;
    @BindView(R.id.lock_view)
    public View lockView;

    public String picUrl;

    public int picWidth;
    public int picHeight;

    /**
     * Also checked against PackageGalleryCache as the package id when deciding the lock.
     */
    public int contentId;
    public int contentSubId;
    public boolean needShowRecommend;
    public String redirectUrl;
    public String desc;
    public String downBtnUrl;

    public CollectDetailActivity detailActivity;

    @Override
    public void onInitFastData() {
        // Top padding equal to the status bar height keeps the picture from being drawn under the
        // status bar.
        collectDtPic.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
        picUrl = getArguments().getString(PIC_URL);
        picWidth = getArguments().getInt(PIC_WIDTH, 0);
        picHeight = getArguments().getInt(PIC_HEIGHT, 0);
        contentId = getArguments().getInt(PIC_CONTENT_ID, 0);
        contentSubId = getArguments().getInt(PIC_CONTENT_SUB_ID, 0);
        needShowRecommend = getArguments().getBoolean(IS_NEED_SHOW_RECOMMEND_YM, false);
        boolean vip = getArguments().getBoolean(IS_VIP, false);

        // Locked when the picture is VIP-only and the user has neither VIP nor the package
        boolean showLock;
        // For example, a VIP picture seen by a non-VIP user who does not own the package is
        // locked; recommendation pages are never locked.
        if (vip && !AppPrefs.isMmVipState()
                && !PackageGalleryCache.getInstance().containsPackage(contentId)
                && !needShowRecommend) {
            showLock = true;
        } else {
            showLock = false;
        }

        if (needShowRecommend) {
            // These three are read only on recommendation pages, so redirectUrl, desc and
            // downBtnUrl stay null on all other pages.
            redirectUrl = getArguments().getString(REDIRECT_URL);
            desc = getArguments().getString(DESC);
            downBtnUrl = AppPrefs.getUserBackUrlPre() + getArguments().getString(DOWN_BTN_URL);
        }

        detailActivity = (CollectDetailActivity) mActivity;

        lockView.setVisibility(showLock ? View.VISIBLE : View.GONE);
        // The sharp image is loaded straight into the photo view only when the page is neither
        // locked nor a recommendation.
        if (!needShowRecommend && !showLock) {
            mLlDownLoad.setVisibility(View.GONE);
            ImageLoader2.getRequestManager(this)
                    .load(picUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                            // A failed load is reported with the content ids and url before the
                            // error returns.
                            ReportRequests.sendReportExtended(getActivity(), ReportRequests.typeOne, contentId, contentSubId, picUrl);
                            // Returning false lets Glide carry on with its normal failure handling
                            // on the target; onResourceReady below returns false so the image is
                            // still set.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    })
                    .into(collectDtPic);
        } else {
            // The locked and recommendation cases both use a custom target, so the picture is
            // shown only after it has been blurred and never sharp.
            ImageLoader2.getRequestManager(this)
                    .load(picUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable drawable) {
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                            ReportRequests.sendReportExtended(getActivity(), ReportRequests.typeOne, contentId, contentSubId, picUrl);
                            // Calling the parent keeps SimpleTarget's default failure handling
                            // after the progress bar is hidden and the failure reported.
                            super.onLoadFailed(drawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // A drawable that is not a BitmapDrawable is not displayed on this
                            // path, but the progress bar is still hidden.
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                if (bitmap != null) {
                                    Blurry.with(getContext()).async().radius(6).sampling(10).from(bitmap).into(collectDtPic);
                                }
                            }
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                        }
                    });
            // The banner with its text and icon appears only on recommendation pages; locked pages
            // show only the lock overlay over the blur.
            if (needShowRecommend) {
                mLlDownLoad.setVisibility(View.VISIBLE);
                mTvDownLoadDesc.setText(desc);
                ImageLoader2.getRequestManager(this)
                        .load(downBtnUrl)
                        .into(mIvDownload);
            }
        }

        collectDtPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press download is off on recommendation pages; false is returned on every
                // path, so the long press is never consumed.
                if (needShowRecommend) {
                    return false;
                }
                MobclickAgent.onEvent(mActivity, "longClickDownloadPic");
                try {
                    // Any exception from the host's download is caught and printed, so a failed
                    // download cannot crash the gesture handler.
                    detailActivity.downloadCurrentPic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        collectDtPic.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Both tap handlers skip a host that is missing or finishing.
                if (detailActivity != null && !detailActivity.isFinishing()) {
                    detailActivity.toggleBars();
                }
            }
        });
        collectDtPic.setOnPhotoDoubleTapListener(new PhotoViewAttacher.OnPhotoDoubleTapListener() {
            @Override
            public void onPhotoDoubleTap() {
                if (detailActivity != null && !detailActivity.isFinishing()) {
                    detailActivity.stopSlideshow();
                }
            }
        });
        if (needShowRecommend) {
            // The listener is attached only on recommendation pages. isFastClick drops rapid
            // repeat taps before CommonH5Activity is opened with redirectUrl under "intent_url".
            mIvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick()) return;
                    if (needShowRecommend) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), CommonH5Activity.class);
                        intent.putExtra("intent_url", redirectUrl);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_collect_dt_pic;
    }

    @Override
    public void onInitLazyData() {

    }
}
