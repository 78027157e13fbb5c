package com.synofen.app.nim.business.session.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.EmojiListResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.GiftDialogFragment.NimGiftsDialogFragment;
import com.synofen.app.nim.business.session.emoji.CustomEmoticonPickerView;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.synofen.app.nim.business.session.module.Container;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.ui.vip.NimVipLimitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net2.ApiClients;
import api2.ApiService;
import app.util.ClickThrottle;
import user.session.AppPrefs;

/**
 * Input bar of the full-screen P2P chat (MessageFragment): text, the emoji and sticker picker,
 * pictures from the gallery or the camera, the gift dialog and the WeChat request button. Every
 * message leaves through container.proxy, so the host's payment checks apply to all of them.
 */
public class InputPanel {

    /**
     * Buttons whose action belongs to the host screen.
     */
    public interface OnButtonListener {
        void onWechat();
    }

    // Same request codes as the party-room chat input: 4 opens the gallery, 6 the camera.
    public static final int REQUEST_CODE_PICK_IMAGE = 4;
    public static final int REQUEST_CODE_TAKE_PHOTO = 6;
    public static final int SHOW_KEYBOARD_DELAY = 200;

    public Container container;
    public View view;
    public Fragment fragment;
    public Handler uiHandler;

    public LinearLayout messageLayout;
    public EditText messageEditText;
    public ImageView emojiButton;
    public View sendMessageButton;
    public CustomEmoticonPickerView emoticonPickerView;
    public LinearLayout sendTypeLayout;
    public ImageView sendPicButton;
    public ImageView takePhotoButton;
    public ImageView wechatButton;
    public View giftButton;

    public OnButtonListener buttonListener;
    public NimGiftsDialogFragment giftsDialogFragment;

    public InputPanel(Container container, View view, Fragment fragment) {
        this.container = container;
        this.view = view;
        this.fragment = fragment;
        this.uiHandler = new Handler();
        findViews();
        bindListeners();
    }

    private void findViews() {
        messageLayout = view.findViewById(R.id.textMessageLayout);
        messageEditText = view.findViewById(R.id.editTextMessage);
        emojiButton = view.findViewById(R.id.emoji_button);
        sendMessageButton = view.findViewById(R.id.buttonSendMessage);
        emoticonPickerView = view.findViewById(R.id.emoticon_picker_view);
        sendTypeLayout = view.findViewById(R.id.ll_send_type);
        sendPicButton = view.findViewById(R.id.iv_send_pic);
        takePhotoButton = view.findViewById(R.id.iv_take_photo);
        wechatButton = view.findViewById(R.id.iv_wechat);
        giftButton = view.findViewById(R.id.iv_action_gift);

        // The WeChat button waits for the host's check; service accounts get no gift button.
        wechatButton.setVisibility(View.GONE);
        if (isServiceAccount(container.account)) {
            giftButton.setVisibility(View.GONE);
        }
        emoticonPickerView.setVisibility(View.GONE);
    }

    private boolean isServiceAccount(String account) {
        return !TextUtils.isEmpty(account) && (account.equals(YmCache.mmServiceAccid) || account.equals(YmCache.ymServiceAccid)
                || account.equals(YmCache.ymMessageAccid) || account.equals(YmCache.ymYunYinAccid));
    }

    private void bindListeners() {
        sendMessageButton.setOnClickListener(clickListener);
        emojiButton.setOnClickListener(clickListener);
        sendPicButton.setOnClickListener(clickListener);
        takePhotoButton.setOnClickListener(clickListener);
        wechatButton.setOnClickListener(clickListener);
        giftButton.setOnClickListener(clickListener);

        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field swaps the emoji picker for the keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideEmojiLayout();
                    showInputMethod();
                }
                return false;
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button only shows while there is something to send.
                sendMessageButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        sendMessageButton.setVisibility(View.GONE);

