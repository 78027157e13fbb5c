/*
 * Shows a bottom panel offering newcomer recharge packages under a countdown. loadRechargeList
 * fetches the packages. When the server asks for an alert, it posts countdowns at 15 s (45 s left)
 * and 30 s (30 s left) and a hide at 60 s on the shared handler. showCountdown shows the panel,
 * hides the greet view, fills the list and runs a CountDownTimer. When the remaining time reaches
 * 30 seconds, the panel switches to an urgent style with a pulsing timer and a shaking first
 * price. A RechargedEvent whose id matches the first fetched package hides the panel and clears
 * pending posts. setGreetView must be called before any countdown shows, because showCountdown
 * uses greetView directly.
 */
package com.synofen.app.widget;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.ymresponse.NewComerRecResponse;
import com.synofen.app.bean.ymresponse.NewComerRecResponse.RechargeBean;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.adapter.NewComersAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import api2.ApiService;

import app.net2.ApiClients;

import app.ads.helper.YmRequests;

public class NewcomersBottomView extends FrameLayout {
    /**
     * Holds the delayed countdown and hide posts. Removing its callbacks cancels every scheduled
     * step at once.
     */
    public final Handler handler = new Handler();
    public final NewComersAdapter adapter = new NewComersAdapter();
    public TextView countdownText;
    public TextView titleText;
    public RecyclerView recyclerView;
    public ObjectAnimator priceAnimator;
    public ChatVideoGreetBottomView greetView;
    /**
     * Set on detach and checked when the network reply arrives, so a late reply schedules nothing.
     */
    public boolean detached = false;
    /**
     * True only after a reply with the alert flag set; cleared by a matching recharge. setVisible
     * does nothing while it is false.
     */
    public boolean active = false;
    public AnimatorSet animatorSet;
    public int sourceType = 0;
    /**
     * The first package of the last non-empty reply. An empty list keeps the previous value.
     */
    public RechargeBean rechargeBean;
    private CountDownTimer countDownTimer;

    public NewcomersBottomView(Context context) {
        this(context, null);
    }

