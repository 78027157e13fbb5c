/*
 * Shows one collected video item, passed in as a serialized CollectBean, as a cover image with
 * title, duration and play count, backed by a GSY player that is set up lazily. onInitFastData
 * reads the bean into fields and calls setupPlayer. setupPlayer picks the cover style, loads the
 * cover images and builds the player with its callbacks. Tapping the cover starts playback, stores
 * the video in GiftCache, posts a VideoPlayStatEvent and locks sliding in the host
 * CollectDetailActivity; completion shows the cover again and unlocks it. Pause, resume and
 * release go through the GSYVideoManager singleton, so they reach every player it manages.
 */
package com.synofen.app.ui.fragment;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.VideoPlayStatEvent;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.ui.activity.CollectDetailActivity;
import com.synofen.app.widget.gsyvideo.MmListVideoPlayer;
import com.synofen.app.widget.percentlayout.PercentRelativeLayout;
import com.synofen.app.widget.widget.VipVideoLockView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import app.ads.helper.ReportRequests;
import app.config.GiftCache;
import app.core.ImageLoader2;
import app.util.PlaybackUtil;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

import com.shuyu.gsyvideoplayer.GSYVideoManager;


import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.bumptech.glide.request.RequestListener;
import org.greenrobot.eventbus.EventBus;

public class CollectDtVideoFragment extends BaseFragment {


