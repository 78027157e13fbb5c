/*
 * Extends the GSY StandardGSYVideoPlayer with its own layout, a top area padded below the status
 * bar, play/stop icons on the start button, and three optional listeners. Each UI-state override
 * runs the superclass version first and only then tells the seek-bar listener to show or hide, so
 * the listener sees the state after the base class has updated its views. Entering fullscreen sets
 * GiftCache.giftFlagO and shows topContainer; backToNormal hides topContainer and clears the flag.
 * Listeners are plain fields that may be null, and then their callbacks are skipped.
 */
package com.synofen.app.widget.gsyvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synofen.app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import app.config.GiftCache;
import app.util.StatusBarUtils;

public class ChosenVideoPlayer extends StandardGSYVideoPlayer {
    public static final String TAG = "ChosenVideoPlayer";

    /**
     * Bound in init and null before it; the fullscreen and back-to-normal overrides null-check it
     * before changing its visibility.
     */
    public RelativeLayout topContainer;
    public ChosenVideoPlayer.VideoCompletionListener completionListener;
    public ChosenVideoPlayer.SeekBarShowStateListener seekBarListener;
    public ChosenVideoPlayer.ChangeToPlayingListener changeToPlayingListener;


    public ChosenVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ChosenVideoPlayer(Context context) {
        super(context);
    }

    public ChosenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
            // The base class inflates this layout, so the ids looked up in init, rl_top_container
            // and layout_top, have to exist in it.
            return R.layout.weiget_chosen_video_player;
    }

    @Override
    public void init(Context context) {
        // super.init inflates the layout and binds base views such as mThumbImageViewLayout, so
        // every lookup below must come after it.
        super.init(context);

        topContainer = findViewById(R.id.rl_top_container);

        RelativeLayout layoutTop = findViewById(R.id.layout_top);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        // The status bar height becomes layout_top's top padding, so its children start below the
        // status bar rather than under it; the left, right and bottom padding are reset to zero.
        layoutTop.setPadding(0, statusBarHeight, 0, 0);

        //保证切换视频后封面始终显示
        if (mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR)) {
            // Only the state value -1, CURRENT_STATE_NORMAL and CURRENT_STATE_ERROR force the
            // cover visible here; any other state leaves the cover as super.init left it.
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden cover takes no layout space; without a
     * cover layout the call does nothing.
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
        // Only an ImageView start button gets an icon and any other view type is left alone;
        // playing shows the stop icon, while error and every other state show the play icon.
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
        // The base completion handling runs before the listener is told, so the listener sees the
        // player already in its completed state.
        super.onCompletion();
        // The field is read once into a local, so the null check and the call use the same
        // reference even if a setter replaces it in between.
        ChosenVideoPlayer.VideoCompletionListener listener = completionListener;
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
        // The seek-bar listener gets onShow before the playing listener gets onPlaying, so a
        // client using both sees that order.
        super.changeUiToPlayingShow();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }

        ChosenVideoPlayer.ChangeToPlayingListener playingListener = changeToPlayingListener;
        if (playingListener != null) {
            playingListener.onPlaying();
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // The normal state, error state and hideAllWidget report onHide; the preparing, playing,
        // paused, buffering and complete states report onShow.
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
        // The volume dialog is closed before the complete UI is drawn, so it does not stay on
        // screen once playback has ended.
        dismissVolumeDialog();
        super.changeUiToCompleteShow();
        SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }


    @Override
    public void backToNormal() {
        super.backToNormal();
        if (topContainer != null) {
            topContainer.setVisibility(GONE);
        }
        // Cleared after the base has restored the inline player and the top container is hidden,
        // matching the true set in startWindowFullscreen.
        GiftCache.giftFlagO = false;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Set before the base call, so anything the base class runs while building the fullscreen
        // player already reads the flag as true.
        GiftCache.giftFlagO = true;
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        // This changes this instance's topContainer, not one inside the returned player.
        if (topContainer != null) {
            topContainer.setVisibility(VISIBLE);
        }
        return player;
    }

    //获取top_container
    public RelativeLayout getTopContainer() {
        return this.topContainer;
    }

    //获取bottom_container的可见性
    public int getBottomContainerVisibility() {
        // Reads the base class's bottom container, so it is only meaningful after init; the result
        // is View.VISIBLE, INVISIBLE or GONE.
        return mBottomContainer.getVisibility();
    }

    /**
     * Only one listener of each kind is kept: a new one replaces the old, and null removes it.
     */
    public void setOnSeekBarShowStateListener(ChosenVideoPlayer.SeekBarShowStateListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    public void setOnVideoCompletionListener(ChosenVideoPlayer.VideoCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnChangeToPlayingListener(ChosenVideoPlayer.ChangeToPlayingListener changeToPlayingListener) {
        this.changeToPlayingListener = changeToPlayingListener;
    }

    /**
     * onShow and onHide arrive after the base class has applied the matching UI state.
     */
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
}
