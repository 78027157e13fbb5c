/*
 * Runs the chat input area of a MessageDialogFragment: a text box with an emoji picker, a send
 * button, and action buttons for gallery images, camera photos, party invites, gifts and a wechat
 * callback. The constructor registers with EventBus and calls initialize, which finds the views,
 * adds the gift board fragment, binds listeners and loads the emoji tabs. release undoes the
 * registration and drops pending callbacks. Text, sticker, gift and image messages are all passed
 * to container.proxy to be sent. One Handler runs the delayed keyboard-show and panel-hide
 * runnables. The shared panel state is the inputActive flag together with the visibility of the
 * emoji picker, gift container, message row and actions row. Picker results arrive only if the
 * host forwards onActivityResult.
 */
package app.danmu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.EmojiListResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.emoji.CustomEmoticonPickerView;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.synofen.app.nim.business.session.helper.SendImageHelper;
import com.synofen.app.nim.business.session.module.Container;
import com.synofen.app.nim.business.session.module.input.InputPanel;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.bean.event.ReEditEvent;
import com.synofen.app.nim.common.util.string.StringUtil;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.synofen.app.ui.party.dialog.MessageDialogFragment;
import com.synofen.app.ui.party.ui.MsgDialogGiftBoardFragment;
import com.synofen.app.ui.vip.NimVipLimitDialog;
import com.synofen.app.widget.widget.ObservableScrollView;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api2.ApiService;
import app.net2.ApiClients;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;
import com.luck.picture.lib.PictureSelector;
import picture.PictureSelectorBuilder;
import com.luck.picture.lib.config.PictureMimeType;
import user.session.AppPrefs;
import app.ads.StatisticLogger;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.util.ToastUtils;

public class SessionInputPanel {

    public View rootView;//SessionInputPanel的根布局
    public ImageView emojiButton;// 表情/键盘切换按钮
    public EditText messageEditText;// 文本消息编辑框
    public View sendButton;// 发送消息按钮

    public CustomEmoticonPickerView emoticonPicker; // 贴图表情控件
    /**
     * Scrolled to the bottom by scrollToBottomRunnable; its scroll listener, set in
     * bindInputListeners, clears the edit box focus.
     */
    public ObservableScrollView scrollView;
    /**
     * Created in the constructor on the constructing thread's looper; every delayed runnable here
     * is posted to it, and release clears them all.
     */
    public Handler handler;
    //发图片
    public ImageView sendPicButton;
    public String sessionAccid;
    /**
     * Created and added to fl_gift_container in initGiftBoard; release detaches its message
     * sender.
     */
    public MsgDialogGiftBoardFragment giftBoardFragment;
    public ImageView takePhotoButton;
    public ImageView partyInviteButton;
    public ImageView wechatButton;
    public View giftButton;
    /**
     * Set to false by hideKeyboard; showKeyboard reads it to move the cursor to the end once when
     * input comes back.
     */
    public boolean inputActive = true;
    public Container container;
    public FrameLayout giftContainer;
    /**
     * Created on first use in scheduleHidePanels and reused afterwards, so every scheduled hide
     * posts the same instance.
     */
    public Runnable hidePanelRunnable;
    public LinearLayout actionsContainer;
    public View contentLayout;
    public MessageDialogFragment fragment;
    /**
     * Bottom of contentLayout captured after the first layout pass; the scroll listener compares
     * the current bottom against it.
     */
    public int scrollBottom;
    public InputPanel.OnButtonListener buttonListener;
    public View messageLayout;
    /**
     * Second delay used by scrollToBottomRunnable before scrolling; the toggle methods post that
     * runnable after a separate literal 200 ms.
     */
    public static final int DELAY_MS = 200;

    /**
     * Registers with EventBus before initialize runs, so callers must call release to unregister.
     * rootView must contain every id used in findViews, and fragment must be attached because
     * initGiftBoard uses its child fragment manager.
     */
    public SessionInputPanel(Container container, View rootView, String sessionId, MessageDialogFragment fragment, ObservableScrollView scrollView) {
        this.container = container;
        this.rootView = rootView;
        this.fragment = fragment;
        this.scrollView = scrollView;
        this.handler = new Handler();
        this.sessionAccid = sessionId;
        EventBus.getDefault().register(this);
        initialize();
    }

