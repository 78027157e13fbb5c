// Stand-in for Sketch (me.panpf.sketch.SketchImageView), not served by any registry. Written from the app's calls:
// an ImageView that shows the picture at a uri (loaded through Glide, which the app already uses), tells its
// DisplayListener how that went, and, with zoom on, zooms by pinch (1x to 3x) or double tap.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.zoom.ImageZoomer;

public class SketchImageView extends ImageView {

    private final DisplayOptions options = new DisplayOptions();
    private final ImageZoomer zoomer = new ImageZoomer();
    private DisplayListener displayListener;
    private boolean zoomEnabled;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public SketchImageView(Context context) {
        this(context, null);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale < 1.5f ? 2f : 1f);
                return true;
            }
        });
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        if (!enabled) zoomTo(1f);
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /** Shows the picture at uri (a file path, file://, content:// or http(s) uri). */
    public void displayImage(String uri) {
        final DisplayListener listener = displayListener;
        if (listener != null) listener.onStarted();
        Glide.with(getContext()).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) listener.onError(ErrorCause.DECODE_FAILED);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onCompleted(resource, from(dataSource),
                            new ImageAttrs(resource.getIntrinsicWidth(), resource.getIntrinsicHeight()));
                }
                return false;
            }
        }).into(this);
    }

    private static ImageFrom from(DataSource source) {
        switch (source) {
            case REMOTE:
                return ImageFrom.NETWORK;
            case DATA_DISK_CACHE:
            case RESOURCE_DISK_CACHE:
                return ImageFrom.DISK_CACHE;
            case MEMORY_CACHE:
                return ImageFrom.MEMORY_CACHE;
            default:
                return ImageFrom.LOCAL;
        }
    }

    private void zoomTo(float target) {
        scale = Math.max(1f, Math.min(3f, target));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
