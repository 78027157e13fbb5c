/*
 * Binds gift cells in a chat backpack grid. An item with id -1 becomes a fusion cell with no gift
 * details and no long press. Real gifts show image, name, price and count, and get long-press
 * support unless giftType is -1. They also get an expiry marker when the expiry date falls within
 * a week.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.widget.LongPressRelativeLayout;

import app.core.ImageLoader2;

import java.util.List;

import app.util.TimeFormatter;

public class ChatBackpackGiftAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean, BaseViewHolder> {

    /**
     * One listener is shared by every cell; each cell tells it its own position through
     * setPosition at bind time.
     */
    public LongPressRelativeLayout.LongPressListener longPressListener;

    public ChatBackpackGiftAdapter(@NonNull List<GiftListResponse.GiftListBean> data, LongPressRelativeLayout.LongPressListener longPressListener) {
        super(R.layout.item_chat_backpack_gift, data);
        this.longPressListener=longPressListener;
    }

    /**
     * Positive counts are shown as text, so 3 shows "3"; zero or negative counts leave the label
     * empty instead of showing 0.
     */
    public void setGiftCount(TextView tv_cont,int count){
        if (count>0){
            tv_cont.setText(count + "");
        }else {
            tv_cont.setText("");
        }
    }
    @Override
    public void convert(BaseViewHolder helper, GiftListResponse.GiftListBean item) {
        LongPressRelativeLayout parentView = helper.getView(R.id.ll_root);
        // The id -1 item hides the gift and count views and shows the fusion area; the other
        // branch reverses all three, so a recycled cell always matches its item.
        if (item.getId()==-1){
            helper.setVisible(R.id.ll_gift,false);
            helper.setVisible(R.id.tv_count,false);
            helper.setVisible(R.id.ll_fusion,true);
            parentView.setLongPressEnable(false);
        }else {
            helper.setVisible(R.id.ll_gift,true);
            helper.setVisible(R.id.tv_count,true);
            helper.setVisible(R.id.ll_fusion,false);
            ImageView imageView=helper.getView(R.id.iv_gift);
            ImageLoader2.with(imageView).load(item.getGiftPic()).into(imageView);
            helper.setText(R.id.tv_gift_name, item.getGiftName())
                    .setText(R.id.tv_price, item.getPriceDesc());

            TextView tv_cont=helper.getView(R.id.tv_count);
            setGiftCount(tv_cont,item.getNum());

            if (item.getGiftType()==-1){
                //不可长按
                parentView.setLongPressEnable(false);
            }else{
                // The position is captured when the cell is bound, so it is reported as it was at
                // the last bind.
                parentView.setLongPressEnable(true);
                parentView.setPosition(helper.getAdapterPosition());
                parentView.setLongPressListener(longPressListener);
            }

            // A result of 0 or less is taken as no expiry date, and the marker is hidden.
            long expiredAt = TimeFormatter.toMillis(item.getExpiredDate());

            if (expiredAt > 0) {
                // 一周内过期时显示过期标记
                long changeTime=expiredAt-System.currentTimeMillis();
                // The limit is 604,800,000 ms, which still fits in an int; a date already past
                // gives a negative difference and also shows the marker.
                helper.setVisible(R.id.iv_expire, changeTime < (60 * 1000 * 60 * 24 * 7));
            } else {
                helper.setVisible(R.id.iv_expire, false);
            }
        }
    }
}
