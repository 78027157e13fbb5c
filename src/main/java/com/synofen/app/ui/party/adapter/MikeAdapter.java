/*
 * Binds mic seats into item_mike rows, numbered from 1 by adapter position. An empty seat (uid 0)
 * shows a closed or default mic image and hides the gift, circle, hat and voice views; the last
 * empty seat also gets its own label, colour and boss view. An occupied seat shows the user's
 * white-bordered avatar, name and gift amount, plus optional SVGA circle and hat animations. The
 * recMode field decides whether occupied seats show the gift amount, and setRecMode rebinds every
 * row when it changes.
 */
package com.synofen.app.ui.party.adapter;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.popup.BorderTransform;

import app.util.NumberFormatUtils;
import app.util.SvgaPlayHelper;

public class MikeAdapter extends BaseQuickAdapter<LiveInfoResponse.MikeBean, BaseViewHolder> {

    /**
     * The gift-amount row of an occupied seat is shown only while this equals 1, and it starts at
     * 1. Assigning the field directly skips the rebind that setRecMode performs.
     */
    public int recMode = 1;

    public MikeAdapter() {
        super(R.layout.item_mike);
    }


    @Override
    public void convert(BaseViewHolder helper, LiveInfoResponse.MikeBean item) {

        // Position 0 shows "1" and position 7 shows "8".
        helper.setText(R.id.pos_tv, String.valueOf(helper.getAdapterPosition() + 1));

        if (item.isSelect()) {
            helper.setVisible(R.id.select_view, true);
        } else {
            helper.setVisible(R.id.select_view, false);
        }

        if (item.getMuteStatus() == 1)
            helper.setVisible(R.id.mute_iv, true);
        else
            helper.setVisible(R.id.mute_iv, false);

        // uid 0 marks an empty seat. Each view toggled in one branch is also set in the other,
        // because rows are recycled between empty and occupied seats.
        if (item.getUid() == 0) {
            if (item.isClose())
                ImageLoader2.with(mContext)
                        .load(R.mipmap.close_mike)
                        .into((ImageView) helper.getView(R.id.avatar_iv));
            else
                ImageLoader2.with(mContext)
                        .load(R.mipmap.default_mike)
                        .into((ImageView) helper.getView(R.id.avatar_iv));
            helper.setVisible(R.id.gift_rec_ll, false);
            helper.setVisible(R.id.circle_svga, false);
            helper.setVisible(R.id.svga_hat, false);
            helper.setVisible(R.id.yuyin_lav, false);

            // Only the final seat, index mData.size() - 1, gets the "点击上麦" label and the fee28d
            // colour. It shows the boss view instead of the avatar unless the seat is closed.
            // Earlier empty seats show "号麦" with the avatar and white text.
            if (helper.getAdapterPosition() == mData.size() - 1) {
                helper.setText(R.id.name_tv, "点击上麦");
                if (item.isClose()) {
                    helper.setVisible(R.id.boss_lav, false);
                    helper.setVisible(R.id.avatar_iv, true);
                } else {
                    helper.setVisible(R.id.boss_lav, true);
                    helper.setVisible(R.id.avatar_iv, false);
                }

            } else {
                helper.setText(R.id.name_tv, "号麦");
                helper.setVisible(R.id.boss_lav, false);
                helper.setVisible(R.id.avatar_iv, true);

            }

            if (helper.getAdapterPosition() == mData.size() - 1) {
                helper.setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.color_fee28d));
            } else {

                helper.setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.white));
            }
        } else {
            ImageLoader2.with(mContext)
                    .load(item.getAvatar())
                    .transform(new BorderTransform(1f, mContext.getResources().getColor(R.color.white)))
                    .error(R.mipmap.default_avatar)
                    .into((ImageView) helper.getView(R.id.avatar_iv));
            helper.setVisible(R.id.boss_lav, false);
            helper.setVisible(R.id.gift_rec_ll, recMode == 1);
            helper.setVisible(R.id.avatar_iv, true);
            helper.setText(R.id.gift_rec_tv, NumberFormatUtils.formatWanDecimal(item.getGiftRecAmt()));
            helper.setText(R.id.name_tv, item.getUserName());
            // The circle and hat animations play through SvgaPlayHelper, which needs mContext cast
            // to AppCompatActivity; any other context type makes the cast throw
            // ClassCastException. The circle path is appended to the AppPrefs gift-animation
            // prefix, while the hat URL is passed as given.
            if (TextUtils.isEmpty(item.getMikeCircle()))
                helper.setVisible(R.id.circle_svga, false);
            else {
                helper.setVisible(R.id.circle_svga, true);
                SVGAImageView circleSvga = helper.getView(R.id.circle_svga);
                SvgaPlayHelper.downloadAndPlay((AppCompatActivity) mContext, AppPrefs.getUrlPrefixGiftAnimate() + item.getMikeCircle(), circleSvga);
            }

            if (TextUtils.isEmpty(item.getHatUrl())) {
                helper.setVisible(R.id.svga_hat, false);
            } else {
                helper.setVisible(R.id.svga_hat, true);
                SVGAImageView hatSvga = helper.getView(R.id.svga_hat);
                SvgaPlayHelper.downloadAndPlay((AppCompatActivity) mContext, item.getHatUrl(), hatSvga, -1, true);
            }

            helper.setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * Stores the mode and calls notifyDataSetChanged, so every visible row rebinds and applies the
     * new gift-row visibility.
     */
    public void setRecMode(int recMode) {
        this.recMode = recMode;
        notifyDataSetChanged();
    }

    public int getRecMode() {
        return recMode;
    }
}
