/*
 * Shows recommended labels as cards with cover images loaded from a prefixed URL. The last card
 * gets a wider right margin than the others. The constructor passes no data, so items are supplied
 * later.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.PicListResponse;

import user.session.AppPrefs;

import app.util.ScreenUtils;
import app.core.ImageLoader2;

public class PicDetailLabelListAdapter extends BaseQuickAdapter<PicListResponse.RecommendListBean, BaseViewHolder> {

    public PicDetailLabelListAdapter() {
        super(R.layout.item_pic_detail_label);
    }


    @Override
    public void convert(BaseViewHolder helper, PicListResponse.RecommendListBean item) {
        View view = helper.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // The last position gets 15dp and every other position gets 10dp. With 5 items, position 4
        // gets 15dp. The margin is set on every bind because recycled views keep the old value.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            layoutParams.rightMargin = ScreenUtils.dp2px(15.0F);
        } else {
            layoutParams.rightMargin = ScreenUtils.dp2px(10.0F);
        }
        view.setLayoutParams(layoutParams);

        // The cover URL is the AppPrefs back-URL prefix with the item's coverUrl added to it.
        ImageLoader2.getRequestManager(mContext).load(AppPrefs.getUserBackUrlPre()+item.getCoverUrl())
                .into((ImageView) helper.getView(R.id.iv_label));
    }

}
