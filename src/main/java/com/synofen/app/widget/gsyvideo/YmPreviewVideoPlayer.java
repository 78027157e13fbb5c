/*
 * A preview player that adds a cover image, access to the library's top and bottom containers, and
 * a way to hide the bottom one. Completion is forwarded to a listener of YmGroundVideoPlayer's
 * type, and the start button switches between play and pause icons. loadCover fetches the cover
 * into thumbImage and fires UiReadyListener when it loads. init must have run before loadCover,
 * since init binds thumbImage.
 */
package com.synofen.app.widget.gsyvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.R;

import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class YmPreviewVideoPlayer extends StandardGSYVideoPlayerFix {

    public ImageView thumbImage;
    public UiReadyListener uiReadyListener;
    public YmGroundVideoPlayer.CompletionListener completionListener;

    public YmPreviewVideoPlayer(Context context) {
        super(context);
    }

    public YmPreviewVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public YmPreviewVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the library's bottom container as is, so callers can change it directly.
     */
    public ViewGroup getBottomContainer() {

        return mBottomContainer;
    }

    public ViewGroup getTopContainer() {

        return mTopContainer;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (completionListener!=null){
            completionListener.onCompleted();
        }

    }


    /**
     * Only the container's visibility changes; no touch handling in this class depends on it.
     */
    public void setBottomContainerVisibility(boolean show) {
        if (show) {
            mBottomContainer.setVisibility(VISIBLE);
        } else {
            mBottomContainer.setVisibility(GONE);
        }
    }
    public void setOnVideoCompletionListener(YmGroundVideoPlayer.CompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Unlike the detail player, the start button stays visible and only its icon changes: pause
     * while playing, play in error and every other state. Nothing happens if the button is not an
     * ImageView.
     */
    @Override
    public void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.dt_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.dt_play);
            } else {
                imageView.setImageResource(R.mipmap.dt_play);
            }
        }
    }

    public void setOnUiReadyListener(UiReadyListener uiReadyListener) {
        this.uiReadyListener = uiReadyListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.preview_video;
    }

    public void loadCover(String coverUrl, int defaultColor) {

        // The color is both placeholder and error image. UiReadyListener is called only on a
        // successful load, and returning false in both callbacks leaves display to the loader.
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
                        return false;
                    }
                })
                .into(thumbImage);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // thumbImage is null until this runs, so loadCover depends on it.
        thumbImage = findViewById(R.id.thumbImage);
    }

    public interface PreviewCallback {
        void onPreviewReady();

    }

    public interface UiReadyListener {
        void onUiReady();

    }
}
