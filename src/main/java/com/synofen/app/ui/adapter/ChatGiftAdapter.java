/*
 * Binds gift-picker cells, where the style given at construction changes how items are drawn.
 * Style 4 draws red-packet items as a fixed cell and stops, and style 5 locks and dims gifts not
 * yet unlocked. Other cells load the picture, name and price, and enable long press unless the
 * lucky type is 1. They show the deduction amount only while selectMode is on, and show either a
 * new-gift badge or the item's tag image. Showing the badge also records the gift as seen in
 * GiftCache, so binding a cell changes what later binds read from that cache.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.widget.LongPressRelativeLayout;

import app.config.GiftCache;

import app.core.ImageLoader2;

import app.util.TimeFormatter;

import user.session.AppPrefs;

import java.util.List;

public class ChatGiftAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean, BaseViewHolder> {

    /**
     * Passed to each cell whose long press is enabled, together with that cell's adapter position.
     */
    public LongPressRelativeLayout.LongPressListener longPressListener;
    /**
     * Stays 0 with the two-argument constructor. convert only checks for 4 and 5.
     */
    public int style;
    public boolean selectMode;

    public ChatGiftAdapter(@NonNull List<GiftListResponse.GiftListBean> data, LongPressRelativeLayout.LongPressListener longPressListener) {
        super(R.layout.item_video_chat_gift, data);
        this.longPressListener = longPressListener;
    }

    public ChatGiftAdapter(@NonNull List<GiftListResponse.GiftListBean> data, int style, LongPressRelativeLayout.LongPressListener longPressListener) {
        super(R.layout.item_video_chat_gift, data);
        this.style = style;
        this.longPressListener = longPressListener;
    }

    /**
     * 控制是否显示扣音数额。
     */
    public void setSelectMode(boolean selectMode) {
        // selectMode is read only in convert, so rows already on screen keep their old state until
        // they are bound again.
        this.selectMode = selectMode;
    }

    @Override
    public void convert(BaseViewHolder holder, GiftListResponse.GiftListBean item) {
        // 样式4下的红包项以固定样式渲染，不读取礼物信息。
        if (style == 4 && item.isRedPacket()) {
            ImageLoader2.getRequestManager(mContext).load(R.drawable.redbackgift).into(((ImageView) holder.getView(R.id.iv_gift)));
            holder.setText(R.id.tv_gift_name, "红包");
            holder.setText(R.id.tv_gift_price, "");
            holder.itemView.setSelected(false);
            holder.setVisible(R.id.iv_lock, false);
            holder.getView(R.id.iv_gift).setAlpha(1f);
            holder.setVisible(R.id.tv_dec_voice_amt, false);
            holder.setVisible(R.id.iv_new_gift, false);
            holder.getView(R.id.iv_gift_tag).setVisibility(View.GONE);
            ((LongPressRelativeLayout) holder.getView(R.id.lrl_press)).setLongPressEnable(false);
            holder.setTextColor(R.id.tv_gift_name, mContext.getResources().getColor(R.color.color_white));
            holder.setTextColor(R.id.tv_gift_price, mContext.getResources().getColor(R.color.color_4dffffff));
            return;
        }
        // From this point on, each branch below sets lock, alpha, long press, amount and badge
        // views, so no state carries over from a red-packet bind.
        ImageView ivGift = holder.getView(R.id.iv_gift);
        ImageLoader2.with(ivGift).load(item.getGiftPic()).into(ivGift);
        ImageView ivGiftTag = holder.getView(R.id.iv_gift_tag);
        holder.setText(R.id.tv_gift_name, item.getGiftName());
        holder.setText(R.id.tv_gift_price, item.getPriceDesc());
        LongPressRelativeLayout pressRelativeLayout = holder.getView(R.id.lrl_press);
        // 样式5下未解锁的礼物显示锁、置灰并禁用长按。
        if (style == 5 && !item.isUnlockStatus()) {
            holder.setVisible(R.id.iv_lock, true);
            ivGift.setAlpha(0.6f);
            pressRelativeLayout.setLongPressEnable(false);
        } else {
            holder.setVisible(R.id.iv_lock, false);
            ivGift.setAlpha(1f);
            // LuckyType=1 的礼物不响应长按；其余礼物支持长按。
            if (item.getLuckyType() == 1) {
                pressRelativeLayout.setLongPressEnable(false);
            } else {
                pressRelativeLayout.setLongPressEnable(true);
                // The position is captured at bind time and stored on the cell for the listener.
                pressRelativeLayout.setPosition(holder.getAdapterPosition());
                pressRelativeLayout.setLongPressListener(longPressListener);
            }
        }
        // 扣音数额大于0且开启显示时才展示。
        if (item.getDecVoiceAmt() > 0 && selectMode) {
            holder.setVisible(R.id.tv_dec_voice_amt, true);
            // For example, an amount of 5 shows as "-5". An amount of 0 or less hides the view
            // even in select mode.
            holder.setText(R.id.tv_dec_voice_amt, "-" + item.getDecVoiceAmt());
        } else {
            holder.setVisible(R.id.tv_dec_voice_amt, false);
        }
        // 新礼物徽标：上架时间满足且本地未标记时显示。
        if (TimeFormatter.isRecent(item.getOpenTime()) && GiftCache.isGiftNew(item.getGiftId())) {
            holder.setVisible(R.id.iv_new_gift, true);
            ivGiftTag.setVisibility(View.GONE);
            // Without an init response the badge view is still made visible, but no image is
            // loaded into it.
            if (MApplication.getInstance().getYmInitResponse() != null) {
                ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixBg() + MApplication.getInstance().getYmInitResponse().getGiftNewTag())
                        .into(((ImageView) holder.getView(R.id.iv_new_gift)));
            }
            // 标记已展示。
            GiftCache.markGiftSeen(item.getGiftId());
        } else {
            holder.setVisible(R.id.iv_new_gift, false);
            ivGiftTag.setVisibility(View.VISIBLE);
            ImageLoader2.with(ivGiftTag).load(item.getTag()).into(ivGiftTag);
        }
    }

}
