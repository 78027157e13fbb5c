package com.synofen.app.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The app's zoomable picture view (pinch and double-tap zoom of the photoview stand-in), with tap,
 * double-tap and long-press callbacks.
 */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoViewAttacher.OnViewTapListener viewTapListener;
    public PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    public PhotoViewAttacher.OnPhotoDoubleTapListener photoDoubleTapListener;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                RectF rect = getPictureRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                if (doubleTapListener != null) {
                    doubleTapListener.onSingleTapConfirmed(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (photoDoubleTapListener != null) {
                    photoDoubleTapListener.onPhotoDoubleTap();
                }
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTapEvent(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnPhotoDoubleTapListener(PhotoViewAttacher.OnPhotoDoubleTapListener listener) {
        photoDoubleTapListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Where the picture is drawn now, in view coordinates; null without a picture.
     */
    private RectF getPictureRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
