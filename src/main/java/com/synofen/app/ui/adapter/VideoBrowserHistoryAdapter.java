/*
 * Displays video watch history as a sectioned list, where header entries show a group title and
 * content entries unwrap a VideoHistory. Content rows show play count, title, duration, VIP badge
 * and a cover whose load failures are reported. Load animations can be limited to indexes at or
 * after animStartPosition, which openLoadAnimationFrom stores before turning animation on. A row's
 * divider is hidden when the following entry is a header.
 */
package com.synofen.app.ui.adapter;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.VideoHistoryResponse;
import com.synofen.app.bean.response.history.VideoBrowserBean;

import java.text.DecimalFormat;
import java.util.List;

import app.util.DensityUtils;
import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.ads.helper.ReportRequests;

public class VideoBrowserHistoryAdapter extends BaseSectionQuickAdapter<VideoBrowserBean, BaseViewHolder> {
    /**
     * Index threshold for load animations; with 5, rows 0 to 4 appear without animating.
     */
    public int animStartPosition;

    /**
     * The list mixes header and content VideoBrowserBean entries; the two resource ids give the
     * content and header layouts.
     */
    public VideoBrowserHistoryAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public void convertHead(BaseViewHolder helper, VideoBrowserBean item) {
        helper.setText(R.id.tv_video_history_title, item.header);
    }

    @Override
    public void startAnim(Animator anim, int index) {
        // Indexes below the threshold return before the base class runs the animator, so those
        // rows never animate.
        if (index < animStartPosition) {
            return;
        }
        super.startAnim(anim, index);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBrowserBean item) {
        if (item == null) {
            return;
        }
        VideoHistoryResponse.VideoHistory videoHistory = item.t;
        DecimalFormat df = new DecimalFormat("#.0");
        int click_num = videoHistory.getClick_num();
        // Counts of 10000 or more are shown in units of ten thousand with one decimal, e.g. 12345
        // becomes "1.2万次播放"; smaller counts print as the plain number, e.g. 845 becomes "845次播放".
        if (click_num >= 10000) {
            helper.setText(R.id.tv_watch, df.format(click_num / 10000d) + "万次播放");
        } else {
            helper.setText(R.id.tv_watch, click_num + "次播放");
        }
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_search_video);
        int minimumWidth = drawable.getMinimumWidth();
        int minimumHeight = drawable.getMinimumHeight();
        // setCompoundDrawables uses the bounds already on the drawable, so they are set to its
        // minimum size here or the icon would have no size.
        drawable.setBounds(0, 0, minimumWidth, minimumHeight);
        TextView textView = helper.getView(R.id.tv_watch);// 获取 TextView 实例
        textView.setCompoundDrawables(drawable, null, null, null);

        // Looks one position ahead in the data; if that entry is a header this row hides its
        // divider, and the look-ahead runs only while the next index is below size minus one.
        if (helper.getAdapterPosition() + 1 < getData().size() - 1 && getData().get(helper.getAdapterPosition() + 1).isHeader) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }
        helper.setText(R.id.tv_title, videoHistory.getTitle());
        helper.setText(R.id.tv_duration, videoHistory.getDuration());
        // The VIP badge shows only when is_vip is exactly 1.
        helper.setVisible(R.id.iv_vip, videoHistory.getIs_vip() == 1);
        // The cover is decoded at 132x74 dp converted to pixels, with a placeholder shown until it
        // loads.
        ImageLoader2.getRequestManager(mContext).load(videoHistory.getSmallCoverUrl())
                .override(DensityUtils.dpToPx(mContext, 132f), DensityUtils.dpToPx(mContext, 74f))
                .placeholder(R.mipmap.photo_default)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed cover load reports the video's avid and cover URL; returning
                        // false still lets Glide run its usual failure handling.
                        ReportRequests.sendReport(mContext, ReportRequests.typeTwo, videoHistory.getAvid(), videoHistory.getSmallCoverUrl());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the drawable on the target as usual.
                        return false;
                    }
                })
                .into((ImageView) helper.getView(R.id.iv_cover));
        // Taps on pll_video go to the adapter's child click listener rather than the row click
        // listener.
        helper.addOnClickListener(R.id.pll_video);
    }

    /**
     * 打开默认动画
     */
    public void openLoadAnimationFrom(int loadAnimationType, int startPosition) {
        // The threshold is stored before animation is enabled, so the first startAnim calls
        // already see it.
        animStartPosition = startPosition;
        super.openLoadAnimation(loadAnimationType);
    }

    public int getAnimStartPosition() {
        return animStartPosition;
    }

    /**
     * Changing this later affects only rows animated after the change.
     */
    public void setAnimStartPosition(int animStartPosition) {
        this.animStartPosition = animStartPosition;
    }
}
