/*
 * Binds the rows of a scrolling video feed in which each item is either a playable video (type 2)
 * or an ad from the draw-feed ad SDK (type 3). For a video row, convert fills the lock overlays,
 * the trial-play hint, the title, the like, collect and comment counters and the own-ad banner. It
 * then calls setupVideoPlayer, which configures the list player and its callbacks, and
 * bindPlayerActions, which wires overlay toggling and child clicks. Player, countdown and ad
 * events go to the single VideoAdapterListener set through setAdapterListener, and every call site
 * checks it for null. One countDownTimer field and the countDownActive flag are shared by all
 * rows, so the adapter holds at most one auto-advance timer at a time, and cancelCountDown clears
 * both.
 */
package com.synofen.app.ui.adapter;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.widget.NewVideoBottomBarView;
import com.synofen.app.widget.WorkLockedView;
import com.synofen.app.widget.danmu.DanmuGroup;
import com.synofen.app.widget.gsyvideo.MmListVideoPlayer2;
import com.synofen.app.widget.widget.VipVideoLockView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import app.util.AdCodeHelper;
import app.util.AppConstants;
import app.util.CountDownTimer2;
import app.core.ImageLoader2;
import app.util.PlaybackUtil;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

import app.ads.helper.AdVideoHelper;

import app.config.GiftCache;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import com.shuyu.gsyvideoplayer.GSYVideoManager;


