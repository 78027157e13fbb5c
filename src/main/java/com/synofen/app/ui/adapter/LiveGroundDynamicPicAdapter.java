/*
 * Binds dynamic-post thumbnails. Items of type 2 get a mask and a play icon. Each image is loaded
 * from a stored URL prefix joined with the item's picture path.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;

import app.core.ImageLoader2;

import java.util.List;

import user.session.AppPrefs;

public class LiveGroundDynamicPicAdapter extends BaseQuickAdapter<ModelIndexDynamicsResponse.DynamicsBean, BaseViewHolder> {

    public LiveGroundDynamicPicAdapter(@NonNull List<ModelIndexDynamicsResponse.DynamicsBean> data) {
        super(R.layout.item_live_ground_dynamic_pic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ModelIndexDynamicsResponse.DynamicsBean item) {
        // Both views are set in each branch, so a recycled cell never keeps the video overlay from
        // a previous item.
        if (item.getType() == 2){
            helper.setVisible(R.id.view_mask, true);
            helper.setVisible(R.id.iv_play, true);
        }else {
            helper.setVisible(R.id.view_mask, false);
            helper.setVisible(R.id.iv_play, false);
        }
        // The prefix is read from AppPrefs on every bind, so the item holds only the path part. A
        // color placeholder shows while the image loads.
        ImageLoader2.getRequestManager(mContext)
                .load(AppPrefs.getYmUrlPrefixDynamicPic() + item.getPicUrl())
                .placeholder(R.color.color_f0f0f0)
                .into((ImageView) helper.getView(R.id.iv_dynamic_pic));
    }
}
