/*
 * Binds first-recharge gift packages into item_first_recharge_gift rows. Each image is loaded from
 * the stored picture URL prefix joined with the item's image path, and the description, count and
 * label texts are filled in.
 */
package com.synofen.app.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.GiftPackageListBean;

import app.core.ImageLoader2;

import java.util.List;

import user.session.AppPrefs;

import app.util.ScreenUtils;

public class FirstRechargeGiftAdapter extends BaseQuickAdapter<GiftPackageListBean, BaseViewHolder> {
    public FirstRechargeGiftAdapter(List<GiftPackageListBean> data) {
        super(R.layout.item_first_recharge_gift, data);
    }


    @Override
    public void convert(BaseViewHolder helper, GiftPackageListBean item) {
        ViewGroup.MarginLayoutParams marginLayoutParams= (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        // Left margins apply only when exactly three gifts are shown: 10dp on the first and 8dp on
        // the others. Any other count resets the margin to 0 so recycled rows drop old spacing.
        if(getData().size()==3){
            if(helper.getAdapterPosition()==0){
                marginLayoutParams.leftMargin= ScreenUtils.dp2px(10f);
            }
            else{
                marginLayoutParams.leftMargin= ScreenUtils.dp2px(8f);
            }
        }else{
            marginLayoutParams.leftMargin= ScreenUtils.dp2px(0f);
        }

        ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixPic()+item.getImg()).into((ImageView) helper.getView(R.id.iv2));
        helper.setText(R.id.tv2,item.getDesc()).setText(R.id.tv22,item.getNumDesc()).setText(R.id.tv_desc2,item.getLabelText());

    }
}
