/*
 * Shows a nickname editor dialog that opens with the soft keyboard up, limits input by a width
 * measure and hands the trimmed result to a NicknameEditListener. The caller sets nickname, and
 * usually the listener, before showing. onCreateView fills the field and then attaches the watcher
 * that trims over-long input, plus the editor-action handler. The save button and the keyboard
 * send action run the same empty check and throttle before dismissing and reporting. onDismiss
 * empties the field and notifies any listener, whichever way the dialog closed.
 */
package com.synofen.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synofen.app.R;

import app.util.ClickThrottle;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

/**
 * Function: 昵称编辑对话框
 */
public class NicknameEditDialog extends DialogFragment {

    /**
     * Width limit in measureWidth units: twelve chars below 0x0080, six chars at or above it, or
     * any mix that sums to 12.
     */
    public static final int MAX_NICKNAME_WIDTH = 12;

    @BindView(R.id.et_nickname)
    public EditText mEtNickName;
    @BindView(R.id.view_dismiss)
    public View mViewDismiss;
    /**
     * Initial text; it must be non-null before onCreateView runs, because its width and length are
     * read there.
     */
    public String nickname;

    public NicknameEditListener listener;
    /**
     * Re-entry guard: the watcher's own setText fires onTextChanged again, and this flag makes
     * that nested call do nothing.
     */
    public boolean mIgnoringTextChange = false;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.CustomDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_nickname_edit, container);
        ButterKnife.bind(this, rootView);
        Window window = getDialog().getWindow();
        // A transparent window background leaves only what the inflated layout draws.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mEtNickName.requestFocus();
        // The text watcher is attached later in this method, so an initial nickname wider than the
        // limit is shown untrimmed, and the cursor moves to the end only when the nickname fits.
        mEtNickName.setText(nickname);
        if (measureWidth(nickname)<= MAX_NICKNAME_WIDTH) {
            mEtNickName.setSelection(nickname.length());
        }
        // Opens the soft keyboard with the dialog and lets the window shrink so the field stays
        // above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setKeyBoardListener();
        initCommentKeyboardListener();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The bound field is null if the view was never created.
        if (mEtNickName!=null) {
            mEtNickName.setText("");
        }
        super.onDismiss(dialog);
        // Runs on every dismissal, so after the close button the listener gets both
        // onClickOutsideDismiss and onDismiss, and after a save it gets both onNicknameConfirmed
        // and onDismiss.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                KeyboardUtils.hideSoftInput(mEtNickName);
                dismiss();
                if (listener != null) {
                    listener.onClickOutsideDismiss();
                }
                break;
            case R.id.tv_save:
                // A tap rejected by the throttle returns before any check or toast.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Surrounding whitespace is removed, so a name made only of spaces counts as
                // empty.
                String newNickName = mEtNickName.getText().toString().trim();
                if (TextUtils.isEmpty(newNickName)) {
                    ToastUtils.showTopToast(getActivity(), "还未编辑你的昵称哦");
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onNicknameConfirmed(newNickName);
                }
                break;
        }
    }

    // 中文及非ASCII字符按2计算，其余字符按1计算
    private int measureWidth(String text) {
        // Each char of 0x0080 or above adds 2 and each char below adds 1; for example "ab"
        // followed by two Chinese characters gives 1+1+2+2 = 6. Chars are UTF-16 units, so a
        // character outside the BMP adds 4.
        char[] charAry = text.toCharArray();
        int with = 0;
        for (int i = 0; i < charAry.length; i++) {
            if ((charAry[i] >= 0x2e80 && charAry[i] <= 0xfe4f) ||
                    (charAry[i] >= 0xa13f && charAry[i] <= 0xaa40) || charAry[i] >= 0x0080) {
                with += 2;
            } else {
                with += 1;
            }
        }
        return with;
    }

    public void setKeyBoardListener() {
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: seven Chinese characters measure 14 > 12; the last char is cut, giving
                // 12, and trimming stops.
                if (s.length() > 0 && measureWidth(s.toString()) > MAX_NICKNAME_WIDTH) {
                    if (!mIgnoringTextChange) {
                        mIgnoringTextChange = true;
                        // At least the final char is always dropped, and the loop keeps trimming
                        // from the end for pastes that overshoot by more. The cursor then goes to
                        // the end, so an insertion in the middle loses text at the end rather than
                        // the typed char.
                        String result = s.subSequence(0, s.length() - 1).toString();
                        while (measureWidth(result) > MAX_NICKNAME_WIDTH) {
                            result = result.substring(0, result.length() - 1);
                        }
                        mEtNickName.setText(result);
                        mEtNickName.setSelection(result.length());
                        mIgnoringTextChange = false;
                        ToastUtils.showTopToast("最多支持6个汉字或者12个字符");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击发送按钮
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Same checks as the save button, but the empty check runs before the throttle
                    // here, so an empty send always shows the toast.
                    String newNickName = mEtNickName.getText().toString().trim();
                    if (TextUtils.isEmpty(newNickName)) {
                        ToastUtils.showTopToast(getActivity(), "还未编辑你的昵称哦");
                        return true;
                    }
                    //防止重复点击
                    if (ClickThrottle.isFastClick()) {
                        return true;
                    }
                    dismiss();
                    if (listener != null) {
                        listener.onNicknameConfirmed(newNickName);
                    }
                    return true;
                }
                // Actions with no specific id, including a plain Enter key event, are consumed so
                // the editor does nothing further; other actions return false and get default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    return true;
                }
                return false;
            }

        });
    }

    private void initCommentKeyboardListener() {
        // Waits 500 ms before registering the layout listener. The listener then asks ScreenUtils
        // for the keyboard height on each global layout until it gets a non-zero value, which it
        // keeps in its own keyboardHeight field.
        mViewDismiss.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewDismiss == null) {
                    return;
                }
                ViewTreeObserver viewTreeObserver = mViewDismiss.getViewTreeObserver();

                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int keyboardHeight;

                    @Override
                    public void onGlobalLayout() {
                        // Returns if the bound view field has been cleared.
                        if (mViewDismiss == null) {
                            return;
                        }
                        if (keyboardHeight == 0) {
                            keyboardHeight = ScreenUtils.getKeyboardHeight(NicknameEditDialog.this.getContext());
                        }
                    }
                });
            }
        }, 500);
    }

    public void setListener(NicknameEditListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks are invoked on the UI thread from the click, editor-action and dismiss handlers
     * above.
     */
    public interface NicknameEditListener {

        /**
         * 确认按钮被点击
         */
        void onNicknameConfirmed(String nickname);

        /**
         * 点击关闭按钮，关闭弹窗
         */
        void onClickOutsideDismiss();

        /**
         * 监听对话框隐藏
         */
        void onDismiss();

    }

}
