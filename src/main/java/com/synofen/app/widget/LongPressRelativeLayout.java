/*
 * A RelativeLayout that, when enabled, turns a held touch into one long-press callback after 500
 * ms and then repeated callbacks until the finger lifts or the gesture is cancelled. onTouchEvent
 * sets the pressing and longPressFired flags and posts delayed messages. The static handler reads
 * those flags through a weak reference when each message arrives, and it reports the position
 * field to the listener. Once a long press has fired, later moves stop ancestors from intercepting
 * and the release is consumed. A plain tap is passed to the parent's performClick when this layout
 * is not clickable itself.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 说明：长按布局
 */
public class LongPressRelativeLayout extends RelativeLayout {

    /**
     * The what-code of the first delayed message, posted on an enabled touch-down.
     */
    public static final int MSG_LONG_PRESS = 1;

    /**
     * The what-code of the repeat message; each one reposts itself while the finger stays down.
     */
    public static final int MSG_LONG_PRESS_AGAIN = 2;

    /**
     * The hold time in ms before onLongPress; it is also the gap before the first repeat.
     */
    public static final long LONG_PRESS_DELAY = 500L;

    /**
     * The gap in ms between later repeats.
     */
    public static final long LONG_PRESS_AGAIN_DELAY = 1000L;

    /**
     * False by default; while false, a touch-down goes straight to RelativeLayout and no message
     * is posted.
     */
    public boolean longPressEnabled;

    /**
     * True from an enabled touch-down until up or cancel; the handler drops any message that
     * arrives while this is false.
     */
    public boolean pressing;

    /**
     * Set by the handler after onLongPress. It makes moves block parent interception and makes the
     * release be consumed, and it is cleared on up or cancel.
     */
    public boolean longPressFired;

    /**
     * Created on the first enabled touch-down and reused for every later press.
     */
    public LongPressHandler handler;

    public LongPressListener listener;

    public int position;

    public LongPressRelativeLayout(Context context) {
        super(context);
    }

    public LongPressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLongPressEnabled() {
        return longPressEnabled;
    }

    /**
     * Drops pending long-press messages so no callback runs after the view leaves its window.
     */
    @Override
    public void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!longPressEnabled) {
                    return super.onTouchEvent(event);
                }
                pressing = true;
                if (handler == null) {
                    handler = new LongPressHandler(this);
                }
                // An up or cancel within 500 ms removes this message before it runs, so a quick
                // tap never reaches the listener.
                handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, LONG_PRESS_DELAY);
                super.onTouchEvent(event);
                // Returning true claims the gesture, so move, up and cancel reach this view even
                // when RelativeLayout alone would not take it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (longPressFired) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressing = false;
                if (handler != null) {
                    // This removes both the pending first message and any repeat chain.
                    handler.removeCallbacksAndMessages(null);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                // A long press was already reported, so the release returns without super and
                // performs no click.
                if (longPressEnabled && longPressFired) {
                    longPressFired = false;
                    return true;
                }
                longPressFired = false;
                // The touch-down was taken here, so the row's click listener on the parent does
                // not see this tap; it is handed on when this layout has no click of its own.
                if (longPressEnabled && event.getAction() == MotionEvent.ACTION_UP && !isClickable()
                        && getParent() instanceof View) {
                    ((View) getParent()).performClick();
                }
                break;
            default:
        }
        return super.onTouchEvent(event);
    }

    public void setLongPressEnable(boolean enable) {
        this.longPressEnabled = enable;
    }

    public void setLongPressListener(LongPressListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * It runs on the looper of the thread that created it, which is the UI thread through
     * onTouchEvent. It holds the layout weakly so queued messages do not keep the view alive.
     */
    public static class LongPressHandler extends Handler {

        public WeakReference<LongPressRelativeLayout> layoutRef;

        public LongPressHandler(LongPressRelativeLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            // The layout has been collected, so the message is ignored.
            if (layoutRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LONG_PRESS:
                    // A message that arrives after release, or with no listener set, posts no
                    // repeat, and that ends the chain.
                    if (layoutRef.get().listener != null && layoutRef.get().pressing) {
                        layoutRef.get().listener.onLongPress(layoutRef.get().position);
                        layoutRef.get().longPressFired = true;
                        // Example, for a hold of 2.2 s: onLongPress runs at 500 ms, and
                        // onLongPressAgain runs at 1000 and 2000 ms, before release removes the
                        // 3000 ms message.
                        sendEmptyMessageDelayed(MSG_LONG_PRESS_AGAIN, LONG_PRESS_DELAY);
                    }
                    break;
                case MSG_LONG_PRESS_AGAIN:
                    if (layoutRef.get().listener != null && layoutRef.get().pressing) {
                        layoutRef.get().listener.onLongPressAgain(layoutRef.get().position);
                        sendEmptyMessageDelayed(MSG_LONG_PRESS_AGAIN, LONG_PRESS_AGAIN_DELAY);
                    }
                    break;
                default:
            }
            super.handleMessage(msg);
        }
    }

    public interface LongPressListener {
        void onLongPress(int position);

        void onLongPressAgain(int position);
    }
}
