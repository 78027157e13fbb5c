/*
 * Shows up to three models in the user grid of the search results, each as a backdrop image over a
 * grey placeholder together with the nickname. A tap opens one of two activities, depending on
 * whether the model has any background video.
 */
package com.synofen.app.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.activity.AnchorMiddlePageActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;

import java.util.List;

import app.core.ImageLoader2;

public class SearchAllUserAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {
    public SearchAllUserAdapter(List<LiveGroundResponse.ModelListBean> models) {
        super(R.layout.item_search_all_user, models);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveGroundResponse.ModelListBean item) {
        helper.<TextView>getView(R.id.tv_desc).setText(item.getNickname());
        ImageView imageView = helper.getView(R.id.imageView);
        ImageLoader2.getRequestManager(mContext)
                .load(item.getBackDrop())
                .placeholder(R.color.color_d8d8d8)
                .into(imageView);

        // Models without any background video open the plain homepage
        helper.itemView.setOnClickListener(view -> {
            // Both video fields must be null or empty for the homepage branch, which passes only
            // the mid; the other branch passes the whole bean under model_bean_data.
            if (TextUtils.isEmpty(item.getBackVideoDynamic()) && TextUtils.isEmpty(item.getRealBackVideo())) {
                Intent intent = new Intent(mContext, ModelHomepageActivity.class);
                intent.putExtra("mid",item.getMid());
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, AnchorMiddlePageActivity.class);
                intent.putExtra("model_bean_data",item);
                mContext.startActivity(intent);
            }

        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three regardless of how many models were passed in.
        return Math.min(3, mData.size());
    }
}
