/*
 * Shows one picture of a detail pager, either sharp or blurred, depending on lock and recommend
 * state read from the fragment arguments. onCreate copies the arguments into fields.
 * onInitFastData then chooses between a plain Glide load into the zoomable PhotoView and a blurred
 * load with a lock view or download banner. It also wires long press, tap, double tap and download
 * clicks back to the host PicDetailActivity. Load failures are reported through ReportRequests
 * with the content ids and URL, and unlocking asks the parent SpecialFragment to refresh its
 * pager.
 */
package com.synofen.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.synofen.app.widget.photoview.PhotoViewAttacher;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.widget.WorkLockedView;
import com.synofen.app.widget.photoview.PhotoView;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.blurry.Blurry;

import app.ads.helper.AdVideoHelper;
import app.ads.helper.ReportRequests;
import app.util.ClickThrottle;
import app.core.ImageLoader2;
import app.util.PackageGalleryCache;
import app.util.StatusBarUtils;
import user.session.AppPrefs;

public class PicFragment extends BaseFragment {

    /**
     * These are the Bundle keys that whoever creates this fragment must use when filling its
     * arguments. onCreate reads each one with the defaults given there.
     */
    public static final String ARG_PIC_URL = "pic_url";
    public static final String ARG_PIC_POSITION = "pic_position";
    public static final String ARG_PIC_WIDTH = "pic_width";
    public static final String ARG_PIC_HEIGHT = "pic_height";
    public static final String ARG_PIC_CONTENT_ID = "pic_content_id";
    public static final String ARG_PIC_CONTENT_SUB_ID = "pic_content_sub_id";
    public static final String ARG_IS_VIP = "is_vip";
    public static final String ARG_POINTS = "POINTS";
    public static final String ARG_IS_POINT_LOCK = "IS_POINT_LOCK";
    public static final String ARG_IS_NORMAL_PIC = "IS_NORMAL_PIC";
    public static final String ARG_IS_NEED_SHOW_RECOMMEND_YM = "is_need_show_recommend_ym";
    public static final String ARG_REDIRECT_URL = "redirect_url";
    public static final String ARG_DESC = "desc";
    public static final String ARG_DOWN_BTN_URL = "down_btn_url";

    @BindView(R.id.ssi_image)
    public PhotoView mScaleImageView;
    @BindView(R.id.progress)
    public ProgressBar progress;

    public String picUrl = "";
    public int picPosition;
    public int picWidth;
    public int picHeight;
    public int contentId;
    public int contentSubId;
    public int points;
    public boolean isVip;
    /**
     * This value is read from the literal key intent_unlock_type, not from one of the constants
     * above, and is passed through to the lock view.
     */
    public int unlockType;
    public boolean pointLock;
    public boolean normalPic;
    public boolean needShowRecommend;
    public String redirectUrl;
    public String desc;
    public String downBtnUrl;

    @BindView(R.id.ll_download)
    public LinearLayout mLlDownLoad;
    @BindView(R.id.tv_download_desc)
    public TextView mTvDownLoadDesc;
    @BindView(R.id.iv_download)
    public ImageView mIvDownload;
    @BindView(R.id.lock_view)
    public WorkLockedView mLockView;

    public PicDetailActivity activity;

    public boolean isLoaded;
    /**
     * This flag is static, so every PicFragment shares it, and any instance whose view is
     * destroyed resets it to false.
     */
    public static boolean sPendingRecommend;

