/*
 * Binds today's gift rewards, showing an "x"-prefixed quantity, a title and a picture whose URL is
 * the stored prefix from AppPrefs joined to the item's picture path.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.TodayGiftResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class TodayGiftAdapter extends BaseQuickAdapter<TodayGiftResponse.TodayGiftBean, BaseViewHolder> {

    public TodayGiftAdapter() {
        super(R.layout.item_today_gift);
    }

    @Override
    public void convert(BaseViewHolder helper, TodayGiftResponse.TodayGiftBean item) {
        // A reward count of 3 is shown as "x3".
        helper.setText(R.id.tv_num, "x" + item.getRewardNum())
                .setText(R.id.tv_title, item.getRewardTitle());
        // The item holds only the path part, so the full image URL depends on the prefix currently
        // stored in AppPrefs.
        ImageLoader2.getRequestManager(helper.itemView.getContext())
                .load(AppPrefs.getYmUrlPrefixBg() + item.getRewardPic())
                .into((ImageView) helper.getView(R.id.iv_gift));
    }
}
