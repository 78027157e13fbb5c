/*
 * Shows a full-screen splash ad with a countdown label, then moves the host activity on to a
 * target given either as an Intent or as an activity class. getAd refuses to run when neither
 * target is set. setActivity must supply the activity before setAdData, since the countdown, jumps
 * and link clicks all use it. setAdData loads the image and starts a Timer whose ticks update the
 * label on the UI thread and jump to the target when the count reaches zero. Once the screen has
 * been left, the jumped flag stops a later timeout, skip click or load failure from starting the
 * target again.
 */
package com.evrovan.feedads.api.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.feedads.Chainable;
import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.common.AdData2;
import com.evrovan.feedads.common.gifimageview.GifImageView;
import com.evrovan.feedads.data.net.HttpSender;
import com.evrovan.feedads.data.net.request.GifResponse;
import com.evrovan.feedads.data.net.request.ImageError;
import com.evrovan.feedads.data.net.request.ImageRequest;
import com.evrovan.feedads.util.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

/**************************************************************************
 * Description: 开屏广告，支持gif图
 **************************************************************************/
public class SplashADView extends AbsADView {

    public GifImageView gifImage;
    /**
     * Seconds shown at the first tick, and the jump happens on the tick that shows 0: 5 gives
     * labels 5 down to 0 and a jump about 5 seconds after start.
     */
    public int countdown = 5;
    public boolean isGif;

    public TextView countdownView;

    /**
     * When true, a load failure sends the user straight on to the target instead of leaving them
     * on the splash.
     */
    public boolean finishOnFail = true;
    public Intent targetIntent;
    public Class targetActivity;
    public Activity activity;

    /**
     * Created with the view; cancelTimers cancels it and sets it to null.
     */
    public Timer timer = new Timer();
    public TimerTask countdownTask;

    /**
     * Set once the screen has been left; jumpToTarget and handleError check it so neither starts
     * the target a second time.
     */
    public boolean jumped = false;

    public SplashADView(@NonNull Context context) {
        super(context);
    }

    public SplashADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SplashADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Chainable
    public SplashADView finishIfFailed(boolean finish) {
        this.finishOnFail = finish;
        return this;
    }

    @Override
    @Chainable
    public void getAd() {
        // At least one target is required; otherwise it throws before super.getAd runs.
        if (this.targetActivity == null && this.targetIntent == null) {
            throw new IllegalStateException("TargetActivity、TargetIntent不能同时为空！");
        }
        super.getAd();
    }

    @Chainable
    public SplashADView setTargetActivity(Class activityClass) {
        this.targetActivity = activityClass;
        return this;
    }

    @Chainable
    public SplashADView setTargetIntent(Intent intent) {
        this.targetIntent = intent;
        return this;
    }

    @Chainable
    public SplashADView setTimeout(int second) {
        // Overwrites the remaining count; set before setAdData, it becomes the first number shown.
        this.countdown = second;
        return this;
    }

