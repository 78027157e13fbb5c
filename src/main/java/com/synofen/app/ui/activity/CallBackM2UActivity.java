/*
 * Shows an incoming call-back screen built from a ChatAttachment that arrives as JSON in the
 * intent. initVariables parses it, and initViews lays out and animates the card, starts a ringtone
 * and arms a timeout of AppConstants.defaultDuration seconds. Accepting launches
 * ChatVideoModelToAudienceActivity with the attachment's call data, refusing reports the refusal
 * to the server, and the timeout reports an error status. Each of these paths ends in
 * closeCallScreen, which releases the ringtone and finishes with a top slide transition. EventBus
 * events for a cancelled chat or a logout also close the screen, and back presses are ignored.
 */
package com.synofen.app.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.MsgChat2Event;
import com.synofen.app.nim.business.session.definemsg.ChatAttachment;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppConstants;
import app.util.ClickThrottle;
import app.util.DeviceUtils;
import app.util.MusicPlayer2;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.ads.StatisticLogger;

import app.net2.ApiClients;

import api2.ApiService;

import app.config.GiftCache;

import app.popup.BorderTransform;
import app.popup.ToastUtils;

import app.dialog2.CameraStateSelectDialog;

public class CallBackM2UActivity extends BaseActivity {

    @BindView(R.id.statusBar)
    public View mStatusBar;

    @BindView(R.id.float_rl)
    public RelativeLayout floatRl;
    @BindView(R.id.anim1)
    public LottieAnimationView anim1;
    @BindView(R.id.avatar_iv)
    public ImageView avatarIv;
    @BindView(R.id.avatar_fl)
    public FrameLayout avatarFl;
    @BindView(R.id.desc_tv)
    public TextView descTv;
    @BindView(R.id.desc2_tv)
    public TextView desc2Tv;
    @BindView(R.id.desc3_tv)
    public TextView desc3Tv;

