/*
 * Binds a ranked list of room users. Each row shows a rank coloured by its position, a circular
 * avatar, the user's name, the formatted consume amount and a level icon. An animated avatar frame
 * is downloaded and played when the user has one. Clicks on the avatar are reported through the
 * adapter's child-click listener.
 */
package com.synofen.app.ui.party.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.ymresponse.ListLiveUsersResponse;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.NumberFormatUtils;
import app.util.SvgaPlayHelper;

public class VoiceNamingAdapter extends BaseQuickAdapter<ListLiveUsersResponse.VoiceUserBean, BaseViewHolder> {

    public VoiceNamingAdapter() {
        super(R.layout.item_voice_naming);
    }

    @Override
    public void convert(BaseViewHolder helper, ListLiveUsersResponse.VoiceUserBean item) {
        // The first three positions each get their own rank colour; every later row uses
        // color_b3b3b3.
        if (helper.getAdapterPosition() == 0) {
            helper.setTextColor(R.id.rank_tv, mContext.getResources().getColor(R.color.f0c477));
        } else if (helper.getAdapterPosition() == 1) {
            helper.setTextColor(R.id.rank_tv, mContext.getResources().getColor(R.color.afc2d4));
        } else if (helper.getAdapterPosition() == 2) {
            helper.setTextColor(R.id.rank_tv, mContext.getResources().getColor(R.color.e3b89d));
        } else {
            helper.setTextColor(R.id.rank_tv, mContext.getResources().getColor(R.color.color_b3b3b3));
        }
        // The rank shown is one-based, so position 0 shows 1.
        helper.setText(R.id.rank_tv, String.valueOf(helper.getAdapterPosition() + 1));

        ImageLoader2.with(mContext).load(item.getAvatar())
                .circleCrop().placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.avatar_iv));
        // The consume amount is widened to double and formatted by NumberFormatUtils.formatWanDecimal.
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.consume_tv, NumberFormatUtils.formatWanDecimal((double) item.getConsumeAmt()));
        ImageLoader2.with(mContext).load(item.getLevelIcon()).into((ImageView) helper.getView(R.id.level_iv));
        SVGAImageView svgaAvatar = helper.getView(R.id.svga_avatar);
        // With no frame name the SVGA view is hidden. Otherwise the frame URL is the
        // gift-animation prefix plus that name.
        if (TextUtils.isEmpty(item.getAvatarCircle())) {
            svgaAvatar.setVisibility(View.GONE);
        } else {
            svgaAvatar.setVisibility(View.VISIBLE);
            // The cast requires the adapter's context to be a BaseActivity; any other context
            // throws ClassCastException here.
            SvgaPlayHelper.downloadAndPlay((BaseActivity) mContext, AppPrefs.getUrlPrefixGiftAnimate() +
                    item.getAvatarCircle(), svgaAvatar);
        }
        // Registers the avatar for child-click callbacks, so the screen can react to taps on it.
        helper.addOnClickListener(R.id.avatar_iv);
    }
}
