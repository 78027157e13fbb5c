/*
 * Shows a carousel of images from a ResearchListResponse, decides whether it may appear from its
 * switch, its close setting and the time since it was last closed, and on a tap opens
 * CommonH5Activity with that item's related content and logs a statistic. Two banner types have
 * their own rules: a square banner can be closed only by a VIP user and then stores the first
 * item's window version so that version stays hidden; an emergency banner records its close time
 * and stays hidden until alertPeriod has passed. updateBanner needs a non-null bannerType, so
 * setBannerType must come first, and setSidePadding must come before it for the sizing to use the
 * paddings.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import com.synofen.app.R;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.db.help.WindowCloseInfoHelper;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import app.ads.StatisticLogger;

import app.util.TimeFormatter;
import app.util.ScreenUtils;
import app.util.SpUtils;

import user.session.AppPrefs;


/**
 * 广告条
 */
public class BannerView extends FrameLayout {

    /**
     * These two values are compared with bannerType; other types get no special sizing or close
     * handling.
     */
    public static final String BANNER_TYPE_EMERGENCY = "emergency";
    public static final String BANNER_TYPE_SQUARE = "square_banner";
    public Banner banner;
    public Disposable dataHelper;
    public String bannerType;
    public ImageView closeButton;
    public View rootView;
    public BannerGoneListener goneListener;
    public ImageView bannerImage;
    public boolean roundedCorners = true; //****圆角设置******
    /**
     * Holds pixels after setSidePadding and is used as both the left and the right padding.
     */
    public int topDp = 0;
    public int bottomDp = 0;

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated unattached and then added; setBannerRadius casts this root to CardView, so the
        // layout root must be a CardView.
        rootView = inflater.inflate(R.layout.banner_vip, this, false);
        addView(rootView);
        bannerImage = rootView.findViewById(R.id.imageView);
        closeButton = rootView.findViewById(R.id.img_close_banner);
        banner = rootView.findViewById(R.id.banner);
        banner.setIndicatorGravity(7);
        banner.setImageLoader(new GlideImageLoader());
        banner.setScaleType(1);

    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }


    public void updateBanner(ResearchListResponse data) {
        // Hides the banner if any part is missing, the switch is off or the item list is empty.
        if (data == null || data.getWindowInfo() == null || data.getWindowDetail() == null || !data.getWindowInfo().isSwitchOn()
                || data.getWindowDetail().size() == 0) {
            hideBanner();
            return;
        }
        boolean canClose = data.getWindowInfo().getCanClose();
        if (canClose) {
            long timeString = WindowCloseInfoHelper.getInstance().getWindowCloseTime(bannerType);
            // The span since the stored close time, from getTimeSpanToNow with unit 1000, must
            // exceed alertPeriod for the banner to appear again.
            int time = (int) TimeFormatter.getTimeSpanToNow(timeString, 1000);
            if (time > data.getWindowInfo().getAlertPeriod()) {
                setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                showBanner(data);
            } else {
                hideBanner();
            }
            // The close handler is set even while the banner is hidden.
            closeButton.setOnClickListener(v -> onBannerClose(data));

        } else {
            setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            showBanner(data);
        }
        banner.setOnBannerListener((v, position) -> {
            // Indexes the detail list by the carousel position, which matches because showBanner
            // adds the images in list order.
            ResearchListResponse.WindowDetailBean windowDetailBean = data.getWindowDetail().get(position);
            Intent intent = new Intent(getContext(), CommonH5Activity.class);
            intent.putExtra("intent_url", windowDetailBean.getRelateContent());
            getContext().startActivity(intent);

            // Logs the user id cast to int, event code "65" and the tapped item's id.
            StatisticLogger.getInstance().logRecord((int) AppPrefs.getUserId(),"BannerView","65"
                    , windowDetailBean.getId()+""); //**********统计
        });

    }

    private void onBannerClose(ResearchListResponse data) {
        // Without a type, tapping close does nothing.
        if (bannerType == null) {
            return;
        }
        if (bannerType.equals(BANNER_TYPE_SQUARE)) {
            // A non-VIP user sees the VIP rights dialog and the banner stays up.
            if (!AppPrefs.isVipState()) {
                VipRightsInfoDialog infoDialog = new VipRightsInfoDialog(getContext());
                infoDialog.show();
            } else {
                ResearchListResponse.WindowDetailBean windowDetailBean = data.getWindowDetail().get(0);
                // The key joins the user id and the item id, so the hidden state is kept per user
                // and per item, e.g. user 12 and item 34 give "bannerVersion1234".
                SpUtils.getDefault().putInt("bannerVersion" + AppPrefs.getUserId() + windowDetailBean.getId(),
                        windowDetailBean.getWindowVersion());
                hideBanner();
            }

        } else if (bannerType.equals(BANNER_TYPE_EMERGENCY)) {
            //记录当前关闭时间
            WindowCloseInfoHelper.getInstance().updateWindowCloseTime(bannerType);
            //隐藏
            hideBanner();
        }
    }

    private void showBanner(ResearchListResponse data) {
        // Only the first item decides the version check and the size.
        ResearchListResponse.WindowDetailBean windowDetailBean = data.getWindowDetail().get(0);
        if (bannerType.equals(BANNER_TYPE_SQUARE)) {
            boolean isShow = isVersionShown(windowDetailBean);
            // Example: stored version 3 and a new version 4 means 3 >= 4 is false, so the banner
            // shows again.
            if (isShow) {
                hideBanner();
                return;
            }
        }
        setLayoutParams(windowDetailBean);
        List<String> windowDetail = new ArrayList<>();
        for (int i = 0; i < data.getWindowDetail().size(); i++) {
            windowDetail.add(data.getWindowDetail().get(i).getPicUrl());
        }
        banner.setImages(windowDetail);
        banner.start();
    }

    private void setLayoutParams(ResearchListResponse.WindowDetailBean windowDetailBean) {
        // Only the two known types are resized; any other type keeps its layout size.
        if (bannerType.equals(BANNER_TYPE_SQUARE) || bannerType.equals(BANNER_TYPE_EMERGENCY)) {
            adjustBannerSize(windowDetailBean);
        }
    }

    private boolean isVersionShown(ResearchListResponse.WindowDetailBean windowDetailBean) {
        // Defaults to -1, so an item that was never closed is shown.
        int version = SpUtils.getDefault().getInt("bannerVersion" + AppPrefs.getUserId() + windowDetailBean.getId(), -1);
        return version >= windowDetailBean.getWindowVersion();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void pauseBanner() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * 设置是否圆角(默认圆角)
     *
     * @param dp (0是直角)
     */
    public void setBannerRadius(float dp) {
        // 0 gives square corners; any other value rounds them.
        roundedCorners = dp == 0 ? false : true;
        ((CardView) rootView).setRadius(ScreenUtils.dp2px(dp));
    }

    private void adjustBannerSize(ResearchListResponse.WindowDetailBean windowDetailBean) {
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(getContext());
        // Screen width minus the side padding on both sides.
        layoutParams.width = width - topDp * 2;
        // The 0.22 ratio is used when the picture size is missing or not positive, e.g. width 1080
        // gives height (int) 237.6 = 237; a 750 x 300 picture gives ratio 0.4 and height 432.
        float aspect = 0.22f;
        if (windowDetailBean.getPicWidth() > 0 && windowDetailBean.getPicHeight() > 0) {
            aspect = windowDetailBean.getPicHeight() * 1.0f / windowDetailBean.getPicWidth();
        }
        layoutParams.height = (int) (layoutParams.width * aspect);
        banner.setLayoutParams(layoutParams);
        // Matches the width calculation: side padding left and right, bottomDp below.
        setPadding(topDp, 0, topDp, bottomDp);
    }

    public void hideBanner() {
        setVisibility(View.GONE);
        // Autoplay is stopped only when a gone listener is registered.
        if (goneListener != null) {
            pauseBanner();
            goneListener.onBannerGone();
        }
    }

    public void setOnBannerGoneListener(BannerGoneListener listener) {
        goneListener = listener;
    }

    public interface BannerGoneListener {
        void onBannerGone();
    }

    /**
     * 设置banner距离两边和屏幕底部的间距
     */
    public void setSidePadding(int topDp, int bottomDp) {
        // Converted from dp to pixels once here, before adjustBannerSize uses them.
        this.topDp = ScreenUtils.dp2px(topDp);
        this.bottomDp = ScreenUtils.dp2px(bottomDp);
    }
}
