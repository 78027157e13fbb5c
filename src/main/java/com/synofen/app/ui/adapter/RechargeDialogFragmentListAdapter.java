/*
 * Binds recharge packages for the recharge dialog list. Selection is read from each item's own
 * flag, not from an adapter position. Items with an id above zero are fixed packages with a price,
 * an optional extra-reward text and a points badge. Other items form the custom-amount card, which
 * writes a minimum amount into the static AppConstants.DEFAULT_PAGE_SIZE and displays it.
 */
package com.synofen.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PayListResponse;

import java.util.List;

import app.util.AppConstants;
import app.util.NumberFormatUtils;

public class RechargeDialogFragmentListAdapter extends BaseQuickAdapter<PayListResponse.RechargeListBean, BaseViewHolder> {
    public boolean loggedIn;

    public RechargeDialogFragmentListAdapter(@Nullable List<PayListResponse.RechargeListBean> data) {
        super(R.layout.item_recharge_dialog_fragment_list, data);
        // Captured once at construction from the application-wide flag. convert itself reads the
        // flag again on every bind.
        loggedIn = MApplication.getInstance().isRechargeJifenEnabled();
    }

    @Override
    public void convert(BaseViewHolder holder, PayListResponse.RechargeListBean item) {
        // 根据选中状态，展示不同view
        holder.getView(R.id.rl_payment).setSelected(item.isSelected());

        //推荐标记
        int isRecommend = item.getIsRecommend();
        holder.setVisible(R.id.iv_recommend, 1 == isRecommend);

        if (item.getId() > 0) {
            // Shows the amount without the bonus, in the same way as the other recharge list:
            // goodscount minus giveAmt.
            holder.setText(R.id.tv_goods_name, String.valueOf(item.getGoodscount() - item.getGiveAmt()));
            holder.setText(R.id.tv_price, "¥" + NumberFormatUtils.formatYuanRounded(item.getPrice()));
            // An empty or null additional text makes the reward line INVISIBLE, which keeps the
            // row height the same across cards.
            if (!TextUtils.isEmpty(item.getAdditional())) {
                holder.setVisible(R.id.tv_reward_content, true);
                holder.setText(R.id.tv_reward_content, item.getAdditional());
            } else {
                View view = holder.getView(R.id.tv_reward_content);
                view.setVisibility(View.INVISIBLE);
            }
            // 充值送积分
            View tvPoint = holder.getView(R.id.tv_point);
            if (MApplication.getInstance().isRechargeJifenEnabled()) {
                tvPoint.setVisibility(item.getJifenReward() == 0 ? View.INVISIBLE : View.VISIBLE);
            } else {
                tvPoint.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_point, item.getJifenReward() + "");
        } else {
            // The minimum is price divided by 100. For example, a price of 600 shows "¥6起". The
            // value is written to the static field, so it is shared beyond this adapter.
            AppConstants.DEFAULT_PAGE_SIZE = item.getPrice() / 100;
            holder.setText(R.id.tv_goods_name, "自定义");
            holder.setText(R.id.tv_price, "¥" + AppConstants.DEFAULT_PAGE_SIZE + "起");
            View view = holder.getView(R.id.tv_reward_content);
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
