/*
 * Binds game cards whose size depends on how many games the list holds: with two or fewer, cards
 * are wider and use 164 by 204 proportions; otherwise they are narrower and use 156 by 194. Each
 * card then loads the game picture over a flat colour placeholder.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveBaseInfoResponse;

import app.core.ImageLoader2;

import java.util.List;

import app.util.ScreenUtils;
import app.util.ImageUtils;

public class GameCenterAdapter extends BaseQuickAdapter<LiveBaseInfoResponse.PlayCenterInfoBean.GameBean, BaseViewHolder> {

    public GameCenterAdapter(@NonNull List<LiveBaseInfoResponse.PlayCenterInfoBean.GameBean> data) {
        super(R.layout.item_game_center, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveBaseInfoResponse.PlayCenterInfoBean.GameBean item) {
        // Size is worked out again on every bind from the current list size, so adding a third
        // game changes only the rows rebound afterwards. Example: if 48 dp is 144 px on a 1080 px
        // screen, the width is (1080 - 144) / 2 = 468 px.
        if (mData.size() <= 2) {
            int itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(48)) / 2;
            ImageUtils.setViewByWidth(helper.getView(R.id.card_view), 164, 204, itemWidth);
        } else {
            // If 63 dp is 189 px on a 1080 px screen, the width is (1080 - 189) / 2 = 445 px after
            // integer division.
            int itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(63)) / 2;
            ImageUtils.setViewByWidth(helper.getView(R.id.card_view), 156, 194, itemWidth);
        }
        ImageLoader2.getRequestManager(mContext)
                .load(item.getPicPath())
                .placeholder(R.color.color_f0f0f0)
                .into((ImageView) helper.getView(R.id.iv));
    }
}
