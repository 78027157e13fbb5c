/*
 * Binds reward entries into square cards, each showing an image, an amount text and a type text.
 * The card side is computed once in the constructor and reused for every row.
 */
package com.synofen.app.ui.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.SpecialFreeBean;

import app.core.ImageLoader2;

//本位专区免费的适配器
public class SpecialFreeAdapter extends BaseQuickAdapter<SpecialFreeBean.RechargeListBean.RewardListBean, BaseViewHolder> {
    public float cardSize;

    public SpecialFreeAdapter() {
        super(R.layout.item_special_free, null);
        // The side is 0.67 × 0.18 = 0.1206 of the system display width in pixels: a 1080-pixel
        // screen gives 130.248, and convert's int cast turns that into 130.
        cardSize = Resources.getSystem().getDisplayMetrics().widthPixels * .67f * 0.18f;
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialFreeBean.RechargeListBean.RewardListBean item) {
        View view = helper.getView(R.id.cardView);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width and height both take cardSize, which makes every card square whatever the layout
        // file declares.
        layoutParams.width = (int) cardSize;
        layoutParams.height = (int) cardSize;
        view.setLayoutParams(layoutParams);

        ImageLoader2.getRequestManager(mContext)
                .load(item.getImg())
                .into((ImageView) helper.getView(R.id.imageView));
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getNumDesc());
        ((TextView) helper.getView(R.id.tv_desc)).setText(item.getTypeDesc());
    }

    public void onReset() {

    }
}