    public NewcomersBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewcomersBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_chat_bottom_newcomers, this);

        // Registration happens here at construction; onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);

        countdownText = findViewById(R.id.tv_time);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_list);

        recyclerView.setAdapter(adapter);

        // getContext() is cast to Activity, so this view must be created with an Activity context
        // or a tap throws ClassCastException.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            RechargeBean item = adapter.getItem(position);
            YmRequests.requestPair(getContext(), AppPrefs.getYmUserId(), sourceType);
            RechargeDialogActivity.launchRecharge((Activity) getContext(), 0, 0,
                    item.getRechargeId(), item.getPrice(), item.getGoodsCount(), item.getGiveAmt(), null);
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (priceAnimator != null) {
            priceAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(RechargedEvent event) {
        if (rechargeBean == null) {
            return;
        }
        if (rechargeBean.getRechargeId() == event.getRechargeId()) {
            active = false;
            handler.removeCallbacksAndMessages(null);
            setVisibility(View.GONE);
        }
    }

    public void setVisible(boolean visible) {
        if (!active) {
            return;
        }
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setGreetView(ChatVideoGreetBottomView greetView) {
        this.greetView = greetView;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Returns at once while the panel is visible, so a second call cannot stack another set of
     * scheduled posts.
     */
    public void loadRechargeList(int source) {
        if (getVisibility() == VISIBLE) {
            return;
        }
        ApiService api2 = ApiClients.createYmApiService(ApiService.class);
        api2.getNewComerRec4freeChat(source)
                .compose(new YmRemoteTransformer<>(getContext()))
                .subscribe(new YmToastObserver<NewComerRecResponse>(getContext()) {
                    @Override
                    public void onCatchNext(NewComerRecResponse response) throws Exception {
                        if (detached) {
                            return;
                        }
                        if (response.getRechargeList().size() > 0) {
                            rechargeBean = response.getRechargeList().get(0);
                        }
                        active = response.isShouldAlert();
                        if (!active) {
                            return;
                        }
                        // Timeline from the reply: at 15 s a 45 s countdown starts, due to end at
                        // 60 s. At 30 s a 30 s countdown replaces it. At 60 s the panel is hidden
                        // even if a timer's finish has not yet run.
                        handler.postDelayed(() -> showCountdown(response.getRechargeList(), 45, false), 15 * 1000);
                        handler.postDelayed(() -> showCountdown(response.getRechargeList(), 30, false), 30 * 1000);
                        handler.postDelayed(() -> {
                            setVisibility(GONE);
                        }, 60 * 1000);
                    }
                });
    }

    /**
     * When nobel is true and the panel is hidden, pending posts are dropped so a scheduled
     * countdown or hide cannot override this one. nobel also selects the low-balance title.
     */
    public void showCountdown(List<RechargeBean> rechargeList, int seconds, boolean nobel) {
        if (nobel && getVisibility() == GONE) {
            handler.removeCallbacksAndMessages(null);
        }
        setVisibility(VISIBLE);
        greetView.setVisible(false);

        countdownText.setText(seconds + "");

        if (nobel) {
            titleText.setText("余额不足，充值新人尝鲜套餐即可发送！");
        }

        // The onTick check below fires only when the truncated seconds equal exactly 30, so a
        // countdown starting at 30 or less gets the urgent style up front.
        if (seconds <= 30) {
            setThirtySecondView(nobel);
        }

        adapter.setNewData(rechargeList);

        // Cancelling first keeps a restarted countdown from running alongside the old one and
        // writing to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // For seconds = 45 this counts down 45000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer((long) seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 30999 ms shows 30 and triggers the urgent style.
                int millis = (int) (millisUntilFinished / 1000);
                countdownText.setText(millis + "");
                if (millis == 30) {
                    setThirtySecondView(nobel);
                }
            }

            @Override
            public void onFinish() {
                setVisibility(GONE);
            }
        }.start();
    }

    /**
     * Earlier animations are cancelled before new ones start, so repeated calls do not stack
     * endless animators.
     */
    private void setThirtySecondView(boolean nobel) {
        countdownText.setBackgroundResource(R.drawable.shape_12dp_bottom_ffbb96_ff5e30);
        if (nobel) {
            titleText.setText("余额不足，充值新人尝鲜套餐即可发送！");
        } else {
            titleText.setText("免费体验即将结束，立即充值避免余额不足挂断");
        }

        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (priceAnimator != null) {
            priceAnimator.cancel();
        }
        animatorSet = new AnimatorSet();

        // Pulses the timer from 1 to 1.15 and back over 1000 ms, repeating until cancelled.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(countdownText, "scaleX", 1, 1.15f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(countdownText, "scaleY", 1, 1.15f, 1);

        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();

        // The price shake needs a laid-out first row. When called from showCountdown, this runs
        // before the new list is set, so it uses only a row that was already on screen.
        if (adapter.getItemCount() == 0) return;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = layoutManager.findViewByPosition(0);
        if (view == null) return;

        View price = view.findViewById(R.id.tv_price);
        if (price == null) return;

        // Over each 1000 ms cycle the price rests for 200 ms. It then swings to -5°, +5° and -5°
        // by 700 ms, is back at 0° by 800 ms and stays still to the end.
        Keyframe keyframe1 = Keyframe.ofFloat(0, 0);
        Keyframe keyframe2 = Keyframe.ofFloat(0.2f, 0);
        Keyframe keyframe3 = Keyframe.ofFloat(0.3f, -5);
        Keyframe keyframe4 = Keyframe.ofFloat(0.5f, 5);
        Keyframe keyframe5 = Keyframe.ofFloat(0.7f, -5);
        Keyframe keyframe6 = Keyframe.ofFloat(0.8f, 0);
        Keyframe keyframe7 = Keyframe.ofFloat(1, 0);

        PropertyValuesHolder values = PropertyValuesHolder.ofKeyframe(View.ROTATION, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7);

        priceAnimator = ObjectAnimator.ofPropertyValuesHolder(price, values).setDuration(1000);
        priceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        priceAnimator.start();
    }
}