import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class NewVideoDetailsAdapter extends BaseMultiItemQuickAdapter<VideoBean, BaseViewHolder> {
    
    public static final String TAG = "NewVideoDetailsAdapter";
    /**
     * Shared by every row: it holds the running auto-advance timer, or null when none runs.
     * startCountDown sets it; the timer finishing, a tap on play-next or cancelCountDown set it
     * back to null.
     */
    public CountDownTimer2 countDownTimer;
    /**
     * When true, onAutoComplete does not start a new countdown. Only setCountDownActive can set it
     * to true, and cancelCountDown resets it to false.
     */
    public boolean countDownActive = false;
    public VideoAdapterListener listener;

    public NewVideoDetailsAdapter(@Nullable List<VideoBean> data) {
        super(data);
        // Type 3 rows inflate the draw-ad layout and type 2 rows the video layout; convert has no
        // branch for any other type.
        addItemType(3, R.layout.item_video_draw_ad);
        addItemType(2, R.layout.item_new_video);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        switch (item.getItemType()) {
            case 2:
                MmListVideoPlayer2 videoPlayer = (MmListVideoPlayer2) helper.getView(R.id.gsy_video);
                
                // The next item's title is written only when a following item exists, and a
                // missing or empty title is written as an empty string.
                if (helper.getAdapterPosition() + 1 < getData().size()) {
                    helper.setText(R.id.next_title_tv, NumberFormatUtils.isEmpty((CharSequence) getData().get(helper.getAdapterPosition() + 1).getTitle()) ? "" : getData().get(helper.getAdapterPosition() + 1).getTitle());
                }
                 
                VipVideoLockView vipVideoLockView = helper.getView(R.id.view_vip_lock);
                WorkLockedView workLockedView = helper.getView(R.id.lock_view);
                // Locked VIP content for a non-member shows the purchase overlay and hides the
                // action bar and the points lock. Everyone else gets the points lock configured
                // from the item's avid and points fields.
                if (item.getIs_vip() == 1 && !AppPrefs.isMmVipState()) {
                    vipVideoLockView.setVisibility(View.VISIBLE);
                    vipVideoLockView.setOriginType(4);
                    vipVideoLockView.loadVipGoods();
                    helper.setVisible(R.id.ll_action, false);
                    workLockedView.setVisibility(View.GONE);
                }else {
                    vipVideoLockView.setVisibility(View.GONE);
                    helper.setVisible(R.id.ll_action, true);
                    workLockedView.configureBasic(item.getAvid(), false, item.isNeedJifen(),item.getNeedJifen());
                    // The callback looks the item up again by avid instead of capturing this
                    // holder's position, so the refresh targets wherever that item sits when the
                    // lock changes. Adapter positions count header views, hence the offset; the
                    // listener receives the plain data index.
                    workLockedView.setNotifyListener((avid) -> {
                        int pos = findPositionByAvid(avid);
                        if (pos > -1) {
                            notifyItemChanged(getHeaderLayoutCount() + pos);
                            if (listener != null) listener.onItemChanged(pos);
                        }
                    });
                }
                // The trial hint appears only for recommended items that carry recommend info;
                // every other row hides it.
                if (item.getIsRecommend() == 1 && item.getRecommendInfo() != null){
                    String temp = "可试看"+item.getRecommendInfo().getProvedVideoDuration()+"S，完整版请";
                    // indexStart marks the end of the fixed prefix, so the colour span covers only
                    // the appended description. With a 15-second trial the prefix is 11 characters
                    // long, and the span runs from index 11 to the end.
                    int indexStart = temp.length();
                    temp += item.getRecommendInfo().getVideoRecommendDesc();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(temp);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff3870)), indexStart, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView)helper.getView(R.id.tv_download_ym)).setText(spannableStringBuilder);
                    helper.setVisible(R.id.tv_download_ym, true);
                    // Taps on the hint reach the host through the adapter's child-click listener,
                    // not through a listener set here.
                    helper.addOnClickListener(R.id.tv_download_ym);
                }else{
                    helper.setVisible(R.id.tv_download_ym, false);
                }
                helper.setText(R.id.tv_title, item.getTitle());
                
                // Player setup runs first; bindPlayerActions then attaches the seek-bar show/hide
                // listener to the player just configured.
                setupVideoPlayer(helper, videoPlayer, item);
                bindPlayerActions(helper, videoPlayer, item);
                // Runs on every bind, so rebinding the same row sends the event again.
                AdVideoHelper.sendVideoEventDefault(helper.itemView.getContext(), 14, null);
                final NewVideoBottomBarView ivCollect = helper.getView(R.id.iv_collect);
                final NewVideoBottomBarView ivPraise = helper.getView(R.id.iv_praise);
                final NewVideoBottomBarView ivComment = helper.getView(R.id.iv_comment);

                // 初始化操作组件
                ivComment.setImageResource(R.drawable.pic_comment_video);
                ivComment.setMessageCount(item.getComment_num());

                // Like and collect icons come from local state helpers keyed by avid, while the
                // numbers next to them come from the item's own counters.
                boolean isPraise = PraiseStateHelper.getInstance().isVideoPraise(item.getAvid());
                if (isPraise) {
                    ivPraise.setImageResource(R.drawable.pic_zan_video);
                } else {
                    ivPraise.setImageResource(R.drawable.pic_unzan_video);
                }
                ivPraise.setMessageCount(item.getThumb_num());

                boolean isCollect = CollectStateHelper.getInstance().isVideoCollect(item.getAvid());
                if (isCollect) {
                    ivCollect.setImageResource(R.drawable.pic_collect_video);
                } else {
                    ivCollect.setImageResource(R.drawable.pic_uncollect_video);
                }
                ivCollect.setMessageCount(item.getCollect_num());
                
                // 设置弹幕开关状态图标
                helper.setImageResource(R.id.danmu_iv, 
                    AppConstants.isDanmuEnabled() ? R.mipmap.video_danmu_open : R.mipmap.video_danmu_close);

                ImageView ivCommentVip = helper.getView(R.id.iv_comment_vip);
                // VIP levels 1, 3 and 12 select the month, season and year badge resources; any
                // other level hides the badge.
                int vipLevelType = AppPrefs.getMmVipLevel();
                if (vipLevelType == 1){
                    ivCommentVip.setVisibility(View.VISIBLE);
                    ivCommentVip.setImageResource(R.mipmap.icon_comment_vip_month);
                }else if (vipLevelType == 3){
                    ivCommentVip.setVisibility(View.VISIBLE);
                    ivCommentVip.setImageResource(R.mipmap.icon_comment_vip_season);
                }else if (vipLevelType == 12){
                    ivCommentVip.setVisibility(View.VISIBLE);
                    ivCommentVip.setImageResource(R.mipmap.icon_comment_vip_year);
                }else {
                    ivCommentVip.setVisibility(View.GONE);
                }
                
                View rlAdSmallLayout = helper.getView(R.id.rl_ad_small);
                View rlAdBigLayout = helper.getView(R.id.rl_ad_big);
                // The same logo, name and description fill both the small and the big own-ad
                // layouts; their download and close taps go to the host's child-click listener.
                if (item.getOwnAdInfo() != null){
                    ImageLoader2.getRequestManager(mContext).load(item.getOwnAdInfo().getLogo()).into((ImageView) helper.getView(R.id.iv_ad_small_logo));
                    ImageLoader2.getRequestManager(mContext).load(item.getOwnAdInfo().getLogo()).into((ImageView) helper.getView(R.id.iv_ad_big_logo));
                    helper.setText(R.id.tv_ad_small_name, item.getOwnAdInfo().getTargetAppName());
                    helper.setText(R.id.tv_ad_big_name, item.getOwnAdInfo().getTargetAppName());
                    helper.setText(R.id.tv_ad_small_desc, item.getOwnAdInfo().getTargetAppDesc());
                    helper.setText(R.id.tv_ad_big_desc, item.getOwnAdInfo().getTargetAppDesc());
                    helper.addOnClickListener(R.id.tv_ad_small_download);
                    helper.addOnClickListener(R.id.iv_ad_big_close);
                    helper.addOnClickListener(R.id.rl_ad_big_download);

                }else {
                    rlAdSmallLayout.setVisibility(View.GONE);
                    rlAdBigLayout.setVisibility(View.GONE);
                }

                break;
            case 3:
                // Ad rows request a fresh ad from the SDK on every bind; nothing is cached per
                // row.
                loadDrawFeedAd2(helper);
                break;
        }
    }
    /**
     * 根据 avid 在当前适配器中查找位置
     */
    private int findPositionByAvid(int avid) {
        for (int i = 0; i < getData().size(); i++) {
            VideoBean vb = getItem(i);
            if (vb != null && vb.getAvid() == avid) {
                return i;
            }
        }
        return -1;
    }

    private void bindPlayerActions(BaseViewHolder holder, MmListVideoPlayer2 videoPlayer, VideoBean item) {
        // Tapping play-next skips the rest of the countdown: it stops and clears the shared timer,
        // then reports the same event the timer sends when it finishes.
        holder.getView(R.id.play_next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (listener != null) listener.onNextCountDownEnd();
            }
        });

        // Hiding the seek bar also hides the action bar, bottom navigation, shadow and title, and
        // showing it restores them, so these overlays follow the player controls.
        videoPlayer.setOnSeekBarShowStateListener(new MmListVideoPlayer2.SeekBarShowStateListener() {
            @Override
            public void onHide() {
                holder.getView(R.id.ll_action).setVisibility(View.INVISIBLE);
                holder.getView(R.id.fl_bottom_navigation).setVisibility(View.INVISIBLE);
                holder.getView(R.id.iv_bottom_shadow).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tv_title).setVisibility(View.INVISIBLE);
                if (listener != null) listener.onControlVisibilityChanged(false);
            }

            @Override
            public void onShow() {
                holder.getView(R.id.ll_action).setVisibility(View.VISIBLE);
                holder.getView(R.id.fl_bottom_navigation).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_bottom_shadow).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                if (listener != null) listener.onControlVisibilityChanged(true);
            }
        });

        // These ids only register for the base adapter's child-click dispatch; the host decides
        // what each tap does.
        holder.addOnClickListener(R.id.edit_tv);
        holder.addOnClickListener(R.id.iv_comment);
        holder.addOnClickListener(R.id.iv_praise);
        holder.addOnClickListener(R.id.iv_collect);
        holder.addOnClickListener(R.id.danmu_iv);
    }

    public CountDownTimer2 getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Asks the ad SDK for draw-feed ads using the slot built from the configured code. Loading is
     * asynchronous, so the callback fills whatever container this holder references when the
     * result arrives.
     */
    private void loadDrawFeedAd2(final BaseViewHolder holder) {
        final FrameLayout adContainer = holder.getView(R.id.ad_container_layout);
        TTAdSdk.getAdManager().createAdNative(mContext).loadDrawFeedAd(AdCodeHelper.buildAdSlot(AppParams.getCSJ_VIDEO_DRAW()), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On failure the error is only logged, and the container keeps whatever views it
                // already had.
                Log.e("CSJ", "code:" + code + "-" + msg);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                // Each returned ad gets mContext cast to Activity, so the adapter must be created
                // with an Activity context. The click and retry callbacks are left empty.
                for (TTDrawFeedAd ad : ads) {
                    // 设置广告互动过程中Activity的状态监听（可选设置），用于监听广告下载中对话框交互场景等。
                    ad.setActivityForDownloadApp((Activity) mContext);
                    // 设置视频广告互动状态的监听
                    ad.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                        @Override
                        public void onClick() {
                        }

                        @Override
                        public void onClickRetry() {
                        }
                    });
                }

                // Only the first ad is shown, and it is marked so that it cannot interrupt video
                // play.
                ads.get(0).setCanInterruptVideoPlay(false);
                // Clearing first keeps a recycled holder from stacking an old ad view under the
                // new one.
                adContainer.removeAllViews();
                adContainer.addView(ads.get(0).getAdView());
                bindDrawFeedAdViews(ads.get(0), adContainer, holder);
            }
        });

    }

    
    private void setupVideoPlayer(BaseViewHolder holder, MmListVideoPlayer2 videoPlayer, VideoBean model) {
        // Non-members see a blurred cover for VIP items; everyone else gets the image loaded
        // straight into the thumbnail.
        if (model.getIs_vip() == 1 && !AppPrefs.isMmVipState()){
            // 非会员看到的是模糊的封面
            ImageLoader2.getRequestManager(mContext).load(model.getVideo_url()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    if (videoPlayer != null) {
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null) {
                                // Bitmap drawables are blurred asynchronously into the thumbnail.
                                // Other drawable types are shown without blurring, and a null
                                // player skips the update.
                                Blurry.with(mContext).async().radius(6).sampling(10).from(bitmap).into(videoPlayer.thumbImage);
                            }
                        } else {
                            videoPlayer.thumbImage.setImageDrawable(drawable);
                        }
                    }
                }
                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                }
            });
        }else {
            ImageLoader2.getRequestManager(mContext).load(model.getVideo_url()).into(videoPlayer.thumbImage);
        }

        // Every bind replaces the option list on the GSYVideoManager singleton with this single
        // accurate-seek option, so options set elsewhere on the manager are overwritten.
        VideoOptionModel options = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(options);
        
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setOptionModelList(list);

        // Recommended items play the trial clip and all others play the full URL. When the chosen
        // URL is missing, the player is built with an empty string.
        String playUrl = "";
        if (model.getIsRecommend() == 1){
            if (model.getRecommendInfo() !=null && model.getRecommendInfo().getProvedVideoUrl() != null){
                playUrl = model.getRecommendInfo().getProvedVideoUrl();
            }
        }else {
            if (model.getVideo_url() != null){
                playUrl = model.getVideo_url();
            }
        }
        // The show type is a static setting, so it applies to every player, not just this row's.
        GSYVideoType.setShowType(0);
        // Lazy setup and cache-with-play are enabled, automatic and system rotation are off and
        // fullscreen is locked to landscape. The TAG and the adapter position let the player
        // library match the current playback to this row, and controls hide after 3000 ms.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(playUrl)
                .setSetUpLazy(true)
                .setCacheWithPlay(true)
                .setVideoTitle(model.getTitle())
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setRotateWithSystem(false)
                .setPlayTag(TAG)
                .setIsTouchWiget(true)
                .setIsTouchWigetFull(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(holder.getAdapterPosition())
                .setDismissControlTime(3000)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        PlaybackUtil.onPlayStarted(mContext);
                        super.onStartPrepared(url, objects);
                        // A new start hides the completion overlay left by a previous run and
                        // shows the trial hint again for recommended items.
                        if (holder.getView(R.id.complete_rl).getVisibility() == View.VISIBLE) {
                            holder.setVisible(R.id.complete_rl, false);
                        }
                        if (model.getIsRecommend() == 1) {
                            holder.setVisible(R.id.tv_download_ym, true);
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // The mute state is read from the shared gift flag each time a video
                        // becomes prepared, before the host is told the video started.
                        if (GiftCache.giftFlagH) {
                            GSYVideoManager.instance().setNeedMute(true);
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                        super.onPrepared(url, objects);
                        if (listener != null) {
                            listener.onVideoStart(model);
                        }
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        if (listener != null) listener.onPlayPause();
                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {
                        super.onClickSeekbar(url, objects);
                        if (listener != null) listener.onBuffering();
                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        super.onClickBlank(url, objects);
                        if (listener != null) listener.onSeekBarHide();
                    }
 
                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        if (listener != null) listener.onPlayResume();
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // On completion the player leaves fullscreen first, so the completion
                        // overlay and countdown are shown in the list row.
                        super.onAutoComplete(url, objects);
                        if (listener != null) listener.onComplete();
                        
                        if (videoPlayer.isIfCurrentIsFullscreen()) {
                            videoPlayer.onBackFullscreen();
                        }
                        
                        holder.setVisible(R.id.complete_rl, true);
                        holder.setVisible(R.id.tv_download_ym, false);
                         
                        // For example, with 5 items the row at adapter position 4 is last and gets
                        // no countdown. A single-item list, a true countDownActive flag or an own
                        // ad also hide the countdown views.
                        if (1 < mData.size() && holder.getAdapterPosition() != mData.size() - 1 && !countDownActive && model.getOwnAdInfo() == null) {
                            holder.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
                            holder.getView(R.id.next_title_tv).setVisibility(View.VISIBLE);
                            startCountDown(holder);
                        } else {
                            holder.getView(R.id.ll_count_down).setVisibility(View.GONE);
                            holder.getView(R.id.next_title_tv).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        if (listener != null) listener.onPlayStart();
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        // After the toast, the row is rebound so that convert sets up its player
                        // again, and the host is told to show the controls.
                        super.onPlayError(url, objects);
                        ToastUtils.showTopToast((Activity) mContext, "视频播放失败，请稍后重试");
                        notifyItemChanged(holder.getAdapterPosition()); // 刷新当前Item以重置状态
                        if (listener != null) {
                            listener.onControlVisibilityChanged(true); // 显示控制UI
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // The first extra callback argument is treated as the title string. Both
                        // it and the danmu toggle are applied to the fullscreen player, which is a
                        // separate instance from the list player.
                        videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        // 设置弹幕开关回调
                        ((MmListVideoPlayer2) videoPlayer.getCurrentPlayer()).setOnViewClickListener(new MmListVideoPlayer2.ViewClickListener() {
                            @Override
                            public void onDanmuToggle(boolean danmuEnabled) {
                                if (listener != null) {
                                    listener.onViewClickChanged(danmuEnabled);
                                }
                            }
                        });
                    }
                })
                .build(videoPlayer);
 
        videoPlayer.setEnlargeImageRes(R.mipmap.fullscreen);
        videoPlayer.setShrinkImageRes(R.mipmap.backfullscreen);
 
        // The start button is rebound so that taps go directly to clickStartIcon.
        videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.clickStartIcon();
            }
        });
        
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen is ignored while the completion overlay is visible. Otherwise it
                // starts playback on the fullscreen player if nothing is playing, then passes that
                // player to the host.
                if (holder.getView(R.id.complete_rl).getVisibility() == View.VISIBLE) {
                    return;
                }
                videoPlayer.startWindowFullscreen(mContext, true, true);
                if (!videoPlayer.isInPlayingState()) {
                    videoPlayer.getCurrentPlayer().startPlayLogic();
                }
                if (listener != null) {
                    // 把全屏播放器和它的弹幕组交给监听者
                    listener.onFullscreenEnter((MmListVideoPlayer2) videoPlayer.getCurrentPlayer(), ((MmListVideoPlayer2) videoPlayer.getCurrentPlayer()).getDanmuGroup());
                }
            }
        });
        
        holder.getView(R.id.replay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay clears any pending countdown and the active flag before restarting, so
                // the old timer cannot advance the list mid-replay.
                cancelCountDown();
                videoPlayer.startPlayLogic();
                if (model.getIsRecommend() == 1) {
                    holder.setVisible(R.id.tv_download_ym, true);
                }
                if (listener != null) listener.onReplay();
            }
        });
    }

    public void startCountDown(final BaseViewHolder helper) {
        // A new timer replaces the field without cancelling one already stored there; callers such
        // as onAutoComplete guard this with countDownActive.
        countDownTimer = new CountDownTimer2(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining milliseconds to whole seconds rounded up by one. For
                // example, 2400 ms left gives 2 + 1 = 3, shown as "3s秒后".
                int second = (int) ((millisUntilFinished / 1000) + 1);
                ((TextView) helper.getView(R.id.time_interval_tv)).setText(second + "s秒后");
            }

            @Override
            public void onFinish() {
                // The field is cleared before notifying the host, so the host sees no running
                // timer when it moves on.
                cancel();
                countDownTimer = null;
                if (listener != null) listener.onNextCountDownEnd();
            }
        };
        countDownTimer.start();
    }

    /**
     * Safe to call when no timer exists. It always resets countDownActive, unlike the play-next
     * tap, which only stops the timer.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownActive = false;
    }

    public void setCountDownActive(boolean active) {
        countDownActive = active;
    }

    public void setAdapterListener(VideoAdapterListener listener) {
        this.listener = listener;
    }

    // 视频适配器回调接口
    public interface VideoAdapterListener {
        /**
         * Called from onPrepared, after the mute state has been applied.
         */
        void onVideoStart(VideoBean video);

        /**
         * Only called from the player's stop-click callback.
         */
        void onPlayPause();

        void onPlayResume();

        void onComplete();

        /**
         * Receives the fullscreen player, not the list player, together with that player's danmu
         * group.
         */
        void onFullscreenEnter(MmListVideoPlayer2 videoPlayer, DanmuGroup danmuGroup);


        void onPlayStart();

        /**
         * Only called from the seek-bar click callback.
         */
        void onBuffering();

        /**
         * true when the seek bar shows or playback fails, false when the seek bar hides.
         */
        void onControlVisibilityChanged(boolean visible);

        void onReplay();

        /**
         * Only called from the blank-area click callback.
         */
        void onSeekBarHide();

        /**
         * Called when the countdown finishes or when play-next is tapped.
         */
        void onNextCountDownEnd();

        /**
         * Receives the data index found by avid, without the header offset.
         */
        void onItemChanged(int position);

        /**
         * Carries the danmu state reported by the fullscreen player's toggle.
         */
        void onViewClickChanged(boolean danmuEnabled);
    }

    /**
     * Fills the ad row's text views from the ad and registers the title as the video click area
     * and the download text as the download click area.
     */
    private void bindDrawFeedAdViews(final TTDrawFeedAd ttDrawAd, final FrameLayout adContainer, final BaseViewHolder holder) {
        // The ad description reuses the tv_title view, and the ad title goes into the type label.
        holder.setText(R.id.tv_title, ttDrawAd.getDescription());
         // 设置其他广告UI元素
        holder.setText(R.id.tv_ad_type, ttDrawAd.getTitle());

        // 将广告View注册到对应的广告容器，同时设置视频的点击区域
        List<View> videoClickViews = new ArrayList<>();
        videoClickViews.add(holder.getView(R.id.tv_title));

        // 下载按钮的点击区域
        List<View> downClickViews = new ArrayList<>();
        downClickViews.add(holder.getView(R.id.tv_click_download));
         // 注册广告交互回调
         
        ttDrawAd.registerViewForInteraction(adContainer, videoClickViews, downClickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                 
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                 
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                 // When an ad is shown, every player-library video is released, so no feed video
                 // keeps playing behind the ad.
                 GSYVideoManager.releaseAllVideos();
            }
        });
    }
      
}
