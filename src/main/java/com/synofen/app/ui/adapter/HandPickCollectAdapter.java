/*
 * Binds collection tiles that show an image, a title, an optional video badge and an edit-mode
 * check mark. It also reports image load failures. On each bind, convert sets or resets every
 * state-dependent view, then loads the image through loadImage. loadImage sends a report with the
 * choice id and URL when loading fails. Taps and long presses on the image and the lock view are
 * registered as child clicks, so the host handles them through the adapter's child click
 * callbacks.
 */
package com.synofen.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.HandPickResponse;
import com.synofen.app.widget.WorkLockedView;

import app.ads.helper.ReportRequests;

import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class HandPickCollectAdapter extends BaseQuickAdapter<HandPickResponse.ChoiceListBean, BaseViewHolder> {
    /**
     * Callback slot for selection changes; the adapter only stores it and exposes it through the
     * getter and setter.
     */
    public OnItemSelectListener listener;

    public OnItemSelectListener getListener() {
        return listener;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        /**
         * Receives the position of the tile and whether it is now selected.
         */
        void onItemSelect(int position, boolean isSelect);
    }

    /**
     * The flag is not read; calling this constructor is what selects the small tile layout.
     */
    public HandPickCollectAdapter(boolean isSmallMode) {
        super(R.layout.item_tab_collection_small, null);
    }

    public HandPickCollectAdapter() {
        super(R.layout.item_tab_collection, null);
    }

    @Override
    public void convert(BaseViewHolder helper, HandPickResponse.ChoiceListBean item) {
        ImageView iv = helper.getView(R.id.iv_collect);
        WorkLockedView lockedView = helper.getView(R.id.lock_view);
        // The lock view is hidden on every bind, whatever the item.
        lockedView.setVisibility(View.GONE);
        // Type 2 items show the video badge.
        helper.setVisible(R.id.iv_video, item.getType() == 2);
        // Outside edit mode, both the check mark and the selection shade are hidden. In edit mode,
        // the shade and the selected or unselected icon follow isChecked.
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
        // Passes ReportRequests.typeSix and the choice id so a failed load can be reported with
        // them.
        loadImage(item.getChoiceUrl(), ReportRequests.typeSix, item.getChoiceId(), iv);
        helper.setText(R.id.tv_title, item.getChoiceTitle());
        helper.addOnClickListener(R.id.iv_collect);
        helper.addOnClickListener(R.id.lock_view);
        helper.addOnLongClickListener(R.id.iv_collect);
        helper.addOnLongClickListener(R.id.lock_view);

    }

    private void loadImage(String url, int type, int id, ImageView view) {
        ImageLoader2.getRequestManager(mContext)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@NonNull GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Reports the failed URL together with the type and id that convert passed
                        // in.
                        ReportRequests.sendReport(mContext, type, id, url);
                        // Returning false lets Glide continue its normal failure handling for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into the view as usual.
                        return false;
                    }
                })
                .into(view);
    }
}
