/*
 * Counts down to a fixed end time on the elapsedRealtime clock, calling onTick each interval and
 * onFinish when time runs out, and can be paused and resumed. start or resume sets
 * stopTimeInMillis and posts the first MSG_TICK, and the handler then reschedules itself from the
 * time left. Every entry point and each tick lock on the timer instance, so cancel and pause
 * cannot interleave with a tick in progress.
 */
package app.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 可暂停、恢复的倒计时
 */
public abstract class CountDownTimer2 {

    public final long millisInFuture;
    public final long countdownInterval;

     public long pauseTimeRemaining;
     public boolean cancelled = false;
     public Handler handler;
      public long stopTimeInMillis;
      public static final int MSG_TICK = 1;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        // The no-argument Handler binds to the Looper of the constructing thread, so the timer
        // must be built on a thread with a Looper, and onTick and onFinish run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {

                synchronized (CountDownTimer2.this) {
                    if (cancelled) {
                        return;
                    }

                    final long millisLeft = stopTimeInMillis - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else {
                        final long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);
                        final long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                        // Example with a 1000 ms interval: an onTick taking 2300 ms gives 1000 -
                        // 2300 = -1300, raised to -300 and then 700, so the next tick lands on the
                        // next whole interval. With 400 ms left and a 50 ms onTick, the delay is
                        // 350.
                        long delay;
                        if (millisLeft < countdownInterval) {
                            // just delay until done
                            delay = millisLeft - lastTickDuration;
                            if (delay < 0) delay = 0;
                        } else {
                            // take into account user's onTick taking time to execute
                            delay = countdownInterval - lastTickDuration;

                            // skip intervals that onTick already used up
                            while (delay < 0) {
                                delay += countdownInterval;
                            }
                        }

                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                    }
                }
            }
        };

        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     参数millisInFuture表示以毫秒为单位倒计时的总数
     countDownInterval表示 间隔 单位毫秒
    */

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized void pause() {
        cancelled = false;
        // A pause taken after the end time leaves a negative remainder, and the next resume then
        // finishes on its first tick.
        pauseTimeRemaining = stopTimeInMillis - SystemClock.elapsedRealtime();
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized void resume() {
        cancelled = false;

        if (millisInFuture <= 0) {
            onFinish();
            return;
        }
        // Before any pause, pauseTimeRemaining is 0, so the first tick sees no time left and calls
        // onFinish.
        stopTimeInMillis = SystemClock.elapsedRealtime() + pauseTimeRemaining;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    public final synchronized CountDownTimer2 start() {

        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }
}
