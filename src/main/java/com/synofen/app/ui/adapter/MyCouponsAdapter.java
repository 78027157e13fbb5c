/*
 * Lists the user's coupons, each as a picture and a label with its name and count.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.CouponsResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

/*
 * 卡券
 */
public class MyCouponsAdapter extends BaseQuickAdapter<CouponsResponse.ModelListBean, BaseViewHolder> {
    public MyCouponsAdapter() {
        super(R.layout.item_coupons);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponsResponse.ModelListBean item) {
        // The picture URL is the background prefix from AppPrefs joined with the coupon's picture
        // path.
        ImageLoader2.getRequestManager(helper.itemView.getContext()).load(AppPrefs.getYmUrlPrefixBg()+item.getCouponPic()).into((ImageView) helper.getView(R.id.riv_coupons));
        // The label joins name and count with an x, so "Gift" and 3 give "Giftx3".
        helper.setText(R.id.tv_coupons, String.format("%sx%d",item.getCouponName(),item.getNum()));
    }
}
