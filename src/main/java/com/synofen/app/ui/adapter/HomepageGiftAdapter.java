/*
 * Binds gifts for a homepage grid: the gift image, the tag image, the name and the price
 * description text taken from the item.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;

import app.core.ImageLoader2;

import java.util.List;

public class HomepageGiftAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean, BaseViewHolder> {

    public HomepageGiftAdapter(@NonNull List<GiftListResponse.GiftListBean> data) {
        super(R.layout.item_homepage_gift, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListResponse.GiftListBean item) {
        ImageLoader2.getRequestManager(mContext)
                .load(item.getGiftPic())
                .into((ImageView) helper.getView(R.id.iv_gift));
        ImageLoader2.getRequestManager(mContext)
                .load(item.getTag())
                .into((ImageView) helper.getView(R.id.iv_gift_tag));
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        // Shows getPriceDesc rather than a number, so any price formatting comes from the item
        // itself.
        helper.setText(R.id.tv_gift_price, item.getPriceDesc());
    }
}
