/*
 * Binds each model entry into a grid tile with a fixed aspect ratio. Each tile shows a cover
 * image, a top tag, a status dot and text, a chatted marker, a price and a name. For idle models
 * whose video switch is on, it also sets up a muted, looping background video through
 * GSYVideoPlayer. The embedded player is given the model's video switch, status and type on every
 * bind. Some video settings are written to GSY's process-wide state, so they are shared by every
 * player. Detaching a tile stops its chat-video animation and notifies detachListener if that
 * animation was running.
 */
package com.synofen.app.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.fragment.LiveGroundFragment;
import com.synofen.app.widget.gsyvideo.YmGroundVideoPlayer;
import com.opensource.svgaplayer.SVGAImageView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import app.core.ImageLoader2;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.util.ScreenUtils;

import user.session.AppPrefs;

import transform.ImageTransformFactory;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class LiveGroundSmallAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {
    public static final String TAG = "LiveGroundAdapter";
    /**
     * A value of 7 hides the price and its unit on every tile.
     */
    public int mode;

    public LiveGroundSmallAdapter(int mode) {
        super(R.layout.item_live_ground_small);
        this.mode = mode;
    }

    public LiveGroundFragment.PlaybackResetListener detachListener;
    public void setDetachListener(LiveGroundFragment.PlaybackResetListener listener) {
        this.detachListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveGroundResponse.ModelListBean bean) {
        View rcv_root = helper.getView(R.id.rcv_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rcv_root.getLayoutParams();
        // Data indices 0 and 1, counted after any headers, get the 8dp top margin; all other tiles
        // get none.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0 || (helper.getAdapterPosition() - getHeaderLayoutCount() == 1)) {
            params.topMargin = ScreenUtils.dp2px(8.0F);
        } else {
            params.topMargin = 0;
        }
        // Two columns, cover keeps a 169:240 aspect ratio
        params.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(37.0F)) / 2;
        // Example: on a 1080px-wide screen where 37dp is 111px, the width is (1080 − 111) / 2 =
        // 484 after integer division, and the height is 484 × 240 / 169 = 687.
        params.height = params.width * 240 / 169;
        rcv_root.setLayoutParams(params);
        final ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageLoader2.getRequestManager(mContext)
                .load(bean.getBackDrop())
                .placeholder(R.color.color_f0f0f0)
                .transform(ImageTransformFactory.getDefaultTransform())
                .into(ivCover);
        SVGAImageView siv_chat_video = helper.getView(R.id.siv_chat_video);
        // Each bind hides the chat-video animation and rewinds it to frame 0 without playing,
        // clearing whatever a recycled tile kept.
        siv_chat_video.setVisibility(View.GONE);
        siv_chat_video.stepToFrame(0, false);
        ImageView imageView = helper.getView(R.id.iv_top_model_tag);
        // Uses the same three tag values as the list card but a different icon set; any other
        // value hides the badge.
        if (bean.getTopModelTag() == 1) {
            imageView.setImageResource(R.mipmap.icon_top_model_tag_1);
            imageView.setVisibility(View.VISIBLE);
        } else if (bean.getTopModelTag() == 2) {
            imageView.setImageResource(R.mipmap.icon_top_model_tag_2);
            imageView.setVisibility(View.VISIBLE);
        } else if (bean.getTopModelTag() == 3) {
            imageView.setImageResource(R.mipmap.icon_top_model_tag_3);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        View view_status = helper.getView(R.id.view_status);
        TextView tv_status = helper.getView(R.id.tv_status);
        // 1: idle, 2/4: offline, 3/5: chatting
        switch (bean.getOnlineStatus()) {
            // Only the dot colour and text change here; the badge background keeps its layout
            // value. An idle model of type 7 with a positive party room value gets no badge.
            case 1:
                if (bean.getType() == 7 && bean.getPartyRoom() > 0) {
                    helper.setVisible(R.id.ll_status, false);
                    break;
                }
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_2be865);
                tv_status.setText("空闲");
                break;
            case 2:
            case 4:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_b3b3b3);
                tv_status.setText("离线");
                break;
            case 3:
            case 5:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_ff4bc1);
                tv_status.setText("在聊");
                break;
            default:
                helper.setVisible(R.id.ll_status, false);
                break;
        }

        // One container holds the whole chatted marker, shown only for a value of exactly 1.
        helper.setVisible(R.id.layout_chated, bean.getChatBefore() == 1);
        // Uses the same rule as the list card: VIP state selects vipPrice, otherwise chatPrice,
        // and a zero price hides the number and its unit.
        if (mode == 7) {
            helper.setVisible(R.id.tv_price, false);
            helper.setVisible(R.id.tv_price_unit, false);
        } else {
            if (AppPrefs.isMmVipState()) {
                if (bean.getVipPrice() == 0) {
                    helper.setVisible(R.id.tv_price, false);
                    helper.setVisible(R.id.tv_price_unit, false);
                } else {
                    helper.setVisible(R.id.tv_price, true);
                    helper.setVisible(R.id.tv_price_unit, true);
                    helper.setText(R.id.tv_price, bean.getVipPrice() + "");
                }
            } else {
                if (bean.getChatPrice() == 0) {
                    helper.setVisible(R.id.tv_price, false);
                    helper.setVisible(R.id.tv_price_unit, false);
                } else {
                    helper.setVisible(R.id.tv_price, true);
                    helper.setVisible(R.id.tv_price_unit, true);
                    helper.setText(R.id.tv_price, bean.getChatPrice() + "");
                }
            }
        }
        helper.setText(R.id.tv_name, bean.getNickname());
        // An empty real video address forces the bean's switch to 0, so this bind takes the
        // no-video branch. The playback URL set below comes from the separate getBackVideo field.
        if (TextUtils.isEmpty(bean.getRealBackVideo())) {
            bean.setBackVideoSwitch(0);
        }
        YmGroundVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
        // The player gets these three values before setup, whichever branch runs afterwards.
        videoPlayer.setBackVideoSwitch(bean.getBackVideoSwitch());
        videoPlayer.setOnlineStatus(bean.getOnlineStatus());
        videoPlayer.setType(bean.getType());
        // Background video only plays for idle models with the video switch on
        if (bean.getBackVideoSwitch() == 1
                && bean.getOnlineStatus() == 1
        ) {
            // The show type and log level are set on GSY's global state and the manager singleton,
            // so they affect every player, not just this tile.
            GSYVideoType.setShowType(4);
            GSYVideoManager.instance().setLogLevel(8);
            // Setup is lazy, caches while playing, loops and ignores touch. TAG and the adapter
            // position identify this tile's playback to the GSY manager.
            new GSYVideoOptionBuilder().setIsTouchWiget(false)
                    .setUrl(bean.getBackVideo())
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setPlayTag(TAG)
                    .setIsTouchWiget(false)
                    .setLooping(true)
                    .setPlayPosition(helper.getAdapterPosition())
                    .setNeedLockFull(false)
                    .setThumbPlay(false)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPlayError(String msg, Object... objects) {
                            super.onPlayError(msg, objects);
                            // A failed load hides the player, and the error is only logged.
                            videoPlayer.setVisibility(View.INVISIBLE);
                            Log.e("LiveGroundFragment", "onPlayError objects-->" + objects);
                        }

                        @Override
                        public void onPrepared(String msg, Object... objects) {
                            super.onPrepared(msg, objects);
                            // Mute is set on the shared manager, and the player becomes visible
                            // only once the stream is prepared.
                            GSYVideoManager.instance().setNeedMute(true);
                            videoPlayer.setVisibility(View.VISIBLE);
                        }
                    }).build(videoPlayer);
            videoPlayer.setOnVideoCompletionListener(new YmGroundVideoPlayer.CompletionListener() {
                @Override
                public void onCompleted() {
                    // On completion the player is hidden again.
                    videoPlayer.setVisibility(View.INVISIBLE);
                    Log.e("LiveGroundFragment", "onVideoCompletion");
                }
            });
        } else {
            // Tiles that don't qualify keep the player invisible; INVISIBLE rather than GONE keeps
            // its space in the layout.
            videoPlayer.setVisibility(View.INVISIBLE);
        }
        // Taps on these child ids go to the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_chat_video);
        helper.addOnClickListener(R.id.iv_chated_delete);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View view = holder.getView(R.id.siv_chat_video);
        if (view != null) {
            SVGAImageView svgaPlayer = (SVGAImageView) view;
            if (svgaPlayer.isAnimating()) {
                if (detachListener != null) {
                    detachListener.onReset();
                }
            }
            view.setVisibility(View.GONE);
            svgaPlayer.stopAnimation();
        }
    }
}
