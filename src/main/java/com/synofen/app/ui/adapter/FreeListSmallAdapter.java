/*
 * Binds small host tiles in item_free_video_small. Each tile gets a backdrop image, a shortened
 * nickname, VIP-free markers, job, age and an auth badge. Taps on the chat button and the avatar
 * are reported as child clicks.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;

import app.core.ImageLoader2;

import app.util.ScreenUtils;

public class FreeListSmallAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {

    public  final static String SMALL_PLAY_TAG="LiveGroundSmallAdapter";

    public FreeListSmallAdapter() {
        super(R.layout.item_free_video_small);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveGroundResponse.ModelListBean item) {
        View cl_root = helper.getView(R.id.cl_root);
        int position = helper.getAdapterPosition();
        ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) cl_root.getLayoutParams();
        // Positions 0 to 2 get a 12dp top margin and all later rows get 5dp. The params are
        // rewritten on every bind, so recycled rows take the right spacing.
        if (position == 0 || position == 1 || position == 2) {
            layoutParams.topMargin = ScreenUtils.dp2px(12);
        } else {
            layoutParams.topMargin = ScreenUtils.dp2px(5);
        }
        cl_root.setLayoutParams(layoutParams);
        ImageView iv_video_avatar = helper.getView(R.id.iv_video_avatar);
        ImageLoader2.getRequestManager(mContext)
                .load(item.getBackDrop())
                .placeholder(R.mipmap.icon_place_video_small)
                .into(iv_video_avatar);
        String name=item.getNickname();
        // Names longer than five characters are cut to five plus ".", so "Alexandra" becomes
        // "Alexa.". A null name goes to the else branch unchanged.
        if(name!=null && name.length()>5){
            helper.setText(R.id.tv_video_name,name.substring(0,5)+".");
        }else{
            helper.setText(R.id.tv_video_name,item.getNickname());
        }
        // The VIP label and its mask appear together only when vipFree is 1.
        helper.setVisible(R.id.tv_vip_limit, item.getVipFree() == 1);
        helper.setVisible(R.id.iv_vip_limit_mask, item.getVipFree() == 1);
        helper.setText(R.id.tv_video_like,item.getJob())
                .setText(R.id.tv_video_star,item.getAge()+"岁");
        // The auth badge is shown only when isAuth is 1.
        helper.setVisible(R.id.iv_video_au,item.getIsAuth()==1);

        // Both the chat button and the avatar image report child clicks to the host.
        helper.addOnClickListener(R.id.iv_chat_video);
        helper.addOnClickListener(R.id.iv_video_avatar);
    }
}
