/*
 * Shows the gift packages granted after a VIP purchase, each with an image loaded from the
 * AppPrefs prefix plus the item's image path, a count text and a type text.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.VipRechargeSuccessBean;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class VipOpened3Adapter extends BaseQuickAdapter<VipRechargeSuccessBean.GiftPackageListBean, BaseViewHolder> {

    public VipOpened3Adapter() {
        super(R.layout.item_vip_success, null);
    }

    @Override
    public void convert(BaseViewHolder helper, VipRechargeSuccessBean.GiftPackageListBean item) {
        // The item gives only the image path, so the full URL is the stored prefix followed by
        // getImg().
        ImageLoader2.getRequestManager(helper.itemView.getContext())
                .load(AppPrefs.getYmUrlPrefixBg() + item.getImg())
                .into((ImageView) helper.getView(R.id.img_ticket));
        // numDesc fills the name line and typeDesc the description line.
        helper.setText(R.id.tv_name, item.getNumDesc());
        helper.setText(R.id.tv_desc, item.getTypeDesc());
    }
}
