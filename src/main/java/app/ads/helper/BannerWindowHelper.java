/*
 * Fills a carousel ad window from a list of window detail items and decides whether the window is
 * shown. The overload without autoLoop forwards with autoLoop set to true. The full method first
 * applies the close rule. A closable window stays hidden until more than alertPeriodSeconds have
 * passed since the close time stored under windowName, and tapping the close view hides it and
 * stores a new close time. It then sizes the view from the first item's picture, binds the pages,
 * and routes item taps through a statistics log to WindowRedirectHelper.
 */
package app.ads.helper;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.synofen.app.R;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.db.help.WindowCloseInfoHelper;
import com.synofen.app.ui.adapter.CommonWindowBannerAdapter;
import com.synofen.app.widget.widget.MmBannerWindow;

import java.util.List;

import app.ads.StatisticLogger;
import app.util.ClickThrottle;
import app.util.TimeFormatter;
import app.util.DensityUtils;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import user.session.AppPrefs;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class BannerWindowHelper {

    /**
     * 轮播图
     * @param windowName 广告位key
     */
    public static void showBanner(final String windowName, final FragmentActivity activity,
                                  final MmBannerWindow convenientBanner,
                                  final List<ResearchListResponse.WindowDetailBean> bean,
                                  int windowSizeSubWidthDp, final boolean closeShow, final int alertPeriodSeconds) {
        // Delegates with autoLoop true, so carousels built through this overload turn by
        // themselves whenever they hold more than one page.
        showBanner(windowName, activity, convenientBanner, bean, windowSizeSubWidthDp, true,
                closeShow, alertPeriodSeconds);
    }

    public static void showBanner(final String windowName, final FragmentActivity activity,
                                  final MmBannerWindow convenientBanner,
                                  final List<ResearchListResponse.WindowDetailBean> bean,
                                  int windowSizeSubWidthDp, boolean autoLoop, final boolean closeShow, final int alertPeriodSeconds){
        // A missing key, wrapper, inner banner or close view ends the call before any visibility
        // is changed, so the window keeps its previous state.
        if (windowName == null) return;
        if (convenientBanner == null) return;
        ConvenientBanner<ResearchListResponse.WindowDetailBean> banner = convenientBanner.getConvenientBanner();
        if (banner == null) return;
        ImageView windowCloseLabel = convenientBanner.getCloseView();
        if (windowCloseLabel == null) return;
        if (closeShow) {
            long lastCloseTime = WindowCloseInfoHelper.getInstance().getWindowCloseTime(windowName);
            // Elapsed time since the stored close time, cast to int. The test below is strictly
            // greater, so with a period of 600, an elapsed 600 keeps the window hidden and 601
            // shows it.
            int passTime = (int) TimeFormatter.getTimeSpanToNow(lastCloseTime, 1000);
            int periodTime = alertPeriodSeconds;
            if (passTime > periodTime) {
                convenientBanner.setVisibility(View.VISIBLE);
                windowCloseLabel.setVisibility(View.VISIBLE);
                windowCloseLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (convenientBanner != null && windowName != null) {
                            convenientBanner.setVisibility(View.GONE);
                            // Storing the close time starts a new period, so later showBanner
                            // calls for the same key hide the window until that period has passed
                            // again.
                            WindowCloseInfoHelper.getInstance().updateWindowCloseTime(windowName);
                        }
                    }
                });
            } else convenientBanner.setVisibility(View.GONE);
        } else {
            // A non-closable window is always shown and its close view hidden, so no close time is
            // ever stored for it.
            convenientBanner.setVisibility(View.VISIBLE);
            windowCloseLabel.setVisibility(View.GONE);
        }
        // One item or none counts as a static picture: looping, page indicators and turning are
        // all switched off further down.
        boolean isPager = bean.size() > 1;
        // Looping needs both the caller's autoLoop flag and more than one page.
        if (autoLoop && isPager) banner.setCanLoop(true);
        else banner.setCanLoop(false);
        //根据屏幕宽度减去边距，设置窗口尺寸
        if (windowSizeSubWidthDp >= 0 && bean.size() > 0){
            // Target width is the screen width minus the given margin converted from dp. A
            // negative margin or an empty list skips resizing, and only the first item's picture
            // size is used.
            int realWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(windowSizeSubWidthDp);
            ImageUtils.setViewByWidth(convenientBanner, bean.get(0).getPicWidth(), bean.get(0).getPicHeight(), realWidth);
        }

        // Each page holder is built with the activity, and the item list itself is handed over as
        // the page data.
        banner.setPages(new CBViewHolderCreator<CommonWindowBannerAdapter>() {
            @Override
            public CommonWindowBannerAdapter createHolder() {
                return new CommonWindowBannerAdapter(activity);
            }
        }, bean);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Throttled taps are dropped. Otherwise the tapped item's id is logged under the
                // activity's simple class name before the redirect runs.
                if (ClickThrottle.isFastClick() || activity == null || bean == null) return;
                StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), activity.getClass().getSimpleName(),
                        "65", bean.get(position).getId() + "");
                ResearchListResponse.WindowDetailBean windowDetailBean = bean.get(position);
                WindowRedirectHelper.redirect(activity, windowDetailBean);
            }
        });
        // Several pages show the indicator, padded 10 dp from the bottom. They turn every 3000 ms
        // only when autoLoop is set; otherwise any running turn is stopped.
        if (isPager) {
            banner.setPointViewVisible(true);
            banner.setPageIndicator(new int[]{R.drawable.page_indicator, R.drawable.page_indicator_focus});
            banner.setPageIndicatorPadding(0, 0, 0, DensityUtils.dp2px(10.0F));
            if (autoLoop) banner.startTurning(3000L);
            else banner.stopTurning();
        } else {
            banner.setPointViewVisible(false);
            banner.stopTurning();
        }
    }
}
