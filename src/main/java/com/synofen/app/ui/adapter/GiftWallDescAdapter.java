/*
 * Shows a three-column grid of gifts and opens a detail dialog when a cell is tapped. Each cell
 * has an image, a tag image, a name, a price and an owned count. Gifts the user holds (count above
 * zero) get a dark count label and a fully opaque image. Gifts not held get a fixed placeholder
 * text, a lighter color and an image at 20% alpha. getCollectionProgress applies the same count
 * rule to the whole data list.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;

import app.core.ImageLoader2;

import app.dialog2.GiftWallDetailDialog;

import app.util.TimeFormatter;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

public class GiftWallDescAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean, BaseViewHolder> {
    /**
     * Passed unchanged to every GiftWallDetailDialog opened from a cell.
     */
    public int mode;
    public GiftWallDescAdapter(int mode) {
        super(R.layout.item_gift_wall_desc);
        this.mode = mode;
    }

    /**
     * Counts gifts with a count above zero against all gifts. For example, 2 held out of 5 gives
     * "2/5", and an empty list gives "0/0".
     */
    public String getCollectionProgress() {
        int cnt = 0;
        for (GiftListResponse.GiftListBean bean : getData()) {
            if (bean.getNum()>0)
                cnt += 1;
        }
        return cnt + "/" + getData().size();
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListResponse.GiftListBean item) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)helper.getView(R.id.ll_root).getLayoutParams();
        // Splits the screen width minus 56dp into three equal cells. For example, a 1080px screen
        // where 56dp is 168px gives (1080 - 168) / 3 = 304px per cell.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(56)) / 3;
        // Positions 0 to 2 form the first row and get a 16dp top gap. Other rows reset the gap to
        // 0, which is needed because recycled holders keep their old params.
        if (helper.getAdapterPosition()<=2) {
            layoutParams.topMargin = ScreenUtils.dp2px(16);
        } else {
            layoutParams.topMargin = 0;
        }
        helper.setVisible(R.id.iv_new, TimeFormatter.isRecent(item.getOpenTime()));
        ImageLoader2.getRequestManager(mContext)
                .load(item.getGiftPic())
                .into((ImageView) helper.getView(R.id.iv_image));
        ImageLoader2.getRequestManager(mContext)
                .load(item.getTag())
                .into((ImageView) helper.getView(R.id.iv_tag));
        helper.setText(R.id.tv_name, item.getGiftName())
                .setText(R.id.tv_value, item.getPrice() + "");
        // Both branches set the text, color, size and alpha, so a recycled cell never keeps the
        // previous gift's look.
        if (item.getNum() > 0) {
            helper.setText(R.id.tv_num, "x" + NumberFormatUtils.formatWanOrDefault((double) item.getNum(), "0"));
            helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.color_262626));
            ((TextView) helper.getView(R.id.tv_num)).setTextSize(12);
            ((ImageView) helper.getView(R.id.iv_image)).setAlpha(1.0f);
        } else {
            helper.setText(R.id.tv_num, "暂未获得");
            helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.color_33262626));
            ((TextView) helper.getView(R.id.tv_num)).setTextSize(10);
            ((ImageView) helper.getView(R.id.iv_image)).setAlpha(0.2f);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the bound item and the adapter's mode, with null as its last
                // argument.
                new GiftWallDetailDialog(mContext,
                        item,mode,null).show();
            }
        });


    }
}