    /**
     * Runs on the main thread. It reopens the keyboard through togglePanel(true), then puts the
     * original text back with the cursor at its end; setText also runs the TextWatcher added in
     * bindInputListeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReEditEvent(ReEditEvent event) {
        if (messageEditText != null) {
            togglePanel(true);
            messageEditText.setText(event.getOriginalContent());
            messageEditText.setSelection(event.getOriginalContent().length());
        }
    }

    public void hideEmojiPanel() {
        if (emoticonPicker != null) {
            emoticonPicker.setVisibility(View.GONE);
        }
        // emojiButton is dereferenced without a check, so this must not run before findViews.
        emojiButton.setImageResource(R.drawable.ym_msg_moji);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All seven buttons bound in bindClickListeners share this listener and are told apart
            // by view id.
            int id = v.getId();
            if (id == R.id.emoji_button) {
                toggleEmojiPanel();
            } else if (id == R.id.buttonSendMessage) {
                sendTextMessage();
            }else if (id==R.id.iv_send_pic){
                onSendPicClick();
            }else if (id==R.id.iv_take_photo){
                onTakePhotoClick();
            }else if (id==R.id.iv_party_invite){
                onInviteClick();
            }else if (id==R.id.iv_action_gift){
                onGiftClick();
            }else if (id==R.id.iv_wechat){
                // The wechat button does nothing until setButtonListener has supplied a listener.
                if (buttonListener != null) {
                    buttonListener.onWechat();
                }
            }
        }
    };

    /**
     * Posted about 200 ms after a panel toggle. It shows the keyboard first and scrolls DELAY_MS
     * later, so the scroll runs after the layout has had time to change.
     */
    public Runnable scrollToBottomRunnable = new Runnable() {
        @Override
        public void run() {
            // show input
            showKeyboard(messageEditText);

            // scroll to bottom
            if (scrollView != null) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView != null) {
                            // Scrolls down by a fixed 1000 px to reach the latest content.
                            scrollView.scrollBy(0, 1000);
                        }
                    }
                }, DELAY_MS);
            }
        }
    };

    /**
     * Ignores throttled taps, a missing or finishing activity, and a host fragment that is being
     * removed; otherwise it opens the gift board.
     */
    private void onGiftClick() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (container == null || container.activity == null || container.activity.isFinishing()) {
            return;
        }
        if (null == fragment || fragment.isRemoving()) {
            return;
        }
        showGiftBoard();
    }

    private void onInviteClick() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (container == null || container.activity == null || container.activity.isFinishing()) {
            return;
        }
        if (null == fragment || fragment.isRemoving()) {
            return;
        }
        // A live honey room takes precedence and only shows a toast. The invite is sent only when
        // voiceAlive is set; if neither flag is set the tap does nothing.
        if (YmCache.voiceHoneyRoomAlive){
            ToastUtils.showTopToast(container.activity,"正在小蜜屋中，无法邀请用户");
        }else if (YmCache.voiceAlive){
            fragment.sendPartyInviteMessage();
        }
    }

    private void onTakePhotoClick() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (container == null || container.activity == null || container.activity.isFinishing()) {
            return;
        }
        // The click is logged before the VIP check, so blocked taps are counted too.
        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "c_newIM_cam",
                "私聊详情弹窗页" + "|" + "拍照片", "");
        // Unless the session id passes isKefu4mmUidText or the user has mm VIP state, the VIP
        // dialog is shown instead of the camera.
        if (!MApplication.getInstance().isKefu4mmUidText(sessionAccid)
                && !AppPrefs.isMmVipState()) {
            showVipLimitDialog();
            return;
        }
        // Request code 6 marks a camera capture; onActivityResult sends results for it through the
        // same path as the gallery.
        checkPermissionAndOpen(6);
    }

    private void onSendPicClick() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (container == null || container.activity == null || container.activity.isFinishing()) {
            return;
        }
        if (null == fragment || fragment.isRemoving()) {
            return;
        }
        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "c_newIM_pic",
                "私聊详情弹窗页" + "|" + "发图片", "");
        if (!MApplication.getInstance().isKefu4mmUidText(sessionAccid)
                && !AppPrefs.isMmVipState()) {
            showVipLimitDialog();
            return;
        }
        // Request code 4 opens the gallery in multi-select mode, allowing up to 9 images.
        openPicker(4, true);
    }

    /**
     * 消息发送
     */
    private void sendTextMessage() {
        // Only whitespace-only or empty content is rejected. Non-empty content is sent untrimmed,
        // so "  hi " goes out with its spaces.
        String content = messageEditText.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        IMMessage textMessage = createTextMessage(content);
        //设置消息云端配置项，开启反垃圾
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        antiSpamOption.enable = true;
        textMessage.setNIMAntiSpamOption(antiSpamOption);
        // The box is cleared only when the proxy accepts the message; a rejected send leaves the
        // text for the user to retry.
        if (container.proxy.sendMessage(textMessage)) {
            resetInput(true);
        }
    }

    /**
     * Builds the message for the container's account and session type; sendEmojiMessage reuses it
     * for stickers.
     */
    public IMMessage createTextMessage(String content) {
        return MessageBuilder.createTextMessage(container.account, container.sessionType, content);
    }

    private void toggleEmojiPanel() {
        if (emoticonPicker == null) {
            return;
        }

        // GONE means the picker is closed. Any other state counts as open, so the picker is hidden
        // and the keyboard comes back 200 ms later.
        if (emoticonPicker.getVisibility() == View.GONE) {
            showEmojiPanel();
        } else {
            hideEmojiPanel();
            handler.postDelayed(scrollToBottomRunnable, 200);
        }
    }

    /**
     * Always closes the emoji picker. With required set, the keyboard is reopened after 200 ms;
     * otherwise it is hidden straight away.
     */
    private void togglePanel(boolean required) {
        hideEmojiPanel();

        if (required) {
            handler.postDelayed(scrollToBottomRunnable, 200);
        } else {
            hideKeyboard();
        }
    }

    public void showEmojiPanel() {
        // hideKeyboard also cancels a pending scrollToBottomRunnable, so the keyboard cannot pop
        // up over the opening picker.
        hideKeyboard();
        // initialize already loads the tabs; this reloads only if the picker reports them as not
        // loaded yet.
        if (!emoticonPicker.isEmojiLoaded()) {
            loadEmojiTabs();
        }
        emoticonPicker.setVisibility(View.VISIBLE);
        emojiButton.setImageResource(R.drawable.ym_keyboard);
        container.proxy.onInputPanelExpand();
    }

    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        // inputActive is false only after hideKeyboard, so the cursor jumps to the end once per
        // return to typing.
        if (!inputActive) {
            editText.setSelection(editText.getText().length());
            inputActive = true;
        }
        // The input method service is fetched from the application context, not from the dialog's
        // activity.
        InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        container.proxy.onInputPanelExpand();
    }

    private void hideKeyboard() {
        inputActive = false;
        // Drops any queued keyboard-show so it cannot reopen the keyboard right after it is
        // hidden.
        handler.removeCallbacks(scrollToBottomRunnable);
        InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        messageEditText.clearFocus();
    }

    /**
     * 不用重写该方法
     *
     * @return 表情面板是否正在显示
     */
    public boolean hidePanels(boolean animateInput) {
        boolean hasEmoji = false;

        if (emoticonPicker != null && emoticonPicker.getVisibility() == View.VISIBLE) {
            hasEmoji = true;
        }

        scheduleHidePanels(animateInput);
        return hasEmoji;
    }

    public void release() {
        if (scrollView != null) {
            scrollView.setScrollViewListener(null);
        }
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the scroll and hide runnables.
            handler.removeCallbacksAndMessages(null);
        }
        if (giftBoardFragment != null) {
            giftBoardFragment.setMessageSender(null);
            // When a gift board exists, the host dialog is dismissed too, with state loss allowed.
            fragment.dismissAllowingStateLoss();
        }

        if (emoticonPicker != null){
            emoticonPicker.setEmojiPickerListener(null);
        }
        clickListener = null;
        // Must match the register call in the constructor; any ReEditEvent posted after this is no
        // longer delivered here.
        EventBus.getDefault().unregister(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the gallery code 4 and the camera code 6 are handled, and only with RESULT_OK; both
        // take the same path.
        if (requestCode == 4 || requestCode == 6) {
            handlePickerResult(requestCode, data);
        }
    }

    public void setHint(String hint) {
        if (messageEditText != null) {
            messageEditText.setHint(hint);
        }
    }

    public void setButtonListener(InputPanel.OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * 初始化
     */
    private void initialize() {
        // findViews must run first, since every later step uses the fields it sets.
        findViews();
        initGiftBoard();

        bindClickListeners();

        bindInputListeners();

        // Passing false leaves the text as it is and only runs the focus hook.
        resetInput(false);
        // The picker height scales a quarter of the width left after 126 dp by 230/62. For
        // example, at 1080 px wide and density 3: itemWidth = (1080 - 378) / 4 = 175, and height =
        // 175 * 690 / 186 = 649 px in integer arithmetic.
        int itemWidth = (ScreenUtils.getScreenWidth((Context) container.activity) - ScreenUtils.dp2px(126.0F))/4;
        ViewGroup.LayoutParams layoutParams = emoticonPicker.getLayoutParams();
        layoutParams.height = itemWidth * ScreenUtils.dp2px(230.0F) / ScreenUtils.dp2px(62.0F);
        emoticonPicker.setLayoutParams(layoutParams);
        emoticonPicker.setRootBackgroundColor(R.color.white);
        emoticonPicker.hideSendBtn();
        emoticonPicker.setEmojiPickerListener(new CustomEmoticonPickerView.EmojiPickerListener() {
            @Override
            public void onDeleteClick() {
                if (messageEditText != null) {
                    // Sends only a key-down DEL, which the EditText handles as one backspace at
                    // the cursor.
                    messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }

            @Override
            public void onNormalEmojiPick(String emoji) {
                Editable mEditable = messageEditText.getText(); // 这里用getText才能最终将表情添加到布局中
                // getSelectionStart returns -1 when the box has no selection; the start is clamped
                // to 0 so the emoji is then inserted at the beginning.
                int start = messageEditText.getSelectionStart();
                int end = messageEditText.getSelectionEnd();
                start = (start < 0 ? 0 : start);
                end = (start < 0 ? 0 : end);
                // Replaces the selected range with the emoji, or inserts it at the cursor when the
                // range is empty.
                mEditable.replace(start, end, emoji);
            }

            @Override
            public void onEmojiPick(String emojiContent, String emojiUrl) {
                // Sticker picks are sent straight away as their own message and are never inserted
                // into the box.
                sendEmojiMessage(emojiContent, emojiUrl);
            }

            @Override
            public void onSendClick() {
                sendTextMessage();
            }

        });
        // Loads the tabs during construction, so the picker is usually ready before it is first
        // shown.
        loadEmojiTabs();
    }

    private void bindInputListeners() {
        // 多行文本输入
        messageEditText.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch-down reopens the keyboard and closes the emoji picker. Returning
                // false lets the EditText still handle the touch, for example to place the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点击编辑框，聚焦，且请求父容器不拦截触摸事件，防止事件传递给InputPanel
                    messageEditText.getParent().requestDisallowInterceptTouchEvent(true);
                    togglePanel(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    messageEditText.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onEditTextFocus(messageEditText);
            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            private int changeStart = 0;
            private int changeCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The changed range is kept so that afterTextChanged replaces emoticons only
                // within the span just typed or pasted.
                changeStart = start;
                changeCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                onEditTextFocus(messageEditText);
                MoonUtil.replaceEmoticons(container.activity, s, changeStart, changeCount);

                int editEnd = messageEditText.getSelectionEnd();

                // The watcher is detached while it trims, so its own s.delete calls do not
                // re-enter afterTextChanged; it is attached again after setSelection.
                messageEditText.removeTextChangedListener(this);

                // 判断当前文本是否超长，超了则删掉超出部分的字符
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }

                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);

                // 有内容时显示发送按钮，没有内容时隐藏
                animateSendButton(s.length() > 0);

                // Empty hook, run after every text change.
                onInputRefresh();
            }
        });

        // 记录内容布局底部位置，供滚动监听使用
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                if (contentLayout != null) {
                    scrollBottom = contentLayout.getBottom();
                }
            }
        });

        // When contentLayout's bottom equals the recorded value, any scroll takes focus away from
        // the edit box.
        scrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override

            public void onScroll(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

                if (contentLayout != null && messageEditText != null) {

                    if (contentLayout.getBottom() == scrollBottom) {

                        messageEditText.clearFocus();
                    }
                }
            }

        });
    }

    private void onInputRefresh() {
    }

    /**
     * 延迟后隐藏键盘和表情面板，并恢复输入布局
     *
     * @param immediately true时立即执行，否则延迟双击间隔时长
     */
    private void scheduleHidePanels(boolean immediately) {
        // The runnable closes the keyboard and emoji picker, then shows the message and action
        // rows again in place of the gift board.
        if (this.hidePanelRunnable == null) {
            this.hidePanelRunnable = new Runnable() {
                @Override
                public void run() {
                    hideKeyboard();
                    hideEmojiPanel();
                    showInputLayout();
                }
            };
        }
        long delayTime = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        // A second call before the first one runs posts the same runnable again, so the hide runs
        // twice.
        handler.postDelayed(hidePanelRunnable, delayTime);
    }

    /**
     * Empty hook, called on focus change, after each text change and from resetInput.
     */
    private void onEditTextFocus(EditText v) {

    }

    private void sendEmojiMessage(String content, String emojiUrl) {


        IMMessage message = createTextMessage(content);
        // A null or empty extension map is replaced with a new HashMap before emojiUrl is stored,
        // so the url always reaches the remote extension.
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension == null || remoteExtension.isEmpty()) {
            remoteExtension = new HashMap<>();
        }
        remoteExtension.put("emojiUrl", emojiUrl);
        message.setRemoteExtension(remoteExtension);
        //设置消息云端配置项，开启反垃圾
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        antiSpamOption.enable = true;
        message.setNIMAntiSpamOption(antiSpamOption);
        // The send result is ignored, and the text box is left as it was.
        container.proxy.sendMessage(message);

    }

    private void animateSendButton(boolean show) {
        if (show) {
            // Returns early when the button is already in the target state, so typing more
            // characters does not restart the animation.
            if (sendButton.getVisibility() == View.VISIBLE) return;

            sendButton.setVisibility(View.VISIBLE);
            // Grows from zero size and full transparency, around the button's centre, over 150 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            AnimationSet shareAnim = new AnimationSet(false);
            shareAnim.addAnimation(scaleAnimation);
            shareAnim.addAnimation(alphaAnimation);
            shareAnim.setDuration(150);
            shareAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sendButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            sendButton.startAnimation(shareAnim);

        } else {
            if (sendButton.getVisibility() == View.GONE)
                return;

            // The button stays VISIBLE while it shrinks and fades, and becomes GONE only when the
            // animation ends.
            sendButton.setVisibility(View.VISIBLE);
            ScaleAnimation scaleAnimation =
                    new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            AnimationSet shareAnim = new AnimationSet(false);
            shareAnim.addAnimation(scaleAnimation);
            shareAnim.addAnimation(alphaAnimation);
            shareAnim.setDuration(150);
            shareAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sendButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            sendButton.startAnimation(shareAnim);

        }
    }

    private void loadEmojiTabs() {
        // Runs nothing when the activity is gone or the picker is missing.
        if (container == null || container.activity == null || container.activity.isFinishing() || emoticonPicker == null) {
            return;
        }
        // Uses the static YmCache tab list when it has entries; otherwise it fetches the list,
        // caches it and then loads it.
        if (YmCache.sEmojiTabList != null&&!YmCache.sEmojiTabList.isEmpty()){
            emoticonPicker.loadEmoji(YmCache.sEmojiTabList, fragment.getChildFragmentManager(),container.activity.getResources().getDrawable(R.drawable.shape_18dp_rectangle_f5f5f5));
        }else {
            //从后台拿到最新表情数据，并写进缓存
            ApiClients.createYmApiService(ApiService.class)
                    .listEmoji()
                    .compose(new YmRemoteTransformer(container.activity))
                    .subscribe(new YmToastObserver<EmojiListResponse>(container.activity) {
                        @Override
                        public void onCatchNext(EmojiListResponse listResponse) throws Exception {
                            // The response arrives later, so the activity and picker are checked
                            // again before the cache or UI is touched.
                            if (container == null || container.activity == null || container.activity.isFinishing() || emoticonPicker == null) {
                                return;
                            }
                            // An empty server list is cached as empty, so the next call fetches
                            // again.
                            YmCache.sEmojiTabList = listResponse.getRecords();
                            emoticonPicker.loadEmoji(YmCache.sEmojiTabList, fragment.getChildFragmentManager(),container.activity.getResources().getDrawable(R.drawable.shape_18dp_rectangle_f5f5f5));
                        }
                    });
        }
    }

    private void findViews() {
        contentLayout = rootView.findViewById(R.id.rl_content);
        messageLayout = rootView.findViewById(R.id.textMessageLayout);
        emojiButton = (ImageView) rootView.findViewById(R.id.emoji_button);
        sendButton = rootView.findViewById(R.id.buttonSendMessage);
        messageEditText = (EditText) rootView.findViewById(R.id.editTextMessage);
        emoticonPicker = (CustomEmoticonPickerView) rootView.findViewById(R.id.emoticon_picker_view);
        actionsContainer = (LinearLayout) rootView.findViewById(R.id.ll_actions_container);
        sendPicButton = (ImageView) rootView.findViewById(R.id.iv_send_pic);
        takePhotoButton = (ImageView) rootView.findViewById(R.id.iv_take_photo);
        partyInviteButton = (ImageView) rootView.findViewById(R.id.iv_party_invite);
        wechatButton = (ImageView) rootView.findViewById(R.id.iv_wechat);

        // When the session id matches one of the four YmCache service ids, the invite and wechat
        // buttons are hidden, and only mmServiceAccid gets the enabled picture icons. Any other
        // non-empty id shows the invite button with the enabled icons; an empty id keeps the
        // layout defaults.
        if (!TextUtils.isEmpty(sessionAccid)){
            if ((sessionAccid.equals(YmCache.mmServiceAccid)||sessionAccid.equals(YmCache.ymServiceAccid))
                    || (sessionAccid.equals(YmCache.ymMessageAccid)||sessionAccid.equals(YmCache.ymYunYinAccid))){
                partyInviteButton.setVisibility(View.GONE);
                wechatButton.setVisibility(View.GONE);
                if (sessionAccid.equals(YmCache.mmServiceAccid)){
                    sendPicButton.setImageResource(R.mipmap.icon_seng_pic_im_enable);
                    takePhotoButton.setImageResource(R.mipmap.icon_photo_im_enable);
                }
            }else {
                partyInviteButton.setVisibility(View.VISIBLE);
                sendPicButton.setImageResource(R.mipmap.icon_seng_pic_im_enable);
                takePhotoButton.setImageResource(R.mipmap.icon_photo_im_enable);
            }
        }
        giftButton = rootView.findViewById(R.id.iv_action_gift);
        giftContainer = (FrameLayout) rootView.findViewById(R.id.fl_gift_container);

    }

    private void bindClickListeners() {
        // Each of these views must exist in rootView, or binding fails with a
        // NullPointerException.
        emojiButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        sendPicButton.setOnClickListener(clickListener);
        takePhotoButton.setOnClickListener(clickListener);
        partyInviteButton.setOnClickListener(clickListener);
        giftButton.setOnClickListener(clickListener);
        wechatButton.setOnClickListener(clickListener);
    }

    /**
     * With async set, the text is cleared, which runs the TextWatcher and hides the send button.
     * Without it, only the focus hook runs.
     */
    private void resetInput(boolean async) {
        if (async) {
            messageEditText.setText("");
        }
        onEditTextFocus(messageEditText);
    }

    /**
     * 显示礼物面板
     */
    private void showGiftBoard() {
        // A missing gift container leaves the keyboard and panels untouched.
        if (giftContainer == null) {
            return;
        }

        hideKeyboard();
        hideEmojiPanel();
        // The gift container takes the place of both the message row and the action row;
        // showInputLayout reverses this.
        actionsContainer.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        if (giftContainer != null) {
            giftContainer.setVisibility(View.VISIBLE);
        }

        if (giftBoardFragment != null) {
            // The balance is refreshed each time the board opens.
            giftBoardFragment.refreshBalance();
        }

    }

    /**
     * 如果当前是礼物显示的状态，切换键盘时显示键盘，隐藏礼物面板
     */
    public void showInputLayout() {
        // Returns without changes when the gift container is missing.
        if (giftContainer == null ) {
            return;
        }

        if (giftContainer != null) {
            giftContainer.setVisibility(View.GONE);
        }
        messageLayout.setVisibility(View.VISIBLE);
        actionsContainer.setVisibility(View.VISIBLE);
        if (giftBoardFragment != null && !giftBoardFragment.isRemoving()){
            // Resets the board's selections each time it is hidden, as long as the fragment is not
            // being removed.
            giftBoardFragment.reset();//隐藏时恢复面板数据初始状态
        }
    }

    private void initGiftBoard() {
        // The session id is parsed as the gift target uid. A non-numeric or null id gives 0; for
        // example "12345" gives 12345 and "abc" gives 0.
        int uid = 0;
        try {
            uid = Integer.parseInt(sessionAccid);
        } catch (NumberFormatException e) {
            uid = 0;
        }

        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
        giftBoardFragment = MsgDialogGiftBoardFragment.newInstance(uid);
        fragmentTransaction.add(R.id.fl_gift_container, giftBoardFragment, "MsgDialogGiftsFragment");
        // Gift messages are forwarded to the proxy only while the container has a proxy and the
        // board is not being removed.
        giftBoardFragment.setMessageSender(new MsgDialogGiftBoardFragment.MessageSender() {
            @Override
            public void sendMessage(IMMessage msg) {
                if (container != null && container.proxy != null) {
                    if (giftBoardFragment != null && !giftBoardFragment.isRemoving()) {
                        container.proxy.sendMessage(msg);
                    }
                }
            }
        });
        // commitAllowingStateLoss does not throw if the host's state is already saved; the
        // fragment is added asynchronously.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void openPicker(int requestCode, boolean multiSelect) {
        // The picker is started from the fragment, so its result returns through the fragment's
        // onActivityResult with the given request code.
        PictureSelectorBuilder builder = PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage());
        if (multiSelect) {
            // Multi-select allows up to 9 images; single-select allows 1.
            builder.setMaxSelectNum(9);
        } else {
            builder.setMaxSelectNum(1);
        }

        builder.setSelectable(false)
                .setHideBottom(false)
                .startActivityForResult(requestCode);
    }

    public void setWechatVisible(boolean isShow) {
        if (wechatButton != null) {
            if (isShow) {
                wechatButton.setVisibility(View.VISIBLE);
            } else {
                wechatButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the camera for a single photo, after the same activity and fragment checks as the
     * click handlers.
     */
    private void startPicker(final int requestCode) {
        if (container == null || container.activity == null || container.activity.isFinishing()) {
            return;
        }
        if (null == fragment || fragment.isRemoving()) {
            return;
        }
        PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage()).startActivityForResult( requestCode);
    }

    private void checkPermissionAndOpen(final int pickerType) {
        // All three permissions must already be granted to open the camera directly; otherwise
        // they are requested together.
        if (ContextCompat.checkSelfPermission(container.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(container.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(container.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startPicker(pickerType);
        } else {
            AndPermission.with(container.activity).permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    startPicker(pickerType);
                }
            }).onDenied(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    // The settings dialog appears only when a permission was permanently denied;
                    // an ordinary denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(container.activity, permissions)) {
                        showPermissionDialog();
                    }
                }
            }).start();
        }
    }

    /**
     * requestCode is not used here, so gallery and camera results are handled the same way.
     */
    private void handlePickerResult(int requestCode, Intent data) {
        if (container != null && container.activity != null && !container.activity.isFinishing()) {
            if (data == null) {
                ToastHelper.showToastLong(container.activity, R.string.picker_image_error);
                return;
            }
            sendPickedImages(data);
        }
    }

    /**
     * The helper calls ImageCount first and then sendImage once per file. The messages are
     * collected and sent together once the count falls to 0.
     */
    private void sendPickedImages(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(
            container.activity, data, new SendImageHelper.Callback() {

            private List<IMMessage> msgList = new ArrayList<>();
            private int num;

            @Override
            public void ImageCount(int count) {
                this.msgList.clear();
                this.num = count;
            }

            @Override
            public void sendImage(File file, boolean compress) {
                // An empty container account skips the file without decreasing num, so the batch
                // is never sent.
                if (container != null && !TextUtils.isEmpty(container.account)) {
                    SessionTypeEnum typeEnum = container.sessionType;
                    // Chat room sessions need the chat room builder; every other session type uses
                    // the regular image message builder.
                    IMMessage messages = typeEnum == SessionTypeEnum.ChatRoom ? ChatRoomMessageBuilder.createChatRoomImageMessage(
                        container.account, file, file.getName()) : MessageBuilder.createImageMessage(container.account, typeEnum, file, file.getName());
                    this.msgList.add(messages);
                    --this.num;
                    if (this.num == 0) {
                        container.proxy.sendMessages(msgList);
                    }

                }
            }
        });
    }

    private void showVipLimitDialog() {
        new NimVipLimitDialog(container.activity)
                .show();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose either to open the app's permission
     * settings or to cancel the setting request.
     */
    private void showPermissionDialog() {
        final SettingService request = AndPermission.permissionSetting(container.activity);
        new AlertDialog.Builder(container.activity)
                .setCancelable(false)
                .setTitle("权限提醒")
                .setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。")

                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.execute();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).show();

    }
}
