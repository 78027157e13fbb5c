/*
 * Shows recommended models as a nickname over a backdrop image loaded with Glide, with a grey
 * color as the placeholder.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;

import app.core.ImageLoader2;

/**
 * 推荐女郎
 */

public class RecommendGirlAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {
    public RecommendGirlAdapter() {
        super(R.layout.item_girl,null);
    }

    @Override
    public void convert(BaseViewHolder holder, LiveGroundResponse.ModelListBean item) {
        ((TextView)holder.getView(R.id.tv_name)).setText(item.getNickname());
        ImageView imgHeader = ((ImageView) holder.getView(R.id.img_header));
        // The grey placeholder fills the cell until the backdrop loads, and also covers a recycled
        // view's old image.
        ImageLoader2.getRequestManager(mContext).load(item.getBackDrop()).placeholder(R.color.color_d8d8d8).into(imgHeader);
    }
}
