/*
 * Binds model cards for a vertical recommendation list. It loads the backdrop with a placeholder
 * and fills the name, a combined age-and-job line and the auth badge; the chat button is
 * registered as a child click.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;

import app.core.ImageLoader2;

import java.util.List;

public class RecommendVipModelVerticalAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {
    public RecommendVipModelVerticalAdapter(@Nullable List<LiveGroundResponse.ModelListBean> data) {
        super(R.layout.item_recommend_vip_model_vertical, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LiveGroundResponse.ModelListBean item) {
        ImageView imageView = holder.getView(R.id.riv_avatar);
        ImageLoader2.getRequestManager(mContext)
                .load(item.getBackDrop())
                .placeholder(R.mipmap.icon_place_video_small)
                .into(imageView);
        holder.setText(R.id.tv_name, item.getNickname());
        // For age 22 and job "Model" this reads "22岁|Model"; a null job is concatenated as the
        // text "null".
        holder.setText(R.id.tv_age_job, item.getAge() + "岁" + "|" + item.getJob());
        // The badge is visible only when isAuth == 1.
        holder.setVisible(R.id.iv_video_au, item.getIsAuth() == 1);
        holder.addOnClickListener(R.id.tv_chat_video);
    }
}
