/*
 * Binds each account row to its nickname, a circular avatar with a placeholder image, and the
 * last-login time. That time is turned into milliseconds and formatted as yyyy-MM-dd after a fixed
 * label.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.LoginMobileResponse;

import java.util.List;

import app.core.ImageLoader2;
import app.util.TimeFormatter;

public class AccountSelectAdapter extends BaseQuickAdapter<LoginMobileResponse.AccountBean, BaseViewHolder> {
    public AccountSelectAdapter(List<LoginMobileResponse.AccountBean> data) {
        super(R.layout.item_account_select, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LoginMobileResponse.AccountBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        ImageLoader2.getRequestManager(mContext)
                .load(item.getAvatarUrl())
                .placeholder(R.drawable.icon_unlogin)
                .circleCrop()
                .into((ImageView) helper.getView(R.id.iv_avatar));
        // gmtLastLogin is converted with TimeFormatter.toMillis before formatting, so the label
        // shows only the date part.
        helper.setText(R.id.tv_last_login, "最近登录:" + TimeFormatter.formatMillis(TimeFormatter.toMillis(item.getGmtLastLogin()), "yyyy-MM-dd"));
    }
}
