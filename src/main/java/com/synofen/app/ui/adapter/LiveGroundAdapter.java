/*
 * Binds live-ground cards in a single full-width column. Each square card shows a cover, a level
 * icon, a top-model tag, an online status, a chatted-before badge, a price, a name, a signature,
 * up to three type labels and a star count. When an item's video switch and online status are both
 * 1, the card also configures a muted, looping background video through the GSY player. Each bind
 * resets views that hold per-item state, because holders are recycled. roomType and
 * squareTagEnabled are fixed per adapter and steer the price and label sections.
 * onViewDetachedFromWindow stops the chat effect animation and tells the listener when one was
 * running.
 */
package com.synofen.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.fragment.LiveGroundFragment;
import com.synofen.app.widget.gsyvideo.YmGroundVideoPlayer;
import com.synofen.app.widget.widget.StarLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import app.core.ImageLoader2;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

import java.util.Arrays;
import java.util.List;

import user.session.AppPrefs;

import transform.ImageTransformFactory;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class LiveGroundAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {
    public static final String TAG = "LiveGroundAdapter";
    /**
     * Notified from onViewDetachedFromWindow when an animating chat effect is torn down; while it
     * is null, no one is notified.
     */
    public LiveGroundFragment.PlaybackResetListener listener;
    /**
     * When this is 7, every card hides its price row.
     */
    public int roomType;
    /**
     * Read once in the constructor, so later changes to the init response do not affect this
     * adapter.
     */
    public boolean squareTagEnabled = false;

    public LiveGroundAdapter(int roomType) {
        super(R.layout.item_live_ground);
        this.roomType = roomType;
        // A missing init response leaves the flag false. Otherwise the flag is true only when the
        // switch value equals 1. Checking for null first avoids calling getSqureTagSwitch on null.
        squareTagEnabled = MApplication.getInstance().getYmInitResponse() != null;
        if (squareTagEnabled)
            squareTagEnabled = MApplication.getInstance().getYmInitResponse().getSqureTagSwitch() == 1;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveGroundResponse.ModelListBean item) {
        View root = helper.getView(R.id.item_rl);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Width and height both equal the screen width, which makes each card a full-width square.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        layoutParams.height = ScreenUtils.getScreenWidth(mContext);
        // Header rows count toward the adapter position, so they are subtracted. For example, with
        // one header, the first item sits at position 1, and 1 - 1 = 0 gives it the 8dp top gap.
        if (helper.getAdapterPosition() - getHeaderLayoutCount()==0) {
            layoutParams.topMargin = ScreenUtils.dp2px(8);
        } else {
            layoutParams.topMargin = 0;
        }
        // Reapplies the edited params so the new size and margin take effect on this bind.
        root.setLayoutParams(layoutParams);
        ImageView iv = helper.getView(R.id.iv_cover);
        ImageLoader2.getRequestManager(mContext)
                .load(item.getBackDrop())
                .placeholder(R.color.color_f0f0f0)
                .optionalTransform(ImageTransformFactory.getDefaultTransform())
                .into(iv);
        ImageLoader2.getRequestManager(mContext)
                .load(item.getAnchorlevelIcon())
                .into((ImageView) helper.getView(R.id.iv_level));

        //在聊状态礼物特效
        SVGAImageView chat_video = (SVGAImageView) helper.getView(R.id.siv_chat_video);
        // The effect view is hidden and rewound to frame 0, because a recycled holder may still
        // show another item's animation.
        chat_video.setVisibility(View.GONE);
        chat_video.stepToFrame(0, false);

        //Top模特tip标志
        ImageView iv_top_model_tag = helper.getView(R.id.iv_top_model_tag);

        // Tag values 1, 2 and 3 each pick their own drawable. Any other value hides the tag.
        if (item.getTopModelTag() == 1) {
            iv_top_model_tag.setImageResource(R.mipmap.icon_top_model_tag_1);
            iv_top_model_tag.setVisibility(View.VISIBLE);
        } else if (item.getTopModelTag() == 2) {
            iv_top_model_tag.setImageResource(R.mipmap.icon_top_model_tag_2);
            iv_top_model_tag.setVisibility(View.VISIBLE);
        } else if (item.getTopModelTag() == 3) {
            iv_top_model_tag.setImageResource(R.mipmap.icon_top_model_tag_3);
            iv_top_model_tag.setVisibility(View.VISIBLE);
        } else {
            iv_top_model_tag.setVisibility(View.GONE);
        }

        View view_status = helper.getView(R.id.view_status);
        TextView tv_status = helper.getView(R.id.tv_status);

        // For status 1 the row shows a green dot with its label, except when type is 7 and the
        // party room is above 0, which hides the row. Statuses 2 and 4 share the grey dot and the
        // same text. Statuses 3 and 5 share the pink dot and the same text. Any other value hides
        // the row.
        switch (item.getOnlineStatus()) {
            case 1:
                if (item.getType() == 7 && item.getPartyRoom() > 0) {
                    helper.setVisible(R.id.ll_status, false);
                } else {
                    helper.setVisible(R.id.ll_status, true);
                    view_status.setBackgroundResource(R.drawable.shape_oval_2be865);
                    tv_status.setText("空闲");
                }
                break;
            case 2:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_b3b3b3);
                tv_status.setText("离线");
                break;
            case 3:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_ff4bc1);
                tv_status.setText("在聊");
                break;
            case 4:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_b3b3b3);
                tv_status.setText("离线");
                break;
            case 5:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_ff4bc1);
                tv_status.setText("在聊");
                break;
            default:
                helper.setVisible(R.id.ll_status, false);
                break;
        }

        // The chatted-before badge shows only when getChatBefore is 1.
        helper.setVisible(R.id.layout_chated, item.getChatBefore() == 1);
        // The free label is hidden on every bind.
        helper.getView(R.id.tv_free).setVisibility(View.GONE);

        View price_ll = helper.getView(R.id.price_ll);
        // INVISIBLE keeps the row's space in the layout. Outside room type 7, VIP users see the
        // VIP price and others see the chat price. A price of 0 hides the row either way.
        if (roomType == 7) {
            price_ll.setVisibility(View.INVISIBLE);
        }else {
            if (AppPrefs.isMmVipState()) {
                if (item.getVipPrice() == 0) {
                    price_ll.setVisibility(View.INVISIBLE);
                } else {
                    price_ll.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_chat_price, item.getVipPrice() + "");
                }
            } else {
                if (item.getChatPrice() == 0) {
                    price_ll.setVisibility(View.INVISIBLE);
                } else {
                    price_ll.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_chat_price, item.getChatPrice() + "");
                }
            }
        }


        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_signature, item.getLiveSignature());
        if (squareTagEnabled) {
            // The labels view is shown only when the label string is not empty by
            // NumberFormatUtils.isEmpty.
            helper.setVisible(R.id.rv_type, !NumberFormatUtils.isEmpty(item.getTypeLabel()));
            if (!NumberFormatUtils.isEmpty(item.getTypeLabel())) {
                RecyclerView rv_type = helper.getView(R.id.rv_type);
                // Splits the labels on "/" and keeps at most the first three. For example,
                // "a/b/c/d" gives [a, b, c], while "a/b" stays [a, b].
                List<String> mlist = Arrays.asList(item.getTypeLabel().split("/"));
                List<String> mListNew;
                if (mlist != null && mlist.size() > 3) {
                    mListNew = mlist.subList(0, 3);
                } else {
                    mListNew = mlist;
                }
                // A fresh TypeLabelAdapter is set on every bind, replacing whatever a recycled
                // holder showed.
                TypeLabelAdapter typeLabelAdapter = new TypeLabelAdapter(mListNew);
                rv_type.setAdapter(typeLabelAdapter);
            }
        } else {
            helper.setVisible(R.id.rv_type, false);
        }
        StarLinearLayout ll_star_level = helper.getView(R.id.ll_star_level);
        ll_star_level.setStarViewCount(item.getStarLevel());

        // With no real back video, the item's switch is forced to 0. The item itself is changed,
        // so later binds of it also skip the video.
        if (TextUtils.isEmpty(item.getRealBackVideo())) {
            item.setBackVideoSwitch(0);
        }

        final YmGroundVideoPlayer videoPlayer = (YmGroundVideoPlayer) helper.getView(R.id.videoplayer);
        // The player receives the switch, the status and the type before any playback setup.
        videoPlayer.setBackVideoSwitch(item.getBackVideoSwitch());
        videoPlayer.setOnlineStatus(item.getOnlineStatus());
        videoPlayer.setType(item.getType());
        // Video setup happens only when the switch is 1 and the status is 1; every other case
        // hides the player.
        if (item.getBackVideoSwitch() == 1 && item.getOnlineStatus() == 1) {
            //控制视频的播放器
            GSYVideoType.setShowType(4);
            GSYVideoManager.instance().setLogLevel(8);
            // Lazy setup, caching during play and looping are enabled. Touch control and thumb
            // play are off. The play tag and the adapter position tell GSYVideoManager which list
            // item owns the playback.
            new GSYVideoOptionBuilder()
                    .setIsTouchWiget(false)
                    .setUrl(item.getBackVideo())
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setPlayTag("LiveGroundAdapter")
                    .setIsTouchWiget(false)
                    .setLooping(true)
                    .setPlayPosition(helper.getAdapterPosition())
                    .setNeedLockFull(false)
                    .setThumbPlay(false)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPlayError(String message, Object... extra) {
                            super.onPlayError(message, extra);
                            // Hiding the player on error lets the cover image underneath show.
                            videoPlayer.setVisibility(View.INVISIBLE);
                            Log.e("LiveGroundFragment", "onPlayError objects-->" + extra);
                        }

                        @Override
                        public void onPrepared(String message, Object... extra) {
                            super.onPrepared(message, extra);
                            // Mutes through the shared manager before the player becomes visible,
                            // so the video starts silent.
                            GSYVideoManager.instance().setNeedMute(true);
                            videoPlayer.setVisibility(View.VISIBLE);
                        }
                    })
                    .build(videoPlayer);
            videoPlayer.setOnVideoCompletionListener(new YmGroundVideoPlayer.CompletionListener() {
                @Override
                public void onCompleted() {
                    // Completion hides the player, leaving the cover showing.
                    videoPlayer.setVisibility(View.INVISIBLE);
                    Log.e("LiveGroundFragment", "onVideoCompletion");
                }
            });
        } else {
            // Cards without a playable video keep the player hidden, even if a recycled holder
            // showed one before.
            videoPlayer.setVisibility(View.INVISIBLE);
        }

        // These taps reach the host through the adapter's child click callback rather than being
        // handled here.
        helper.addOnClickListener(R.id.siv_chat_video);
        helper.addOnClickListener(R.id.iv_chat_video);
        helper.addOnClickListener(R.id.iv_chated_delete);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View chat_video = holder.getView(R.id.siv_chat_video);
        // The null check skips layouts that lack the effect view.
        if (chat_video != null) {
            SVGAImageView movie = (SVGAImageView) chat_video;
            // The listener is told only when an animation was running at detach time, and it is
            // told before the animation is stopped.
            if (movie.isAnimating()) {
                if (listener != null) {
                    listener.onReset();
                }
            }
            chat_video.setVisibility(View.GONE);
            movie.stopAnimation();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops detach notifications.
     */
    public void setListener(LiveGroundFragment.PlaybackResetListener listener) {
        this.listener = listener;
    }
}
