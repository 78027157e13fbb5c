/*
 * Binds top voice model items: a round-cropped avatar, an SVGA frame animation downloaded and
 * played over it, and the nickname. The attach and recycle hooks work with convert: the attach
 * hook restarts the frame when a holder returns to the window, and the recycle hook stops and
 * clears it when the holder is recycled. Playback therefore follows each holder's life in the
 * list.
 */
package com.synofen.app.ui.party.adapter;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListTopVoiceModelsResponse;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import app.util.SvgaPlayHelper;

public class VoicePartyTopModelAdapter extends BaseQuickAdapter<ListTopVoiceModelsResponse.TopModelBean, BaseViewHolder> {
    public VoicePartyTopModelAdapter() {
        super(R.layout.item_voice_party_top_model);
    }

    @Override
    public void convert(BaseViewHolder helper, ListTopVoiceModelsResponse.TopModelBean item) {
        ImageLoader2.getRequestManager(mContext).load(item.getAvatar()).circleCrop().into((ImageView) helper.getView(R.id.avatar_iv));
        SVGAImageView svgaImageView = helper.getView(R.id.circle_svga);

        // The adapter's context is cast to AppCompatActivity, so the adapter must run inside such
        // an activity or binding throws ClassCastException.
        SvgaPlayHelper.downloadAndPlay((AppCompatActivity) mContext, item.getAvatarCircle(), svgaImageView);
        // Set to false so detaching the view does not clear the animation, which lets the attach
        // hook below restart it.
        svgaImageView.setClearsAfterDetached(false);

        helper.setText(R.id.name_tv, item.getNickname());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView svgaImageView = holder.getView(R.id.circle_svga);
        // On reattach, startAnimation() is called only while isAnimating() returns false.
        if (svgaImageView != null && !svgaImageView.isAnimating()) {
            svgaImageView.startAnimation();
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        SVGAImageView svgaImageView = holder.getView(R.id.circle_svga);
        // On recycle, stopAnimation() and then clear() run only while isAnimating() returns true, the reverse condition of
        // the attach hook.
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            // Clearing after stopping drops the old item's animation before the holder is rebound
            // to another item.
            svgaImageView.stopAnimation();
            svgaImageView.clear();
        }
    }
}
