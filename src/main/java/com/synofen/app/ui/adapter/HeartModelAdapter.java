/*
 * Binds a list of users. Each row shows an avatar, a nickname, a distance with a "KM" suffix, and
 * a pink select or unselect icon driven by the item's isSelect flag.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.HeartModelResponse;

import app.core.ImageLoader2;

import java.util.List;

public class HeartModelAdapter extends BaseQuickAdapter<HeartModelResponse.UserModel, BaseViewHolder> {

    public HeartModelAdapter(@NonNull List<HeartModelResponse.UserModel> data) {
        super(R.layout.item_heart_model, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HeartModelResponse.UserModel item) {
        // A solid color placeholder fills the avatar view while the image loads.
        ImageLoader2.getRequestManager(mContext)
                .load(item.getAvatar())
                .placeholder(R.color.f5f5f5)
                .into((ImageView) helper.getView(R.id.riv_avatar));
        helper.setText(R.id.tv_name, item.getNickname());
        // The distance value is shown as-is with "KM" appended, e.g. 3.5 gives "3.5KM".
        helper.setText(R.id.tv_distance, item.getDistance()+"KM");
        ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);
        // Both branches set the icon, so a recycled row never shows the previous user's selection
        // state.
        if(item.isSelect())
        {
            ivSelect.setImageResource(R.mipmap.icon_pink_select);
        }
        else
        {
            ivSelect.setImageResource(R.mipmap.icon_pink_unselect);
        }
    }
}
