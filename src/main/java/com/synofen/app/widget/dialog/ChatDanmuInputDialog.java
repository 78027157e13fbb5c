/*
 * Shows a bottom dialog for typing a short chat comment, with a text field, a send button, a
 * dismiss area and an emoji panel that can replace the keyboard. onCreateView binds the views,
 * picks the hint (server default first, then the value from setDefaultHint), toggles the soft
 * keyboard and adds the text and editor-action listeners; onViewCreated then sizes the emoji
 * picker and fills it from a shared cache or the network. The send button, the IME send action and
 * the picker's send callback all go through issueComment to the CommentListener. showKeyboard,
 * hideKeyboard and the emoji toggle methods keep the keyboardVisible flag and the panel's
 * visibility in step.
 */
package com.synofen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.EmojiListResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.emoji.CustomEmoticonPickerView;
import com.synofen.app.nim.business.session.emoji.MoonUtil;

import app.net2.ApiClients;
import app.popup.DialogFragmentHostDialog;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import api2.ApiService;

/**
 * 聊天输入框
 */
public class ChatDanmuInputDialog extends DialogFragment {
    @BindView(R.id.ev_input)
    public EditText mCommentInput;
    @BindView(R.id.tv_issue_btn)
    public TextView mTvIssueBtn;
    @BindView(R.id.rl_dismiss)
    public RelativeLayout mRlDismiss;
    @BindView(R.id.emoticon_picker_view)
    public CustomEmoticonPickerView emoticonPickerView;
    @BindView(R.id.emoji_button)
    public ImageView mEmojiBtn;
    public View rootView;

    /**
     * Receives sends and custom emoji picks; onDestroyView clears it, so callbacks after the view
     * is gone are dropped.
     */
    public CommentListener listener;

