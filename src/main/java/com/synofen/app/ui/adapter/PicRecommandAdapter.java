/*
 * Binds each article to a grid cell with a square cover image and a title. convert first asks
 * calcCoverSize to resize the image view, then loads the article picture at that same pixel size
 * with Glide. The cover stays square whatever size the downloaded picture is.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ArticleBean;

import java.util.List;

import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.core.ImageLoader2;

public class PicRecommandAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    public PicRecommandAdapter(@Nullable List<ArticleBean> data) {
        super(R.layout.item_pic_recommand, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ArticleBean item) {
        int[] coverSizes = calcCoverSize(holder, item);

        // The image is decoded at the computed cell size, so Glide does not keep a full-resolution
        // bitmap for a small square. The placeholder shows until the load finishes.
        ImageLoader2.getRequestManager(mContext)
                .load(item.getRpic_url())
                .placeholder(R.mipmap.photo_default)
                .override(coverSizes[0], coverSizes[0])
                .into(((ImageView) holder.getView(R.id.recommand_sdv)));

        holder.setText(R.id.content_tv, item.getTitle());
    }

    private int[] calcCoverSize(BaseViewHolder holder, ArticleBean item) {
        View view = holder.getView(R.id.recommand_sdv);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        item.getCover_height();
        item.getCover_width();
        // square cover: half the screen width minus spacing
        int width = (ScreenUtils.getScreenWidth(mContext) / 2) - DensityUtils.dp2px(mContext, 9.0F);
        params.height = width;
        params.width = width;
        holder.getView(R.id.recommand_sdv).setLayoutParams(params);
        return new int[]{width, width};
    }
}
