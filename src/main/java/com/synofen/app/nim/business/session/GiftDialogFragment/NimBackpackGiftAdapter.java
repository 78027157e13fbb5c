/*
 * Binds each backpack gift entry to one nim_item_backpack_gift grid cell. An entry whose id is -1
 * is drawn as the fusion tile: only ll_fusion is visible, with no count and no long press. Every
 * other entry shows its picture, its name, its price with the "豆" suffix, its remaining count and
 * an expiry badge. It is long-press selectable unless its gift type is -1, and the shared
 * LongPressListener passed in from the fragment receives the cell's position.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.common.ui.widget.LongPressRelativeLayout;

import app.core.ImageLoader2;

import java.util.List;

import app.util.TimeFormatter;

public class NimBackpackGiftAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean, BaseViewHolder> {
    public LongPressRelativeLayout.LongPressListener mLongPressListener;

    public NimBackpackGiftAdapter(@NonNull List<GiftListResponse.GiftListBean> data, LongPressRelativeLayout.LongPressListener longPressListener) {
        super(R.layout.nim_item_backpack_gift, data);
        mLongPressListener = longPressListener;
    }

    /**
     * A count of zero or below shows blank text rather than "0". The fragment also calls this to
     * refresh the count on a cell that is already bound.
     */
    public void setGiftCount(TextView viewById, int num) {
        if (num > 0) {
            viewById.setText(num + "");
        } else {
            viewById.setText("");
        }
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListResponse.GiftListBean item) {
        LongPressRelativeLayout rlGift = helper.getView(R.id.ll_root);
        // Each branch sets the visibility of all three regions, because a recycled cell may still
        // hold the other kind's state.
        if (item.getId() == -1) {
            helper.setVisible(R.id.ll_gift, false);
            helper.setVisible(R.id.tv_count, false);
            helper.setVisible(R.id.ll_fusion, true);
            //合成礼物不设置长按选中
            rlGift.setLongPressEnable(false);
        } else {
            helper.setVisible(R.id.ll_gift, true);
            helper.setVisible(R.id.tv_count, true);
            helper.setVisible(R.id.ll_fusion, false);
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getGiftPic()).into((ImageView) helper.getView(R.id.iv_gift));
            helper.setText(R.id.tv_gift_name, item.getGiftName())
                    .setText(R.id.tv_price, item.getPrice() + "豆");
            TextView viewById = helper.getView(R.id.tv_count);
            setGiftCount(viewById, item.getNum());
            if (item.getGiftType() == -1) {
                //非长按选择中继续执行单击的其他操作
                rlGift.setLongPressEnable(false);
            } else {
                //长按选中监听
                rlGift.setLongPressEnable(true);
                // The position is taken when the cell is bound, so the listener reports the
                // adapter index of this cell.
                rlGift.setPosition(helper.getAdapterPosition());
                rlGift.setLongPressListener(mLongPressListener);
            }
            // A parse result of zero or below is treated as no usable expiry, so the badge stays
            // hidden.
            long l = TimeFormatter.parseToMillis(item.getExpiredDate());
            if (l > 0) {
                // The badge shows when the time left is under 604800000 ms. An expiry already in
                // the past gives a negative difference, so it also shows the badge.
                helper.setVisible(R.id.iv_expire, l - System.currentTimeMillis() < 604800000);
            }else {
                helper.setVisible(R.id.iv_expire, false);
            }
        }
    }
}
