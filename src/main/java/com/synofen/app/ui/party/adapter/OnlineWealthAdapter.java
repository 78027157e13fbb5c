/*
 * Fills online spend-ranking rows with a rank badge, a round avatar, a name, a mic-seat label,
 * this session's spend and total spend, and up to three optional icons. The rank is the adapter
 * position plus one: the first three positions get their own colors at 16sp, and later positions
 * are gray at 14sp. A row with zero spend shows a dash in the gray 14sp style instead. Each icon
 * loads from the background URL prefix plus its relative path and is hidden when that path is
 * empty.
 */
package com.synofen.app.ui.party.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListUserConsume4liveResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.NumberFormatUtils;

public class OnlineWealthAdapter extends BaseQuickAdapter<ListUserConsume4liveResponse.UserConsumeBean, BaseViewHolder> {
    public OnlineWealthAdapter() {
        super(R.layout.item_online_welath);
    }

    @Override
    public void convert(BaseViewHolder helper, ListUserConsume4liveResponse.UserConsumeBean item) {
        TextView rankTextView = helper.getView(R.id.rank_tv);
        if (item.getConsumeAmt() == 0) {
            // 无消费时不显示名次
            rankTextView.setText("-");
            rankTextView.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
            rankTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            // Position 0 shows "1", position 4 shows "5"; the number comes from position, not from
            // a field of the item.
            rankTextView.setText(String.valueOf(helper.getAdapterPosition() + 1));
            // Text size is set in every branch, so a recycled row that held a top-three style does
            // not keep 16sp.
            switch (helper.getAdapterPosition()) {
                case 0:
                    rankTextView.setTextColor(mContext.getResources().getColor(R.color.color_f0c471));
                    rankTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;

                case 1:
                    rankTextView.setTextColor(mContext.getResources().getColor(R.color.color_afc2d4));
                    rankTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;

                case 2:
                    rankTextView.setTextColor(mContext.getResources().getColor(R.color.color_e3b89d));
                    rankTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;

                default:
                    rankTextView.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
                    rankTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    break;
            }
        }
        // circleCrop makes the avatar round, and the placeholder shows while it loads.
        ImageLoader2.getRequestManager(mContext).load(item.getAvatar()).circleCrop().placeholder(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.avatar_iv));
        helper.setText(R.id.name_tv, item.getName());
        // A mic id of -1 hides the seat label, 0 shows the host-mic label, and any other id n
        // shows n followed by the seat suffix, so 3 becomes "3号麦".
        if (item.getMikeId() == -1) {
            helper.setVisible(R.id.mike_tv, false);
        } else {
            helper.setVisible(R.id.mike_tv, true);
            if (item.getMikeId() == 0) {
                helper.setText(R.id.mike_tv, "主持麦");
            } else {
                helper.setText(R.id.mike_tv, item.getMikeId() + "号麦");
            }
        }
        // Both amounts are widened to double for formatting, and the total gets a leading label.
        helper.setText(R.id.consume_tv, NumberFormatUtils.formatWanDecimal((double) item.getConsumeAmt()));
        helper.setText(R.id.consume_total_tv, "总贡献" + NumberFormatUtils.formatWanDecimal((double) item.getConsumeTotalAmt()));

        // Each icon sets visibility both ways because rows are recycled; otherwise an icon from an
        // earlier row could stay visible.
        if (!TextUtils.isEmpty(item.getHonorTitleIcon())) {
            helper.setVisible(R.id.honor_iv, true);
            ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixBg() + item.getHonorTitleIcon())
                    .into((ImageView) helper.getView(R.id.honor_iv));
        } else {
            helper.setVisible(R.id.honor_iv, false);
        }

        if (!TextUtils.isEmpty(item.getFensGroupIcon())) {
            helper.setVisible(R.id.fans_iv, true);
            ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixBg() + item.getFensGroupIcon())
                    .into((ImageView) helper.getView(R.id.fans_iv));
        } else {
            helper.setVisible(R.id.fans_iv, false);
        }

        if (!TextUtils.isEmpty(item.getLevelIcon())) {
            helper.setVisible(R.id.level_iv, true);
            ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixBg() + item.getLevelIcon())
                    .into((ImageView) helper.getView(R.id.level_iv));
        } else {
            helper.setVisible(R.id.level_iv, false);
        }
    }
}
