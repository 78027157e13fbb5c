/*
 * Makes a StandardGSYVideoPlayer subclass for list items that binds its cover, replay and top
 * views, draws play/stop icons and forwards UI-state changes to three optional listeners after the
 * base class has handled them. loadCover stores the url, position and index on the player, then
 * loads the url into coverImage with a placeholder. Unless told to skip, a failed load calls
 * ReportRequests.sendReport with the player's context, index and url. startWindowFullscreen sets
 * GiftCache.giftFlagO and repeats the stored cover load on the new fullscreen player, and
 * backToNormal clears the flag. The three static accessors supply the failure callback with the
 * player's current values.
 */
package com.synofen.app.widget.gsyvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.synofen.app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import app.config.GiftCache;
import app.core.ImageLoader2;

import app.ads.helper.ReportRequests;

public class MmListVideoPlayer extends StandardGSYVideoPlayer {
    public static final String TAG = "MmListVideoPlayer";

    /**
     * The view loadCover draws into; setmCoverImage can swap it, and each load targets whatever
     * view the field holds at that moment.
     */
    public ImageView coverImage;
    public RelativeLayout replayLayout;
    public ImageView replayIcon;
    public ImageView nextVideoIcon;

    public RelativeLayout topContainer;
    public MmListVideoPlayer.VideoCompletionListener completionListener;
    public MmListVideoPlayer.SeekBarShowStateListener seekBarListener;
    public MmListVideoPlayer.ChangeToPlayingListener changeToPlayingListener;

    public MmListVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MmListVideoPlayer(Context context) {
        super(context);
    }

    public MmListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
            // Returned to the base class, which inflates it; thumbImage, rl_replay, iv_replay,
            // iv_next_video and rl_top_container are looked up in it.
            return R.layout.weiget_cover_video_player;
    }

    @Override
    public void init(Context context) {
        // The base init must run first because it inflates the layout that the lookups below
        // search.
        super.init(context);

        // findViewById returns null for an id missing from the layout, so a missing view leaves
        // its field null instead of failing here.
        coverImage = (ImageView) findViewById(R.id.thumbImage);
        replayLayout = (RelativeLayout) findViewById(R.id.rl_replay);
        replayIcon = (ImageView) findViewById(R.id.iv_replay);
        nextVideoIcon = (ImageView) findViewById(R.id.iv_next_video);
        topContainer = (RelativeLayout) findViewById(R.id.rl_top_container);

        //保证切换视频后封面始终显示
        if (mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR)) {
            // Forces the cover visible only for the state value -1, CURRENT_STATE_NORMAL or
            // CURRENT_STATE_ERROR; any other state keeps what super.init set.
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden cover takes no space; it is a no-op when
     * the base has no cover layout.
     */
    public void setCoverLayoutVisibility(boolean visibility) {
        if (mThumbImageViewLayout == null) {
            return;
        }

        if (visibility) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        } else {
            mThumbImageViewLayout.setVisibility(GONE);
        }
    }

    @Override
    public void updateStartImage() {
        // Only an ImageView start button is updated: the stop icon while playing, the play icon in
        // every other state, error included.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.jc_video_icon_stop);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.jc_video_icon_play);
            } else {
                imageView.setImageResource(R.mipmap.jc_video_icon_play);
            }
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Reading the field once keeps the null check and the call on the same listener even if it
        // is replaced in between.
        MmListVideoPlayer.VideoCompletionListener listener = completionListener;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        // onShow reaches the seek-bar listener before onPlaying reaches the playing listener.
        super.changeUiToPlayingShow();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }

        MmListVideoPlayer.ChangeToPlayingListener playingListener = changeToPlayingListener;
        if (playingListener != null) {
            playingListener.onPlaying();
        }
    }

    @Override
    public void changeUiToNormal() {
        // The normal state, error state and hideAllWidget report onHide; the preparing, playing,
        // paused, buffering and complete states report onShow.
        super.changeUiToNormal();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToCompleteShow() {
        // The volume dialog is closed before the base draws the complete UI, so it does not linger
        // after playback ends.
        dismissVolumeDialog();
        super.changeUiToCompleteShow();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    public ImageView getmCoverImage() {
        return coverImage;
    }

    /**
     * A new view only affects later loadCover calls; an image already loaded stays in the previous
     * view.
     */
    public void setmCoverImage(ImageView imageView) {
        this.coverImage = imageView;
    }

    @Override
    public void backToNormal() {
        super.backToNormal();
        // Cleared after the base has returned to the inline player, matching the true set when
        // fullscreen starts.
        GiftCache.giftFlagO = false;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Set before the base call, so code the base class runs while building the fullscreen
        // player already reads it as true.
        GiftCache.giftFlagO = true;
        // The cast requires the returned player to be an MmListVideoPlayer, and the reload passes
        // the url, position and index stored by this player's last loadCover.
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        // the fullscreen player loads the same cover without reporting again
        ((MmListVideoPlayer) player).loadCover(url, position, index, true);
        return player;
    }

    /**
     * Written by loadCover and reused by startWindowFullscreen; before the first loadCover they
     * hold null, 0 and 0.
     */
    public String url;
    public int position;
    public int index;

    /**
     * The arguments are stored before the load starts, so a fullscreen copy made later reloads the
     * same cover; skipReport only decides whether a failure is reported, not how the image loads.
     */
    public void loadCover(String url, int position, int index ,boolean skipReport) {
        this.url = url;
        this.position = position;
        this.index = index;

        // video_default shows while the request runs, and because both callbacks return false
        // Glide still applies the loaded image or its own failure handling to the target.
        ImageLoader2.with(getContext()).load(this.url)
                .placeholder(R.mipmap.video_default)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The report reads index and url from the player fields when the failure
                        // arrives, not from this call's arguments, so if loadCover is called again
                        // before an earlier request fails, the newer values are sent.
                        if (!skipReport) {
                            ReportRequests.sendReport(contextOf(MmListVideoPlayer.this), ReportRequests.typeTwo,
                                    getIndex(MmListVideoPlayer.this), getUrl(MmListVideoPlayer.this));
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(coverImage);
    }

    //获取top_container
    public RelativeLayout getTopContainer() {
        return this.topContainer;
    }

    //获取bottom_container的可见性
    public int getBottomContainerVisibility() {
        // Reads the base bottom container, so it only makes sense after init; it returns
        // View.VISIBLE, INVISIBLE or GONE.
        return mBottomContainer.getVisibility();
    }

    /**
     * Each setter keeps a single listener: a new one replaces the old, and null turns that
     * callback off.
     */
    public void setOnSeekBarShowStateListener(MmListVideoPlayer.SeekBarShowStateListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    public void setOnVideoCompletionListener(MmListVideoPlayer.VideoCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnChangeToPlayingListener(MmListVideoPlayer.ChangeToPlayingListener changeToPlayingListener) {
        this.changeToPlayingListener = changeToPlayingListener;
    }

    public interface SeekBarShowStateListener {
        void onShow();

        void onHide();
    }

    public interface VideoCompletionListener {
        void onCompletion();
    }

    public interface ChangeToPlayingListener {
        void onPlaying();
    }

    /**
     * Static helpers used by the anonymous Glide listener to read this player's context, index and
     * url at the moment a load fails.
     */
    public static Context contextOf(MmListVideoPlayer player) {
        return player.mContext;
    }

    public static int getIndex(MmListVideoPlayer player) {
        return player.index;
    }

    public static String getUrl(MmListVideoPlayer player) {
        return player.url;
    }
}