    /**
     * Parsed from chatAttachmentStr in initVariables and read by every later step. Gson returns
     * null for a null string, and initViews dereferences it at once, so the intent extra must be
     * present and valid.
     */
    public ChatAttachment attachment;
    public String chatAttachmentStr;
    public static final int MSG_TIMEOUT = 1;
    /**
     * Receives the delayed message posted in initViews. handleMessage does not check the
     * what-code. On arrival it warns that the call was not answered in time and reports status 2
     * with reason "-1", and that report's callback closes the screen.
     */
    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showWarning(CallBackM2UActivity.this, "接听超时");
            reportCallResult(2, "-1");

        }
    };

    @Override
    public void initVariables() {
        // Colouring the navigation bar needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent));
        }
        chatAttachmentStr = getIntent().getStringExtra("chat_attachment_str");
        attachment = new Gson().fromJson(chatAttachmentStr, ChatAttachment.class);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_call_back_m2u;
    }

    @Override
    public void initViews() {

        // The status bar is made fully transparent, so the placeholder view is sized to the real
        // status bar height to keep the content below it.
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);


        // The avatar URL is the configured background prefix followed by the relative path from
        // the attachment. It is drawn with a 2-unit white border.
        ImageLoader2.with(avatarIv).load(AppPrefs.getYmUrlPrefixBg() + attachment.getModelAvatar()).transform(new BorderTransform(2.0F, getResources().getColor(R.color.white))).into(avatarIv);

        descTv.setText(attachment.getPlaceholder());

        // Arms the answer timeout. defaultDuration is in seconds, so a value of 30 becomes a 30000
        // ms delay.
        timeoutHandler.sendEmptyMessageDelayed(1, AppConstants.defaultDuration * 1000);
        //slide the card in from the top
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(floatRl, "translationY", -ScreenUtils.dp2px(300.0F), 0);
        // The views are null-checked because the binding's unbind sets these fields to null. The
        // card becomes visible only when its motion begins, and the Lottie animation plays once
        // the card has landed.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (floatRl != null)
                    floatRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (anim1 != null)
                    anim1.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Timeline: the card slides in from 500 to 820 ms, the placeholder fades from 1800 to 1920
        // ms, and the avatar scales from 1820 to 3020 ms.
        objectAnimator.setDuration(320).setStartDelay(500);
        objectAnimator.start();

        //fade out the placeholder, then show the model's details
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(descTv, "alpha", 1, 0);
        // Once the placeholder has faded, it is removed from the layout. The two detail lines are
        // then filled with the nickname, age and city, and each fades in over 160 ms.
        upAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (descTv != null) {
                    descTv.setVisibility(View.GONE);
                    desc2Tv.setText(attachment.getModelNick() + " " + attachment.getModelAge() + "岁");
                    desc3Tv.setText("来自" + attachment.getModelCity() + "的 " + attachment.getModelNick() + " 想和你认识一下");
                    ObjectAnimator placeholderAnimator = ObjectAnimator.ofFloat(desc2Tv, "alpha", 0, 1);
                    placeholderAnimator.setDuration(160);
                    placeholderAnimator.start();
                    ObjectAnimator detailAnimator = ObjectAnimator.ofFloat(desc3Tv, "alpha", 0, 1);
                    detailAnimator.setDuration(160);
                    detailAnimator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        upAnimator.setDuration(120).setStartDelay(1800);
        upAnimator.start();

        //scale the avatar up
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(avatarFl, "scaleX", 0.3f, 1);
        animator1.setDuration(1200);
        animator1.setInterpolator(new OvershootInterpolator());
        animator1.setStartDelay(1820);
        animator1.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(avatarFl, "scaleY", 0.3f, 1);
        animator2.setDuration(1200);
        animator2.setInterpolator(new OvershootInterpolator());
        animator2.setStartDelay(1820);
        animator2.start();

        // closeCallScreen fetches the player with the same arguments before releasing it, so the
        // two calls must stay in step.
        MusicPlayer2.getInstance(true, R.raw.sounds).start();
    }

    @Override
    public boolean shouldBindEvent() {
        // Opts in to event binding, which the @Subscribe methods below rely on.
        return true;
    }

    /**
     * Left empty, so back does not dismiss the call. The screen closes only through accept,
     * refuse, timeout or the subscribed events.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs on the main thread because it finishes the activity. Any MsgChat2Event closes the
     * screen, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancel(MsgChat2Event event) {
        closeCallScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LoginEvent event) {
        // Only state 1 closes the screen; other login states are ignored.
        if (event.getState() == 1) {
            closeCallScreen();
        }
    }

    static void closeFromCallback(CallBackM2UActivity activity) {
        activity.closeCallScreen();
    }

    /**
     * Releases the ringtone before finishing. overridePendingTransition is called right after
     * finish so that the top slide pair replaces the default exit animation.
     */
    private void closeCallScreen() {
        MusicPlayer2.getInstance(true, R.raw.sounds).release();
        finish();
        overridePendingTransition(R.anim.dialog_top_in, R.anim.dialog_top_out);
    }

    @OnClick({R.id.accetp_ll, R.id.tv_refuse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accetp_ll://接受
                // Rapid repeat taps are dropped before anything is logged.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                StatisticLogger.getInstance().logStay(AppPrefs.getYmUserId(), "CallBackM2UActivity", "回拨|立刻接听", "");

                // A positive giftPosCache blocks accepting: the tap is logged, but no call starts.
                if (GiftCache.giftPosCache > 0) {
                    return;
                }
                // Recorded as soon as accept passes both checks, before any camera choice is made.
                AppPrefs.setLastTriggerTime(System.currentTimeMillis());
                // State 0 asks the user through a dialog. Any other value is taken as the answer,
                // with 1 meaning camera on and the rest meaning off.
                int state = AppPrefs.getCameraState();
                if (state == 0) {
                    new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                        @Override
                        public void selectResult(boolean showCamera) {
                            launchVideoCall(2, showCamera);
                        }
                    }).show();
                } else {
                    launchVideoCall(2, state == 1);
                }
                break;
            case R.id.tv_refuse:
                StatisticLogger.getInstance().logStay(AppPrefs.getYmUserId(), "CallBackM2UActivity", "回拨|关闭", "");
                // The screen closes only in the success callback of reportCallState.
                reportCallState(attachment.getChatId(), 1);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all messages cancels the pending timeout, so it cannot report after the screen
        // has gone.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Sends the refusal for chatId and closes the screen on success. bindUntilEvent(DESTROY) drops
     * a response that arrives after the activity is destroyed.
     */
    private void reportCallState(int chatId, int state) {
        ApiClients.createYmApiService(ApiService.class)
                .refuseVideoChat(chatId)
                .compose(new YmRemoteTransformer<BaseResponse2>(this))
                .compose(this.<BaseResponse2>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 data) throws Exception {
                        closeFromCallback(CallBackM2UActivity.this);
                    }
                });
    }

    /**
     * Packs the attachment's call data into an intent for the call screen, starts it, then closes
     * this screen.
     */
    private void launchVideoCall(int callStyle, boolean showCamera) {
        Intent intent = new Intent(this, ChatVideoModelToAudienceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("role", 2);
        intent.putExtra("call_style", callStyle);
        intent.putExtra("channel", attachment.getChannel());
        intent.putExtra("chat_token", attachment.getChatToken());
        intent.putExtra("chat_id", attachment.getChatId());
        intent.putExtra("intent_avatar", AppPrefs.getYmUrlPrefixBg() + attachment.getModelAvatar());
        intent.putExtra("intent_nickname", attachment.getModelNick());
        intent.putExtra("chat_loading_type", attachment.getLoadingType());
        // The loading media depends on the loading type: 0 uses the model cover, and any other
        // value uses the loading video, both behind the same URL prefix.
        intent.putExtra("chat_loading_url", AppPrefs.getYmUrlPrefixBg() + (attachment.getLoadingType() == 0 ? attachment.getModelCover() : attachment.getChatLoadingVideo()));
        // With no callback tag, a fallback is built from age and city; for example, age 22 and
        // city Lyon give "22岁 Lyon".
        if (TextUtils.isEmpty(attachment.getCallbackTag())) {
            intent.putExtra("intent_callback_tag", attachment.getModelAge() + "岁 " + attachment.getModelCity());
        } else {
            intent.putExtra("intent_callback_tag", attachment.getCallbackTag());
        }
        intent.putExtra("MODEL_PRICE", attachment.getModelPrice());
        intent.putExtra("mid", attachment.getMid());
        intent.putExtra("can_open_camera", attachment.getCanOpenCamera());
        intent.putExtra("answer_content", attachment.getAnswerContent());
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("scene", 103);
        startActivity(intent);
        // Closing after startActivity stops the ringtone and ends this screen once the call screen
        // has been launched.
        closeCallScreen();
    }

    /**
     * Reports a call outcome for this chat; the timeout uses status 2 and reason "-1". Unlike
     * reportCallState, it closes the screen on both success and error, so a timeout ends the
     * screen once the request completes or fails.
     */
    private void reportCallResult(int callStatus, String reason) {
        ApiClients.createYmApiService(ApiService.class)
                .errorNotify(attachment.getChatId(), callStatus, reason)
                .compose(new YmRemoteTransformer<BaseResponse2>(this))
                .compose(this.<BaseResponse2>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 data) throws Exception {
                        closeFromCallback(CallBackM2UActivity.this);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // super.onError runs first, so the observer's usual error handling still
                        // happens before closing.
                        super.onError(e);
                        closeFromCallback(CallBackM2UActivity.this);
                    }
                });
    }
}
