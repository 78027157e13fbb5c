/*
 * Shows one advertisement page inside PicDetailActivity, with the ad source chosen by the ad type
 * and position passed in the arguments. onInitFastData reads both values and asks
 * AdPlatformChooser for a platform number under a placement key. It then shows one of four
 * containers and calls the matching loader: loadSelfAdImage, loadSogouAd, loadCsjFeedAd or
 * loadExpressAd. Each loader fills its container later, from SDK or image-loader callbacks. The
 * same method pads the header for the status bar, gives btnDownload a random style, and switches
 * the navigation controls between a mid-gallery and an end-of-gallery layout.
 */
package com.synofen.app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.widget.photoview.PhotoViewAttacher;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.AppParams;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.widget.VerticalCompatRelativeLayout;
import com.synofen.app.widget.percentlayout.PercentLinearLayout;
import com.synofen.app.widget.photoview.PhotoView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AdManager;
import app.util.AdCodeHelper;
import app.util.DeviceUtils;
import app.core.ImageLoader2;
import app.util.ScreenUtils;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;

/**
 * Must be created with an arguments Bundle, because onInitFastData reads it unconditionally;
 * AD_TYPE_ARG selects the branch and AD_POSITION_ARG defaults to 0 when absent.
 */
public class PicAdFragment extends BaseFragment {
    public static final String AD_TYPE_ARG = "ad_type";
    public static final String AD_POSITION_ARG = "ad_position";

    @BindView(R.id.rl_bg)
    public RelativeLayout rl_bg;
    @BindView(R.id.iv_bg)
    public PhotoView ivBg;

