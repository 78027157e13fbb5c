/*
 * Binds the online-user list. Each row shows a circular avatar, the user's name, the total gift
 * value sent and a level icon. When the user has an avatar frame, it is downloaded and played in
 * an SVGA view. The attach and detach overrides start and stop that view's animation as rows enter
 * and leave the window, so only visible rows animate.
 */
package com.synofen.app.ui.party.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.ymresponse.ListLiveUsersResponse;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.SvgaPlayHelper;

public class VoiceOnlineUserAdapter extends BaseQuickAdapter<ListLiveUsersResponse.VoiceUserBean, BaseViewHolder> {
    public VoiceOnlineUserAdapter() {
        super(R.layout.item_voice_online_user);
    }

    @Override
    public void convert(BaseViewHolder helper, ListLiveUsersResponse.VoiceUserBean item) {
        ImageLoader2.with(mContext).load(item.getAvatar())
                .circleCrop().placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.avatar_iv));
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.consume_tv, "共送出总值 " + item.getConsumeAmt() + " 的礼物");
        ImageLoader2.with(mContext).load(item.getLevelIcon()).into((ImageView) helper.getView(R.id.level_iv));
        SVGAImageView svgaAvatar = helper.getView(R.id.svga_avatar);
        // An empty frame name hides the SVGA view, so recycled rows do not show a frame left over
        // from another user.
        if (TextUtils.isEmpty(item.getAvatarCircle())) {
            svgaAvatar.setVisibility(View.GONE);
        } else {
            svgaAvatar.setVisibility(View.VISIBLE);
            // The frame URL is the gift-animation prefix plus the frame name. The cast requires
            // the adapter's context to be a BaseActivity.
            SvgaPlayHelper.downloadAndPlay((BaseActivity) mContext, AppPrefs.getUrlPrefixGiftAnimate() +
                    item.getAvatarCircle(), svgaAvatar);
        }
    }

    /**
     * Paired with onViewDetachedFromWindow. On attach, startAnimation() runs only when isAnimating() reports false. The
     * null check covers layouts without the frame view.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView svgaAvatar = holder.getView(R.id.svga_avatar);
        if (svgaAvatar != null) {
            if (!svgaAvatar.isAnimating()) {
                svgaAvatar.startAnimation();
            }
        }
    }

    /**
     * On detach, stopAnimation() runs only when isAnimating() reports true. This mirrors the attach check for rows
     * scrolling out of view.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SVGAImageView svgaAvatar = holder.getView(R.id.svga_avatar);
        if (svgaAvatar != null) {
            if (svgaAvatar.isAnimating()) {
                svgaAvatar.stopAnimation();
            }
        }
    }
}