    @BindView(R.id.collect_gsy_video)
    public MmListVideoPlayer mCollectGsyVideo;
    @BindView(R.id.rl_container)
    public PercentRelativeLayout rl_container;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_duration)
    public TextView tvDuration;
    @BindView(R.id.tv_see)
    public TextView tvSee;
    @BindView(R.id.iv_video_big_play)
    public ImageView ivVideoBigPlay;


    /**
     * URL handed to the player builder; null when no bean was passed, in which case the builder
     * gets an empty string.
     */
    public String videoUrl;

    /**
     * Host activity, cast in onInitFastData; its slideLocked flag and bar methods are driven from
     * the click handler and the player callbacks.
     */
    public CollectDetailActivity detailActivity;
    @BindView(R.id.rl_cover)
    public RelativeLayout rlCover;
    @BindView(R.id.iv_crop)
    public ImageView iv_crop;
    @BindView(R.id.iv_loading_cover)
    public ImageView mLoadingCover;
    @BindView(R.id.ll_loading_cover)
    public RelativeLayout mLlLoadingCover;
    @BindView(R.id.view_vip_lock)
    public VipVideoLockView mVideoLockView;
    /**
     * Cover image URL, loaded into both the crop view and the loading cover, and sent with every
     * cover-load failure report.
     */
    public String largeCropUrl;
    /**
     * The bean's avid as text, sent in VideoPlayStatEvent; it is "0" when no bean was passed.
     */
    public String avidText;

    public CollectBean collectBean;
    public float videoWidth;
    public float videoHeight;

    @Override
    public boolean shouldBindEvent() {
        // Opts in to event binding. chatVideoEnd receives FinishChatVideoEvent only while this
        // fragment is registered with EventBus.
        return true;
    }

    @Override
    public void onInitFastData() {
        // Top padding equal to the status bar height, so the content begins below the status bar.
        rl_container.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
        Bundle arguments = getArguments();
        // The bean is read from the "data" argument. Every field below falls back to null or zero
        // when it is absent, and setupPlayer then returns early.
        collectBean = (CollectBean) arguments.getSerializable("data");
        videoUrl = collectBean != null ? collectBean.getVideoUrl() : null;
        largeCropUrl = collectBean != null ? collectBean.getLargeCropUrl() : null;
        avidText = (collectBean != null ? collectBean.getAvid() : 0) + "";
        videoWidth = collectBean != null ? collectBean.getVideoWidth() : 0.0f;
        videoHeight = collectBean != null ? collectBean.getVideoHeight() : 0.0f;
        // The cast throws ClassCastException unless the fragment is hosted by a
        // CollectDetailActivity.
        detailActivity = (CollectDetailActivity) mActivity;
        setupPlayer();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_collect_dt_video;
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Does nothing if onInitFastData found no bean. A VIP item shown to a non-VIP user gets the
     * lock view and a blurred cover. Otherwise the big play button and the plain cover are shown.
     */
    private void setupPlayer() {
        if (collectBean == null) {
            return;
        }
        // Lock branch: a VIP item while the user is not VIP. The play button is hidden and a
        // blurred cover is used in place of the plain one.
        if (collectBean.isVip() && !AppPrefs.isMmVipState()) {
            ivVideoBigPlay.setVisibility(View.GONE);
            mVideoLockView.setVisibility(View.VISIBLE);
            mVideoLockView.setOriginType(4);
            mVideoLockView.loadVipGoods();
            ImageLoader2.with(this).load(largeCropUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Load failures are reported with the item's avid and the cover URL; the
                    // listeners below report the same way.
                    ReportRequests.sendReport(getActivity(), ReportRequests.typeTwo, getCollectBean(CollectDtVideoFragment.this).getAvid(), getLargeCropUrl(CollectDtVideoFragment.this));
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The view is checked first because the load can finish after the bindings
                    // have been cleared.
                    if (iv_crop != null) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (bitmap != null) {
                                // Bitmap covers are blurred off the main thread with radius 6 and
                                // sampling 10 and written into iv_crop. The return keeps the sharp
                                // image from being set afterwards. A null bitmap leaves iv_crop
                                // unchanged.
                                Blurry.with(getContext()).async().radius(6).sampling(10).from(bitmap).into(iv_crop);
                            }
                            return;
                        }
                        // Drawables that are not bitmaps are shown without blur.
                        iv_crop.setImageDrawable(resource);
                    }
                }
            });
        } else {
            ivVideoBigPlay.setVisibility(View.VISIBLE);
            mVideoLockView.setVisibility(View.GONE);
            ImageLoader2.with(this).load(largeCropUrl).placeholder(R.mipmap.video_default).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ReportRequests.sendReport(getActivity(), ReportRequests.typeTwo, getCollectBean(CollectDtVideoFragment.this).getAvid(), getLargeCropUrl(CollectDtVideoFragment.this));
                            // Returning false lets Glide go on with its normal handling, so the
                            // placeholder or error image still reaches the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(iv_crop);
        }
        // The same image goes into the loading cover. It stays visible from the tap on the cover
        // until onPrepared hides it.
        ImageLoader2.with(this).load(largeCropUrl).placeholder(R.mipmap.video_default).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ReportRequests.sendReport(getActivity(), ReportRequests.typeTwo, getCollectBean(CollectDtVideoFragment.this).getAvid(), getLargeCropUrl(CollectDtVideoFragment.this));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(mLoadingCover);
        tvTitle.setText(collectBean.getTitle());
        //视频播放次数展示
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        // Counts of 10000 or more are shown in units of ten thousand with one decimal and a "w"
        // suffix. For example, 15000 gives 1.5 and "1.5w", and 10000 gives "1.0w". Smaller counts
        // are shown as they are, for example "875".
        if (collectBean.getClickNum() >= 10000) {
            tvSee.setText(decimalFormat.format(collectBean.getClickNum() / 10000.0) + "w");
        } else {
            tvSee.setText(collectBean.getClickNum() + "");
        }
        // A count of zero replaces the text set above and hides the view.
        if (collectBean.getClickNum() == 0) {
            tvSee.setText("");
            tvSee.setVisibility(View.GONE);
        }
        tvDuration.setText(collectBean.getDuration());
        // This option list is set on the shared manager, so it applies to every player that
        // manager prepares, not only this one.
        VideoOptionModel codecOption = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(codecOption);
        GSYVideoManager.instance().setOptionModelList(list);
        mCollectGsyVideo.setEnlargeImageRes(R.mipmap.fullscreen);
        mCollectGsyVideo.setShrinkImageRes(R.mipmap.backfullscreen);
        mCollectGsyVideo.getTitleTextView().setVisibility(View.GONE);
        mCollectGsyVideo.getBackButton().setVisibility(View.GONE);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // With lazy setup the URL is only recorded here. Playback begins when the cover click
        // calls startPlayLogic.
        gsyVideoOption.setIsTouchWiget(false)
                .setUrl(videoUrl != null ? videoUrl : "")
                .setSetUpLazy(true)
                .setVideoTitle(collectBean.getTitle())
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Mute follows GiftCache.giftFlagH and is chosen before the base callback
                        // runs. chatVideoEnd later turns mute off.
                        if (GiftCache.giftFlagH) {
                            GSYVideoManager.instance().setNeedMute(true);
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                        super.onPrepared(url, objects);
                        mLlLoadingCover.setVisibility(View.GONE);
                        // Playback starts right after preparation, and the loading cover is hidden
                        // just before it.
                        mCollectGsyVideo.startAfterPrepared();
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Fullscreen is left first, so the inline player and cover are the ones
                        // changed below.
                        if (mCollectGsyVideo.isIfCurrentIsFullscreen()) {
                            mCollectGsyVideo.onBackFullscreen();
                        }
                        mCollectGsyVideo.setVisibility(View.GONE);
                        rlCover.setVisibility(View.VISIBLE);
                        mLlLoadingCover.setVisibility(View.GONE);
                        if (getDetailActivity(CollectDtVideoFragment.this) != null) {
                            // Unlocks sliding in the host, which the cover click locked when
                            // playback began.
                            getDetailActivity(CollectDtVideoFragment.this).slideLocked = false;
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // Playback errors are reported with the avid, passed twice, and the video
                        // URL.
                        ReportRequests.sendReportExtended(getActivity(), ReportRequests.typeTwo, getCollectBean(CollectDtVideoFragment.this).getAvid(), getCollectBean(CollectDtVideoFragment.this).getAvid(), getVideoUrl(CollectDtVideoFragment.this));
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        PlaybackUtil.handlePlayerEvent(getContext());
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Title and back button are hidden again when fullscreen ends, so the
                        // inline player stays bare.
                        mCollectGsyVideo.getCurrentPlayer().getTitleTextView().setVisibility(View.GONE);
                        mCollectGsyVideo.getBackButton().setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        mCollectGsyVideo.getBackButton().setVisibility(View.VISIBLE);
                        // The fullscreen title is taken from the first callback argument.
                        mCollectGsyVideo.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        mCollectGsyVideo.getCurrentPlayer().getTitleTextView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        super.onClickBlank(url, objects);
                        // A tap on the video shows the host's bars when the player's bottom
                        // controls are visible, and hides the host's bottom bars otherwise.
                        if (mCollectGsyVideo.getBottomContainerVisibility() == View.VISIBLE) {
                            getDetailActivity(CollectDtVideoFragment.this).showBars();
                        } else {
                            getDetailActivity(CollectDtVideoFragment.this).hideBottomBars();
                        }
                    }
                }).build(mCollectGsyVideo);
        mCollectGsyVideo.getCurrentPlayer().getTitleTextView().setVisibility(View.GONE);
        //设置全屏按键功能
        mCollectGsyVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the button's default handler with a fullscreen window started from the
                // host activity.
                mCollectGsyVideo.startWindowFullscreen(getActivity(), true, true);

            }
        });

        mCollectGsyVideo
                .setOnVideoCompletionListener(new MmListVideoPlayer.VideoCompletionListener() {
                    @Override
                    public void onCompletion() {
                        // Same end state as onAutoComplete: player hidden, cover shown, sliding
                        // unlocked. The null checks cover a completion that arrives after the
                        // views are unbound.
                        if (mCollectGsyVideo != null && rlCover != null) {
                            mCollectGsyVideo.setVisibility(View.GONE);
                            rlCover.setVisibility(View.VISIBLE);
                            mLlLoadingCover.setVisibility(View.GONE);
                            if (getDetailActivity(CollectDtVideoFragment.this) != null) {
                                getDetailActivity(CollectDtVideoFragment.this).slideLocked = false;
                            }
                        }
                    }
                });
    }

    private void adjustVideoSize() {

        // 获取播放器的LayoutParams
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCollectGsyVideo.getLayoutParams();

        // 获取屏幕尺寸
        float widthRatio = ScreenUtils.getScreenWidth(getContext()) / videoWidth;

        float hightRatio = ScreenUtils.getScreenHeight(getContext()) / videoHeight;
        int height = 0;
        int width = 0;

        if (hightRatio > widthRatio) {
            // 宽度战满，调整高度
            height = (int) (videoHeight * widthRatio);
            width = ScreenUtils.getScreenWidth(getContext());

        } else {
            // 高度战满，调整宽度
            height = ScreenUtils.getScreenHeight(getContext());
            width = (int) (videoWidth * hightRatio);

        }
        layoutParams.width = width;
        layoutParams.height = height;


        // 应用新的LayoutParams
        mCollectGsyVideo.setLayoutParams(layoutParams);
    }


    private void reportPlayEvent() {
        // Copies the bean into a VideoBean held in the static GiftCache.currentVideo, so other
        // code can read which video is playing.
        VideoBean playingVideo = new VideoBean();
        playingVideo.setAvid(collectBean.getAvid());
        playingVideo.setTitle(collectBean.getTitle());
        playingVideo.setVideo_duration(collectBean.getDuration());
        playingVideo.setVideo_url(collectBean.getVideoUrl());
        playingVideo.setCover_url(collectBean.getOriginCoverUrl());
        playingVideo.setCover_height(collectBean.getCoverHeight());
        playingVideo.setCover_width(collectBean.getCoverWidth());
        GiftCache.currentVideo = playingVideo;

        VideoPlayStatEvent public2ChatEvent = new VideoPlayStatEvent();
        public2ChatEvent.setVid(avidText);
        // Posted on the default bus, so every subscriber to VideoPlayStatEvent receives the avid
        // text.
        EventBus.getDefault().post(public2ChatEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        // Turns off the mute that onPrepared may have set from GiftCache.giftFlagH.
        // ThreadMode.MAIN delivers this on the main thread.
        GSYVideoManager.instance().setNeedMute(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared manager, not only this fragment's player.
        GSYVideoManager.releaseAllVideos();
        PlaybackUtil.releasePlayback(getContext());
    }

    @OnClick({R.id.rl_container, R.id.rl_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_container:
                // A tap anywhere on the container toggles the host's bars.
                detailActivity.toggleBars();
                break;
            case R.id.rl_cover:
                // Without a bean the player has no URL or title, so the tap does nothing.
                if (collectBean != null) {
                    // Playback starts first, then the loading cover replaces the static cover
                    // until onPrepared hides it.
                    mCollectGsyVideo.startPlayLogic();
                    reportPlayEvent();
                    mLlLoadingCover.setVisibility(View.VISIBLE);
                    mCollectGsyVideo.setVisibility(View.VISIBLE);
                    rlCover.setVisibility(View.GONE);
                    // Sliding is locked and the slideshow stopped only while the host is alive.
                    // Completion clears slideLocked again.
                    if (detailActivity != null && !detailActivity.isFinishing()) {
                        detailActivity.slideLocked = true;
                        detailActivity.stopSlideshow();

                    }

                }
                break;
        }
    }

    /**
     * Static accessors let the anonymous listeners above read this fragment's fields.
     */
    public static CollectBean getCollectBean(CollectDtVideoFragment collectDtVideoFragment) {
        return collectDtVideoFragment.collectBean;
    }

    public static String getLargeCropUrl(CollectDtVideoFragment collectDtVideoFragment) {
        return collectDtVideoFragment.largeCropUrl;
    }

    /**
     * Resets to the plain cover with the play button, whatever the item's VIP state. The null
     * check makes it a no-op once the views are unbound.
     */
    public void showBigPlayCover() {
        if (ivVideoBigPlay == null) {
            return;
        }
        ivVideoBigPlay.setVisibility(View.VISIBLE);
        mVideoLockView.setVisibility(View.GONE);
        ImageLoader2.with(this).load(largeCropUrl).placeholder(R.mipmap.video_default).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ReportRequests.sendReport(getActivity(), ReportRequests.typeTwo, getCollectBean(CollectDtVideoFragment.this).getAvid(), getLargeCropUrl(CollectDtVideoFragment.this));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(iv_crop);
    }

    public static String getVideoUrl(CollectDtVideoFragment collectDtVideoFragment) {
        return collectDtVideoFragment.videoUrl;
    }

    public static CollectDetailActivity getDetailActivity(CollectDtVideoFragment collectDtVideoFragment) {
        return collectDtVideoFragment.detailActivity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle is forwarded to the shared manager, so pausing this fragment pauses the
        // manager's current video.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
