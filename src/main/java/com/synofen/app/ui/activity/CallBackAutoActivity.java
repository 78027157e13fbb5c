/*
 * Shows an incoming auto-callback offer as a panel that slides down from the top of the screen.
 * The panel is built from a JSON payload passed in the launching Intent: initVariables parses it
 * into callbackResponse, and initViews fills the views, starts the ringtone player and posts a
 * display record event. Accepting leads either to login or to the video chat screen, sometimes
 * after a camera choice dialog. Refusing calls the server, and a successful reply writes a local
 * status message into the model's chat session. Exits through an empty payload, the login redirect
 * or a confirmed refusal post CallBackAutoEndEvent; the path into video chat does not.
 */
package com.synofen.app.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.CallBackAutoEndEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.ymresponse.TriggerAutoCallbackResponse;
import com.synofen.app.nim.business.session.definemsg.CallingAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.DeviceUtils;
import app.util.MusicPlayer2;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.ads.StatisticLogger;

import app.net2.ApiClients;

import api2.ApiService;

import app.popup.BorderTransform;

import app.dialog2.CameraStateSelectDialog;

//自动回拨，顶部滑出式的悬浮通话界面
public class CallBackAutoActivity extends BaseActivity {
    @BindView(R.id.cl_float)
    public ConstraintLayout mClFloat;

    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;

    @BindView(R.id.tv_desc)
    public TextView mTvDesc;

    @BindView(R.id.tv_name)
    public TextView mTvName;

    @BindView(R.id.tv_age)
    public TextView mTvAge;

    @BindView(R.id.tv_location)
    public TextView mTvLocation;

    @BindView(R.id.tv_price_favorable_rate)
    public TextView mTvPriceFavorableRate;

    @BindView(R.id.statusBar)
    public View mStatusBar;

