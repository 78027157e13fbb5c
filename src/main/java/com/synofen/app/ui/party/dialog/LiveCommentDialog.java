/*
 * Presents a comment input as a dialog fragment in which the user types text or picks emoji and
 * hands the result to a SendListener, optionally as a paid global danmu. onCreateView inflates and
 * binds the layout, applies the hint, shows the global-danmu switch based on danmuCost and opens
 * either the keyboard or, through onStart, the emoji panel. onViewCreated then sizes and wires the
 * emoji picker. Input switches between the soft keyboard and the picker, and opening or closing
 * the panel is reported through listener.onPanelToggle. danmuCost, hint and hideKeyboardOnShow are
 * read while the view is created, so set them before show; every close path clears the text and
 * hides the keyboard.
 */
package com.synofen.app.ui.party.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.EmojiListResponse;
import com.synofen.app.db.help.ForbidWordsHelper;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.emoji.CustomEmoticonPickerView;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.widget.YmCommon4Dialog;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import api2.ApiService;

import app.net2.ApiClients;

import app.util.SpUtils;

import app.popup.DialogFragmentHostDialog;

public class LiveCommentDialog extends DialogFragment {
    @BindView(R.id.pop_root)
    public View              mPopRoot;
    @BindView(R.id.ev_input)
    public EditText                   mCommentInput;
    @BindView(R.id.emoticon_picker_view)
    public CustomEmoticonPickerView   emoticonPickerView;
    @BindView(R.id.emoji_button)
    public ImageView                  mEmojiBtn;
    @BindView(R.id.iv_issue_btn)
    public ImageView                  mIvIssueBtn;
    @BindView(R.id.iv_global_danmu_switch)
    public ImageView mIvGlobalDanmuSwitch;

    /**
     * Receives sends and panel open/close events; onDestroyView sets it to null, so callbacks that
     * check it afterwards do nothing.
     */
    public SendListener listener;
    /**
     * lastText and cursorPos are captured in beforeTextChanged and read by afterTextChanged to
     * restore the caret when the length limit is hit.
     */
    public CharSequence lastText;
    public int          cursorPos     = 0;
    /**
     * hideKeyboard sets this false; the next showKeyboard then moves the caret to the end of the
     * text once and sets it back to true.
     */
    public boolean      focusPending  = true;
    /**
     * Exposed through isKeyboardMode. show sets it true and a 200 ms delayed task sets it false;
     * toggleEmojiPanel sets it true when opening the picker, and dismiss paths reset it to true.
     */
    public boolean      keyboardMode  = true;
    public boolean      hideKeyboardOnShow; // 控制 onStart 是否隐藏键盘
    public TextWatcher  textWatcher;
    /**
     * Default hint, restored when global danmu is switched off; set by setDefaultHint or
     * setInputText.
     */
    public String       hint;
    /**
     * onCreateView sets this to false on every open, and the switch button flips it; while true,
     * sends go out with globalDanmu true.
     */
    public boolean      globalDanmuOn;
    /**
     * Cost shown in the hint and in the confirmation text; zero or less hides the global switch in
     * onCreateView.
     */
    public int          danmuCost;
    public static final int MAX_COMMENT_LENGTH = 40;

    /**
     * Toggles the soft keyboard with SHOW_FORCED through the application context's input manager;
     * onCreateView calls it right after focusing the input.
     */
    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Fills the picker from the static YmCache.sEmojiTabList, and requests the list from the
     * server only when that cache is null or empty; the fetched records are cached so later
     * dialogs skip the request.
     */
    private void loadEmoji() {
        if(YmCache.sEmojiTabList == null || YmCache.sEmojiTabList.isEmpty()){
            ApiClients.createYmApiService(ApiService.class).listEmoji()
                    .compose(new YmRemoteTransformer(getContext()))
                    .subscribe(new YmToastObserver<EmojiListResponse>(getContext()) {
                        @Override
                        public void onCatchNext(EmojiListResponse emojiListResponse) throws Exception {
                            // The response can arrive after the fragment has detached or the
                            // activity is finishing, so these checks drop it before any view or
                            // resource is touched.
                            if (getContext() == null){
                                return;
                            }
                            if (getActivity().isFinishing()){
                                return;
                            }
                            if (emoticonPickerView == null){
                                return;
                            }
                            YmCache.sEmojiTabList = emojiListResponse.getRecords();
                            if (getContext() == null){
                                return;
                            }
                            emoticonPickerView.loadEmoji(YmCache.sEmojiTabList, getChildFragmentManager(), getResources().getDrawable(R.drawable.shape_15dp_rectangle_f5f7fa));
                        }
                    });
        }else {
            if (getContext() == null){
                return;
            }
            emoticonPickerView.loadEmoji(YmCache.sEmojiTabList, getChildFragmentManager(), getResources().getDrawable(R.drawable.shape_15dp_rectangle_f5f7fa));
        }
    }

