/*
 * Binds one model card per list item in a horizontal recommendation row. The backdrop image is
 * loaded through ImageLoader2 with a small video placeholder, then the nickname, job, age and an
 * auth badge are filled in. Taps on the chat button are registered as a child click for the host
 * to handle.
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

public class RecommendVipModelHorizontalAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {
    public RecommendVipModelHorizontalAdapter(@Nullable List<LiveGroundResponse.ModelListBean> data) {
        super(R.layout.item_recommend_vip_model_horizontal, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LiveGroundResponse.ModelListBean item) {
        ImageView imageView = holder.getView(R.id.riv_avatar);
        ImageLoader2.getRequestManager(mContext)
                .load(item.getBackDrop())
                .placeholder(R.mipmap.icon_place_video_small)
                .into(imageView);
        String nickname = item.getNickname();
        // Long nicknames are cut to five characters followed by a dot
        if (nickname != null && nickname.length() > 5) {
            // For example "Alexandra" (nine characters) becomes "Alexa."; a null or short nickname
            // goes to the else branch unchanged.
            String newName = nickname.substring(0, 5) + ".";
            holder.setText(R.id.tv_name, newName);
        } else {
            holder.setText(R.id.tv_name, item.getNickname());
        }
        // Age gets a 岁 suffix, and the auth badge shows only when isAuth equals exactly 1.
        holder.setText(R.id.tv_video_like, item.getJob())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setVisible(R.id.iv_video_au, item.getIsAuth() == 1);
        holder.addOnClickListener(R.id.tv_chat_video);
    }
}