        emoticonPickerView.hideSendBtn();
        emoticonPickerView.setEmojiPickerListener(new CustomEmoticonPickerView.EmojiPickerListener() {
            @Override
            public void onDeleteClick() {
                messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onNormalEmojiPick(String emoji) {
                Editable editable = messageEditText.getText();
                int start = Math.max(messageEditText.getSelectionStart(), 0);
                int end = Math.max(messageEditText.getSelectionEnd(), 0);
                editable.replace(start, end, emoji);
                // drawn as its picture in the input, as the room's chat input does
                MoonUtil.replaceEmoticons(messageEditText.getContext(), editable, start, emoji.length());
            }

            @Override
            public void onEmojiPick(String emojiContent, String emojiUrl) {
                sendEmojiMessage(emojiContent, emojiUrl);
            }

            @Override
            public void onSendClick() {
                sendTextMessage();
            }
        });
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.buttonSendMessage) {
                sendTextMessage();
            } else if (id == R.id.emoji_button) {
                toggleEmojiLayout();
            } else if (id == R.id.iv_send_pic) {
                onPictureClick(REQUEST_CODE_PICK_IMAGE);
            } else if (id == R.id.iv_take_photo) {
                onPictureClick(REQUEST_CODE_TAKE_PHOTO);
            } else if (id == R.id.iv_action_gift) {
                showGiftDialog();
            } else if (id == R.id.iv_wechat) {
                if (buttonListener != null) {
                    buttonListener.onWechat();
                }
            }
        }
    };

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setHint(String hint) {
        if (messageEditText != null) {
            messageEditText.setHint(hint);
        }
    }

    public void setWechatVisible(boolean visible) {
        if (wechatButton != null) {
            wechatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whitespace-only text is not sent; the field is cleared only when the proxy takes the message.
     */
    private void sendTextMessage() {
        String content = messageEditText.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        IMMessage textMessage = MessageBuilder.createTextMessage(container.account, container.sessionType, content);
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        antiSpamOption.enable = true;
        textMessage.setNIMAntiSpamOption(antiSpamOption);
        if (container.proxy.sendMessage(textMessage)) {
            messageEditText.setText("");
        }
    }

    /**
     * A sticker goes out as a text message carrying the picture address in its remote extension.
     */
    private void sendEmojiMessage(String content, String emojiUrl) {
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, content);
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension == null) {
            remoteExtension = new HashMap<>();
        }
        remoteExtension.put("emojiUrl", emojiUrl);
        message.setRemoteExtension(remoteExtension);
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        antiSpamOption.enable = true;
        message.setNIMAntiSpamOption(antiSpamOption);
        container.proxy.sendMessage(message);
    }

    private void toggleEmojiLayout() {
        if (emoticonPickerView.getVisibility() == View.VISIBLE) {
            hideEmojiLayout();
            showInputMethod();
        } else {
            showEmojiLayout();
        }
    }

    private void showEmojiLayout() {
        hideInputMethod();
        if (!emoticonPickerView.isEmojiLoaded()) {
            loadEmojiTabs();
        }
        emoticonPickerView.setVisibility(View.VISIBLE);
        emojiButton.setImageResource(R.drawable.ym_keyboard);
        container.proxy.onInputPanelExpand();
    }

    private void hideEmojiLayout() {
        emoticonPickerView.setVisibility(View.GONE);
        emojiButton.setImageResource(R.drawable.ym_msg_moji);
    }

    private void showInputMethod() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageEditText == null) {
                    return;
                }
                messageEditText.requestFocus();
                messageEditText.setSelection(messageEditText.getText().length());
                InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(messageEditText, 0);
                }
                container.proxy.onInputPanelExpand();
            }
        }, SHOW_KEYBOARD_DELAY);
    }

    private void hideInputMethod() {
        uiHandler.removeCallbacksAndMessages(null);
        InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        messageEditText.clearFocus();
    }

    /**
     * Hides the keyboard and the emoji picker.
     *
     * @return true when the emoji picker was open, so a back press stops here
     */
    public boolean collapse(boolean immediately) {
        boolean expanded = emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE;
        if (immediately) {
            hideInputMethod();
            hideEmojiLayout();
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (messageEditText != null) {
                        hideInputMethod();
                        hideEmojiLayout();
                    }
                }
            });
        }
        return expanded;
    }

    private void loadEmojiTabs() {
        final Activity activity = container.activity;
        if (activity == null || activity.isFinishing() || fragment == null || !fragment.isAdded()) {
            return;
        }
        if (YmCache.sEmojiTabList != null && !YmCache.sEmojiTabList.isEmpty()) {
            emoticonPickerView.loadEmoji(YmCache.sEmojiTabList, fragment.getChildFragmentManager(),
                    activity.getResources().getDrawable(R.drawable.shape_18dp_rectangle_f5f5f5));
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .listEmoji()
                .compose(new YmRemoteTransformer<EmojiListResponse>(activity))
                .subscribe(new YmToastObserver<EmojiListResponse>(activity) {
                    @Override
                    public void onCatchNext(EmojiListResponse listResponse) throws Exception {
                        if (emoticonPickerView == null || activity.isFinishing() || !fragment.isAdded()) {
                            return;
                        }
                        YmCache.sEmojiTabList = listResponse.getRecords();
                        emoticonPickerView.loadEmoji(YmCache.sEmojiTabList, fragment.getChildFragmentManager(),
                                activity.getResources().getDrawable(R.drawable.shape_18dp_rectangle_f5f5f5));
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // without the server's sticker sets the built-in emoji tab still loads
                        if (emoticonPickerView == null || activity.isFinishing() || !fragment.isAdded()) {
                            return;
                        }
                        emoticonPickerView.loadEmoji(null, fragment.getChildFragmentManager(),
                                activity.getResources().getDrawable(R.drawable.shape_18dp_rectangle_f5f5f5));
                    }
                });
    }

    /**
     * Pictures are a VIP feature outside the customer-service session.
     */
    private void onPictureClick(int requestCode) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (container.activity == null || container.activity.isFinishing()) {
            return;
        }
        if (!MApplication.getInstance().isKefu4mmUidText(container.account) && !AppPrefs.isMmVipState()) {
            new NimVipLimitDialog(container.activity).show();
            return;
        }
        // The picture selector asks for the storage and camera permissions itself.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
                    .setMaxSelectNum(9)
                    .startActivityForResult(requestCode);
        } else {
            PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage()).startActivityForResult(requestCode);
        }
    }

    /**
     * Picked or taken pictures are sent together through proxy.sendMessages, in picking order.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != REQUEST_CODE_PICK_IMAGE && requestCode != REQUEST_CODE_TAKE_PHOTO) {
            return;
        }
        List<LocalMedia> medias = data == null ? null : PictureSelector.obtainMultipleResult(data);
        if (medias == null || medias.isEmpty()) {
            ToastHelper.showToastLong(container.activity, R.string.picker_image_error);
            return;
        }
        List<IMMessage> messages = new ArrayList<>();
        for (LocalMedia media : medias) {
            String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            messages.add(MessageBuilder.createImageMessage(container.account, container.sessionType, file, file.getName()));
        }
        if (!messages.isEmpty()) {
            container.proxy.sendMessages(messages);
        }
    }

    /**
     * The gift dialog sends the gift through the server and announces it with SendImGiftByImEvent;
     * the chat screen turns that into the gift message.
     */
    private void showGiftDialog() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (fragment == null || !fragment.isAdded() || container.activity == null || container.activity.isFinishing()) {
            return;
        }
        int sessionUid = 0;
        try {
            sessionUid = Integer.parseInt(container.account);
        } catch (NumberFormatException e) {
            return;
        }
        collapse(true);
        giftsDialogFragment = new NimGiftsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sessionId", sessionUid);
        bundle.putBoolean("needShowVipHint", !AppPrefs.isMmVipState());
        giftsDialogFragment.setArguments(bundle);
        giftsDialogFragment.show(fragment.getChildFragmentManager(), "NimGiftsDialogFragment");
    }

    public void onPause() {
        if (messageEditText != null) {
            hideInputMethod();
        }
    }

    public void release() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (emoticonPickerView != null) {
            emoticonPickerView.setEmojiPickerListener(null);
        }
        if (giftsDialogFragment != null && giftsDialogFragment.isAdded()) {
            giftsDialogFragment.dismissAllowingStateLoss();
        }
        buttonListener = null;
    }
}
