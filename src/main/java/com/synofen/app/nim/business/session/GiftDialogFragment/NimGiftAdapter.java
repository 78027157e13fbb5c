/*
 * Fills one nim_item_gift cell per gift bean. The gift picture and tag image are loaded through
 * ImageLoader2, and the name and price text are set. Each cell's LongPressRelativeLayout is given
 * the shared listener and its adapter position so long presses can be traced back to an item.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.text.TextUtils;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.common.ui.widget.LongPressRelativeLayout;

import app.core.ImageLoader2;

import java.util.List;

public class NimGiftAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean, BaseViewHolder> {

    /**
     * Listener handed to every cell whose long press is enabled; set once in the constructor.
     */
    public LongPressRelativeLayout.LongPressListener mLongPressListener;

    public NimGiftAdapter(@NonNull List<GiftListResponse.GiftListBean> data, LongPressRelativeLayout.LongPressListener longPressListener) {
        super(R.layout.nim_item_gift, data);
        this.mLongPressListener = longPressListener;
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListResponse.GiftListBean item) {
        ImageLoader2.getRequestManager(mContext).load(item.getGiftPic()).into((ImageView) helper.getView(R.id.iv_gift));
        ImageLoader2.getRequestManager(mContext).load(item.getTag()).into((ImageView) helper.getView(R.id.iv_gift_tag));
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_gift_price, item.getPriceDesc());

        //取名礼物
        if (item.getNamingGift() == 1 && item.getGiftNamingInfo() != null && !TextUtils.isEmpty(item.getGiftNamingInfo().getNickname())) {
            helper.setVisible(R.id.tv_naming, true);
            helper.setText(R.id.tv_naming, item.getGiftNamingInfo().getNickname());
        } else {
            helper.setVisible(R.id.tv_naming, false);
        }
        //把取名隐藏起来
        helper.setVisible(R.id.tv_naming,false);
        LongPressRelativeLayout relativeLayout = helper.getView(R.id.lrl_press);
        // Gifts with lucky type 1 get no long press; every other gift gets it switched on, with
        // this cell's adapter position and the shared listener. Both branches set the flag because
        // cells are recycled and would otherwise keep the previous gift's setting.
        if (item.getLuckyType() == 1) {
            relativeLayout.setLongPressEnable(false);
        } else {
            relativeLayout.setLongPressEnable(true);
            relativeLayout.setPosition(helper.getAdapterPosition());
            relativeLayout.setLongPressListener(mLongPressListener);
        }
    }
}
