/*
 * Binds recommended voice anchors into item_more_anchor_recommend rows with avatar, nickname and
 * description. When an item has an avatar-circle path, that circle plays as an SVGA animation from
 * the gift-animation URL prefix instead of the plain stroke view. The attach and detach callbacks
 * start and stop that animation as rows enter and leave the window.
 */
package com.synofen.app.ui.party.adapter;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListRecommendVoiceAnckorResponse;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.SvgaPlayHelper;

public class MoreAnchorRecommendAdapter extends BaseQuickAdapter<ListRecommendVoiceAnckorResponse.AnckorBean, BaseViewHolder> {

    public MoreAnchorRecommendAdapter() {
        super(R.layout.item_more_anchor_recommend);
    }

    @Override
    public void convert(BaseViewHolder helper, ListRecommendVoiceAnckorResponse.AnckorBean item) {

        ImageLoader2.with(mContext)
                .load(item.getAvatar())
                .circleCrop()
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_avatar));

        SVGAImageView sivCircle = helper.getView(R.id.siv_circle);
        View viewStroke = helper.getView(R.id.view_stroke);

        // The SVGA circle and the stroke view are shown one at a time, and each branch sets both,
        // so recycled rows switch cleanly. An empty or null path leaves only the stroke.
        if (TextUtils.isEmpty(item.getAvatarCircle())) {
            sivCircle.setVisibility(View.GONE);
            viewStroke.setVisibility(View.VISIBLE);
        } else {
            sivCircle.setVisibility(View.VISIBLE);
            viewStroke.setVisibility(View.GONE);
            // mContext is cast to AppCompatActivity for SvgaPlayHelper, so any other context type
            // makes the cast throw.
            SvgaPlayHelper.downloadAndPlay((AppCompatActivity) mContext, AppPrefs.getUrlPrefixGiftAnimate() + item.getAvatarCircle(), sivCircle);
        }

        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_desc, item.getDetail());
    }

    /**
     * Calls the circle view's startAnimation() each time a row is attached. The null check covers a holder
     * where getView finds no siv_circle.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView sivCircle = holder.getView(R.id.siv_circle);
        if (sivCircle != null) {
            sivCircle.startAnimation();
        }
    }


    /**
     * stopAnimation() runs only when isAnimating() returns true.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SVGAImageView sivCircle = holder.getView(R.id.siv_circle);

        if (sivCircle != null && sivCircle.isAnimating()) {
            sivCircle.stopAnimation();
        }
    }
}