    @Override
    public void onInitLazyData() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_picture_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here or this throws. Missing ints fall back to -1 for
        // position and content ids and to 0 for size and points; missing booleans fall back to
        // false.
        picUrl = getArguments().getString(ARG_PIC_URL);
        picPosition = getArguments().getInt(ARG_PIC_POSITION, -1);
        picWidth = getArguments().getInt(ARG_PIC_WIDTH, 0);
        picHeight = getArguments().getInt(ARG_PIC_HEIGHT, 0);
        contentId = getArguments().getInt(ARG_PIC_CONTENT_ID, -1);
        contentSubId = getArguments().getInt(ARG_PIC_CONTENT_SUB_ID, -1);
        points = getArguments().getInt(ARG_POINTS, 0);
        needShowRecommend = getArguments().getBoolean(ARG_IS_NEED_SHOW_RECOMMEND_YM, false);
        isVip = getArguments().getBoolean(ARG_IS_VIP, false);
        pointLock = getArguments().getBoolean(ARG_IS_POINT_LOCK, false);
        normalPic = getArguments().getBoolean(ARG_IS_NORMAL_PIC, false);
        unlockType = getArguments().getInt("intent_unlock_type", 0);
        // Recommend data is read only in recommend mode, so redirectUrl, desc and downBtnUrl stay
        // null otherwise. The button image URL is the AppPrefs user back URL prefix followed by
        // the argument value.
        if (needShowRecommend) {
            redirectUrl = getArguments().getString(ARG_REDIRECT_URL);
            desc = getArguments().getString(ARG_DESC);
            downBtnUrl = AppPrefs.getUserBackUrlPre() + getArguments().getString(ARG_DOWN_BTN_URL);
        }
        isLoaded = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sPendingRecommend = false;
    }

    @Override
    public void onInitFastData() {
        // The host must be a PicDetailActivity or this cast throws. The status bar height is added
        // as top padding so the picture starts below it.
        activity = (PicDetailActivity) getActivity();
        mScaleImageView.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
        progress.setVisibility(View.VISIBLE);


        // needLock is true only for a user without VIP state viewing a VIP picture whose content
        // id is not in PackageGalleryCache, and it is never true in recommend mode. For example, a
        // VIP picture with contentId 7, a user without VIP state and no cached package 7 give
        // true.
        boolean needLock = (!AppPrefs.isMmVipState() && isVip && !PackageGalleryCache.getInstance().containsPackage(contentId)) && !needShowRecommend;
        // sourceInfo applies only to the content it names. With sourceInfo (12, 1), contentId 12
        // gets 1 and contentId 13 gets 0.
        int isLockUnSee = activity.sourceInfo.first == contentId ? activity.sourceInfo.second : 0;
        mLockView.setVip(normalPic);
        // Point locking is passed as false in recommend mode, even when pointLock is set.
        mLockView.configure(contentId, false, pointLock && !needShowRecommend, points, isLockUnSee, unlockType);

        mLockView.setNotifyListener(new WorkLockedView.NotifyListener() {
            @Override
            public void onUnlocked(int points) {
                // A null parent is skipped, but a non-null parent of any other type would throw on
                // this cast.
                SpecialFragment parent = (SpecialFragment) getParentFragment();
                if (null != parent) {
                    parent.refreshPagerAdapter();
                }
            }
        });
        // 密蜜引流推 无加密和没权限只显示普通图片
        if (!needShowRecommend && !needLock && !pointLock) {
            // On the plain path the download banner is hidden and the picture loads at the
            // argument size straight into the PhotoView.
            mLlDownLoad.setVisibility(View.GONE);
            ImageLoader2.getRequestManager(this)
                    .load(picUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // progress is null-checked because this callback can arrive after
                            // unbind has cleared the bound views. Returning false lets Glide
                            // continue with its own handling, such as showing any error drawable.
                            if (progress != null) progress.setVisibility(View.GONE);
                            ReportRequests.sendReportExtended(getActivity(), ReportRequests.typeOne, getContentId(PicFragment.this), getContentSubId(PicFragment.this), picUrl);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (progress != null) progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .override(picWidth, picHeight)
                    .into(mScaleImageView);
        } else {
            // 要解锁或者密蜜引流推广 会有解锁和下载按钮的界面 采取高斯模糊
            ImageLoader2.getRequestManager(this)
                    .load(picUrl)
                    .override(picWidth,picHeight)
                    .into(new SimpleTarget<Drawable>() {
                        // Only a BitmapDrawable is blurred and shown. Any other drawable type
                        // leaves the view empty, though the progress bar is still hidden.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                // Blurry downsamples by 10 and blurs with radius 6 off the main
                                // thread, then sets the result on mScaleImageView, so the sharp
                                // picture is never displayed in this branch.
                                if (bitmap != null) {
                                    // 高斯模糊处理
                                    Blurry.with(getContext())
                                            .async()
                                            .radius(6)
                                            .sampling(10)
                                            .from(bitmap)
                                            .into(mScaleImageView);
                                }
                            }
                            if (progress != null) progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (progress != null) progress.setVisibility(View.GONE);
                            ReportRequests.sendReportExtended(getActivity(), ReportRequests.typeOne, getContentId(PicFragment.this), getContentSubId(PicFragment.this), picUrl);
                            super.onLoadFailed(errorDrawable);
                        }
                    });
            // Only recommend mode shows the banner. A locked picture gets the blur alone, and
            // unlocking is left to mLockView.
            if (needShowRecommend) {
                mLlDownLoad.setVisibility(View.VISIBLE);
                mTvDownLoadDesc.setText(desc);
                ImageLoader2.getRequestManager(this).load(downBtnUrl).into(mIvDownload);
            }
        }

        mScaleImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // In recommend mode a long press does nothing. Otherwise it logs events and opens
                // the host's download dialog, and any exception from the dialog is caught so the
                // gesture cannot crash the page. Returning false leaves the long click unconsumed.
                if (isNeedShowRecommend(PicFragment.this)) return false;

                AdVideoHelper.sendVideoEventDefault(getContext(), 11, null);
                MobclickAgent.onEvent(activity, "longClickDownloadPic");
                try {
                    activity.showDownloadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        mScaleImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Tap and double tap act only while the host is alive, since these listeners can
                // fire while the activity is finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.toggleBars();
                }
            }
        });
        mScaleImageView.setOnPhotoDoubleTapListener(new PhotoViewAttacher.OnPhotoDoubleTapListener() {
            @Override
            public void onPhotoDoubleTap() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.stopSlides();
            }
        });

        // The download image gets its listener only in recommend mode. The click rechecks that
        // flag and skips any click ClickThrottle reports as fast, then opens the redirect URL in
        // CommonH5Activity under the intent_url extra.
        if (needShowRecommend) {
            mIvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickThrottle.isFastClick() || !isNeedShowRecommend(PicFragment.this)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CommonH5Activity.class);
                    intent.putExtra("intent_url", getRedirectUrl(PicFragment.this));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each creation of the view counts one exposure on the host. The instanceof check lets
        // this pass quietly under any other host.
        if (getActivity() instanceof PicDetailActivity) {
            ((PicDetailActivity) getActivity()).incrementExposure();
        }
    }

    /**
     * These static accessors take the instance and are used from the anonymous listeners above to
     * read fields through PicFragment.this.
     */
    public static int getContentId(PicFragment self) {
        return self.contentId;
    }

    public static int getContentSubId(PicFragment self) {
        return self.contentSubId;
    }

    public static boolean isNeedShowRecommend(PicFragment self) {
        return self.needShowRecommend;
    }

    public static String getRedirectUrl(PicFragment self) {
        return self.redirectUrl;
    }
}
