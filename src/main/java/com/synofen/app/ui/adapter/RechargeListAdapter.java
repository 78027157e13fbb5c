/*
 * Binds recharge packages whose rows are fully drawn only when an item's needRefreshAll flag is
 * set. After a full bind the flag is cleared, so later binds only update the selected background.
 * This lets a selection change refresh rows without redoing text and layout. A package with
 * st_recommend 2 marks itself selected during its full bind.
 */
package com.synofen.app.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.RechargeListResponse;

import app.util.ScreenUtils;

public class RechargeListAdapter extends BaseQuickAdapter<RechargeListResponse.RechargeListBean, BaseViewHolder> {
    public RechargeListAdapter() {
        super(R.layout.item_recharge_list, null);
    }

    @Override
    public void convert(BaseViewHolder holder, RechargeListResponse.RechargeListBean item) {
        // Once an item has been fully bound, only the selection background changes. Text, margins
        // and the recommend badge stay as the view already shows them.
        if (!item.isNeedRefreshAll()) {
            // 更新选中状态
            holder.getView(R.id.rl_container).setSelected(item.isSelect());
        } else {
            // 推荐
            if (item.getSt_recommend() == 2) {
                holder.getView(R.id.iv_recommend).setVisibility(View.VISIBLE);
                // The recommended item selects itself in the data as well as the view. Later light
                // binds therefore keep it highlighted until the host clears the flag.
                item.setSelect(true);
                holder.getView(R.id.rl_container).setSelected(true);

                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) holder.getView(R.id.rl_container).getLayoutParams());
                // The recommended card gets a 15dp top margin so its badge has room.
                layoutParams.topMargin = ScreenUtils.dp2px(15.0F);
                holder.getView(R.id.rl_container).setLayoutParams(layoutParams);
            } else {
                holder.getView(R.id.iv_recommend).setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) holder.getView(R.id.rl_container).getLayoutParams());
                // Other rows get a 10dp top margin only in the first position, and none after it.
                if (holder.getAdapterPosition() == 0) {
                    layoutParams.topMargin = ScreenUtils.dp2px(10.0F);
                } else {
                    layoutParams.topMargin = 0;
                }
                holder.getView(R.id.rl_container).setLayoutParams(layoutParams);
            }

            holder.setText(R.id.tv_goods_name, item.getGoodsname());
            holder.setText(R.id.tv_price, "¥" + item.getPrice() / 100);
            holder.setText(R.id.tv_content, " | " + item.getContent());

            holder.setText(R.id.tv_additional, "¥" + item.getAdditional());

            // 设置删除线
            String originPrice = "¥" + item.getPrice_origin() / 100 + "";
            SpannableString spannableString = new SpannableString(originPrice);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, originPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_origin_price)).setText(spannableString);

            holder.addOnClickListener(R.id.rl_container);

            // Clearing the flag means the next bind of this item takes the selection-only branch.
            // To redraw everything, the host must set it again.
            item.setNeedRefreshAll(false);
        }
    }
}
