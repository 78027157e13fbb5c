// Stand-in for Tencent GDT ad SDK SplashAD: there is no ad network here; fetchAndShowIn puts a
// blank splash view into the container and, on the main looper, reports it loaded, presented and
// exposed, ticks once a second for SHOW_MILLIS and then dismisses it. A tap reports a click.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAD {

    static final long SHOW_MILLIS = 5000;
    static final long TICK_MILLIS = 1000;
    static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAndShowIn(ViewGroup container) {
        View adView = new FrameLayout(context);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
                listener.onADPresent();
                listener.onADExposure();
                tick(SHOW_MILLIS);
            }
        });
    }

    private void tick(final long remaining) {
        if (remaining <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(remaining);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(remaining - TICK_MILLIS);
            }
        }, TICK_MILLIS);
    }
}
