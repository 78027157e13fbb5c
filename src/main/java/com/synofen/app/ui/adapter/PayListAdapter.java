/*
 * Binds recharge options into cells with selection highlight, bonus amount, recommend badge and
 * price details. Items with a positive id are fixed packages showing base amount, price, a
 * struck-through original price and a points reward. Items with id 0 or less become a
 * custom-amount cell that prompts for input. The points label depends on an app-wide switch read
 * from MApplication on every bind.
 */
package com.synofen.app.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PayListResponse;

import java.util.List;

import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

public class PayListAdapter extends BaseQuickAdapter<PayListResponse.RechargeListBean, BaseViewHolder> {

    public PayListAdapter(@NonNull List<PayListResponse.RechargeListBean> data) {
        super(R.layout.item_pay, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PayListResponse.RechargeListBean item) {

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        // Even positions get no left margin and odd positions get 10dp, which spaces each odd cell
        // from the one before it. For example, position 3 gives 3 % 2 = 1 and gets 10dp.
        int WeChannel = helper.getAdapterPosition() % 2; // 左右间距
        if (WeChannel == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = ScreenUtils.dp2px(10.0F);
        }

        if (item.isSelected()){
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.rectangle_ff3276_stroke2_8);
        }else {
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.rectangle_fafafa_solid_8);
        }

        // A bonus of 0 or less hides the label, and a bonus of 20 shows "+20".
        if (item.getGiveAmt() <= 0){
            helper.setVisible(R.id.tv_content, false);
        }else {
            helper.setVisible(R.id.tv_content, true);
            helper.setText(R.id.tv_content, "+"+ item.getGiveAmt());
        }

        if (1 == item.getIsRecommend()){
            helper.setVisible(R.id.recommand_iv,true);
        }else {
            helper.setVisible(R.id.recommand_iv,false);
        }

        // The title shows the amount without the bonus. For example, goodscount 120 with giveAmt
        // 20 shows 100.
        if (item.getId() > 0){
            helper.setText(R.id.tv_title, String.valueOf(item.getGoodscount()-item.getGiveAmt()));

            helper.setText(R.id.price_tv,  "¥"+ NumberFormatUtils.formatYuanRounded(item.getPrice()));
            // Visibility and text both follow a nonzero originalPrice, shown like the price. For
            // example, 9900 shows "¥99.00" and 150 shows "¥1.50".
            helper.setVisible(R.id.tv_origin_price, item.getOriginalPrice() != 0 );
            if (item.getOriginalPrice() != 0){
                String originPrice = "¥"+ NumberFormatUtils.formatYuanRounded(item.getOriginalPrice());
                SpannableString spannableString = new SpannableString(originPrice);
                //添加删除线
                spannableString.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_origin_price, spannableString);
            }
            View view = helper.getView(R.id.tv_point);
            // With points enabled, a zero reward uses INVISIBLE so the space is kept and cells
            // stay aligned. With points disabled, GONE removes the space. The reward text is set
            // in either case.
            if (MApplication.getInstance().isRechargeJifenEnabled()){
                view.setVisibility(item.getJifenReward()==0 ? View.INVISIBLE : View.VISIBLE);
            }else {
                view.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_point, item.getJifenReward()+"");
        }else {
            // Custom-amount cell: the title comes from goodsname and the price slot shows the
            // input prompt. Both extra labels are hidden in the same way as on fixed cells, so
            // recycled views carry nothing over.
            helper.setText(R.id.tv_title, item.getGoodsname());
            helper.setText(R.id.price_tv,  "请输入金额");
            helper.getView(R.id.tv_origin_price).setVisibility(View.INVISIBLE);
            if (MApplication.getInstance().isRechargeJifenEnabled()){
                helper.getView(R.id.tv_point).setVisibility(View.INVISIBLE);
            }else {
                helper.getView(R.id.tv_point).setVisibility(View.GONE);
            }
        }

    }
}
