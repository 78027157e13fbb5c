/*
 * Binds fan club member rows: a rounded avatar with a default placeholder, the club icon from the
 * member data, the nickname, one club name shared by every row, and the member's experience
 * formatted by NumberFormatUtils.formatWanDecimal. The club name comes from setFanClubName, so it
 * should be set before rows are bound; rows already shown keep the old name until they are
 * rebound.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.FanClubMembersResponse;

import app.core.ImageLoader2;

import app.util.NumberFormatUtils;

public class FanClubMemberListAdapter extends BaseQuickAdapter<FanClubMembersResponse.MemberListBean, BaseViewHolder> {

    /**
     * Shared by all rows rather than read from each member.
     */
    public String fanClubName;

    public FanClubMemberListAdapter() {
        super(R.layout.item_fan_club_member_list);
    }

    public void setFanClubName(String fanClubName) {
        this.fanClubName = fanClubName;
    }

    @Override
    public void convert(BaseViewHolder helper, FanClubMembersResponse.MemberListBean item) {
        RoundedImageView rivAvatar = helper.getView(R.id.riv_avatar);
        ImageLoader2.with(rivAvatar)
                .load(item.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into(rivAvatar);
        ImageView ivFanClub = helper.getView(R.id.iv_fan_club);
        ImageLoader2.with(ivFanClub)
                .load(item.getFensGroupIcon())
                .into(ivFanClub);
        helper.setText(R.id.tv_name, item.getNickname());
        // A null name is replaced by an empty string in the field itself, so later binds also see
        // "" until setFanClubName is called again.
        if (fanClubName == null) fanClubName = "";
        helper.setText(R.id.tv_fan_club_name, fanClubName);
        helper.setText(R.id.tv_fan_club_ex, NumberFormatUtils.formatWanDecimal(item.getMemberEx()));
    }
}
