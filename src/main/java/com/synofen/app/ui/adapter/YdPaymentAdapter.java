/*
 * Binds recharge options in two shapes chosen by id: a positive id is a fixed package showing its
 * base amount, price, optional reward text and points. Any other id is the custom entry, showing a
 * starting price. The selected state and recommend badge come from the item, and points visibility
 * follows the application's recharge-points flag.
 */
package com.synofen.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PayListResponse;

import app.util.AppConstants;
import app.util.NumberFormatUtils;

public class YdPaymentAdapter extends BaseQuickAdapter<PayListResponse.RechargeListBean, BaseViewHolder> {
    /**
     * Read once in the constructor from the application flag; convert queries the flag again on
     * each bind.
     */
    public boolean pointsVisible;

    public YdPaymentAdapter() {
        super(R.layout.item_yd_payment);
        pointsVisible = MApplication.getInstance().isRechargeJifenEnabled();
    }

    @Override
    public void convert(BaseViewHolder helper, PayListResponse.RechargeListBean item) {
        helper.getView(R.id.rl_payment).setSelected(item.isSelected());
        helper.setVisible(R.id.iv_recommend, 1 == item.getIsRecommend());
        if (item.getId() > 0) {
            // The shown amount excludes the bonus: goodscount 110 with giveAmt 10 shows "100".
            helper.setText(R.id.tv_goods_name, String.valueOf(item.getGoodscount() - item.getGiveAmt()));
            helper.setText(R.id.tv_price, "¥" + NumberFormatUtils.formatYuanRounded(item.getPrice()));
            if (!TextUtils.isEmpty(item.getAdditional())) {
                helper.setVisible(R.id.tv_reward_content, true);
                helper.setText(R.id.tv_reward_content, item.getAdditional());
            } else {
                // INVISIBLE keeps the reward line's space in the layout, unlike GONE.
                helper.getView(R.id.tv_reward_content).setVisibility(View.INVISIBLE);
            }

            View viewPoint = helper.getView(R.id.tv_point);
            if (MApplication.getInstance().isRechargeJifenEnabled()) {
                // With points enabled a zero reward hides the label but keeps its space; with
                // points off the label is removed from the layout.
                viewPoint.setVisibility(item.getJifenReward() == 0 ? View.INVISIBLE : View.VISIBLE);
            } else {
                viewPoint.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_point, item.getJifenReward() + "");
        } else {
            // The price is divided by 100, e.g. 1000 gives 10 and shows "¥10起"; the result is
            // written into the static AppConstants.DEFAULT_PAGE_SIZE, so binding this row changes
            // that app-wide value.
            AppConstants.DEFAULT_PAGE_SIZE = item.getPrice() / 100;
            helper.setText(R.id.tv_goods_name, "自定义");
            helper.setText(R.id.tv_price, "¥" + AppConstants.DEFAULT_PAGE_SIZE + "起");
            helper.getView(R.id.tv_reward_content).setVisibility(View.INVISIBLE);
            if (MApplication.getInstance().isRechargeJifenEnabled()) {
                helper.getView(R.id.tv_point).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.tv_point).setVisibility(View.GONE);
            }
        }
    }
}
