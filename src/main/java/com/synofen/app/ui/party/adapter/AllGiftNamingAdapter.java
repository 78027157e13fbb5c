/*
 * Binds one gift row per entry: the gift image from the picture URL prefix plus the gift's path,
 * its name, its price with a 豆 suffix, and either the user who holds its naming with their count
 * or a no-naming label. Which of the two blocks shows depends only on whether the naming info is
 * null.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.nim.common.bean.clazz.GiftWithNamingInfoBean;
import com.synofen.app.nim.common.ui.imageview.CircleImageView;

import user.session.AppPrefs;

import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestOptions;

public class AllGiftNamingAdapter extends BaseQuickAdapter<GiftWithNamingInfoBean, BaseViewHolder> {

    public AllGiftNamingAdapter() {
        super(R.layout.item_all_gift_naming);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftWithNamingInfoBean item) {
        ImageView ivGift = helper.getView(R.id.iv_gift);
        ImageLoader2.with(ivGift)
                .load(AppPrefs.getYmUrlPrefixPic() + item.getGiftPic())
                .into(ivGift);
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        // A price of 520 shows as "520豆".
        helper.setText(R.id.tv_price, item.getPrice() + "豆");
        // Each branch sets the visibility of all three views, because a recycled row may still
        // carry the other branch's state.
        if (item.getGiftNamingInfo() != null) {
            helper.setVisible(R.id.tv_no_naming, false);
            helper.setVisible(R.id.ll_user, true);
            helper.setVisible(R.id.tv_naming_num, true);
            CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_avatar);
            ImageLoader2.with(civAvatar)
                    .load(item.getGiftNamingInfo().getAvatarUrl())
                    .apply(options)
                    .into(civAvatar);
            helper.setText(R.id.tv_user_name, item.getGiftNamingInfo().getNickname());
            // A count of 3 reads "3个".
            helper.setText(R.id.tv_naming_num, item.getGiftNamingInfo().getNum() + "个");
        } else {
            helper.setVisible(R.id.tv_no_naming, true);
            helper.setVisible(R.id.ll_user, false);
            helper.setVisible(R.id.tv_naming_num, false);
        }
    }
}
