/*
 * Binds gift entries into item_gift_wall rows. Each row shows the gift image loaded through
 * ImageLoader2, the gift name, and the count as "x" followed by
 * NumberFormatUtils.formatWanOrDefault of getNum() with "0" as its second argument.
 */
package com.synofen.app.ui.party.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;

import app.core.ImageLoader2;

import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

public class GiftWall4HomePageAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean, BaseViewHolder> {


    public GiftWall4HomePageAdapter() {
        super(R.layout.item_gift_wall);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListResponse.GiftListBean item) {

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.getView(R.id.ll_root).getLayoutParams();
        // The last row gets a 16dp right margin and every other row gets 8dp. With three gifts,
        // positions 0 and 1 get 8dp and position 2 gets 16dp. Both branches assign the margin, so
        // a recycled row does not keep the other value.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            layoutParams.rightMargin = ScreenUtils.dp2px(16.0F);
        } else {
            layoutParams.rightMargin = ScreenUtils.dp2px(8.0F);
        }


        ImageLoader2.with(mContext)
                .load(item.getGiftPic())
                .into((ImageView) helper.getView(R.id.iv_image));

        helper.setText(R.id.tv_name, item.getGiftName())
                .setText(R.id.tv_num, "x" + NumberFormatUtils.formatWanOrDefault(item.getNum(), "0"));
    }
}
