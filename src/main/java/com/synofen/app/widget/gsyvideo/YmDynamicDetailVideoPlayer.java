/*
 * A detail-page video player that puts its own play button, bottom bar and cover image over the
 * library player. init binds those views, and updateStartImage keeps both buttons in step with the
 * playback state. onTouch sends touches near the bottom bar to the progress bar and all other
 * touches to a gesture detector. That detector reports taps and long presses to a
 * ViewClickListener, and loadCover fires UiReadyListener once the cover has loaded.
 */
package com.synofen.app.widget.gsyvideo;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.R;

import app.core.ImageLoader2;

import app.util.DensityUtils;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class YmDynamicDetailVideoPlayer extends StandardGSYVideoPlayerFix {

    public DetailCompletionListener completionListener;
    public UiReadyListener uiReadyListener;
    public ViewClickListener viewClickListener;
    public ImageView thumbImage;
    public ImageView playButton;
    public RelativeLayout bottomLayout;

    public interface UiReadyListener {
        void onUiReady();
    }

    /**
     * Built in the field initializer, which runs after the super constructor returns, so
     * getContext() is already set. Only onTouch feeds it events.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (viewClickListener != null) {
                viewClickListener.onSingleTap();
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (viewClickListener != null) {
                viewClickListener.onLongClick();
            }
        }
    });
    public Context context;

    public YmDynamicDetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public YmDynamicDetailVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // thumbImage, playButton and bottomLayout stay null until this runs. onTouch,
        // setBottomContainerVisibility, updateStartImage and loadCover use them without null
        // checks.
        thumbImage = findViewById(R.id.thumbImage);
        playButton = findViewById(R.id.iv_play);
        bottomLayout = findViewById(R.id.rl_btm);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding the click to mStartButton lets the library's own start handling
                // react; if the button is missing, the click does nothing.
                if (mStartButton != null) {
                    mStartButton.performClick();
                }
            }
        });
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }

    /**
     * Hiding the bar with GONE also turns off the progress-bar redirect in onTouch, so every touch
     * then goes to the gesture detector.
     */
    public void setBottomContainerVisibility(boolean show) {
        if (show) {
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }
    }

    public void setOnVideoCompletionListener(DetailCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        //拖动控制条
        if (bottomLayout.getVisibility() != GONE && !(event.getRawY() < bottomLayout.getY() - DensityUtils.dp2px(10.0F))) {
            Rect rect = new Rect();
            mProgressBar.getHitRect(rect);
            // Band check: if 10dp and 30dp come to 30px and 90px and the bar top is at 1000, raw Y
            // must lie between 970 and 1090, and X must lie within the progress bar's left and
            // right edges.
            if (event.getRawY() >= bottomLayout.getY() - DensityUtils.dp2px(10.0F)
                    && event.getRawY() <= bottomLayout.getY() + DensityUtils.dp2px(30.0F)
                    && event.getX() >= rect.left
                    && event.getX() <= rect.right) {
                // The copied event is placed on the bar's vertical middle (integer half of its
                // height), with X measured from the bar's left edge and held within 0..width. For
                // example, a touch at X 540 on a bar spanning 40 to 1040 arrives as 500.
                float y = rect.top + rect.height() / 2;
                float x = event.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        event.getAction(), x, y, event.getMetaState());
                return mProgressBar.onTouchEvent(me);
            }
            // Touches from 10dp above the bar downward but outside the band are not handled and never reach the
            // gesture detector.
            return false;
        }
        // 其余区域交给手势检测处理单击与长按
        gestureDetector.onTouchEvent(event);
        // Consuming the event keeps the rest of the gesture coming here, which the detector needs
        // to recognise tap-up and long press.
        return true;
    }

    public interface DetailCompletionListener {
        void onCompleted();
    }

    @Override
    public void updateStartImage() {
        // While playing, the library start button is hidden and the custom button shows pause. In
        // error and every other state, the start button is shown and the custom button shows play.
        // Nothing changes if mStartButton is not an ImageView.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setVisibility(GONE);
                playButton.setImageResource(R.mipmap.dt_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setVisibility(VISIBLE);
                playButton.setImageResource(R.mipmap.dt_play);
            } else {
                imageView.setVisibility(VISIBLE);
                playButton.setImageResource(R.mipmap.dt_play);
            }
        }
    }

    public void setOnUiReadyListener(UiReadyListener uiReadyListener) {
        this.uiReadyListener = uiReadyListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.weight_dynamic_video_seek;
    }

    public void loadCover(String coverUrl, int defaultColor) {

        // The color serves as both placeholder and error image. UiReadyListener fires only when a
        // cover actually loads, never on failure.
        ImageLoader2.with(this).load(coverUrl).placeholder(defaultColor)
                .error(defaultColor)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@NonNull GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (uiReadyListener != null) {
                            uiReadyListener.onUiReady();
                        }
                        // Returning false leaves the loader to put the drawable into thumbImage as
                        // usual.
                        return false;
                    }
                })
                .into(thumbImage);
    }

    public void setOnViewClickListener(ViewClickListener listener) {
        viewClickListener = listener;
    }

    public interface ViewClickListener {
        void onSingleTap();

        void onLongClick();
    }
}