    /**
     * Stays null when the payload extra is empty, because initVariables returns before parsing;
     * initViews and sendRejectRequest both check for null before using it.
     */
    public TriggerAutoCallbackResponse callbackResponse;
    /**
     * Defaults to 100 when the Intent carries no "scene" extra.
     */
    public int scene; //来源

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_auto_call_back;
    }

    @Override
    public void initVariables() {
        // Window.setNavigationBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent));
        }
        scene = getIntent().getIntExtra("scene", 100);
        String callbackRsp = getIntent().getStringExtra("trigger_auto_callback_str");
        // A missing or empty payload finishes the panel at once and posts the end event, so
        // listeners of CallBackAutoEndEvent still see the flow close.
        if (TextUtils.isEmpty(callbackRsp)) {
            finish();
            EventBus.getDefault().post(new CallBackAutoEndEvent());
            return;
        }
        callbackResponse = new Gson().fromJson(callbackRsp, TriggerAutoCallbackResponse.class);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * Releases the same player that initViews started (same getInstance arguments), then finishes
     * with the top slide animation; calling overridePendingTransition after finish applies it to
     * the exit.
     */
    private void closeActivity() {
        MusicPlayer2.getInstance(true, R.raw.sounds).release();
        finish();
        overridePendingTransition(R.anim.dialog_top_in, R.anim.dialog_top_out);
    }

    @Override
    public void initViews() {
        // Repeats the early exit for the empty-payload case, so no view is filled from a null
        // response.
        if (callbackResponse == null) {
            finish();
            EventBus.getDefault().post(new CallBackAutoEndEvent());
            return;
        }

        // Makes the status bar transparent and sizes a placeholder view to the status bar height,
        // so the panel content starts below it.
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        ViewGroup.LayoutParams lp = mStatusBar.getLayoutParams();
        lp.height = DeviceUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(lp);

        ImageLoader2.with(mIvAvatar)
                .load(callbackResponse.getModelAvatar())
                .transform(new BorderTransform(2f, getResources().getColor(R.color.white)))
                .into(mIvAvatar);

        // The panel starts 300dp above its laid-out position and slides to 0 over 320 ms, after a
        // 500 ms delay.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mClFloat, "translationY", -ScreenUtils.dp2px(300f), 0);
        animator.setDuration(320);
        animator.setStartDelay(500);
        animator.start();

        mTvDesc.setText(callbackResponse.getPlaceholder());

        mTvName.setText(callbackResponse.getModelNick());
        mTvAge.setText(callbackResponse.getModelAge() + "");
        mTvLocation.setText(callbackResponse.getDistance());

        // An empty rate falls back to "98", which also keeps the span arithmetic below from
        // reading a null length.
        if (TextUtils.isEmpty(callbackResponse.getGoodRate()))
            callbackResponse.setGoodRate("98");

        // Three wordings: freeType 1 is free video; freeType 2 with positive free seconds shows
        // whole free minutes by integer division (150 s gives 2, 59 s gives 0); anything else
        // shows the per-minute price.
        SpannableString priceString;
        if (callbackResponse.getFreeType() == 1) {
            priceString = new SpannableString("免费视频，好评率" + callbackResponse.getGoodRate() + "%");
        } else if (callbackResponse.getFreeType() == 2 && callbackResponse.getFreeSeconds() > 0) {
            int minutes = callbackResponse.getFreeSeconds() / 60;
            priceString = new SpannableString("前" + minutes + "分钟免费，好评率" + callbackResponse.getGoodRate() + "%");
        } else
            priceString = new SpannableString(callbackResponse.getChatPrice() + "豆/分钟，好评率" + callbackResponse.getGoodRate() + "%");

        // Colours the rate plus its "%" sign, which are always the last characters: with rate "98"
        // the start is length minus 3, so exactly "98%" is highlighted.
        priceString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffea78)),
                priceString.length() - callbackResponse.getGoodRate().length() - 1, priceString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvPriceFavorableRate.setText(priceString);

        MusicPlayer2.getInstance(true, R.raw.sounds).start();

        // Record codes used here: 1 when shown, 4 on accept, 5 on refuse.
        EventBus.getDefault().post(new YmRecordEvent(1));
    }

    @OnClick({R.id.tv_refuse, R.id.ll_accept})
    public void onClick(View v) {
        switch (v.getId()) {
            // Refusal stores the trigger time, then asks the server; the panel closes only when
            // that reply succeeds.
            case R.id.tv_refuse:
                EventBus.getDefault().post(new YmRecordEvent(5));
                StatisticLogger.getInstance().logStay(AppPrefs.getYmUserId(), "CallBackAutoActivity", "回拨|关闭", null);

                AppPrefs.setLastTriggerTime(System.currentTimeMillis());

                sendRejectRequest();
                break;
            case R.id.ll_accept:

                EventBus.getDefault().post(new YmRecordEvent(4));

                // A logged-out user is sent to login with scene 102 and the panel closes; in this
                // case no trigger time is stored.
                if (!AppPrefs.isUserLoggedIn()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("scene", 102);
                    startActivity(intent);
                    closeActivity();
                    EventBus.getDefault().post(new CallBackAutoEndEvent());
                    return;
                }
                StatisticLogger.getInstance().logStay(AppPrefs.getYmUserId(), "CallBackAutoActivity", "回拨|立刻接听", null);

                AppPrefs.setLastTriggerTime(System.currentTimeMillis());

                // State 0 means the user has not chosen yet, so the dialog asks; otherwise 1 means
                // camera on and any other value means off.
                int cameraState = AppPrefs.getCameraState();
                if (cameraState == 0) {
                    CameraStateSelectDialog cameraStateSelectDialog = new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                        @Override
                        public void selectResult(boolean isUseCamera) {
                            startChatVideo(callbackResponse, isUseCamera);
                        }
                    });
                    cameraStateSelectDialog.show();
                } else {
                    startChatVideo(callbackResponse, cameraState == 1);
                }
                break;
        }
    }

    /**
     * Releases the player again in case the activity is destroyed without going through
     * closeActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayer2.getInstance(true, R.raw.sounds).release();
    }

    /**
     * The body is empty, so the back key does nothing and the panel can only be left by accepting
     * or refusing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Only a successful reply runs the handler below, which writes status 5 into the local chat,
     * closes the panel and posts the end event.
     */
    public void sendRejectRequest() {
        if (callbackResponse == null)
            return;

        ApiClients.createYmApiService(ApiService.class)
                .refuseTriggerChat(callbackResponse.getTriggerId())
                .compose(new YmRemoteTransformer(CallBackAutoActivity.this))
                .subscribe(new YmToastObserver<BaseResponse2>(CallBackAutoActivity.this) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        sendCallingStatusMessage(callbackResponse.getModelUid(), 5);
                        closeActivity();
                        EventBus.getDefault().post(new CallBackAutoEndEvent());
                    }
                });
    }

    /**
     * Forwards the trigger data to the video chat screen and closes this panel without posting
     * CallBackAutoEndEvent. The loading URL is the picture when loadingType is 0 and the video
     * otherwise. The tag falls back to the age plus "岁 " and the city when the response has none.
     */
    private void startChatVideo(TriggerAutoCallbackResponse callbackResponse, boolean cameraState) {
        Intent intent = new Intent(CallBackAutoActivity.this, ChatVideoAutoCallBackActivity.class);
        intent.putExtra("mid", callbackResponse.getMid());
        intent.putExtra("role", 2);
        intent.putExtra("call_style", 2);
        intent.putExtra("intent_nickname", callbackResponse.getModelNick());
        intent.putExtra("intent_avatar", callbackResponse.getModelAvatar());
        intent.putExtra("chat_loading_type", callbackResponse.getLoadingType());
        intent.putExtra("chat_loading_url", callbackResponse.getLoadingType() == 0 ? callbackResponse.getChatLoadingPic() : callbackResponse.getChatLoadingVideo());
        intent.putExtra("TRIGGER_ID", callbackResponse.getTriggerId());
        intent.putExtra("MODEL_PRICE", callbackResponse.getChatPrice());
        intent.putExtra("model_uid", callbackResponse.getModelUid());
        intent.putExtra("timeout", callbackResponse.getTimeout());
        intent.putExtra("model_ignore_timeout", callbackResponse.getModelIgnoreTimeout());
        intent.putExtra("answer_content", callbackResponse.getAnswerContent());
        intent.putExtra("show_camera", cameraState);
        intent.putExtra("scene", 102); //来源
        if (TextUtils.isEmpty(callbackResponse.getCallbackTag())) {
            intent.putExtra("intent_callback_tag", callbackResponse.getModelAge() + "岁 " + callbackResponse.getModelCity());
        } else {
            intent.putExtra("intent_callback_tag", callbackResponse.getCallbackTag());
        }
        startActivity(intent);
        closeActivity();
    }

    /**
     * Builds a P2P custom message carrying the call status and marks it as incoming from the model
     * and already successful. It is then stored only in the local database through
     * saveMessageToLocal and is not sent. The config counts it as unread but turns off push and
     * history. The sender comes from callbackResponse, not from the modelUid parameter.
     */
    public void sendCallingStatusMessage(int modelUid, int cancelCallStatus) {
        CallingAttachment callingAttachment = new CallingAttachment();
        callingAttachment.setChatStatus(cancelCallStatus);

        IMMessage customMessage = MessageBuilder.createCustomMessage(modelUid + "", SessionTypeEnum.P2P, "", callingAttachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = true;
        config.enablePush = false;
        config.enableHistory = false;
        customMessage.setConfig(config);

        customMessage.setFromAccount(String.valueOf(callbackResponse.getModelUid()));
        customMessage.setDirect(MsgDirectionEnum.In);
        customMessage.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(customMessage, true);
    }

}
