/*
 * Binds backpack gifts to cells showing image, name, count and price. Cells in the first three
 * positions get a top margin, and gifts close to their expiry show a warning label.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.UserBackpackResponse;

import app.core.ImageLoader2;

import app.util.ScreenUtils;

public class  PackageGiftAdapter extends BaseQuickAdapter<UserBackpackResponse.UserBackpackBean, BaseViewHolder> {

    public PackageGiftAdapter() {
        super(R.layout.item_package_gift, null);
    }

    @Override
    public void convert(BaseViewHolder helper, UserBackpackResponse.UserBackpackBean item) {
        View view = helper.getView(R.id.fl_root);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int position = helper.getAdapterPosition();
        // Positions 0 to 2 get a 16dp top margin. The else branch resets the margin to 0, because
        // a recycled view would otherwise keep the earlier value.
        if (position < 3)
            layoutParams.topMargin = ScreenUtils.dp2px(16.0F);
        else layoutParams.topMargin = 0;
        view.setLayoutParams(layoutParams);

        ImageLoader2.getRequestManager(helper.itemView.getContext()).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_gift_name, item.getTitle());
        helper.setText(R.id.tv_gift_num, "x"+item.getNum());
        helper.setText(R.id.tv_yd_price, item.getPrice()+"");
        // The label shows when effetiveDate is positive and less than 604,800,000 ms (7 days)
        // ahead. A date 2 days ahead gives 172,800,000 and shows the label. A past date gives a
        // negative difference and shows it too.
        helper.setVisible(R.id.tv_expired, item.getEffetiveDate()>0 && (item.getEffetiveDate() - System.currentTimeMillis() < 7 * 24 * 60 * 60 * 1000));
    }
}
