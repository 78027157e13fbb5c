/*
 * Binds selectable background cards, each sized from the screen width. The card image is loaded
 * from a URL made of a stored prefix and the item's path. The item's select flag decides the
 * card's border and check icon.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.OfficialSelectBean;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.ScreenUtils;
import app.util.ImageUtils;

public class BgSelectAdapter extends BaseQuickAdapter<OfficialSelectBean, BaseViewHolder> {

    public BgSelectAdapter() {
        super(R.layout.item_official_bg);
    }

    @Override
    public void convert(BaseViewHolder helper, OfficialSelectBean item) {
        View cl_root = helper.getView(R.id.cl_root);
        ImageView iv_select = helper.getView(R.id.iv_select);

        //size the card by the screen width, keeping a 375:272 ratio
        ImageUtils.setViewByWidth(cl_root,
                375,
                272,
                ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(28.0F));


        // Joins the prefix from AppPrefs and the item's relative URL into the full image URL; a
        // light grey color shows while the image loads.
        ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixBg() + item.getUrl())
                .placeholder(R.color.color_f0f0f0).into(((ImageView) helper.getView(R.id.iv_bg)));

        // Both branches set the border and the icon, so a recycled card never keeps the previous
        // item's selection look.
        if (item.isSelect()) {
            cl_root.setBackgroundResource(R.drawable.shape_6dp_rectangle_stroke_ff8ac3_2dp);
            iv_select.setImageResource(R.mipmap.icon_bg_selected);
        } else {
            cl_root.setBackgroundResource(R.drawable.shape_6dp_rectangle_stroke_ebebeb_2dp);
            iv_select.setImageResource(R.mipmap.icon_bg_unselect);
        }
    }
}