    @BindView(R.id.ll_up)
    public LinearLayout llUp;

    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_describe)
    public TextView tvDescribe;
    @BindView(R.id.btn_download)
    public TextView btnDownload;
    @BindView(R.id.tv_money)
    public TextView tvMoney;

    @BindView(R.id.ll_advertising)
    public PercentLinearLayout llAdvertising;

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.iv_next)
    public ImageView ivNext;

    @BindView(R.id.rl_end_title)
    public RelativeLayout mRlEndTitle;
    @BindView(R.id.ll_bg)
    public VerticalCompatRelativeLayout rlEndView;
    @BindView(R.id.iv_thumbs)
    public PhotoView ivThumbs;
    @BindView(R.id.iv_end_back)
    public ImageView ivEndBack;
    @BindView(R.id.iv_end_close)
    public ImageView ivEndClose;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;

    /**
     * Only the value "1" is tested; every other non-null value takes the PIC_DETAIL_LAST path and
     * the end-of-gallery controls.
     */
    public String adType;
    /**
     * With adType "1", only positions 10 and 31 load an ad; any other position leaves all four ad
     * containers at their layout-default visibility.
     */
    public int adPosition;

    /**
     * Parallel to downloadTextColors: both hold five entries, so the one index drawn from
     * nextInt(5) picks a matching background and text color.
     */
    public int[] downloadBackgrounds = {
            R.drawable.shape_download,
            R.drawable.shape_download_type2,
            R.drawable.shape_download_type3,
            R.drawable.shape_download_type4,
            R.drawable.shape_download_type5
    };

    public String[] downloadTextColors = {
            "#f23c5e",
            "#859fff",
            "#ff9567",
            "#f9ef57",
            "#72f957"
    };
    @BindView(R.id.iv_ad_pic)
    public ImageView mIvAdPic;
    @BindView(R.id.tv_ad_desc)
    public TextView mTvAdDesc;
    @BindView(R.id.ll_csj_container)
    public LinearLayout mLlCsjContainer;
    @BindView(R.id.tv_ad_title)
    public TextView mTvAdTitle;
    @BindView(R.id.rl_csj_pic)
    public RelativeLayout mRlCsjPic;
    @BindView(R.id.iv_self_ad)
    public ImageView ivSelfAd;
    @BindView(R.id.ad_container)
    public RelativeLayout adContainer;
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_ad;
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onInitFastData() {
        // 获取状态栏高度
        int statusBarHeight = DeviceUtils.getStatusBarHeight();
        // 设置 mRlEndTitle 的高度
        ViewGroup.LayoutParams layoutParams = mRlEndTitle.getLayoutParams();
        // Notch screens get a 41dp bar under the status bar instead of 44dp; either way the total
        // height includes statusBarHeight.
        if (DeviceUtils.isNotchScreen()) {
            layoutParams.height = statusBarHeight + ScreenUtils.dp2px(41);
        } else {
            layoutParams.height = statusBarHeight + ScreenUtils.dp2px(44);
        }
        mRlEndTitle.setLayoutParams(layoutParams);
        // Top padding equal to statusBarHeight pushes the title content below the status bar, so
        // only the 41dp or 44dp area holds it; flContainer gets the same offset.
        mRlEndTitle.setPadding(0, statusBarHeight, 0, 0);
        flContainer.setPadding(0, statusBarHeight, 0, 0);

        adType = getArguments().getString(AD_TYPE_ARG);
        adPosition = getArguments().getInt(AD_POSITION_ARG, 0);

        // 广告平台：1 自有广告，3 搜狗，4 穿山甲，其他为模板广告
        if ("1".equals(adType)) {
            // Position 31 is looked up under the PIC_DETAIL_MIDDLE_30 key and uses the _30 codes
            // from AppParams.
            switch (adPosition) {
                case 10:
                    // Each branch hides the other three containers before showing its own, so only
                    // one ad surface is visible; any number other than 1, 3 or 4 falls back to the
                    // express ad in adContainer.
                    int platcsjform = AdPlatformChooser.chooseAdPlatform("PIC_DETAIL_MIDDLE_10");
                    if (platcsjform == 1) {
                        llAdvertising.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        mLlCsjContainer.setVisibility(View.GONE);
                        ivSelfAd.setVisibility(View.VISIBLE);
                        loadSelfAdImage("PIC_DETAIL_MIDDLE_10",ivSelfAd);
                    } else if (platcsjform == 3) {
                        adContainer.setVisibility(View.GONE);
                        ivSelfAd.setVisibility(View.GONE);
                        mLlCsjContainer.setVisibility(View.GONE);
                        llAdvertising.setVisibility(View.VISIBLE);
                        // ivThumbs, not ivBg, is passed as the picture view, so the ad image, its
                        // resizing and the photo-tap click all land on ivThumbs.
                        loadSogouAd(ivThumbs, tvDescribe, rivAvatar, tvName, btnDownload, tvMoney, llAdvertising);
                    }else if(platcsjform == 4){
                        adContainer.setVisibility(View.GONE);
                        ivSelfAd.setVisibility(View.GONE);
                        llAdvertising.setVisibility(View.GONE);
                        // Sizes the picture area to the full screen width at 375:211 before the
                        // load starts, matching the ad size requested in loadCsjFeedAd.
                        applyAspectRatio(mRlCsjPic, 375, 211);
                        mLlCsjContainer.setVisibility(View.VISIBLE);
                        loadCsjFeedAd(AppParams.getCSJ_PIC_DETAIL_MIDDLE_10());
                    }else {
                        mLlCsjContainer.setVisibility(View.GONE);
                        llAdvertising.setVisibility(View.GONE);
                        ivSelfAd.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        loadExpressAd(AppParams.getPIC_DETAIL_MIDDLE_10(), adContainer);
                    }
                    break;
                case 31:
                    int platformsgform=AdPlatformChooser.chooseAdPlatform("PIC_DETAIL_MIDDLE_30");
                    if (platformsgform== 1) {
                        llAdvertising.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        mLlCsjContainer.setVisibility(View.GONE);
                        ivSelfAd.setVisibility(View.VISIBLE);
                        loadSelfAdImage("PIC_DETAIL_MIDDLE_30",ivSelfAd);
                    } else if (platformsgform == 3) {
                        adContainer.setVisibility(View.GONE);
                        ivSelfAd.setVisibility(View.GONE);
                        mLlCsjContainer.setVisibility(View.GONE);
                        llAdvertising.setVisibility(View.VISIBLE);
                        loadSogouAd(ivThumbs, tvDescribe, rivAvatar, tvName, btnDownload, tvMoney, llAdvertising);
                    }else if(platformsgform == 4){
                        adContainer.setVisibility(View.GONE);
                        ivSelfAd.setVisibility(View.GONE);
                        llAdvertising.setVisibility(View.GONE);
                        applyAspectRatio(mRlCsjPic, 375, 211);
                        mLlCsjContainer.setVisibility(View.VISIBLE);
                        loadCsjFeedAd(AppParams.getCSJ_PIC_DETAIL_MIDDLE_30());
                    } else{
                        llAdvertising.setVisibility(View.GONE);
                        ivSelfAd.setVisibility(View.GONE);
                        mLlCsjContainer.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        loadExpressAd(AppParams.getPIC_DETAIL_MIDDLE_30(), adContainer);
                    }
                    break;
            }
        } else {
            // Any adType other than "1" uses the PIC_DETAIL_LAST placement with the same four-way
            // choice as the mid-gallery positions.
            int platformsgform=AdPlatformChooser.chooseAdPlatform("PIC_DETAIL_LAST");
            if (platformsgform== 1) {
                llAdvertising.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                mLlCsjContainer.setVisibility(View.GONE);
                ivSelfAd.setVisibility(View.VISIBLE);
                loadSelfAdImage("PIC_DETAIL_LAST",ivSelfAd);
            } else if (platformsgform == 3) {
                adContainer.setVisibility(View.GONE);
                ivSelfAd.setVisibility(View.GONE);
                mLlCsjContainer.setVisibility(View.GONE);
                llAdvertising.setVisibility(View.VISIBLE);
                loadSogouAd(ivThumbs, tvDescribe, rivAvatar, tvName, btnDownload, tvMoney, llAdvertising);
            }else if(platformsgform == 4){
                adContainer.setVisibility(View.GONE);
                ivSelfAd.setVisibility(View.GONE);
                llAdvertising.setVisibility(View.GONE);
                applyAspectRatio(mRlCsjPic, 375, 211);
                mLlCsjContainer.setVisibility(View.VISIBLE);
                loadCsjFeedAd(AppParams.getCSJ_PIC_DETAIL_LAST());
            } else{
                llAdvertising.setVisibility(View.GONE);
                mLlCsjContainer.setVisibility(View.GONE);
                ivSelfAd.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                loadExpressAd(AppParams.getPIC_DETAIL_LAST(), adContainer);
            }
        }

        // The index is 0 to 4; for example 2 gives text color #ff9567 on shape_download_type3.
        Random random = new Random();
        int index = random.nextInt(5);
        btnDownload.setTextColor(Color.parseColor(downloadTextColors[index]));
        btnDownload.setBackgroundResource(downloadBackgrounds[index]);

        // Mid-gallery pages show the next arrow and a back button; other pages hide the next arrow
        // and show a close button instead.
        if (adType.equals("1")) {
            ivNext.setVisibility(View.VISIBLE);
            llUp.setVisibility(View.GONE);
            ivEndBack.setVisibility(View.VISIBLE);
            ivEndClose.setVisibility(View.GONE);
        } else {
            // Requires the host to be PicDetailActivity; its singleArticle flag hides llUp.
            if (((PicDetailActivity) getActivity()).singleArticle) {
                llUp.setVisibility(View.GONE);
            } else {
                llUp.setVisibility(View.VISIBLE);
            }
            ivNext.setVisibility(View.GONE);
            ivEndBack.setVisibility(View.GONE);
            ivEndClose.setVisibility(View.VISIBLE);
        }
        // A double tap on the photo is forwarded to btnDownload, so it reaches whatever click
        // listener loadSogouAd installed; when that path did not run, the button has no such
        // listener.
        ivBg.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                btnDownload.performClick();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back and close both finish the host activity; clicks from iv_bg and no_vip_ll match no case
     * and do nothing here.
     */
    @OnClick({R.id.iv_end_back, R.id.iv_bg, R.id.no_vip_ll, R.id.iv_end_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_end_back:
            case R.id.iv_end_close:
                mActivity.finish();
                break;
        }
    }

    /**
     * Delegates loading the ad image into adImageView to AdLoader under the given placement key;
     * every callback is empty, so this fragment reacts to none of the outcomes.
     */
    private void loadSelfAdImage(String adUniqueId, ImageView adImageView) {
        // 调用 AdLoader 的方法加载广告并设置回调逻辑
        AdLoader.loadAdSized(getContext(), adUniqueId, adImageView, true, new AdLoader.AdListener() {
            @Override
            public void onAdReady() {}

            @Override
            public void onAdClick() {}

            @Override
            public void onAdHandled() {}

            @Override
            public void onImageLoaded() {}

            @Override
            public void onError() {}
        });
    }


    /**
     * 按宽高比例设置视图尺寸，宽度为屏幕宽度
     *
     * @param view        需要设置的视图
     * @param widthRatio  输入宽度比列
     * @param heightRatio 输入高度比列
     */
    private void applyAspectRatio(View view, int widthRatio, int heightRatio) {
        // Width is forced to the screen width and height follows the ratio.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Computed in float, then truncated; for example 1080px at 375:211 gives 1080/375 = 2.88,
        // times 211 = 607.68, so 607px.
        int height = (int) ((float) heightRatio * ((float) screenWidth / widthRatio));

        layoutParams.height = height;
        layoutParams.width = screenWidth;

        view.setLayoutParams(layoutParams);
    }


    /**
     * 加载穿山甲Feed广告
     */
    private void loadCsjFeedAd(String CSJ_CODE) {
        // Builds a feed request through TTAdSdk and fills mIvAdPic, mTvAdTitle and mTvAdDesc from
        // the first returned ad.
        TTAdManager adManager = TTAdSdk.getAdManager();
        // 创建TTAdNative对象
        TTAdNative adNative = adManager.createAdNative(getActivity());
        // 创建广告请求参数AdSlot
        AdSlot adSlot = AdCodeHelper.buildAdSlot(CSJ_CODE, ScreenUtils.px2dp(ScreenUtils.getScreenWidth(getContext())), ScreenUtils.px2dp(ScreenUtils.getScreenWidth(getContext()) * 211 / 375));
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // Errors are only logged; mLlCsjContainer stays visible with whatever the layout
                // shows by default.
                Log.e(TAG, "onError: loadFeedAd===" + i + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty result returns silently, with the same outcome as an error.
                if (list == null || list.isEmpty()) return;
                // Only the first ad is used; any further ads in the list are ignored.
                TTFeedAd csjAd = list.get(0);
                csjAd.getImageList();
                if (csjAd.getImageList() != null && !csjAd.getImageList().isEmpty()) {
                    TTImage image = csjAd.getImageList().get(0);
                    // The picture is loaded only when the first image exists and reports itself
                    // valid; otherwise mIvAdPic keeps its prior content while the texts below are
                    // still set.
                    if (image != null && image.isValid()) {
                        ImageLoader2.getRequestManager(getContext()).load(image.getImageUrl()).into(mIvAdPic);
                    }
                }

                // The same container is the root, the click view and the creative view, so the SDK
                // receives taps anywhere inside mLlCsjContainer.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(mLlCsjContainer);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(mLlCsjContainer);

                // The interaction listener is empty; click and show handling stays inside the SDK.
                csjAd.registerViewForInteraction(mLlCsjContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }
                });
                mTvAdDesc.setText(csjAd.getDescription());
                mTvAdTitle.setText(csjAd.getTitle());
            }
        });
    }

    /**
     * Loads a native express ad for CODE_ID through AdManager and places the first returned view
     * in adContainer; failures are ignored.
     */
    public void loadExpressAd(String CODE_ID, ViewGroup adContainer) {
        AdManager.getInstance().loadNativeAd(mActivity, CODE_ID, new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded(boolean isOk, List<NativeExpressADView> adList) {
                // The first express view is taken once isOk is set and the list is not empty.
                if (!isOk || adList == null || adList.isEmpty()) return;
                NativeExpressADView expressADView = adList.get(0);
                // render() is called before the view is attached.
                expressADView.render();
                // Clearing earlier children means the container holds only the newest express
                // view, so a second load replaces the first instead of stacking.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(expressADView);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the callback uses the passed views;
     * iv_logo is read from the field.
     */
    private void loadSogouAd(final PhotoView bgView, TextView tvDescribe, RoundedImageView rivAvatar, TextView tvName, TextView btnDownload, TextView tvMoney, final PercentLinearLayout llAdvertising) {
        // The feed code is a fixed string passed straight to AdManager rather than read from
        // AppParams.
        AdManager.getInstance().loadFeedAd(mActivity, "651", new AdManager.FeedAdCallback() {
            @Override
            public void onResult(boolean isOk, final AdData adData, final AdClient adClient) {
                // Returns without touching any view when the activity is finishing or a needed
                // view reference is null.
                if (mActivity.isFinishing() || bgView == null || iv_logo == null || llAdvertising == null || tvName == null || btnDownload == null)
                    return;
                if (isOk && adData != null) {
                    // Logo, title and picture are filled only on success with non-null data;
                    // otherwise the views keep their layout content.
                    iv_logo.setImageResource(R.mipmap.sogou_logo); // 设置搜狗Logo
                    tvName.setText(adData.getTitle()); // 设置标题
                    // Only the first entry of the image list is loaded into bgView.
                    ImageLoader2.getRequestManager(getContext()).load(adData.getImglist()[0])
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@NonNull GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Resizes bgView from the decoded bitmap's width and height
                                    // only when Glide delivers a BitmapDrawable; other drawable
                                    // types keep the current size.
                                    if (resource instanceof BitmapDrawable) {
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                        if (bitmap != null) {
                                            AdManager.getInstance().resizeViewToScreen(bgView, bitmap.getWidth(), bitmap.getHeight(), 0);
                                        }
                                    }
                                    // Returning false in both callbacks lets Glide itself set the
                                    // drawable or error state on bgView.
                                    return false;
                                }
                            })
                            .into(bgView);

                    // 设置 btnDownload 点击事件
                    btnDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != adData)
                                adData.onAdClick(mActivity); // 调用广告点击事件
                        }
                    });
                    // 设置 llAdvertising 点击事件
                    llAdvertising.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != adData)
                                adData.onAdClick(mActivity); // 调用广告点击事件
                        }
                    });
                    // 设置照片轻点击事件
                    bgView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            if (null != adData)
                                adData.onAdClick(mActivity);
                        }
                    });
                    // 设置触摸事件
                    llAdvertising.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (null != adClient)
                                AdClient.onTouch(v, event); // 处理触摸事件
                            return false;
                        }
                    });
                }
            }
        });

        // Runs right after the request is issued and does not depend on the callback, so the label
        // is set whatever the result.
        if (btnDownload != null) btnDownload.setText("查看详情");
    }
}
