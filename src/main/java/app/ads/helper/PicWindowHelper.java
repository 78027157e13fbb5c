/*
 * Shows a single-picture ad window from a window response and reports its state through an
 * optional callback. showPic hides the window and reports (false, false) in several cases: the
 * response, its info or detail list is missing, the key is null, the switch is off, or the list is
 * empty. Otherwise it uses only the first detail item. Closable windows follow a period rule keyed
 * by windowKey in WindowCloseInfoHelper. loadPic sizes the view by sizeMode, loads the picture
 * with Glide, reports failed loads through ReportRequests, and sends picture taps through a
 * statistics log to WindowRedirectHelper.
 */
package app.ads.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.R;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.db.help.WindowCloseInfoHelper;
import com.synofen.app.widget.MmPicWindow;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.ads.StatisticLogger;
import app.util.TimeFormatter;
import app.util.DensityUtils;
import app.core.ImageLoader2;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import user.session.AppPrefs;

public class PicWindowHelper {

    public static void showPic(final FragmentActivity activity, final String windowKey,
                               final MmPicWindow picWindow, final ResearchListResponse bean,
                               final int height) {
        // The height argument is forwarded as sizeMode with no callback. A positive value
        // therefore becomes a dp height, while the negative values select the special modes in
        // loadPic.
        showPic(activity, windowKey, picWindow, bean, height, null);
    }

    public static void showPic(final FragmentActivity activity, final String windowKey,
                               final MmPicWindow picWindow, final ResearchListResponse response,
                               final int sizeMode, final WindowCallback callback) {
        if (picWindow == null) return;
        if (response == null || response.getWindowInfo() == null || response.getWindowDetail() == null
                || windowKey == null || !response.getWindowInfo().isSwitchOn()  || response.getWindowDetail().size() == 0) {
            picWindow.setVisibility(View.GONE);
            if (callback != null) callback.onWindowStateChanged(false, false);
            return;
        }
        // Only the first detail item is displayed; any further items are ignored here.
        final ResearchListResponse.WindowDetailBean bean = response.getWindowDetail().get(0);
        if (response.getWindowInfo().getCanClose()) {
            long lastCloseTime = WindowCloseInfoHelper.getInstance().getWindowCloseTime(windowKey);
            // The window is shown only when the elapsed time since the stored close time exceeds
            // the response's alert period. With a period of 300, an elapsed 301 shows it and 300
            // keeps it hidden.
            int passTime = (int) TimeFormatter.getTimeSpanToNow(lastCloseTime, 1000);
            int periodTime = response.getWindowInfo().getAlertPeriod();
            if (passTime > periodTime) {
                picWindow.setVisibility(View.VISIBLE);
                picWindow.getCloseView().setVisibility(View.VISIBLE);
                loadPic(activity, windowKey, picWindow, bean, sizeMode);
                // The callback hears (true, false) after the picture load has started and before
                // the close listener is attached.
                if (callback != null) callback.onWindowStateChanged(true, false);
                picWindow.getCloseView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (picWindow != null && windowKey != null) {
                            // Every key reports (false, true) on a user close. For the key
                            // square_banner, though, the window stays visible and no close time is
                            // stored, leaving the outcome to the callback.
                            if (callback != null) callback.onWindowStateChanged(false, true);
                            if (!TextUtils.equals("square_banner", windowKey)) {
                                picWindow.setVisibility(View.GONE);
                                WindowCloseInfoHelper.getInstance().updateWindowCloseTime(windowKey);
                            }
                        }
                    }
                });
            } else {
                // Still inside the period: the window is hidden and reported as neither shown nor
                // closed by the user.
                picWindow.setVisibility(View.GONE);
                if (callback != null) callback.onWindowStateChanged(false, false);
            }
        } else {
            // A non-closable window skips the period check entirely and hides its close view.
            picWindow.setVisibility(View.VISIBLE);
            picWindow.getCloseView().setVisibility(View.GONE);
            loadPic(activity, windowKey, picWindow, bean, sizeMode);
            if (callback != null) callback.onWindowStateChanged(true, false);
        }
    }

    /**
     * Can be called directly for a chosen detail item; a null item returns before any sizing,
     * loading or listener setup.
     */
    public static void loadPic(final FragmentActivity activity, final String windowKey,
                               final MmPicWindow picWindow, final ResearchListResponse.WindowDetailBean bean,
                               final int sizeMode) {
        if (bean == null) return;
        // 负数为特殊尺寸模式，-1 不调整尺寸；其余按dp高度设置
        if (sizeMode == -4) {
            // Mode -4 passes the picture's own width and height to setupPicWindow, while -3 calls
            // setupFullWidth without using the picture size at all.
            ImageUtils.setupPicWindow(picWindow, bean.getPicWidth(), bean.getPicHeight());
        } else if (sizeMode == -3) {
            ImageUtils.setupFullWidth(picWindow);
        } else if (sizeMode == -2) {
            // Mode -2 fits the picture's size to the full screen width in pixels, with no margin
            // subtracted.
            int screenWidth = ScreenUtils.getScreenWidth((Context) activity);
            ImageUtils.setViewByWidth(picWindow, bean.getPicWidth(), bean.getPicHeight(), screenWidth);
        } else if (sizeMode != -1) {
            // Every other value, including 0 and any positive number, is converted from dp to
            // pixels and used as the view height alongside the picture size.
            int adHeight = DensityUtils.dp2px(sizeMode);
            ImageUtils.setViewByHeight(picWindow, bean.getPicWidth(), bean.getPicHeight(), adHeight);
        }
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the picture is decoded at its
        // source size, with a grey colour as the placeholder.
        ImageLoader2.getRequestManager(activity)
                .load(bean.getPicUrl())
                .override(Integer.MIN_VALUE)
                .placeholder(R.color.color_d8d8d8)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load sends a report carrying the item id and picture URL.
                        // Returning false leaves Glide's own failure handling for the target in
                        // place.
                        ReportRequests.sendReport(activity, ReportRequests.typeThree, bean.getId(), bean.getPicUrl());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into the view in the usual
                        // way.
                        return false;
                    }
                })
                .into(picWindow.getPicView());
        if (picWindow == null) return;
        // A tap logs the item id under the activity's simple class name, then opens the item's
        // target through WindowRedirectHelper.
        picWindow.getPicView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) return;
                StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), activity.getClass().getSimpleName(),
                        "65", bean.getId() + "");
                WindowRedirectHelper.redirect(activity, bean);
            }
        });
    }

    /**
     * show is true when the window is displayed; userClose is true only when the close view was
     * tapped.
     */
    public interface WindowCallback {
        void onWindowStateChanged(boolean show, boolean userClose);
    }
}
