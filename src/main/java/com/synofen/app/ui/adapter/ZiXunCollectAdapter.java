/*
 * Shows collected articles as tiles with a cover and a title, plus an edit mode in which each tile
 * shows a check icon and, when checked, a shade overlay. The lock view and video icon are hidden
 * on every bind. Clicks and long clicks on the cover and lock view go to the adapter's child
 * listeners. Cover load failures are reported with type five and the item id, and the two
 * constructors pick the regular or compact tile layout.
 */
package com.synofen.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.widget.WorkLockedView;

import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.ads.helper.ReportRequests;

public class ZiXunCollectAdapter extends BaseQuickAdapter<ZiXunBean, BaseViewHolder> {
    /**
     * Held for callers that fetch it through getCheckListener; convert does not invoke it.
     */
    public ZiXunCollectAdapter.OnCheckedChangeListener checkListener;

    public ZiXunCollectAdapter() {
        super(R.layout.item_tab_collection, null);
    }

    /**
     * Selects the compact tile layout.
     */
    public ZiXunCollectAdapter(boolean smallView) {
        super(R.layout.item_tab_collection_small, null);
    }

    public ZiXunCollectAdapter.OnCheckedChangeListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(ZiXunCollectAdapter.OnCheckedChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void convert(BaseViewHolder helper, ZiXunBean item) {
        ImageView coverView = helper.getView(R.id.iv_collect);
        WorkLockedView lockedView = helper.getView(R.id.lock_view);
        // Hidden on every bind, so a recycled tile never shows the lock or video icon.
        lockedView.setVisibility(View.GONE);
        helper.setVisible(R.id.iv_video, false);
        // In edit mode the check icon and shade follow isChecked; outside it both are hidden, so a
        // tile reused from edit mode loses them.
        if (item.isEdit()) {
            helper.setVisible(R.id.iv_check, true);
            if (item.isChecked()) {
                helper.setVisible(R.id.iv_select_shade, true);
                helper.setImageResource(R.id.iv_check, R.mipmap.icon_ct_chioce_s);
            } else {
                helper.setVisible(R.id.iv_select_shade, false);
                helper.setImageResource(R.id.iv_check, R.mipmap.icon_ct_chioce_n);
            }
        } else {
            helper.setVisible(R.id.iv_check, false);
            helper.setVisible(R.id.iv_select_shade, false);
        }
        // The item id is converted with intValue to the int id that the failure report carries.
        loadCover(item.getCoverUrl(), ReportRequests.typeFive, item.getId().intValue(), coverView);
        helper.setText(R.id.tv_title, item.getTitle());
        // Cover and lock view both forward clicks and long clicks, so one child handler receives
        // all four and tells them apart by view id.
        helper.addOnClickListener(R.id.iv_collect);
        helper.addOnClickListener(R.id.lock_view);
        helper.addOnLongClickListener(R.id.iv_collect);
        helper.addOnLongClickListener(R.id.lock_view);
    }

    /**
     * Attaches a listener that reports a failed load with the given type, id and URL; both
     * callbacks return false, so Glide then shows or fails the image as usual.
     */
    private void loadCover(String coverUrl, int reportType, int contentId, ImageView coverView) {
        ImageLoader2.getRequestManager(mContext).load(coverUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ReportRequests.sendReport(mContext, reportType, contentId, coverUrl);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(coverView);
    }

    /**
     * Callback carrying an item position and its new checked state.
     */
    public interface OnCheckedChangeListener {
        void onCheckChanged(int position, boolean isChecked);
    }
}
