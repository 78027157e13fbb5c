/*
 * Binds each recharge offer to a row that shows up to two rewards and a tappable price. convert
 * reads the offer's reward list and fills the first reward slot. It fills the second slot, and
 * shows its group, only when a second reward exists, then sets the price text built by
 * formatPrice. Rows are recycled, so each mark badge is first made invisible and shown again only
 * when that reward has a mark image.
 */
package com.synofen.app.ui.adapter;

import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.NewComerRecResponse;

import app.core.ImageLoader2;

import java.util.List;

public class NewComersAdapter extends BaseQuickAdapter<NewComerRecResponse.RechargeBean, BaseViewHolder> {

    public NewComersAdapter() {
        super(R.layout.list_item_newcomers);
    }

    @Override
    public void convert(BaseViewHolder helper, NewComerRecResponse.RechargeBean item) {
        List<NewComerRecResponse.RewardBean> list = item.getRewardList();
        // An offer with no rewards returns here, so neither the reward slots nor the price text
        // are set for that row.
        if (list.isEmpty()) return;

        Group gp = helper.getView(R.id.group_2);
        ImageView limit1 = helper.getView(R.id.iv_limit_1);
        ImageView limit2 = helper.getView(R.id.iv_limit_2);

        // The second-reward group is visible only for two or more rewards; rewards after the
        // second are never shown.
        gp.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);

        NewComerRecResponse.RewardBean r = list.get(0);

        ImageLoader2.getRequestManager(mContext)
                .load(r.getRewardPic())
                .into((ImageView) helper.getView(R.id.iv_pic_1));
        helper.setText(R.id.tv_tab_name_1, r.getRewardName());
        r.getRewardMark().isEmpty();
        // Hiding the badge before the check clears a badge left over from a recycled row when this
        // reward's mark is empty.
        limit1.setVisibility(View.INVISIBLE);

        if (!r.getRewardMark().isEmpty()) {
            ImageLoader2.getRequestManager(mContext)
                    .load(r.getRewardMark())
                    .into(limit1);
            limit1.setVisibility(View.VISIBLE);
        }

        if (list.size() == 1) {
            gp.setVisibility(View.GONE);
        } else {
            NewComerRecResponse.RewardBean r2 = list.get(1);
            gp.setVisibility(View.VISIBLE);

            ImageLoader2.getRequestManager(mContext)
                    .load(r2.getRewardPic())
                    .into((ImageView) helper.getView(R.id.iv_pic_2));
            helper.setText(R.id.tv_tab_name_2, r2.getRewardName());

            ImageLoader2.getRequestManager(mContext)
                    .load(r.getRewardPic())
                    .into((ImageView) helper.getView(R.id.iv_pic_1));

            r2.getRewardMark().isEmpty();
            limit2.setVisibility(View.INVISIBLE);
            if (!r2.getRewardMark().isEmpty()) {
                ImageLoader2.getRequestManager(mContext)
                        .load(r2.getRewardMark())
                        .into(limit2);
                limit2.setVisibility(View.VISIBLE);
            }
        }

        // Registering the price view as a child click target lets the adapter's child click
        // listener receive taps on it.
        helper.addOnClickListener(R.id.tv_price);
        helper.setText(R.id.tv_price, formatPrice(item.getPrice()));
    }

    private SpannableString formatPrice(int price) {
        // Integer division by 100 drops the remainder, so a price of 1999 shows as 19 and a price
        // of 50 shows as 0.
        String amount = String.valueOf(price / 100);
        SpannableString spannableString = new SpannableString("仅需¥ " + amount + "新人尝鲜价");
        int color = ContextCompat.getColor(mContext, R.color.color_ffeb5f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The colored span starts at offset 4 and covers amount.length() characters, so it grows
        // with the number of digits.
        spannableString.setSpan(colorSpan, 4, 4 + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
