/*
 * A bottom panel for a chat that offers a server-chosen greeting action, shows its title, text and
 * optional bean price, and sends it to the chat partner. loadAction fetches the action; when its
 * switch is on, it stores the action in actionResponse and shows the panel. The change button
 * reloads the action. The send button sends a free action at once, or first has the server charge
 * for it through requestSendGreet. A send posts a danmu message and a greet card to sessionId and
 * then loads the next action, while a short balance leads to checkNewComerRec. setGreetParams
 * should run before loadAction, since the requests read userId and the messages read sessionId.
 */
package com.synofen.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ChatActionResponse;
import com.synofen.app.bean.ymresponse.NewComerRecResponse;
import com.synofen.app.bean.ymresponse.SendActionResponse;
import com.synofen.app.nim.business.session.definemsg.ChatDanmuAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatGreetAttachment;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.net2.ApiClients;

import user.session.AppPrefs;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import api2.ApiService;

import app.ads.helper.YmRequests;

public class ChatVideoGreetBottomView extends FrameLayout {

    public boolean detached = false;
    /**
     * Mirrors the last value passed to setVisible; toggleVisible flips it.
     */
    public boolean visible;
    public ViewGroup container;
    public int userId = 0;
    /**
     * Only passed on to the recharge dialog; the charge response does not update it.
     */
    public int balance = 0;
    /**
     * Turned into a string and used as the P2P account for both greeting messages.
     */
    public int sessionId = 0;

    public TextView titleView;
    public TextView contentView;
    public TextView sendView;
    public TextView priceView;

    /**
     * Null until the first enabled load, and send and toggle do nothing while it is null. A
     * disabled load leaves the previous action in place.
     */
    public ChatActionResponse actionResponse;

    /**
     * Shared by the enter and exit animations, so starting one cancels the other.
     */
    public ObjectAnimator scaleAnimator;

    public GreetCallback listener;

    public ObjectAnimator fadeAnimator;

    /** A charge is on its way to the server: further taps on send wait for its answer. */
    public boolean sending;

    public ChatVideoGreetBottomView(Context context) {
        this(context, null);
    }

    public ChatVideoGreetBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatVideoGreetBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every network callback checks this flag and drops its response once the view has left
        // the window. onAttachedToWindow sets it back to false.
        detached = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    private void clearState() {
    }

    /**
     * Inflates the layout into this FrameLayout itself; the change button reloads the action from
     * the server.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.view_bottom_chat_video_greet, this);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        sendView = findViewById(R.id.tv_send);
        priceView = findViewById(R.id.tv_price);
        findViewById(R.id.tv_change).setOnClickListener(v -> {
            loadAction();
        });
        sendView.setOnClickListener(v -> {
            if (actionResponse == null) {
                return;
            }
            // An amount of 0 skips the server charge: the messages go out directly and a new
            // action is loaded.
            if (actionResponse.getYoudouAmt() == 0) {
                sendGreetMessages();
                loadAction();
                return;
            }
            requestSendGreet();
        });
    }

    public void setGreetParams(int userId, int balance, int sessionId, ViewGroup container) {
        this.userId = userId;
        this.balance = balance;
        this.sessionId = sessionId;
        this.container = container;
    }

    /**
     * Does nothing until an action has been loaded.
     */
    public void toggleVisible() {
        if (actionResponse == null) {
            return;
        }
        setVisible(!visible);
    }

