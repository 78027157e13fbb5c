/*
 * A dialog fragment that collects a number typed over the soft keyboard and hands it to a
 * listener. onCreateView makes the window transparent and asks for a visible keyboard with resize
 * adjustment. It then wires the editor action and the confirm button, and both submit the trimmed
 * text, or "1" when it is blank, before dismissing. A layout listener added after a delay closes
 * the dialog once the field area grows back, which the code reads as the keyboard closing. A tap
 * on the outside area also closes it, and both dismiss overrides clear the input and report
 * onDismiss.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.wechatview.tools.CheckClickUtils;
import com.synofen.app.nim.common.util.YmKeyboardUtils;

import app.util.ScreenUtils;

import app.popup.DialogFragmentHostDialog;

public class NumCustomDialog extends DialogFragment {

    public FrameLayout flDismiss;
    public EditText mEtInput;
    public TextView mTvConfirm;
    public OnIssueBtnListener mIssueBtnListener;

    /**
     * Sets up keyboard-close detection and the confirm button, then focuses the input. It
     * dereferences flDismiss, mTvConfirm and mEtInput, so it must run after onCreateView has bound
     * them.
     */
    private void initCommentKeyboardListener() {
        flDismiss.postDelayed(new Runnable() {
            @Override
            public void run() {
                //布局渲染完成后监听flDismiss的高度变化
                if (flDismiss == null) {
                    return;
                }
                // Fires on every global layout of the tree, so the height check runs again each
                // time the keyboard opens or closes.
                flDismiss.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int screenHeight;

                    @Override
                    public void onGlobalLayout() {
                        if (flDismiss == null) {
                            return;
                        }
                        // screenHeight is read lazily on the first callback and cached in the
                        // listener; 0 means it has not been read yet.
                        if (screenHeight == 0) {
                            //屏幕高度
                            screenHeight = ScreenUtils.getScreenHeight(getContext());
                        }
                        //当flDismiss的高度大于屏幕高度的0.7时,认为软键盘已收起,关闭对话框
                        if (flDismiss.getHeight() > screenHeight * 0.7f) {
                            // Reached when flDismiss is taller than 70% of the screen. On a 2000
                            // px screen that is above 1400 px: adjustResize shrinks the area while
                            // the keyboard shows, and it grows past the threshold once the
                            // keyboard hides.
                            dismiss();
                        }
                    }
                });
            }
        }, 500);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that is2sFastClick reports as too soon after the previous one is dropped,
                // so one press cannot submit twice.
                if (CheckClickUtils.is2sFastClick()) {
                    return;
                }
                String num = mEtInput.getText().toString().trim();
                // Blank input submits "1" as the default. For example, "  " trims to "" and sends
                // "1", while " 5 " sends "5". The text is not checked to be numeric here.
                if (TextUtils.isEmpty(num)) {
                    if (mIssueBtnListener != null) {
                        mIssueBtnListener.onIssue("1");
                    }
                } else {
                    if (mIssueBtnListener != null) {
                        mIssueBtnListener.onIssue(num);
                    }
                }
                // dismiss also clears the field and calls onDismiss, so the listener sees onIssue
                // first and onDismiss after it.
                NumCustomDialog.this.dismiss();
            }
        });
        // Focus, together with SOFT_INPUT_STATE_VISIBLE, makes the keyboard open when the dialog
        // shows.
        mEtInput.requestFocus();
    }
    /**
     * Empties the field and hides the keyboard without closing the dialog. It does nothing before
     * the view exists.
     */
    public void clearContent() {
        if (mEtInput != null) {
            mEtInput.setText("");
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Clearing first drops any text that was typed but not submitted. onDismiss is reported only
     * after super.dismiss has run.
     */
    @Override
    public void dismiss() {
        if (mEtInput != null) {
            mEtInput.setText("");
        }
        super.dismiss();
        if (mIssueBtnListener != null) {
            mIssueBtnListener.onDismiss();
        }
    }

    /**
     * Same cleanup as dismiss, for callers closing the dialog after state has been saved.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (mEtInput != null) {
            mEtInput.setText("");
        }
        super.dismissAllowingStateLoss();
        if (mIssueBtnListener != null) {
            mIssueBtnListener.onDismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(R.style.CustomDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Wraps this fragment in the project's host dialog, using the style set in onCreate.
        return new DialogFragmentHostDialog(getContext(), getTheme(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_num_custom, container);
        //设置背景透明(关键)去除大Dialog的默认背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mEtInput = v.findViewById(R.id.et_input);
        flDismiss = v.findViewById(R.id.fl_dismiss);
        mTvConfirm = v.findViewById(R.id.tv_confirm);
        //获取Dialog的窗口对象
        Window window = getDialog().getWindow();
        //显示软键盘并随软键盘调整布局大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Both calls need the view fields bound just above, so they cannot move before the
        // findViewById lines.
        setKeyBoardListener();
        initCommentKeyboardListener();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //点击外部区域dismiss对话框
        flDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order here gives the listener onDismiss (from dismiss) before
                // onClickOutsideDismiss.
                YmKeyboardUtils.hideSoftInput(mEtInput);
                dismiss();
                if (mIssueBtnListener != null) {
                    mIssueBtnListener.onClickOutsideDismiss();
                }
            }
        });
    }

    /**
     * May be set at any time; every callback site checks for null.
     */
    public void setIssueBtnListener(OnIssueBtnListener listener) {
        this.mIssueBtnListener = listener;
    }

    public void setKeyBoardListener() {
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL, which the editor reports for an Enter key, closes the dialog without
                // submitting anything.
                if (actionId == EditorInfo.IME_NULL) {
                    NumCustomDialog.this.dismiss();
                    return true;
                }
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_SEND:
                        // Uses isFastClick, a different throttle check from the confirm button's
                        // is2sFastClick.
                        if (CheckClickUtils.isFastClick()) {
                            return true;
                        }
                        String num = mEtInput.getText().toString().trim();
                        if (TextUtils.isEmpty(num)) {
                            if (mIssueBtnListener != null) {
                                mIssueBtnListener.onIssue("1");
                            }
                        } else {
                            if (mIssueBtnListener != null) {
                                mIssueBtnListener.onIssue(num);
                            }
                        }
                        NumCustomDialog.this.dismiss();
                        break;
                    default:
                        // Other actions return false so the editor's default handling runs.
                        return false;
                }
                return true;
            }
        });
    }


    /**
     * Callbacks for the dialog: onIssue receives the entered text or "1", and the others report
     * closing.
     */
    public interface OnIssueBtnListener {
        void onIssue(String issue);

        void onClickOutsideDismiss();

        void onDismiss();
    }

}
