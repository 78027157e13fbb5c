/*
 * Binds the list of mike seats a gift can be sent to. A mikeId of -1 is drawn as an all-mike
 * toggle image. Other seats show an avatar and a seat label, styled by their selection flag. The
 * two query methods scan the same data list: one reports whether any real seat is selected in a
 * list of more than one entry, and the other whether every real seat is selected.
 */
package com.synofen.app.ui.party.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;

import app.core.ImageLoader2;

import java.util.Iterator;

import app.util.ScreenUtils;

public class VoiceGiftUserAdapter extends BaseQuickAdapter<LiveInfoResponse.MikeBean, BaseViewHolder> {
    public VoiceGiftUserAdapter() {
        super(R.layout.item_lucky_user);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveInfoResponse.MikeBean item) {
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlRoot.getLayoutParams();
        // Margins are reset on every bind because rows are recycled. Only position 0 gets a 16dp
        // left margin, and every row gets 8dp on the right.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.leftMargin = ScreenUtils.dp2px(16.0F);
        } else {
            layoutParams.leftMargin = 0;
        }
        layoutParams.rightMargin = ScreenUtils.dp2px(8.0F);
        RoundedImageView rivAvatar = helper.getView(R.id.riv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        // The -1 entry keeps its name slot INVISIBLE rather than GONE, so it takes the same space
        // as the other rows.
        if (item.getMikeId() == -1) {
            rivAvatar.setBorderWidth(0.0F);
            tvName.setVisibility(View.INVISIBLE);
            if (item.isSelect()) {
                rivAvatar.setImageResource(R.mipmap.all_mike);
            } else {
                rivAvatar.setImageResource(R.mipmap.unall_mike);
            }
        } else {
            ImageLoader2.with(rivAvatar).load(item.getAvatar())
                .error(R.mipmap.default_avatar).into(rivAvatar);
            tvName.setVisibility(View.VISIBLE);
            // Seat 0 gets its own label; other seats show their number followed by "麦".
            if (item.getMikeId() == 0) {
                tvName.setText("主持");
            } else {
                tvName.setText(item.getMikeId() + "麦");
            }
            if (item.isSelect()) {
                rivAvatar.setBorderWidth(1f);
                rivAvatar.setBorderColor(mContext.getResources().getColor(R.color.color_fc225a));
                tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                tvName.setBackgroundResource(R.drawable.shape_8dp_rectangle_ff2d91_ff3e35);
            } else {
                rivAvatar.setBorderWidth(0.0F);
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_fc225a));
                tvName.setBackgroundResource(R.drawable.shape_white_corner6);
            }
        }
    }

    /**
     * Counts selected entries other than -1. It returns true when the list holds more than one
     * entry and at least one real seat is selected. For example, [-1, seat 1 selected] has size 2
     * and count 1, so it returns true.
     */
    public boolean hasMultipleSelected() {
        Iterator<LiveInfoResponse.MikeBean> iterator = getData().iterator();
        int count = 0;
        while (iterator.hasNext()) {
            LiveInfoResponse.MikeBean selectAvatarResult = iterator.next();
            if (selectAvatarResult.isSelect() && selectAvatarResult.getMikeId() != -1) {
                count++;
            }
        }
        return getData().size() > 1 && count != 0;
    }

    /**
     * Entries with mikeId -1 are skipped, and the loop stops at the first unselected real seat. An
     * empty list, or one holding only -1, returns true.
     */
    public boolean isAllSelected() {
        boolean isSelect = true;
        for (LiveInfoResponse.MikeBean selectAvatarResult : getData()) {
            if (!selectAvatarResult.isSelect() && selectAvatarResult.getMikeId() != -1) {
                isSelect = false;
                break;
            }
        }
        return isSelect;
    }
}
