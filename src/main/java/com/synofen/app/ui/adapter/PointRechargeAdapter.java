/*
 * Shows the recharge packages as selectable cards with price, bonus and reward labels. One
 * position at a time is highlighted through selectedPosition. setSelectedPosition stores the new
 * position and rebinds every row, so the old highlight clears and the new one appears. Items with
 * an id above zero are fixed packages. Any other item becomes the enter-your-own-amount card.
 */
package com.synofen.app.ui.adapter;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PayListResponse;

import app.util.NumberFormatUtils;

public class PointRechargeAdapter extends BaseQuickAdapter<PayListResponse.RechargeListBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted card; -1 means no card is highlighted.
     */
    public int selectedPosition = -1;

    public PointRechargeAdapter() {
        super(R.layout.item_pay_recharge);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because both the previously selected row and the new one must be
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, PayListResponse.RechargeListBean item) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The background's selected state is compared against the holder's current position, so it
        // stays correct after the view is recycled.
        holder.getView(R.id.ll_bg).setSelected(this.selectedPosition == holder.getAdapterPosition());

        // A bonus of zero or less hides the "+N" label. Otherwise the label shows, for example
        // "+10".
        if (item.getGiveAmt() <= 0) {
            holder.setVisible(R.id.tv_content, false);
        } else {
            holder.setVisible(R.id.tv_content, true);
            holder.setText(R.id.tv_content, "+" + item.getGiveAmt());
        }

        if (1 == item.getIsRecommend()) {
            holder.setVisible(R.id.recommand_iv, true);
        } else {
            holder.setVisible(R.id.recommand_iv, false);
        }

        if (item.getId() > 0) {
            // The title shows the base amount without the bonus. For example, goodscount 110 with
            // giveAmt 10 shows "100" next to "+10".
            holder.setText(R.id.tv_title, String.valueOf(item.getGoodscount() - item.getGiveAmt()));
            holder.setText(R.id.price_tv, "¥" + NumberFormatUtils.formatYuanRounded(item.getPrice()));
            holder.setVisible(R.id.tv_origin_price, item.getOriginalPrice() == 0 ? false : true);
            // Visibility depends on originalPrice being nonzero, and the struck-through text is
            // rebuilt under the same condition.
            if (item.getOriginalPrice() != 0) {
                // 设置删除线
                String originPrice = "¥" + NumberFormatUtils.formatYuanRounded(item.getOriginalPrice());
                SpannableString spannableString = new SpannableString(originPrice);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 0, originPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_origin_price, spannableString);
            }
            // 充值送积分
            View tvPoint = holder.getView(R.id.tv_point);
            // When the feature is on, a zero reward uses INVISIBLE so the card layout keeps its
            // space. When the feature is off, GONE removes the space.
            if (MApplication.getInstance().isRechargeJifenEnabled()) {
                tvPoint.setVisibility(item.getJifenReward() == 0 ? View.INVISIBLE : View.VISIBLE);
            } else {
                tvPoint.setVisibility(View.GONE);
            }
            // The reward text is written even when the view is hidden, so it is already filled in
            // if the visibility changes.
            holder.setText(R.id.tv_point, item.getJifenReward() + "");
        } else {
            // A non-positive id marks the custom-amount card. It shows the package name and an
            // input prompt instead of prices, and it never shows a struck-through original price.
            holder.setText(R.id.tv_title, item.getGoodsname());
            holder.setText(R.id.price_tv, "请输入金额");
            View view = holder.getView(R.id.tv_origin_price);
            view.setVisibility(View.INVISIBLE);
            // 充值送积分
            if (MApplication.getInstance().isRechargeJifenEnabled()) {
                holder.getView(R.id.tv_point).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.tv_point).setVisibility(View.GONE);
            }
        }
    }
}
