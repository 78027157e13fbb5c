/*
 * Binds backpack gifts in the homepage. Each cell shows the gift image, a tag image, the name and
 * a count label built by setGiftCount.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;

import app.core.ImageLoader2;

import java.util.List;

public class HomepageBackpackGiftAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean, BaseViewHolder> {

    public HomepageBackpackGiftAdapter(@NonNull List<GiftListResponse.GiftListBean> data) {
        super(R.layout.item_homepage_backpack_gift, data);
    }

    /**
     *显示礼物个数
     */
    public void setGiftCount(TextView textView,int num){
        // A count above zero shows the number followed by the unit character, e.g. 3 gives "3个".
        // Zero or less sets empty text, which also clears text left over in a recycled cell.
        if (num>0){
            textView.setText(num+"个");
        }else {
            textView.setText("");
        }
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListResponse.GiftListBean item) {
        ImageLoader2.getRequestManager(mContext)
                .load(item.getGiftPic())
                .into((ImageView) helper.getView(R.id.iv_gift));
        ImageLoader2.getRequestManager(mContext)
                .load(item.getTag())
                .into((ImageView) helper.getView(R.id.iv_gift_tag));
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        // The count label is rebuilt on every bind from the item's getNum.
        setGiftCount(helper.getView(R.id.tv_count),item.getNum());
    }
}