    /**
     * 取消倒计时任务
     */
    private void cancelTimers() {
        // Cancelling both stops further ticks, and nulling them lets the repeated calls from
        // close, handleError and jumpToTarget skip this work.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    private void startCountdown() {

        // Runs on the Timer's background thread, so all view work is posted to the activity's UI
        // thread.
        countdownTask = new TimerTask() {
            @Override
            public void run() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // cancelable is read on every tick: skippable countdowns show the count
                        // after a label, others show only the number.
                        if (cancelable) {
                            countdownView.setText("跳过(" + countdown + ")");
                        } else {
                            countdownView.setText("" + countdown);
                        }

                        // Checked before the decrement, so the jump happens on the tick that
                        // displays 0.
                        if (countdown <= 0) {
                            jumpToTarget();
                        }
                        // Decremented after the check, so the next tick shows one less.
                        countdown--;

                    }
                });

            }
        };

        // The first tick runs at once, then one every 1000 ms.
        timer.schedule(countdownTask, 0, 1000);

    }

    private void jumpToTarget() {
        // Both a timer tick and a click on the label can reach here; only the first one proceeds.
        if(jumped) return;
        jumped = true;
        // Stops the countdown before leaving, so no more ticks post to a finishing activity.
        cancelTimers();
        // The Intent wins when both targets are set; handleError and openUrl use the same order.
        if (targetIntent != null) {
            activity.startActivity(targetIntent);
            activity.finish();
        } else if (targetActivity != null) {
            activity.startActivity(new Intent(activity, targetActivity));
            activity.finish();
        } else {
            close();
        }
    }

    @Override
    public void hide(Context context) {
        super.hide(context);
        // 默认可跳过
        this.cancelable = true;

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp;
        gifImage = new GifImageView(context);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gifImage.setLayoutParams(lp);
        gifImage.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashADView.this.openUrl(adData.getLink());
            }
        });

        int pa = DisplayUtils.dp2px(getContext(), 5);
        countdownView = new TextView(context);
        countdownView.setTextSize(15);
        countdownView.setPadding(pa, pa, pa, pa);
        countdownView.setTextColor(Color.WHITE);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Places the label 30dp below the top and 20dp in from the right, over the full-size
        // image.
        lp.setMargins(0, DisplayUtils.dp2px(context, 30), DisplayUtils.dp2px(context, 20), 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        countdownView.setLayoutParams(lp);
        countdownView.setBackgroundResource(R.drawable.sg_splash_close_bg);
        countdownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the skip button and goes straight to the target.
                jumpToTarget();
            }
        });

        // Added after the image, so the label is drawn over it and gets its clicks.
        layout.addView(gifImage);
        layout.addView(countdownView);
        this.addView(layout);
    }

    /**
     * is the countdownView clickable?
     *
     * @param clickable yes / no
     * @return SplashADView
     */
    @Override
    @Chainable
    public SplashADView cancelable(boolean clickable) {
        super.cancelable(clickable);
        // Only changes whether the label reacts to clicks; its text form follows on the next tick,
        // which reads cancelable.
        countdownView.setClickable(clickable);
        return this;
    }

    @Override
    public void close() {
        // Timers are cancelled first, so no tick can run jumpToTarget after closing.
        this.cancelTimers();
        if (isGif) {
            this.gifImage.e();
        }
        super.close();
    }

    @Override
    public void handleError(Exception e) {
        // Parent handling runs first, then the countdown stops whether or not the screen moves on.
        super.handleError(e);
        cancelTimers();

        // With finishOnFail false the splash stays without a countdown; if already jumped, the
        // target was started before.
        if (!finishOnFail || jumped) {
            return;
        }

        if (targetIntent != null) {
            activity.startActivity(targetIntent);
            activity.finish();
        } else if (targetActivity != null) {
            activity.startActivity(new Intent(activity, targetActivity));
            activity.finish();
        } else {
            close();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openUrl(String url) {
        // Passes the chosen target along with the link; with neither target set, no link is opened
        // and the activity just finishes.
        if (targetIntent != null) {
            super.openUrlWithIntent(url, targetIntent);
        } else if (targetActivity != null) {
            super.openUrlWithIntent(url, new Intent(activity, targetActivity));
        }
        // Marks the screen as left, so a pending timeout or load failure does not start the target
        // too.
        this.jumped = true;
        activity.finish();
    }

    @Override
    public void setAdData(final AdData2 adData) {
        super.setAdData(adData);

        // Stores the type for close; only the first URL is loaded.
        if (this.isGif = adData.isGif()) {

            HttpSender.loadGif(adData.getImgs()[0], new ImageRequest.SuccessListener<GifResponse>() {
                @Override
                public void onResponse(GifResponse response) {
                    gifImage.setBytes(response.bytes);
                    gifImage.a();
                    showAd();
                }
            }, new ImageRequest.ErrorListener() {
                @Override
                public void onErrorResponse(ImageError error) {
                    SplashADView.this.handleError(error);
                }
            }, this.tag);
        } else {

            HttpSender.loadBitmap(adData.getImgs()[0], new ImageRequest.SuccessListener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    gifImage.setImageBitmap(response);
                    showAd();
                }
            }, new ImageRequest.ErrorListener() {
                @Override
                public void onErrorResponse(ImageError error) {
                    SplashADView.this.handleError(error);
                }
            }, this.tag);
        }

        // The countdown starts as soon as the load begins, not when the image appears, so a slow
        // load uses up display time.
        this.startCountdown();
    }

}
