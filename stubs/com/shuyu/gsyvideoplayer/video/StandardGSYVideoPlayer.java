// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) StandardGSYVideoPlayer, the standard player
// view: it shows and hides the library's controls (layout_top, layout_bottom, start, loading, thumb,
// bottom_progressbar) for each playback state. The stand-in handles no swipe gestures, so it never
// opens the volume, brightness or seek dialogs itself; subclasses may, and dismissing closes them.
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    protected Dialog mBrightnessDialog;
    protected Dialog mVolumeDialog;
    protected Dialog mProgressDialog;
    protected ProgressBar mDialogVolumeProgressBar;
    protected Drawable mVolumeProgressDrawable;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A subclass must name its own layout; the stand-in has none. */
    @Override
    public int getLayoutId() {
        throw new IllegalStateException(getClass().getName() + " must return its layout from getLayoutId()");
    }

    private static void show(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Sets the controls: top and bottom bars, start button, loading mark, cover, bottom progress. */
    private void showWidgets(int bars, int start, int loading, int thumb, int bottomProgress) {
        show(mTopContainer, bars);
        show(mBottomContainer, bars);
        show(mStartButton, start);
        show(mLoadingProgressBar, loading);
        show(mThumbImageViewLayout, thumb);
        show(mBottomProgressBar, bottomProgress);
    }

    @Override
    protected void hideAllWidget() {
        show(mTopContainer, INVISIBLE);
        show(mBottomContainer, INVISIBLE);
        show(mStartButton, INVISIBLE);
        show(mBottomProgressBar, VISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        showWidgets(VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showWidgets(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showWidgets(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        showWidgets(INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        hideAllWidget();
        show(mLoadingProgressBar, VISIBLE);
        show(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        hideAllWidget();
        show(mLoadingProgressBar, INVISIBLE);
        show(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPauseClear() {
        hideAllWidget();
        show(mLoadingProgressBar, INVISIBLE);
        show(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        hideAllWidget();
        show(mLoadingProgressBar, VISIBLE);
        show(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        hideAllWidget();
        show(mLoadingProgressBar, INVISIBLE);
        show(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        show(mTopContainer, INVISIBLE);
        show(mBottomContainer, INVISIBLE);
        show(mStartButton, INVISIBLE);
        show(mLoadingProgressBar, INVISIBLE);
        show(mThumbImageViewLayout, INVISIBLE);
        show(mBottomProgressBar, INVISIBLE);
    }

    /** Shown by subclasses that build a volume dialog; the stand-in opens none itself. */
    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
    }

    /** Shown by subclasses that build a brightness dialog; the stand-in opens none itself. */
    protected void showBrightnessDialog(float percent) {
    }

    protected void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
    }

    /** Shown by subclasses that build a seek dialog; the stand-in opens none itself. */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime,
                                      int totalTimeDuration) {
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