    /**
     * Reports the current action with count 1 on show and 2 on hide. When loadAction calls this,
     * actionResponse has already been replaced, so the report carries the new action's id.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;

        if (visible && actionResponse != null) {
            YmRequests.requestWithCount(getContext(), actionResponse.getActionId(), 1);
        }

        if (!visible && actionResponse != null) {
            YmRequests.requestWithCount(getContext(), actionResponse.getActionId(), 2);
        }
        // GONE also removes the panel from layout, not only from sight.
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setListener(GreetCallback listener) {
        this.listener = listener;
    }

    /**
     * Each call builds its own ApiService. Failures are left to YmToastObserver, which is not
     * overridden here.
     */
    public void loadAction() {
        ApiService savedApiService = ApiClients.createYmApiService(ApiService.class);
        savedApiService.getChatAction(userId)
                .compose(new YmRemoteTransformer(getContext()))
                .subscribe(new YmToastObserver<ChatActionResponse>(getContext()) {

                    @Override
                    public void onCatchNext(ChatActionResponse chatActionResponse) throws Exception {
                        if (detached) {
                            return;
                        }
                        // Only a switch value of 1 enables the panel; any other value hides it.
                        boolean isEnable = chatActionResponse.getActionSwitch() == 1 ? true : false;
                        // The listener hears the switch state before any view change, on both
                        // outcomes.
                        if (listener != null) {
                            listener.onEnabledChanged(isEnable);
                        }

                        if (!isEnable) {
                            // When disabled, the hide report uses the previously stored action's
                            // id, if there is one.
                            setVisible(false);
                            return;
                        }
                        // This is assigned before setVisible(true) so the show report sends this
                        // action's id.
                        actionResponse = chatActionResponse;
                        setVisible(true);
                        titleView.setText(chatActionResponse.getAlert4user());
                        contentView.setText(chatActionResponse.getContent4user());
                        // An amount of 0 hides the price line; for example, 30 shows the price
                        // label with 30 followed by the bean unit.
                        if (chatActionResponse.getYoudouAmt() == 0) {
                            priceView.setVisibility(GONE);
                        } else {
                            priceView.setVisibility(VISIBLE);
                            priceView.setText("价格: " + chatActionResponse.getYoudouAmt() + "豆");
                        }
                    }
                });
    }

    /**
     * The server charges for the action first. Messages go out only when the response says the
     * balance was enough. One charge at a time: a tap while one is answered is dropped.
     */
    private void requestSendGreet() {
        if (sending) {
            return;
        }
        sending = true;
        ApiService savedApiService = ApiClients.createYmApiService(ApiService.class);
        // actionResponse is non-null here, because the click handler returns early when it is
        // null.
        savedApiService.sendChatAction(userId, actionResponse.getActionId())
                .compose(new YmRemoteTransformer(getContext()))
                .doFinally(() -> sending = false)
                .subscribe(new YmToastObserver<SendActionResponse>(getContext()) {

                    @Override
                    public void onCatchNext(SendActionResponse response) throws Exception {
                        if (detached) {
                            return;
                        }
                        if (response.isYdEnough()) {
                            // The remaining bean count from the server is stored before the
                            // messages are sent.
                            AppPrefs.setYoudouCount(response.getYdLeftAmt());
                            sendGreetMessages();
                            // Reloading replaces the action just sent with the next one from the
                            // server.
                            loadAction();
                        } else {
                            checkNewComerRec();

                        }
                    }
                });
    }

    /**
     * Runs only after a charge the balance could not cover, and picks between a newcomer offer and
     * the recharge dialog.
     */
    private void checkNewComerRec() {
        ApiService savedApiService = ApiClients.createYmApiService(ApiService.class);
        savedApiService.getNewComerRec4freeChat(userId)
                .compose(new YmRemoteTransformer(getContext()))
                .subscribe(new YmToastObserver<NewComerRecResponse>(getContext()) {

                    @Override
                    public void onCatchNext(NewComerRecResponse response) throws Exception {
                        if (detached) {
                            return;
                        }

                        if (response.isShouldAlert()) {
                            //是新人,交给监听处理
                            setVisible(false);
                            if (listener != null) {
                                listener.onNewComerRec(response);
                            }
                            return;
                        }
                        // Passes the balance cached by setGreetParams, with an
                        // insufficient-balance title.
                        RechargeDialogActivity.launch(getContext(), 0, balance, "余额不足", "");
                    }
                });
    }

    /**
     * Reports count 3 for a send, next to 1 for show and 2 for hide. It then queues two custom P2P
     * messages and tells the listener.
     */
    private void sendGreetMessages() {
        ToastUtils.showBottomToast("发送成功");

        if (actionResponse != null) {
            YmRequests.requestWithCount(getContext(), actionResponse.getActionId(), 3);
        }

        // The danmu carries content4user as its text, with an empty emoji URL and sub type 1.
        ChatDanmuAttachment chatDanmuAttachment = new ChatDanmuAttachment();
        chatDanmuAttachment.setEmojiUrl("");
        chatDanmuAttachment.setSubType(1);
        IMMessage  danmuMessage = MessageBuilder.createCustomMessage(sessionId + "", SessionTypeEnum.P2P, actionResponse.getContent4user(), chatDanmuAttachment);
        // Unread count, history, roaming and push are all turned off for this message.
        CustomMessageConfig danmuConfig = new CustomMessageConfig();
        danmuConfig.enableUnreadCount = false;
        danmuConfig.enableHistory = false;
        danmuConfig.enableRoaming = false;
        danmuConfig.enablePush = false;
        danmuMessage.setConfig(danmuConfig);

        // The second argument false marks this as a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(danmuMessage, false);

        ChatGreetAttachment chatGreetAttachment = new ChatGreetAttachment();
        // The card pairs the model-side title from getAlert4Model with the user-side content.
        chatGreetAttachment.setTitle(actionResponse.getAlert4Model());
        chatGreetAttachment.setContent(actionResponse.getContent4user());

        IMMessage  greetMessage = MessageBuilder.createCustomMessage(sessionId + "", SessionTypeEnum.P2P, "", chatGreetAttachment);
        CustomMessageConfig greetConfig = new CustomMessageConfig();
        greetConfig.enableUnreadCount = false;
        greetConfig.enableHistory = false;
        greetConfig.enableRoaming = false;
        greetConfig.enablePush = false;
        greetMessage.setConfig(greetConfig);

        NIMClient.getService(MsgService.class).sendMessage(greetMessage, false);

        // Called after both messages have been handed to the SDK.
        if (listener != null) {
            listener.onContentSent(actionResponse.getContent4user());
        }
    }


