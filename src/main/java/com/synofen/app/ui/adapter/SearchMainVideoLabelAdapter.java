/*
 * Binds the main labels on the video search page into rows with a bordered thumbnail and the label
 * name. The thumbnail is loaded from getLable_Thumb_url() through ImageLoader2, with a circular
 * default placeholder and a BorderTransform of width 1.0 in color_f8f8f8. A failed load is
 * reported under typeFour with the label id and that same URL, the same type the search label
 * adapter uses.
 */
package com.synofen.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.NewLabelResponse;

import app.popup.BorderTransform;
import app.core.ImageLoader2;

import app.ads.helper.ReportRequests;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * 视频列表的搜索页面主标签
 */

public class SearchMainVideoLabelAdapter extends BaseQuickAdapter<NewLabelResponse.LabelListBean, BaseViewHolder> {

    public SearchMainVideoLabelAdapter() {
        // It shares item_search_main_label with the photo label adapter, so the view ids
        // riv_label_icon and tv_label_name must exist in that layout.
        super(R.layout.item_search_main_label, null);
    }

    @Override
    public void convert(BaseViewHolder helper, NewLabelResponse.LabelListBean item) {
        // The same URL getter feeds both the load and the failure report, so the reported URL is
        // always the one that failed.
        ImageLoader2.getRequestManager(mContext)
                .load(item.getLable_Thumb_url())
                .placeholder(R.mipmap.default_circle)
                .transform(new BorderTransform(1.0F, mContext.getResources().getColor(R.color.color_f8f8f8)))
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
                ReportRequests.sendReport(mContext,
                        ReportRequests.typeFour,
                        item.getId(),
                        item.getLable_Thumb_url());
                // False lets Glide go on to its normal failure display on the ImageView.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
                // False lets Glide place the loaded drawable into the ImageView as usual.
                return false;
            }
        }).into((ImageView) helper.getView(R.id.riv_label_icon));

        // The label name is set on every bind, independent of the image load.
        helper.setText(R.id.tv_label_name, item.getLabel_name());
    }

}