    /**
     * Called directly, with the current dialog, before dismissAllowingStateLoss on the
     * dismiss-area and IME_NULL paths.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public int selectionStart;
    public int selectionEnd;
    /**
     * Cursor end position taken in beforeTextChanged and used to place the cursor again when an
     * edit over the length limit is undone.
     */
    public int cursorBeforeEdit = 0;
    /**
     * Holds the CharSequence passed to beforeTextChanged; afterTextChanged reads its length for
     * the 50-character check.
     */
    public CharSequence lastText;
    /**
     * Starts true because the dialog opens with the keyboard; hideKeyboard sets it false so the
     * next showKeyboard moves the cursor to the end once.
     */
    public boolean keyboardVisible = true;
    /**
     * Fallback hint, used only when the init response has no chat prompt default; it must be set
     * before onCreateView to take effect.
     */
    public String hint;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme set here is what getTheme returns when onCreateDialog builds the dialog, so it
        // must be set in onCreate.
        setStyle(R.style.CommentDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 创建自定义Dialog
        return new DialogFragmentHostDialog(getContext(), getTheme(), this);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_chat_danmu_input, container);
        ButterKnife.bind(this, rootView);
        // A transparent window background means only the layout's own views are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // Focus comes first so the keyboard toggled below is attached to this input.
        mCommentInput.requestFocus();
        // 设置输入框提示
        if (MApplication.getInstance().getYmInitResponse() != null && !TextUtils.isEmpty(MApplication.getInstance().getYmInitResponse().getChatPromptDefault())) {
            mCommentInput.setHint(MApplication.getInstance().getYmInitResponse().getChatPromptDefault());
        } else {
            if (mCommentInput != null && !TextUtils.isEmpty(hint)) {
                mCommentInput.setHint(hint);
            }
        }
        // The keyboard is toggled rather than shown, so it opens when it was hidden;
        // keyboardVisible starts true to match.
        toggleSoftKeyboard();
        addInputListeners();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Detaching the picker callback and the comment listener stops either one from reaching
        // the host after the view is destroyed.
        if (emoticonPickerView != null) {
            emoticonPickerView.setEmojiPickerListener(null);
        }
        listener = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupEmoticonPicker();
        // A touch on the input closes the emoji panel and brings the keyboard back; returning
        // false lets the EditText still handle the touch, for example to place the cursor.
        mCommentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    switchToKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * Trims the text first. Empty input shows a toast and stops, and a true result from
     * ClickThrottle.isSlowClick also stops, so the listener only gets non-empty trimmed text. The
     * text stays in the field; clearContent empties it.
     */
    private void issueComment() {
        String comment = mCommentInput.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showTopToast(getActivity(), "\u8fd8\u672a\u7f16\u8f91\u4f60\u7684\u8bc4\u8bba\u54e6");
            return;
        }
        if (ClickThrottle.isSlowClick()) {
            return;
        }
        if (listener != null) {
            listener.onIssue(comment);
        }
    }

    /**
     * Empties the input and hides the keyboard, and does nothing before the views are bound;
     * keyboardVisible is not changed here.
     */
    public void clearContent() {
        if (mCommentInput != null) {
            mCommentInput.setText("");
            InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mCommentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Takes effect only once the view is bound; before that, use setDefaultHint.
     */
    public void setHint(String hint) {
        if (mCommentInput != null) {
            mCommentInput.setHint(hint);
        }
    }

    /**
     * Null is ignored, so any earlier hint is kept.
     */
    public void setDefaultHint(String hint) {
        if (hint == null) {
            return;
        }
        this.hint = hint;
    }

    /**
     * Adds the text watcher, which renders emoticons and enforces the length limit, and the editor
     * action handler for send and dismiss.
     */
    public void addInputListeners() {
        mCommentInput.addTextChangedListener(new TextWatcher() {
            public int changeStart;

            public int changeCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
                cursorBeforeEdit = mCommentInput.getSelectionEnd();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves where the edit began and how many characters were inserted, for the
                // emoticon replacement in afterTextChanged.
                changeStart = start;
                changeCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mCommentInput.getSelectionStart();
                selectionEnd = mCommentInput.getSelectionEnd();
                MoonUtil.replaceEmoticons(getContext(), s, changeStart, changeCount);
                // Over 50 characters, it shows a toast, sends a delete key to remove the character
                // before the cursor, sets the text again and moves the cursor back to
                // cursorBeforeEdit. Example: typing a 51st character at the end triggers one
                // delete, which leaves 50.
                if (lastText.length() > 50) {
                    ToastUtils.showTopToast(getActivity(), "\u8bc4\u8bba\u4e0d\u80fd\u8d85\u8fc750\u4e2a\u5b57");
                    mCommentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    mCommentInput.setText(s);
                    mCommentInput.setSelection(cursorBeforeEdit);
                }
            }
        });

        mCommentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL, which the Enter key reports, notifies dismissListener and closes the
                // dialog; IME_ACTION_SEND sends the comment. Returning true consumes the action,
                // and false leaves any other action to the default handling.
                if (actionId == EditorInfo.IME_NULL) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(getDialog());
                    }
                    dismissAllowingStateLoss();
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    issueComment();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化 表情 Picker
     */
    private void setupEmoticonPicker() {
        // Each emoji cell is a quarter of the screen width less 126dp, and the picker height
        // scales 230dp by the cell size over a 62dp reference. Example: at 1080px width and
        // density 3, (1080 - 378) / 4 = 175px per cell, and height = 690 * 175 / 186 = 649px.
        // Multiplying before dividing keeps the integer result from truncating early.
        int emojiSize = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(126.0F)) / 4;
        ViewGroup.LayoutParams layoutParams = emoticonPickerView.getLayoutParams();
        layoutParams.height = ScreenUtils.dp2px(230.0F) * emojiSize / ScreenUtils.dp2px(62.0F);
        emoticonPickerView.setLayoutParams(layoutParams);
        emoticonPickerView.hideSendBtn();
        emoticonPickerView.setRootBackgroundColor(R.color.white);
        emoticonPickerView.setEmojiPickerListener(new CustomEmoticonPickerView.EmojiPickerListener() {
            @Override
            public void onEmojiPick(String emoji, String tag) {
                // Custom emoji go straight to the listener and are not inserted into the text.
                if (listener != null) {
                    listener.onEmojiPick(emoji, tag);
                }
            }


            @Override
            public void onNormalEmojiPick(String emoji) {
                // Inserts the emoji at the cursor and replaces any selection; negative selection
                // values mean no cursor, so they are clamped to 0 and the emoji goes at the start.
                Editable mEditable = mCommentInput.getText();
                int start = mCommentInput.getSelectionStart();
                int end = mCommentInput.getSelectionEnd();
                if (start < 0) {
                    start = 0;
                }
                if (end < 0) {
                    end = 0;
                }
                mEditable.replace(start, end, emoji);
            }

            @Override
            public void onDeleteClick() {
                // Backspace is simulated as a key event so the EditText deletes just as it would
                // from the keyboard.
                mCommentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            @Override
            public void onSendClick() {
                issueComment();
            }
        });
        loadEmojiTabs();
    }

    /**
     * 加载 表情
     */
    private void loadEmojiTabs() {
        // The static YmCache.sEmojiTabList is shared by every dialog instance. When it is null or
        // empty the list is fetched from the API and stored there; otherwise the cached list is
        // used without a request.
        if (YmCache.sEmojiTabList == null || YmCache.sEmojiTabList.isEmpty()) {
            ApiClients.createYmApiService(ApiService.class)
                    .listEmoji()
                    .compose(new YmRemoteTransformer(getContext()))
                    .subscribe(new YmToastObserver<EmojiListResponse>(getContext()) {
                        @Override
                        public void onCatchNext(EmojiListResponse response) throws Exception {
                            // The response can arrive after the dialog is gone, so it stops if the
                            // fragment is detached, its activity is finishing or the picker is
                            // unbound.
                            if (getContext() == null || getActivity().isFinishing() || emoticonPickerView == null) {
                                return;
                            }
                            YmCache.sEmojiTabList = response.getRecords();
                            emoticonPickerView.loadEmoji(YmCache.sEmojiTabList, getChildFragmentManager(), getResources().getDrawable(R.drawable.shape_15dp_rectangle_f5f7fa));
                        }
                    });
        } else {
            emoticonPickerView.loadEmoji(
                    YmCache.sEmojiTabList,
                    getChildFragmentManager(),
                    getResources().getDrawable(R.drawable.shape_15dp_rectangle_f5f7fa)
            );
        }
    }

    /**
     * Hides the panel and puts the emoji icon back on the toggle button; it does not show the
     * keyboard.
     */
    public void hideEmojiPicker() {
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
        mEmojiBtn.setBackground(getResources().getDrawable(R.drawable.ym_msg_moji));
    }

    /**
     * 显示 emoji
     */
    public void showEmojiPicker() {
        // Does nothing until the picker has loaded its emoji, so the button has no effect while
        // the list is still loading.
        if (!emoticonPickerView.isEmojiLoaded()) {
            return;
        }
        hideKeyboard();
        // The panel appears 200 ms after the keyboard is hidden, which lets the keyboard close
        // first; the button then shows a keyboard icon.
        emoticonPickerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (emoticonPickerView != null) {
                    emoticonPickerView.setVisibility(View.VISIBLE);
                    mEmojiBtn.setBackground(getContext().getResources().getDrawable(R.drawable.ym_keyboard));
                }
            }
        }, 200);
    }

    private void switchToKeyboard() {
        hideEmojiPicker();
        showKeyboard();
    }

    private void showKeyboard() {
        mCommentInput.requestFocus();
        // After hideKeyboard, switching back moves the cursor to the end once and marks the
        // keyboard visible again.
        if (!keyboardVisible) {
            mCommentInput.setSelection(mCommentInput.getText().length());
            keyboardVisible = true;
        }
        InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mCommentInput, 0);
        }
    }

    private void hideKeyboard() {
        // Marks the keyboard as hidden and clears focus, so the input shows no cursor while the
        // panel is open.
        keyboardVisible = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mCommentInput.getWindowToken(), 0);
        }
        mCommentInput.clearFocus();
    }

    private void toggleSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;

    }

    /**
     * 点击事件监听
     *
     * @param view
     */
    @OnClick({R.id.tv_issue_btn, R.id.rl_dismiss, R.id.emoji_button})
    public void OnClick(View view) {
        // Each bound view reaches this method through the binding's click listeners.
        switch (view.getId()) {
            case R.id.emoji_button:
                toggleEmojiPicker();
                break;
            case R.id.tv_issue_btn:
                issueComment();
                break;
            case R.id.rl_dismiss:
                if (dismissListener != null) {
                    dismissListener.onDismiss(getDialog());
                }
                dismissAllowingStateLoss();
                break;
        }

    }

    /**
     * 切换 表情/键盘
     */
    private void toggleEmojiPicker() {
        // A null or hidden panel opens the picker; a visible panel is closed and the keyboard
        // comes back.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiPicker();
        } else {
            hideEmojiPicker();
            showKeyboard();
        }
    }

    /**
     * 评论按钮监听
     */
    public interface CommentListener {
        /**
         * 发送
         */
        void onIssue(String comment);

        /**
         * 选中emoji
         */
        void onEmojiPick(String emoji, String tag);
    }

    /**
     * Must be set again after the view is rebuilt, because onDestroyView clears it.
     */
    public void setListener(CommentListener listener) {
        this.listener = listener;
    }
}
