/*
 * Shows label thumbnails three across, each sized from the screen width and captioned with the
 * label name. Every bind resizes the card root, then loads the thumbnail with Glide. A failed load
 * is sent to ReportRequests with the label id and URL. The listener never consumes the event, so
 * Glide still finishes the request normally.
 */
package com.synofen.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.NewLabelResponse;

import java.util.List;

import app.util.ScreenUtils;
import app.core.ImageLoader2;

import app.ads.helper.ReportRequests;

public class RecommendLabelPicAdapter extends BaseQuickAdapter<NewLabelResponse.LabelListBean, BaseViewHolder> {
    public RecommendLabelPicAdapter(@Nullable List<NewLabelResponse.LabelListBean> data) {
        super(R.layout.item_recommend_label_pic, data);
    }

    @Override
    public void convert(BaseViewHolder holder, NewLabelResponse.LabelListBean bean) {
        View cvRoot = holder.getView(R.id.cv_root);
        ViewGroup.LayoutParams params = cvRoot.getLayoutParams();
        //根据分辨率和间距宽高
        params.width = (int) ((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(120.0F)) / 3.0f);
        // Height is width * 66 / 85, truncated. For example, 240px wide gives 186px tall.
        params.height = (int) (params.width * 66f / 85f);
        cvRoot.setLayoutParams(params);

        // 加载图片
        ImageLoader2
                .getRequestManager(mContext)
                .load(bean.getLable_Thumb_url())
                .placeholder(R.mipmap.pic_classify_default)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Each failure for a label sends one report of type four with that label's
                        // id and thumbnail URL.
                        ReportRequests.sendReport(mContext, ReportRequests.typeFour, bean.getId(), bean.getLable_Thumb_url());
                        // Returning false lets Glide still show its normal failure result instead
                        // of the listener taking over.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves setting the loaded image to Glide.
                        return false;
                    }
                })
                .into((ImageView) holder.getView(R.id.iv_label));
        holder.setText(R.id.tv_label_name, bean.getLabel_name());
    }
}