    /**
     * Host callbacks; globalDanmu is true only when the global switch was on at send time.
     */
    public interface SendListener {
        void sendText(String content, boolean globalDanmu);
        void sendEmoji(String content, String imgUrl, boolean globalDanmu);
        /** 面板开关状态变化时回调 */
        void onPanelToggle(boolean isOpen);
    }

    /**
     * Besides hiding the keyboard and clearing focus, this marks focusPending false so the next
     * showKeyboard moves the caret to the end.
     */
    private void hideKeyboard() {
        focusPending = false;
        InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null){
            imm.hideSoftInputFromWindow(mCommentInput.getWindowToken(), 0);
        }
        mCommentInput.clearFocus();

    }

    /**
     * Sizes the picker from the screen width and routes picker events to the input box or straight
     * to the listener.
     */
    private void setupEmojiPicker() {
        int itemWidth = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(126.0F)) / 4;
        ViewGroup.LayoutParams layoutParams = emoticonPickerView.getLayoutParams();
        // Height is itemWidth scaled by 230/62. Example: a 1080 px wide screen at 3x density, with
        // dp2px giving 378, 690 and 186, yields itemWidth (1080-378)/4 = 175 and height
        // 175*690/186 = 649 px after integer division.
        layoutParams.height = itemWidth * DensityUtils.dp2px(230.0F) / DensityUtils.dp2px(62.0F);
        emoticonPickerView.setLayoutParams(layoutParams);
        emoticonPickerView.hideSendBtn();
        emoticonPickerView.setRootBackgroundColor(R.color.white);
        emoticonPickerView.setEmojiPickerListener(new CustomEmoticonPickerView.EmojiPickerListener() {
            @Override
            public void onNormalEmojiPick(String emojiText) {
                Editable mEditable = mCommentInput.getText();
                int start = mCommentInput.getSelectionStart();
                int end = mCommentInput.getSelectionEnd();
                // Replaces the selected range with the emoji text, or inserts it at the caret when
                // start equals end; a negative start becomes 0.
                int currentPos = (start < 0 ? 0 : start);
                mEditable.replace(currentPos, end, emojiText);
            }

            @Override
            public void onSendClick() {
                sendComment();
            }

            @Override
            public void onDeleteClick() {
                // Sent as a DEL key event so the EditText handles it like a backspace from the
                // keyboard.
                mCommentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }

            // Image emoji bypass the input box and go straight to the listener, with the same
            // one-time global-danmu confirmation that sendComment uses.
            @Override
            public void onEmojiPick(String url, String name) {
                if (listener != null) {
                    if (globalDanmuOn) {
                        // The confirmation dialog appears only while GLOBAL_DANMU_GUIDE is unset;
                        // once it is set, later global sends go through without asking.
                        boolean isEnterGuide = SpUtils.getInstance().getBoolean("GLOBAL_DANMU_GUIDE", false);
                        if (isEnterGuide) {
                            listener.sendEmoji(url, name, true);
                        } else {
                            new YmCommon4Dialog.Builder(getContext())
                                    .setTitle("温馨提示")
                                    .setLeftText("再想想")
                                    .setRightText("发送")
                                    .setDesc("世界弹幕会消耗您" + danmuCost + "尤豆哦！")
                                    .setListener(new YmCommon4Dialog.ActionListener() {
                                        @Override
                                        public void onRightClick() {
                                            listener.sendEmoji(url, name, true);
                                        }

                                        @Override
                                        public void onDismiss() {
                                        }

                                        @Override
                                        public void onLeftClick() {
                                        }
                                    }).create().show();

                            // The flag is saved as soon as the dialog is shown, not on confirm, so
                            // choosing the left button still prevents any later prompt.
                            SpUtils.getInstance().putBoolean("GLOBAL_DANMU_GUIDE", true);
                        }
                    } else {
                        listener.sendEmoji(url, name, false);
                    }
                }
            }
        });
    }

    /**
     * Sends the trimmed input after a throttle check, an empty check and a forbidden-word check. A
     * failed check returns early, with a toast for the last two, and the text stays in the box.
     */
    private void sendComment() {
        // When ClickThrottle.isSlowClick() returns true, the send is dropped without feedback.
        if (ClickThrottle.isSlowClick()) {
            return;
        }
        // Whitespace-only input trims to empty and is rejected by the next check.
        final String content = mCommentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showTopToast(getActivity(), "还未编辑你的发言内容哦");
            return;
        }

        //敏感词汇
        boolean forbid = ForbidWordsHelper.getInstance().isForbid(content, 1);
        if (forbid) {
            ToastUtils.showTopToast(getActivity(), "发言失败，内容包含非法字符");
            return;
        }

        if (listener != null) {
            if (globalDanmuOn) {
                // The GLOBAL_DANMU_GUIDE handling matches onEmojiPick: confirm once, then send
                // directly.
                boolean isEnterGuide = SpUtils.getInstance().getBoolean("GLOBAL_DANMU_GUIDE", false);
                if (isEnterGuide) {
                    listener.sendText(content, true);
                } else {
                    new YmCommon4Dialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setLeftText("再想想")
                            .setRightText("发送")
                            .setDesc("世界弹幕会消耗您" + danmuCost + "尤豆哦！")
                            .setListener(new YmCommon4Dialog.ActionListener() {
                                @Override
                                public void onRightClick() {
                                    listener.sendText(content, true);
                                }

                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onLeftClick() {
                                }
                            }).create().show();

                    SpUtils.getInstance().putBoolean("GLOBAL_DANMU_GUIDE", true);
                }
            } else {
                listener.sendText(content, false);
            }

        }
    }

    /**
     * Requests focus before showSoftInput, because the input manager shows the keyboard only for
     * the focused view.
     */
    private void showKeyboard() {
        mCommentInput.requestFocus();
        if (!focusPending) {
            mCommentInput.setSelection(mCommentInput.getText().length());
            focusPending = true;
        }
        InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mCommentInput, 0);
        }
    }

    /**
     * Called on touch-down in the input. The picker is hidden without notifying the listener
     * because the input stays open, and then the keyboard is raised.
     */
    private void showInputPanel() {
        keyboardMode = false;
        hideEmojiPanel(true);
        showKeyboard();
    }

    /**
     * The picker counts as open whenever it is not GONE, INVISIBLE included; closing it reports
     * onPanelToggle(false) and brings the keyboard back.
     */
    private void toggleEmojiPanel() {
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() != View.GONE) {
            keyboardMode = false;
            hideEmojiPanel(false);
            showKeyboard();
        } else {
            keyboardMode = true;
            showEmojiPanel();
        }
    }

    @OnClick({R.id.rl_dismiss, R.id.iv_issue_btn, R.id.iv_global_danmu_switch, R.id.emoji_button})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dismiss:
                dismissAllowingStateLoss();
                break;
            case R.id.iv_issue_btn:
                sendComment();
                break;
            case R.id.emoji_button:
                toggleEmojiPanel();
                break;
            case R.id.iv_global_danmu_switch:
                // The new state is passed to AppPrefs.setVoiceGlobalDanmuEnable, while the field
                // itself is set false again by onCreateView on the next open.
                globalDanmuOn = !globalDanmuOn;
                if (globalDanmuOn) {//打开状态
                    mIvGlobalDanmuSwitch.setImageResource(R.mipmap.icon_global_danmu_switch_on);
                    mCommentInput.setHint("已开启世界弹幕，" + danmuCost + "豆/条");
                } else {//关闭状态
                    mIvGlobalDanmuSwitch.setImageResource(R.mipmap.icon_global_danmu_switch_off);
                    mCommentInput.setHint(hint);
                }
                AppPrefs.setVoiceGlobalDanmuEnable(globalDanmuOn);
                break;
        }
    }

    /**
     * Empties the input and hides the keyboard; the context check skips the keyboard call once the
     * fragment has detached.
     */
    public void clearContent() {
        if (mCommentInput != null) {
            mCommentInput.setText("");
            if (getContext() != null){
                InputMethodManager imm = (InputMethodManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(mCommentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Runs for every way the dialog closes, including back press or an outside touch that never
     * goes through dismiss(), so the input cleanup and onPanelToggle(false) happen here too.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mCommentInput != null) {
            clearContent();
            mCommentInput.setCursorVisible(false);
            mCommentInput.setFocusable(false);
        }
        if (listener != null) {
            listener.onPanelToggle(false);
        }
        super.onDismiss(dialog);
    }

    // 统一封装弹窗关闭逻辑
    public void closeDialog() {
        clearContent();
        dismissAllowingStateLoss();
    }

    /**
     * Clears and unfocuses the input, reports the panel closed and resets keyboardMode before the
     * framework removes the fragment.
     */
    @Override
    public void dismiss() {
        if (mCommentInput != null) {
            clearContent();
            mCommentInput.setCursorVisible(false);
            mCommentInput.setFocusable(false);
        }
        if (listener != null) {
            listener.onPanelToggle(false);
        }
        keyboardMode = true;
        super.dismiss();
    }

    /**
     * Same cleanup as dismiss; this variant is used by the close button and closeDialog, and it
     * does not throw when the host's state is already saved.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (mCommentInput != null) {
            clearContent();
            mCommentInput.setCursorVisible(false);
            mCommentInput.setFocusable(false);
        }
        if (listener != null) {
            listener.onPanelToggle(false);
        }
        keyboardMode = true;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, because onCreateDialog reads the
        // resulting theme through getTheme().
        setStyle(R.style.CommentDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the window as a DialogFragmentHostDialog with the style's theme and a reference
        // to this fragment.
        return new DialogFragmentHostDialog(getContext(), getTheme(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_comment, container);
        ButterKnife.bind(this, view);
        // Transparent window background, so only the layout's own views are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        YmSystemBarHelper.setStatusBarDarkMode(getDialog().getWindow());
        YmSystemBarHelper.tintStatusBar(getDialog().getWindow(), getResources().getColor(R.color.color_33000000), 0.1f);
        if (mCommentInput != null) {
            // Both branches open with global danmu off and apply the default hint if one is set;
            // only a positive cost makes the switch visible.
            if (danmuCost > 0) {
                globalDanmuOn = false;
                mIvGlobalDanmuSwitch.setVisibility(View.VISIBLE);
                mIvGlobalDanmuSwitch.setImageResource(R.mipmap.icon_global_danmu_switch_off);
                if (!TextUtils.isEmpty(hint)) {
                    mCommentInput.setHint(hint);
                }
            } else {
                globalDanmuOn = false;
                mIvGlobalDanmuSwitch.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(hint)) {
                    mCommentInput.setHint(hint);
                }
            }
        }
        // By default the input takes focus and the keyboard is toggled open. With
        // hideKeyboardOnShow, the window keeps the keyboard hidden and onStart opens the emoji
        // panel instead.
        if (!hideKeyboardOnShow) {
            mCommentInput.requestFocus();
            toggleKeyboard();
        } else {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mCommentInput.setCursorVisible(true);
            mCommentInput.clearFocus();
        }
        setupTextWatcher();
        return view;
    }

    /**
     * Detaches the picker and input callbacks and drops the listener, so a view created again for
     * this fragment needs setListener called again.
     */
    @Override
    public void onDestroyView() {
        if (emoticonPickerView != null) {
            emoticonPickerView.setEmojiPickerListener(null);
        }
        if (mCommentInput != null) {
            if (textWatcher != null) {
                mCommentInput.removeTextChangedListener(textWatcher);
                textWatcher = null;
            }
            mCommentInput.setOnEditorActionListener(null);
        }
        listener = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupEmojiPicker();

        mCommentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touch-down is not consumed (false is returned), so the EditText still places the
                // caret and takes focus after the panel swap.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    showInputPanel();
                }
                return false;
            }
        });
    }

    /**
     * keyboardMode reads true for about 200 ms after show and false afterwards; the Handler posts
     * to the calling thread's looper.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        keyboardMode = true;
        super.show(manager, tag);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardMode = false;
            }
        }, 200);
    }

    /**
     * start and count from onTextChanged mark the changed range, which afterTextChanged passes to
     * MoonUtil.replaceEmoticons. The send icon shows as enabled whenever the text is not empty.
     */
    public void setupTextWatcher() {
        textWatcher = new TextWatcher() {
            int start, count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
                cursorPos = mCommentInput.getSelectionEnd();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(getContext(), s, start, count);
                // Over MAX_COMMENT_LENGTH, a toast is shown, a DEL key is dispatched, the text is
                // set again from s and the caret returns to the position saved before the edit.
                if (lastText.length() > MAX_COMMENT_LENGTH) {
                    ToastUtils.showTopToast(getActivity(), "发言不能超过40个字");
                    mCommentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    mCommentInput.setText(s);
                    mCommentInput.setSelection(cursorPos);
                }
                if (s.length() > 0) {
                    mIvIssueBtn.setImageResource(R.mipmap.icon_voice_send_msg_enable);
                } else {
                    mIvIssueBtn.setImageResource(R.mipmap.icon_voice_send_msg_unable);
                }
            }
        };
        mCommentInput.addTextChangedListener(textWatcher);
        mCommentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_ACTION_UNSPECIFIED is 0, the same value as the action id reported for the
                // Enter key, so Enter sends as well as the keyboard's Send action.
                if (i == EditorInfo.IME_ACTION_UNSPECIFIED || i == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Empties the input only; unlike clearContent it leaves the keyboard alone.
     */
    public void clearText() {
        if (mCommentInput != null) {
            mCommentInput.setText("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is reset after use, so the emoji-first open applies to one showing only.
        if (hideKeyboardOnShow) {
            showEmojiPanel();
            hideKeyboardOnShow = false;
        }
    }

    /** 外部判断当前处于键盘模式还是emoji 面板模式 */
    public boolean isKeyboardMode() {
        return keyboardMode;
    }

    /** 显示 emoji 面板 */
    public void showEmojiPanel() {
        // The picker becomes visible 200 ms after the keyboard is hidden. The listener is told the
        // panel opened even when the view or context is gone by then.
        hideKeyboard();
        if (!emoticonPickerView.isEmojiLoaded()){
            loadEmoji();
        }
        emoticonPickerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (emoticonPickerView != null && getContext() != null) {
                    emoticonPickerView.setVisibility(View.VISIBLE);
                    mEmojiBtn.setBackground(getContext().getResources().getDrawable(R.drawable.ym_keyboard));
                }
                if (listener != null) listener.onPanelToggle(true);
            }
        }, 200);
    }

    /** 设置 onStart 时是否主动隐藏键盘 */
    public void setHideKeyboardOnShow(boolean hide) {
        hideKeyboardOnShow = hide;
    }

    /**
     * Changes only the visible hint, not the stored default that is restored when global danmu
     * turns off; it has no effect before the view exists.
     */
    public void setHint(String hint) {
        if (mCommentInput != null) {
            mCommentInput.setHint(hint);
        }
    }

    public void setDefaultHint(String hint){
        // A null hint is ignored and keeps the previous default.
        if(hint == null){
            return;
        }
        this.hint = hint;
    }
    /** 隐藏 emoji 面板
     * @param calledFromShowInput 是否从 showInputPanel() 内部调用（true 时不通知 listener）
     */
    public void hideEmojiPanel(boolean calledFromShowInput) {
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
        // mEmojiBtn is used without a null check, so this must run while the view is bound.
        mEmojiBtn.setBackground(getResources().getDrawable(R.drawable.ym_msg_moji));
        if (!calledFromShowInput && listener != null) listener.onPanelToggle(false);
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    public void setDanmuCost(int danmuCost) {
        this.danmuCost = danmuCost;
    }

    /**
     * Text shown in the empty input, e.g. "@name" when replying to someone.
     */
    public void setInputText(String text) {
        // Unlike setHint, this also stores the text as the default hint, so it survives
        // global-danmu toggles and is applied by the next onCreateView.
        hint = text;
        if (mCommentInput != null) {
            mCommentInput.setHint(text);
        }
    }

    public void setWorldEnabled(boolean enabled) {
        // onCreateView sets globalDanmuOn to false, so a value set here before the view is created
        // does not last; this also leaves the switch icon unchanged.
        globalDanmuOn = enabled;
    }

    public boolean isEmojiPanelShown() {
        // Requires exactly VISIBLE, while toggleEmojiPanel treats any state other than GONE as
        // open.
        return emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE;
    }
}