    /**
     * Keyframe fractions are of the 1000 ms duration. Alpha rises from 0 to 1 by 300 ms, and scale
     * overshoots to 1.05 at 300 ms, then settles at 1.0 by 500 ms. The container slides back to
     * translationY 0 over 300 ms.
     */
    private void playEnterAnimation() {
        // 创建透明度动画
        PropertyValuesHolder alphaPvhEnter = PropertyValuesHolder.ofKeyframe(
                View.ALPHA,
                Keyframe.ofFloat(0f, 0.0f),
                Keyframe.ofFloat(0.3f, 1f));


        // 创建缩放动画
        PropertyValuesHolder scaleXPvhEnter = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 0.0f),
                Keyframe.ofFloat(0.3f, 1.05f),
                Keyframe.ofFloat(0.5f, 1.0f),
                Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder scaleYPvhEnter = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 0.0f),
                Keyframe.ofFloat(0.3f, 1.05f),
                Keyframe.ofFloat(0.5f, 1.0f),
                Keyframe.ofFloat(1f, 1f));

        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        // The pivot is 35% across the width at the bottom edge, so the panel grows from that
        // point.
        this.setPivotX(getWidth() * 0.35f);
        this.setPivotY(getHeight());
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                alphaPvhEnter, scaleXPvhEnter, scaleYPvhEnter);
        scaleAnimator.setDuration(1000);
        // 开始执行动画
        scaleAnimator.start();

        container.animate().translationY(0).setDuration(300).setStartDelay(0).start();
    }

    /**
     * Scale swells to 1.05 by 200 ms, then shrinks to 0 by 500 ms. Alpha holds at 1 until 200 ms
     * and reaches 0 by 500 ms. After a 400 ms delay, the container moves down by this view's
     * height.
     */
    private void playExitAnimation() {
        // 创建透明度动画
        PropertyValuesHolder alphaPvhEnter = PropertyValuesHolder.ofKeyframe(
                View.ALPHA,
                Keyframe.ofFloat(0.2f, 1.0f),
                Keyframe.ofFloat(0.5f, 0.0f));


        // 创建缩放动画
        PropertyValuesHolder scaleXPvhEnter = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.2f, 1.05f),
                Keyframe.ofFloat(0.5f, 0.0f));

        PropertyValuesHolder scaleYPvhEnter = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.2f, 1.05f),
                Keyframe.ofFloat(0.5f, 0.0f));


        // 以总动画的末尾相对比值作为缩放中心点
        this.setPivotX(getWidth() * 0.35f);
        this.setPivotY(getHeight());
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, alphaPvhEnter, scaleXPvhEnter, scaleYPvhEnter);
        scaleAnimator.setDuration(1000);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
            }
        });
        // The height is read before the animator starts, so the container slides by the panel's
        // full laid-out height.
        int height = getHeight();
        // 开始执行动画
        scaleAnimator.start();

        container.animate().translationY(height).setDuration(300).setStartDelay(400).start();
    }

    public interface GreetCallback {

        void onEnabledChanged(boolean isEnable);

        void onContentSent(String content);

        void onNewComerRec(NewComerRecResponse response);
    }

    private void setSendText(int price) {
        String text = "发送\n（"+ price +"豆）";
        SpannableString spannableString = new SpannableString(text);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.dp2px(10f));
        // Index 3 skips the two-character label and the newline. For price 20, only the bracketed
        // "20" line is drawn at 10 dp.
        spannableString.setSpan(sizeSpan, 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sendView.setText(spannableString);
    }
}
