/*
 * Binds search labels into rows that show a thumbnail and the label name. Each thumbnail loads
 * through ImageLoader2 with a BorderTransform of width 1.0 in color_f8f8f8 and a circular default
 * placeholder. A failed thumbnail load is reported under typeFour with the label's id and
 * thumbnail URL.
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
import com.synofen.app.bean.netresponse.LabelResponse;

import app.popup.BorderTransform;
import app.core.ImageLoader2;

import app.ads.helper.ReportRequests;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class SearchLabelAdapter extends BaseQuickAdapter<LabelResponse.LabelListBean, BaseViewHolder> {
    public SearchLabelAdapter() {
        // Starts with null data, so the list is empty until labels are set on the base adapter.
        super(R.layout.item_search_label, null);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelResponse.LabelListBean item) {
        // Glide applies the transform only to the loaded image, not to the placeholder, so only
        // real thumbnails get the border.
        ImageLoader2.getRequestManager(mContext).load(item.getThumb_rurl())
                .transform(new BorderTransform(1.0F, mContext.getResources().getColor(R.color.color_f8f8f8)))
                .placeholder(R.mipmap.default_circle).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
                ReportRequests.sendReport(mContext,
                        ReportRequests.typeFour,
                        item.getId(),
                        item.getThumb_rurl());
                // Returning false keeps Glide's own failure handling on the ImageView after the
                // report is sent.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into((ImageView) helper.getView(R.id.riv_search_label));
        // The name is set on every bind, whether or not the thumbnail loads.
        helper.setText(R.id.tv_search_label_name, item.getLabel_name());
    }
}
