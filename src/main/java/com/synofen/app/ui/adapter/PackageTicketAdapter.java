/*
 * Binds coupons to cells showing a prefixed cover image, count and name. Cells in the first three
 * positions get a top margin, and coupons still valid but within a week of expiry show a warning
 * label.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.CouponsResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.TimeFormatter;
import app.util.ScreenUtils;

public class PackageTicketAdapter extends BaseQuickAdapter<CouponsResponse.ModelListBean, BaseViewHolder> {

    public PackageTicketAdapter() {
        super(R.layout.item_package_ticket, null);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponsResponse.ModelListBean item) {
        View view = helper.getView(R.id.fl_root);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int position = helper.getAdapterPosition();
        // Positions 0 to 2 get 16dp of top margin and the rest get 0. The reset matters because
        // recycled views keep their previous margin.
        if (position < 3)
            layoutParams.topMargin = ScreenUtils.dp2px(16.0F);
        else layoutParams.topMargin = 0;
        view.setLayoutParams(layoutParams);

        ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixBg()+item.getCouponPic()).into((ImageView) helper.getView(R.id.iv_coupons));
        helper.setText(R.id.tv_coupons_num, "x"+item.getNum() );
        helper.setText(R.id.tv_coupons_name, item.getCouponName());

        // The expiry string is turned into epoch millis. The first condition leaves out coupons
        // already past that time. A coupon with 3 days left gives 259,200,000 ms, which is under
        // 604,800,000, so the label shows. An expired one stays hidden.
        long expiredDate = TimeFormatter.toMillis(item.getExpiredDate());
        helper.setVisible(R.id.tv_expired, expiredDate>System.currentTimeMillis() && (expiredDate - System.currentTimeMillis() < 7 * 24 * 60 * 60 * 1000));
    }
}
