/*
 * Builds a StandardGSYVideoPlayer subclass that picks a separate layout when it is the fullscreen
 * copy, and in that copy adds a danmu button. The button flips the global AppConstants setting and
 * reports the new value to the ViewClickListener. Like the other players it forwards each UI-state
 * change to optional listeners after the base class runs; here the clear variants report onHide
 * and the normal state reports onShow. startWindowFullscreen sets GiftCache.giftFlagO and hands
 * the same seek-bar listener to the new fullscreen player, and backToNormal clears the flag. The
 * seek progress dialog is suppressed, and the volume and brightness dialogs are built as
 * non-touchable windows sized to the player.
 */
package com.synofen.app.widget.gsyvideo;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.widget.danmu.DanmuGroup;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import app.config.GiftCache;
import app.util.AppConstants;

public class MmListVideoPlayer2 extends StandardGSYVideoPlayer {
    /**
     * Bound in init from thumbImage and blurred_iv; each is null if the current layout lacks that
     * id.
     */
    public ImageView thumbImage;
    public ImageView blurredImage;
    public TextView infoText;

    /**
     * Looked up in both modes, but only given an icon and a click handler when
     * mIfCurrentIsFullscreen is true.
     */
    public ImageView danmuIcon;

    public MmListVideoPlayer2.ViewClickListener viewClickListener;
    public MmListVideoPlayer2.VideoCompletionListener completionListener;
    public MmListVideoPlayer2.SeekBarShowStateListener seekBarListener;
    public MmListVideoPlayer2.ChangeToPlayingListener changeToPlayingListener;

    /**
     * Created together with the brightness dialog and null until showBrightnessDialog first runs.
     */
    public ProgressBar brightnessProgressBar;


    public MmListVideoPlayer2(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MmListVideoPlayer2(Context context) {
        super(context);
    }

    public MmListVideoPlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // mIfCurrentIsFullscreen has to be set by the time the base class asks for the layout, so
        // a player built as the fullscreen copy inflates the fullscreen layout and any other
        // player gets the list layout.
        if (mIfCurrentIsFullscreen) {
            return R.layout.weiget_cover_video_player2_fullscreen;
        } else {
            return R.layout.weiget_cover_video_player2;
        }
    }

