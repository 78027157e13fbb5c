/*
 * Relative layout that turns a held touch into long-press callbacks carrying a stored position. It
 * makes one call after 500 ms, then repeated calls while the finger stays down. onTouchEvent
 * starts and cancels timed messages on a PressHandle, whose handleMessage reads the shared
 * mStillDown flag and sets mLongPressing. Once a long press is active, the parent is kept from
 * intercepting moves. The release that ends the long press is consumed rather than treated as a
 * tap. Long presses happen only after setLongPressEnable(true), and callbacks need a listener.
 */
package com.synofen.app.nim.common.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * Long press
 */

public class LongPressRelativeLayout extends RelativeLayout {

    /**
     * Delays in ms: the first long press fires 500 ms after touch-down and the first repeat 500 ms
     * after that (at 1000). Later repeats come every 1000 ms, at 2000, 3000 and so on.
     */
    public static final long LONG_PRESS_TRIGGER_TIME = 500;
    public static final long LONG_PRESS_TRIGGER_AGAIN_INTERVAL = 1000;
    public static final int LONG_PRESS = 1;
    public static final int LONG_PRESS_AGAIN = 2;

    /**
     * True from touch-down until up or cancel; the handler checks it before each callback.
     */
    public boolean mStillDown;
    public boolean mLongPressEnable;
    public boolean mLongPressing;
    public int mPosition;
    public PressHandle mPressHandle;
    public LongPressListener mLongPressListener;

    public LongPressRelativeLayout(Context context) {
        super(context);
    }

    public LongPressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LongPressRelativeLayout(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public boolean isLongPressEnable() {
        return mLongPressEnable;
    }

    public void setLongPressEnable(boolean longPressEnable) {
        this.mLongPressEnable = longPressEnable;
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops pending long-press messages so no callback runs after the view leaves the window.
        if (mPressHandle != null) {
            mPressHandle.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mLongPressEnable) {
                    return super.onTouchEvent(event);
                }
                mStillDown = true;
                if (mPressHandle == null) {
                    mPressHandle = new PressHandle(this);
                }
                // Each touch-down schedules its own first message, and up or cancel removes it if
                // the finger lifts sooner.
                mPressHandle.sendEmptyMessageDelayed(LONG_PRESS, LONG_PRESS_TRIGGER_TIME);
                super.onTouchEvent(event);
                // Returning true claims the gesture, so the later move and up events reach this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mLongPressing) {
                    // During a long press, moves are kept from the parent so it cannot take over
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mStillDown = false;
                // Release stops both a pending first press and any running repeat chain, and lets
                // the parent intercept again.
                if (mPressHandle != null) {
                    mPressHandle.removeCallbacksAndMessages(null);
                }

                getParent().requestDisallowInterceptTouchEvent(false);

                // A release that ends a long press is consumed here so it does not also count as a
                // click.
                if (mLongPressEnable && mLongPressing) {
                    mLongPressing = false;
                    return true;
                }
                mLongPressing = false;
                // The touch-down was taken here, so the row's click listener on the parent does
                // not see this tap; it is handed on when this layout has no click of its own.
                if (mLongPressEnable && event.getAction() == MotionEvent.ACTION_UP && !isClickable()
                        && getParent() instanceof View) {
                    ((View) getParent()).performClick();
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setLongPressListener(LongPressListener longPressListener) {
        this.mLongPressListener = longPressListener;
    }

    public interface LongPressListener {
        void onLongPress(int position);
        void onLongPressAgain(int position);
    }

    public static class PressHandle extends Handler {

        /**
         * Held weakly so that queued messages do not keep a detached layout alive.
         */
        public WeakReference<LongPressRelativeLayout> mWeakReference;

        public PressHandle(LongPressRelativeLayout longPressRelativeLayout) {
            mWeakReference = new WeakReference<>(longPressRelativeLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference.get() == null) {
                return;
            }

            switch (msg.what) {
                case LONG_PRESS:
                    // Fires only if a listener exists and the finger is still down; only then does
                    // the repeat chain start.
                    if (null != mWeakReference.get().mLongPressListener && mWeakReference.get().mStillDown) {
                        mWeakReference.get().mLongPressListener.onLongPress(mWeakReference.get().mPosition);
                        mWeakReference.get().mLongPressing = true;

                        sendEmptyMessageDelayed(LONG_PRESS_AGAIN, LONG_PRESS_TRIGGER_TIME);
                    }
                    break;
                case LONG_PRESS_AGAIN:
                    if (null != mWeakReference.get().mLongPressListener && mWeakReference.get().mStillDown) {
                        mWeakReference.get().mLongPressListener.onLongPressAgain(mWeakReference.get().mPosition);

                        sendEmptyMessageDelayed(LONG_PRESS_AGAIN, LONG_PRESS_TRIGGER_AGAIN_INTERVAL);
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

}
