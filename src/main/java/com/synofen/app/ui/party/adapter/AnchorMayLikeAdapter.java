/*
 * Binds recommended anchor cards: a circular avatar, a stroke ring whose colour alternates by row
 * parity, an optional sound tag, the nickname, and a description line that shows either the
 * per-minute chat price or the room title. The public priceHidden flag is read on each bind and
 * forces the room title, so changing it affects rows only once they are rebound.
 */
package com.synofen.app.ui.party.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListAnckorMayLikeResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class AnchorMayLikeAdapter extends BaseQuickAdapter<ListAnckorMayLikeResponse.AnckorBean, BaseViewHolder> {
    /**
     * When true, the description shows the room title whatever the price is.
     */
    public boolean priceHidden;


    public AnchorMayLikeAdapter() {
        super(R.layout.item_anchor_may_like);
    }

    @Override
    public void convert(BaseViewHolder helper, ListAnckorMayLikeResponse.AnckorBean item) {
        ImageLoader2.getRequestManager(mContext)
                .load(AppPrefs.getYmUrlPrefixBg() + item.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .circleCrop()
                .into((ImageView) helper.getView(R.id.avatar_iv));

        View viewStroke = helper.getView(R.id.view_stroke);
        TextView songTagTv = helper.getView(R.id.song_tag_tv);
        // Without a tag the label is made INVISIBLE rather than GONE, so it keeps its space, and
        // only the ring colour is set.
        if (TextUtils.isEmpty(item.getSoundTag())) {
            songTagTv.setVisibility(View.INVISIBLE);
            // Odd adapter positions get the 9979ff drawables and even ones the ff5a5f drawables,
            // so positions 0, 1 and 2 use ff5a5f, 9979ff and ff5a5f.
            if (helper.getAdapterPosition() % 2 == 1) {
                viewStroke.setBackgroundResource(R.drawable.shape_oval_9979ff_baafff);
            } else {
                viewStroke.setBackgroundResource(R.drawable.shape_oval_ff5a5f_ff9feb);
            }
        } else {
            songTagTv.setVisibility(View.VISIBLE);
            if (helper.getAdapterPosition() % 2 == 1) {
                viewStroke.setBackgroundResource(R.drawable.shape_oval_9979ff_baafff);
                songTagTv.setBackgroundResource(R.drawable.shape_30dp_9979ff_baafff);
            } else {
                viewStroke.setBackgroundResource(R.drawable.shape_oval_ff5a5f_ff9feb);
                songTagTv.setBackgroundResource(R.drawable.shape_30dp_ff5a5f_ff9feb);
            }
            songTagTv.setText(item.getSoundTag());
        }

        helper.setText(R.id.name_tv, item.getNickname())
                .setText(R.id.tv_desc, !priceHidden && item.getChatPrice() > 0 ? item.getChatPrice() +"豆/分钟" : item.getRoomTitle());
    }

    public boolean getPriceHidden() {
        return priceHidden;
    }

    public void setPriceHidden(boolean priceHidden) {
        this.priceHidden = priceHidden;
    }
}
