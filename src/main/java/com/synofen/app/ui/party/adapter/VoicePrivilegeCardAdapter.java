/*
 * Binds privilege cards at a fixed width given by the host, with the card height derived from that
 * width. Each card shows a stroke view when selected, a cover built from the background URL prefix
 * plus the card's picture, its name and its expiry text. Clicks on the report button go to the
 * adapter's child click listener.
 */
package com.synofen.app.ui.party.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PrivilegeCard;

import app.core.ImageLoader2;

import java.util.List;

import user.session.AppPrefs;

import app.util.ScreenUtils;

public class VoicePrivilegeCardAdapter extends BaseQuickAdapter<PrivilegeCard, BaseViewHolder> {
    /**
     * Width in pixels shared by every card; the card area's height is derived from it.
     */
    public float itemWidth;

    public VoicePrivilegeCardAdapter(@NonNull List<PrivilegeCard> data, float itemWidth) {
        super(R.layout.item_voice_privilege_card, data);
        this.itemWidth = itemWidth;
    }

    @Override
    public void convert(BaseViewHolder helper, PrivilegeCard item) {
        View root = helper.getView(R.id.rl_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        params.width = (int) itemWidth;
        // Only the first card gets a 13dp left margin.
        if (helper.getAdapterPosition() == 0) {
            params.leftMargin = ScreenUtils.dp2px(13);
        } else {
            params.leftMargin = 0;
        }
        root.setLayoutParams(params);
        //卡片按 255:146 的宽高比显示
        View content = helper.getView(R.id.rl_card);
        ViewGroup.LayoutParams contentLp = content.getLayoutParams();
        // For example, an itemWidth of 300 gives 300 × 146 / 255 ≈ 171.76, truncated to 171px.
        contentLp.height = (int) (itemWidth * 146f / 255f);

        // The stroke is shown only for a card whose isSelect() returns true.
        helper.setVisible(R.id.view_stroke, item.isSelect());
        ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixBg() + item.getPic()).into((ImageView) helper.getView(R.id.riv_cover));
        TextView nameView = helper.getView(R.id.tv_name);
        nameView.setText(item.getName());
        TextView timeView = helper.getView(R.id.tv_time);
        // The expiry description follows a fixed "expiry time:" label.
        timeView.setText("到期时间：" + item.getExpiredTimeDesc());
        helper.addOnClickListener(R.id.tv_report);
    }

}