    @Override
    public void init(Context context) {
        // The base init inflates the layout chosen above, so every lookup below depends on running
        // after it.
        super.init(context);

        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        blurredImage = (ImageView) findViewById(R.id.blurred_iv);

        danmuIcon = (ImageView) findViewById(R.id.danmu_iv);
        if (mIfCurrentIsFullscreen) {
            // The icon starts from the stored setting, so each new fullscreen player reflects the
            // current danmu state.
            if (AppConstants.isDanmuEnabled()) {
                danmuIcon.setImageResource(R.mipmap.video_danmu_open);
            } else {
                danmuIcon.setImageResource(R.mipmap.video_danmu_close);
            }

            danmuIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The setting is flipped and then read back, so the icon and the listener
                    // follow the stored value; for example, if danmu was enabled, a tap stores
                    // false, shows video_danmu_close and calls onDanmuToggle(false).
                    AppConstants.setDanmuEnabled(!AppConstants.isDanmuEnabled());
                    if (AppConstants.isDanmuEnabled()) {
                        danmuIcon.setImageResource(R.mipmap.video_danmu_open);

                        // The listener is checked at click time, so one set after init still
                        // receives later toggles.
                        if (viewClickListener != null) {
                            viewClickListener.onDanmuToggle(true);
                        }
                    } else {
                        danmuIcon.setImageResource(R.mipmap.video_danmu_close);

                        if (viewClickListener != null) {
                            viewClickListener.onDanmuToggle(false);
                        }
                    }
                }
            });
        }

        //保证切换视频后封面始终显示
        if (mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR)) {
            // Forces the cover visible only for the state value -1, CURRENT_STATE_NORMAL or
            // CURRENT_STATE_ERROR; any other state is left as super.init set it.
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the cover and false removes it from layout with GONE; the call does nothing when
     * there is no cover layout.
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
        // The stop icon shows only while playing; every other state, error included, shows the
        // play icon, and a start button that is not an ImageView is left unchanged.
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
        // Read once so the null check and the call act on the same listener.
        MmListVideoPlayer2.VideoCompletionListener listener = completionListener;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToNormal() {
        // In this class the normal state reports onShow to the seek-bar listener, while error and
        // hideAllWidget report onHide.
        super.changeUiToNormal();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }

        // onPlaying fires after onShow, once the base class has drawn the playing UI.
        MmListVideoPlayer2.ChangeToPlayingListener playingListener = changeToPlayingListener;
        if (playingListener != null) {
            playingListener.onPlaying();
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToCompleteShow() {
        // The volume dialog is closed before the complete UI is drawn, so it does not stay up
        // after playback ends.
        dismissVolumeDialog();
        super.changeUiToCompleteShow();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Each clear override reports onHide after the base clears its widgets, pairing with onShow
     * from the matching show override; for example, changeUiToPlayingShow followed by
     * changeUiToPlayingClear gives onShow then onHide.
     */
    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }

    @Override
    public void changeUiToClear() {
        super.changeUiToClear();
        MmListVideoPlayer2.SeekBarShowStateListener listener = seekBarListener;
        if (listener != null) {
            listener.onHide();
        }
    }


    @Override
    public void backToNormal() {
        super.backToNormal();
        // Cleared after the base returns to the inline player, matching the true set in
        // startWindowFullscreen.
        GiftCache.giftFlagO = false;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Set before the base call, so anything the base runs while building the fullscreen player
        // already reads it as true.
        GiftCache.giftFlagO = true;
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast requires the returned player to be an MmListVideoPlayer2, and passing on the
        // seek-bar listener keeps show and hide events reaching the same client while fullscreen.
        MmListVideoPlayer2 hellGsyVideoPlayer = (MmListVideoPlayer2) player;
        hellGsyVideoPlayer.setOnSeekBarShowStateListener(seekBarListener);
        return player;
    }


    //获取弹幕容器（danmu group）
    public DanmuGroup getDanmuGroup() {
        // Looked up on every call rather than cached, so it reflects the current layout and
        // returns null if that layout has no danmugroup.
        return (DanmuGroup) findViewById(R.id.danmugroup);
    }

    //获取bottom_container的可见性
    public int getBottomContainerVisibility() {
        // Only meaningful after init has bound the base bottom container; it returns View.VISIBLE,
        // INVISIBLE or GONE.
        return mBottomContainer.getVisibility();
    }

    /**
     * Each setter keeps one listener: a new one replaces the old, and null disables that callback.
     */
    public void setOnSeekBarShowStateListener(MmListVideoPlayer2.SeekBarShowStateListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    public void setOnVideoCompletionListener(MmListVideoPlayer2.VideoCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnChangeToPlayingListener(MmListVideoPlayer2.ChangeToPlayingListener changeToPlayingListener) {
        this.changeToPlayingListener = changeToPlayingListener;
    }

    public void setOnViewClickListener(MmListVideoPlayer2.ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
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
     * onDanmuToggle receives the new value only after it has been stored in AppConstants.
     */
    public interface ViewClickListener {
        void onDanmuToggle(boolean isOpen);
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }


    // the seek progress dialog is never shown
    @Override
    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
        // The dialog and its views are built only on the first call and then reused; later calls
        // only show the dialog if it is hidden and update its progress.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_volume, null);
            // The bar is taken only when getVolumeProgressId resolves to a ProgressBar in
            // dialog_volume; otherwise the field is not assigned here, and the update below is
            // skipped while it is null.
            if (localView.findViewById(getVolumeProgressId()) instanceof ProgressBar) {
                mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(getVolumeProgressId());
                if (mDialogVolumeProgressBar != null && mVolumeProgressDrawable != null) {
                    mDialogVolumeProgressBar.setProgressDrawable(mVolumeProgressDrawable);
                }
            }
            mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mVolumeDialog.setContentView(localView);
            // These three flags stop the dialog from taking focus or touches, so the touches that
            // drive the volume change pass to the window behind it.
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The width and height here replace the WRAP_CONTENT from setLayout, and the on-screen
            // location gives the offset; for example, a 1080x608 player at (0, 200) yields a
            // 1080x608 dialog at (0, 200), captured once when the dialog is built.
            WindowManager.LayoutParams localLayoutParams = mVolumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();

            int location[] = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            mVolumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }

        if (mDialogVolumeProgressBar != null) {
            // volumePercent is passed unchanged, so the bar's maximum in dialog_volume sets the
            // scale.
            mDialogVolumeProgressBar.setProgress(volumePercent);
        }
    }

    @Override
    public void dismissVolumeDialog() {
        super.dismissVolumeDialog();
    }

    @Override
    public void showBrightnessDialog(float percent) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_brightness, null);
            // Bound once when the dialog is built, and reused by every later call.
            brightnessProgressBar = (ProgressBar) localView.findViewById(R.id.progressbar);
            mBrightnessDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            // With Gravity.RIGHT, the x offset is measured from the screen's right edge, so
            // location[0] moves the dialog inward from the right by the player's left offset.
            localLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();

            int location[] = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];

            mBrightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        if (brightnessProgressBar != null) {
            // percent is multiplied by 100 and truncated toward zero; for example, 0.456 gives 45.
            brightnessProgressBar.setProgress((int) (percent * 100));
        }
    }




    @Override
    public void dismissBrightnessDialog() {
        super.dismissBrightnessDialog();
    }

}
