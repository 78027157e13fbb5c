package com.synofen.app.nim.business.session.wechatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One page of the message viewer: holds the page's content (a picture or a provided video view)
 * full size, zooms it out of the tapped thumbnail (putData, show) and back into it (backToMin),
 * and lets the user drag it down to close: the content follows the finger and shrinks; let go
 * far enough down it closes, otherwise it springs back.
 */
public class DragDiootoView extends FrameLayout {

    public interface OnShowFinishListener {
        void showFinish(DragDiootoView dragDiootoView, boolean play);
    }

    public interface OnDragListener {
        void onDrag(DragDiootoView dragDiootoView, float percent, float alpha);
    }

    public interface OnFinishListener {
        void callFinish();
    }

    public interface OnReleaseListener {
        void onRelease(boolean endToMin, boolean endToOrigin);
    }

    private static final long ANIMATION_DURATION = 250;
    /** Dragged down further than this part of the height, the page closes on release. */
    private static final float CLOSE_PERCENT = 0.15f;

    private final FrameLayout contentParent;
    private final int touchSlop;
    private boolean isPhoto = true;

    /** The tapped thumbnail on screen; width 0 while unknown. */
    private int originLeft;
    private int originTop;
    private int originWidth;
    private int originHeight;
    /** The picture's own size; 0 while unknown (the content then fills the page). */
    private int realWidth;
    private int realHeight;

    private float downX;
    private float downY;
    private boolean dragging;
    private boolean animating;

    private OnShowFinishListener onShowFinishListener;
    private OnDragListener onDragListener;
    private OnFinishListener onFinishListener;
    private OnReleaseListener onReleaseListener;

    public DragDiootoView(Context context) {
        this(context, null);
    }

    public DragDiootoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        contentParent = new FrameLayout(context);
        addView(contentParent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPhoto(boolean isPhoto) {
        this.isPhoto = isPhoto;
    }

    public ViewGroup getContentParentView() {
        return contentParent;
    }

    public void addContentChildView(View view) {
        contentParent.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Where the tapped thumbnail sits on screen. */
    public void putData(int left, int top, int width, int height) {
        putData(left, top, width, height, 0, 0);
    }

    /** Where the tapped thumbnail sits on screen, and the picture's own size. */
    public void putData(int left, int top, int width, int height, int realWidth, int realHeight) {
        this.originLeft = left;
        this.originTop = top;
        this.originWidth = width;
        this.originHeight = height;
        this.realWidth = realWidth;
        this.realHeight = realHeight;
    }

    /**
     * Shows the content full size; with animate it zooms there out of the tapped thumbnail. The
     * show-finish listener hears when it is there.
     */
    public void show(final boolean animate) {
        if (!animate || originWidth <= 0 || getWidth() == 0) {
            resetContent();
            notifyShowFinish(animate);
            return;
        }
        final float startScale = originScale();
        final float startX = originTranslationX();
        final float startY = originTranslationY();
        animate(0f, 1f, new Progress() {
            @Override
            public void update(float f) {
                setContent(startScale + (1 - startScale) * f, startX * (1 - f), startY * (1 - f));
            }
        }, new Runnable() {
            @Override
            public void run() {
                notifyShowFinish(animate);
            }
        });
    }

    /** Zooms the content back into the tapped thumbnail (or fades it out) and asks to finish. */
    public void backToMin() {
        if (animating) {
            return;
        }
        final float fromScale = contentParent.getScaleX();
        final float fromX = contentParent.getTranslationX();
        final float fromY = contentParent.getTranslationY();
        final boolean toOrigin = originWidth > 0 && getWidth() > 0;
        final float toScale = toOrigin ? originScale() : fromScale;
        final float toX = toOrigin ? originTranslationX() : fromX;
        final float toY = toOrigin ? originTranslationY() : fromY;
        final float fromAlpha = contentParent.getAlpha();
        animate(0f, 1f, new Progress() {
            @Override
            public void update(float f) {
                setContent(fromScale + (toScale - fromScale) * f, fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
                if (!toOrigin) {
                    contentParent.setAlpha(fromAlpha * (1 - f));
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (onFinishListener != null) {
                    onFinishListener.callFinish();
                }
            }
        });
    }

    /** The page changed size (rotation): the content fills it again. */
    public void notifySizeConfig() {
        resetContent();
    }

    public void setOnShowFinishListener(OnShowFinishListener listener) {
        this.onShowFinishListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.onDragListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void setOnReleaseListener(OnReleaseListener listener) {
        this.onReleaseListener = listener;
    }

    /****************************** dragging ******************************/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (animating) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // Only a one-finger pull downwards closes the page; sideways moves page the viewer.
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx) * 1.5f) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        float percent = getHeight() == 0 ? 0 : Math.max(0f, Math.min(1f, dy / getHeight()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setContent(1 - percent * 0.5f, dx, Math.max(0f, dy));
                float alpha = 1 - percent;
                setBackgroundAlpha(alpha);
                if (onDragListener != null) {
                    onDragListener.onDrag(this, percent, alpha);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean close = percent > CLOSE_PERCENT;
                if (onReleaseListener != null) {
                    onReleaseListener.onRelease(close, !close);
                }
                if (close) {
                    backToMin();
                } else {
                    springBack();
                }
                return true;
            default:
                return true;
        }
    }

    private void springBack() {
        final float fromScale = contentParent.getScaleX();
        final float fromX = contentParent.getTranslationX();
        final float fromY = contentParent.getTranslationY();
        animate(0f, 1f, new Progress() {
            @Override
            public void update(float f) {
                setContent(fromScale + (1 - fromScale) * f, fromX * (1 - f), fromY * (1 - f));
                setBackgroundAlpha(f);
            }
        }, null);
    }

    /****************************** helpers ******************************/

    private interface Progress {
        void update(float fraction);
    }

    private void animate(float from, float to, final Progress progress, final Runnable end) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress.update((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (end != null) {
                    end.run();
                }
            }
        });
        animating = true;
        animator.start();
    }

    private void notifyShowFinish(boolean play) {
        if (onShowFinishListener != null) {
            onShowFinishListener.showFinish(this, play);
        }
    }

    private void resetContent() {
        setContent(1f, 0f, 0f);
        contentParent.setAlpha(1f);
        setBackgroundAlpha(1f);
    }

    private void setContent(float scale, float translationX, float translationY) {
        contentParent.setScaleX(scale);
        contentParent.setScaleY(scale);
        contentParent.setTranslationX(translationX);
        contentParent.setTranslationY(translationY);
    }

    private void setBackgroundAlpha(float alpha) {
        setBackgroundColor(((int) (alpha * 255) << 24));
    }

    /** Scale at which the shown picture covers the thumbnail's width. */
    private float originScale() {
        float shownWidth = getWidth();
        if (realWidth > 0 && realHeight > 0 && isPhoto) {
            float fit = Math.min((float) getWidth() / realWidth, (float) getHeight() / realHeight);
            shownWidth = realWidth * fit;
        }
        return shownWidth <= 0 ? 1f : originWidth / shownWidth;
    }

    private float originTranslationX() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return originLeft + originWidth / 2f - (location[0] + getWidth() / 2f);
    }

    private float originTranslationY() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return originTop + originHeight / 2f - (location[1] + getHeight() / 2f);
    }
}
