/*
 * Lays out nameplate items as square grid cells, three per row, and switches each cell between a
 * selected look and a plain look based on the item's isSelect flag. The selected look shows the
 * white overlay and the wear button, and moves the fans-club label from the cell's bottom to a
 * fixed offset from its top. The group icon loads asynchronously as the nameplate text's
 * background, and a per-bind tag stops an older load from landing on a recycled cell. Clicks on
 * the cell, the label and the wear button go through the base adapter's child-click listener.
 */
package com.synofen.app.ui.party.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.FansCardResponse;

import app.util.ScreenUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;

public class NamePlateAdapter extends BaseQuickAdapter<FansCardResponse.NamePlateBean, BaseViewHolder> {
    public NamePlateAdapter() {
        super(R.layout.item_nameplate);
    }

    @Override
    public void convert(BaseViewHolder helper, FansCardResponse.NamePlateBean item) {
        TextView nameplateView = helper.getView(R.id.tv_nameplate);
        TextView fansClubView = helper.getView(R.id.tv_fans_club);
        RelativeLayout.LayoutParams fansClubLayoutParams = (RelativeLayout.LayoutParams) fansClubView.getLayoutParams();
        ViewGroup.MarginLayoutParams nameplateLayoutParams = (ViewGroup.MarginLayoutParams)nameplateView.getLayoutParams();
        // 每行三项，宽高相同
        int width1 = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(48.0F)) / 3;
        // Worked example: a 1080px screen at density 3 loses 144px to the 48dp, so each cell is
        // (1080 - 144) / 3 = 312px square.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rl_root).getLayoutParams();
        layoutParams.width = width1;
        layoutParams.height = width1;
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.rectangle_ff6c9c_ff2a5b_12dp);
            helper.setVisible(R.id.view_white, true);
            helper.setVisible(R.id.tv_wear, true);
            // With a 312px cell, the nameplate sits 51px from the top, and the fans-club label
            // sits 137px from the top.
            nameplateLayoutParams.topMargin = (int) (width1 * 0.1651);

            // Recycled params keep their old rules, so the opposite rule is removed first; without
            // this the label would be aligned to both parent edges at once.
            fansClubLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fansClubLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            fansClubLayoutParams.topMargin = (int) (width1 * 0.44);
        } else {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.rectangle_f7faff_12dp);
            helper.setVisible(R.id.view_white, false);
            helper.setVisible(R.id.tv_wear, false);
            // With a 312px cell, the unselected nameplate drops lower, to 91px from the top.
            nameplateLayoutParams.topMargin = (int) (width1 * 0.2936);

            fansClubLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            fansClubLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fansClubLayoutParams.topMargin = 0;
        }
        // Setting the params back asks for a new layout, so the changed rule and margin take
        // effect.
        fansClubView.setLayoutParams(fansClubLayoutParams);
        // The loaded icon becomes the nameplate's background, so the group name text draws over
        // it.
        // A recycled cell drops the previous icon, and only the latest load for this view may
        // set its background.
        final Object loadKey = new Object();
        nameplateView.setTag(R.id.tv_nameplate, loadKey);
        nameplateView.setBackground(null);
        Glide.with(mContext).load(item.getFensGroupIcon()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                if (nameplateView.getTag(R.id.tv_nameplate) == loadKey) {
                    nameplateView.setBackground(resource);
                }
            }
        });
        helper.setText(R.id.tv_nameplate, item.getFensGroupName());
        // The dress icon marks the item in use, but only on cells that are not selected.
        helper.setVisible(R.id.iv_dress, item.getUseState() == 1 && !item.isSelect());
        // The button text follows the use state: use state 1 shows the cancel-wear label, and any
        // other value shows the wear label.
        helper.setText(R.id.tv_wear, item.getUseState() == 1 ? "取消佩戴" : "佩戴");
        helper.addOnClickListener(R.id.rl_root);
        helper.addOnClickListener(R.id.tv_fans_club);
        helper.addOnClickListener(R.id.tv_wear);
    }

    /**
     * Sets every item's use state to 0 and redraws all cells, so no dress icon remains and each
     * wear button shows the wear label; isSelect is not touched.
     */
    public void clearSelection() {
        for (FansCardResponse.NamePlateBean item : getData()) {
            item.setUseState(0);
        }
        notifyDataSetChanged();
    }
}
