/*
 * Fills party-notice anchor tiles, each either the add tile or an anchor. An anchor tile shows a
 * bordered avatar, an SVGA frame animation, a mic badge, a nickname, and a delete button while
 * editable. The frame animation is downloaded and played on bind through SvgaPlayHelper with the
 * stored activity, then restarted when the holder attaches and stopped when it detaches. The
 * editable flag is read at bind time.
 */
package com.synofen.app.ui.party.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PartyNoticeInfoResponse;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import java.util.List;

import user.session.AppPrefs;

import app.util.ScreenUtils;
import app.util.SvgaPlayHelper;

public class PartyNoticeModelInfoAdapter extends BaseQuickAdapter<PartyNoticeInfoResponse.PartyPlayRecommendModelInfo, BaseViewHolder> {
    public boolean editable;
    /**
     * Passed to SvgaPlayHelper on each bind of an anchor tile.
     */
    public AppCompatActivity activity;

    public PartyNoticeModelInfoAdapter(@Nullable List<PartyNoticeInfoResponse.PartyPlayRecommendModelInfo> data, boolean editable, AppCompatActivity activity) {
        super(R.layout.item_party_notice_model_info, data);
        this.editable = editable;
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, PartyNoticeInfoResponse.PartyPlayRecommendModelInfo item) {
        View rootLayout = helper.getView(R.id.rl_model_root);
        RoundedImageView avatarImage = helper.getView(R.id.riv_avatar);
        SVGAImageView avatarCircle = helper.getView(R.id.siv_avatar_circle);
        TextView mike = helper.getView(R.id.tv_mike);
        TextView name = helper.getView(R.id.tv_name);
        ImageView delView = helper.getView(R.id.iv_del);

        if (item.isAdd()) { // 添加主播
            // The add tile clears the selected state and the border, since a recycled holder may
            // still carry an anchor's state.
            rootLayout.setSelected(false);
            avatarImage.setBorderWidth(0.0F);
            avatarImage.setImageResource(R.mipmap.icon_party_notice_add);
            avatarCircle.setVisibility(View.GONE);
            mike.setVisibility(View.GONE);
            name.setText("添加主播");
            delView.setVisibility(View.GONE);
        } else {
            // The root's selected state mirrors the item, so only anchor tiles can appear
            // selected.
            rootLayout.setSelected(item.isSelect());
            avatarImage.setBorderWidth(mContext.getResources().getDimension(R.dimen.dp_1_5));
            ImageLoader2.with(avatarImage).load(AppPrefs.getYmUrlPrefixBg() + item.getAvatarUrl()).placeholder(R.mipmap.default_avatar).into(avatarImage);
            avatarCircle.setVisibility(View.VISIBLE);
            // The animation URL is the gift-animation prefix joined with the item's frame path.
            SvgaPlayHelper.downloadAndPlay(activity, AppPrefs.getUrlPrefixGiftAnimate() + item.getAvatarCircle(), avatarCircle);
            // A negative mic id hides the badge; 0 shows the host label at 22dp wide, and any
            // other id such as 5 shows "5" at 12dp wide.
            if (item.getMikeId() >= 0) {
                ViewGroup.LayoutParams layoutParams = mike.getLayoutParams();
                if (item.getMikeId() == 0) {
                    mike.setText("主持");
                    layoutParams.width = ScreenUtils.dp2px(22.0F);

                } else {
                    layoutParams.width = ScreenUtils.dp2px(12.0F);
                    mike.setText(String.valueOf(item.getMikeId()));
                }
                mike.setLayoutParams(layoutParams);
                mike.setVisibility(View.VISIBLE);
            } else {
                mike.setVisibility(View.GONE);
            }
            name.setText(item.getNickname());
            delView.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
        // Registered on every tile, although the button is hidden on the add tile and when not
        // editable.
        helper.addOnClickListener(R.id.iv_del);
    }

    /**
     * Only changes the flag; delete buttons change only after the items are bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView svgaImageView = holder.getView(R.id.siv_avatar_circle);
        if (svgaImageView != null) {
            svgaImageView.startAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // The detach call on the frame view is made only when isAnimating() returns true.
        super.onViewDetachedFromWindow(holder);
        SVGAImageView svgaImageView = holder.getView(R.id.siv_avatar_circle);
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation();
        }
    }
}
