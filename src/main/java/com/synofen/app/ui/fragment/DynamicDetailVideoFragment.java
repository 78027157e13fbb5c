/*
 * Plays one video from a dynamics entry on a page of ModelPhotoAlbumActivity's pager. newInstance
 * passes in the entry and a target page index as arguments, onCreate reads them, and onViewCreated
 * configures the player through setupVideoPlayer. Playback starts by itself only when the target
 * index equals the pager's current page. resumeOrStartPlay starts or resumes it on demand, and
 * setUserVisibleHint pauses it when the page is hidden. Mute state lives on the global
 * GSYVideoManager: it follows GiftCache.giftFlagH each time a video is prepared and is cleared by
 * FinishChatVideoEvent.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;
import com.synofen.app.ui.activity.ModelPhotoAlbumActivity;
import com.synofen.app.widget.gsyvideo.YmDynamicDetailVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.config.GiftCache;

import app.core.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicDetailVideoFragment extends BaseDynamicFragment {

    @BindView(R.id.gsy_video)
    public YmDynamicDetailVideoPlayer videoPlayer;

    public ModelIndexDynamicsResponse.DynamicsBean dynamicBean;

    //要跳转到的位置（虽然代码里面并没有设置播放指定位置，但是实现自动切换页面后自动播放）
    public int toPosType = 0;

    /**
     * toPosType is stored as an int under "to_pos_type" next to the serialized entry.
     */
    public static DynamicDetailVideoFragment newInstance(ModelIndexDynamicsResponse.DynamicsBean dynamicProfileBean, int toPosType) {
        DynamicDetailVideoFragment dynamicDetailVideoFragment = new DynamicDetailVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_dynamic_bean", dynamicProfileBean);
        bundle.putInt("to_pos_type", toPosType);
        dynamicDetailVideoFragment.setArguments(bundle);
        return dynamicDetailVideoFragment;
    }

    /**
     * 关闭聊天视频
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        // The mute flag is held by the shared manager instance, so this applies to the video it
        // currently drives, not to this fragment's player alone.
        GSYVideoManager.instance().setNeedMute(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments()) {
            dynamicBean = (ModelIndexDynamicsResponse.DynamicsBean) getArguments().getSerializable("intent_dynamic_bean");
            // A missing key gives 0, the pager's first page.
            toPosType = getArguments().getInt("to_pos_type", 0);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_dynamic_detail_video;
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoPlayer.setOnViewClickListener(new YmDynamicDetailVideoPlayer.ViewClickListener() {
            @Override
            public void onLongClick() {
            }

            @Override
            public void onSingleTap() {
            }
        });
        // Relies on dynamicBean having been read from the arguments in onCreate; setupVideoPlayer
        // reads it without a null check.
        setupVideoPlayer(videoPlayer, dynamicBean);
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only hiding is handled here: a player in a playing state is paused when its page leaves
     * view, and becoming visible restarts nothing. videoPlayer can be null, because the pager may
     * call this before the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        String message = "isVisibleToUser=" + isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        if (null != videoPlayer && !isVisibleToUser) {
            if (videoPlayer.isInPlayingState()) {
                videoPlayer.onVideoPause();
            }
        }
    }

    /**
     * 继续或者播放
     */
    public void resumeOrStartPlay() {
        // If isInPlayingState is false, playback starts through startPlayLogic. Otherwise only a
        // paused player is resumed, and any other playing state is left as it is.
        if (videoPlayer != null) {
            if (!videoPlayer.isInPlayingState()) {
                videoPlayer.startPlayLogic();
            } else {
                if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    videoPlayer.onVideoResume();
                }
            }
        }
    }


    /**
     * 设置视频播放器关键代码
     *
     * @param player              视频播放器
     * @param videoProfileFeedBean 视频数据封装类（一个视频资源）
     */
    private void setupVideoPlayer(final YmDynamicDetailVideoPlayer player, ModelIndexDynamicsResponse.DynamicsBean videoProfileFeedBean) {
        //这里加载封面
        ImageLoader2.with(this)
                .load(AppPrefs.getYmUrlPrefixDynamicPic() + videoProfileFeedBean.getPicUrl())
                .into(player.thumbImage);
        //音视频
        player.getStartButton().setVisibility(View.VISIBLE);
        player.loadCover(AppPrefs.getYmUrlPrefixDynamicPic() + videoProfileFeedBean.getPicUrl(), 0);

        // With an empty video URL only the cover and start button are set up, and the player gets
        // no source.
        if (!TextUtils.isEmpty(videoProfileFeedBean.getUrl())) {
            // Enables accurate seeking on the shared manager. The option list is replaced as a
            // whole, so it applies to every video the manager plays from now on.
            VideoOptionModel option = new VideoOptionModel(4, "enable-accurate-seek", 1);
            List<VideoOptionModel> ops = new ArrayList<>();
            ops.add(option);
            GSYVideoManager.instance().setOptionModelList(ops);
            // The display type is a static setting, so it also affects every other player.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);// 显示模式
            // Lazy setup delays preparing until playback starts. The video is cached while it
            // plays, rotation is fixed, touch gestures are off in normal and full screen, controls
            // hide after 3000 ms, and the video loops.
            new GSYVideoOptionBuilder()
                    .setUrl(AppPrefs.getYmUrlPrefixDynamicVideo() + videoProfileFeedBean.getUrl())
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setRotateWithSystem(false)
                    .setPlayTag(TAG)
                    .setIsTouchWiget(false)
                    .setPlayPosition(toPosType)
                    .setIsTouchWigetFull(false)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(false)
                    .setDismissControlTime(3000)
                    .setLooping(true)
                    .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                        @Override
                        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        }
                    })
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String log, Object... obj) {
                            // Mute is decided again at each prepare from the gift flag, which
                            // overrides anything set earlier, including by chatVideoEnd; it is set
                            // before the base callback runs.
                            if (GiftCache.giftFlagH) {
                                GSYVideoManager.instance().setNeedMute(true);
                            } else {
                                GSYVideoManager.instance().setNeedMute(false);
                            }
                            super.onPrepared(log, obj);
                        }

                        @Override
                        public void onClickStartIcon(String text, Object... objects) {
                            super.onClickStartIcon(text, objects);
                        }
                    })
                    .build(player);
            /**
             * 找到默认需要播放的position，默认是0
            */
            if (toPosType == ((ModelPhotoAlbumActivity) getActivity()).viewPager.getCurrentItem()) {
                // Requires the host to be ModelPhotoAlbumActivity. For example, toPosType 2 with
                // the pager on page 2 starts playback after a 50 ms post on the player's queue,
                // while any other page waits for resumeOrStartPlay.
                player.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player.startPlayLogic();
                    }
                }, 50);
            }
        }
    }
}
