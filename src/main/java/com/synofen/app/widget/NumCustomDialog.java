/*
 * Shows a dialog fragment with one text field and reports the entered value through
 * OnIssueListener. onCreateView wires the views, asks for a visible keyboard with a resizing
 * window, and installs the editor-action and confirm handlers. Confirm, the IME done or send
 * action, a tap on the outside layer, or the layout growing past 70% of the screen height each end
 * in dismiss. An empty or whitespace-only entry is reported as "1". Both dismiss overrides clear
 * the text and call onDismiss after the fragment is dismissed.
 */
package com.synofen.app.widget;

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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.synofen.app.R;

import app.popup.DialogFragmentHostDialog;
import app.util.ClickThrottle;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;

public class NumCustomDialog extends DialogFragment {

    /**
     * Assigned in onCreateView and null before that, which clearContent, dismiss and
     * dismissAllowingStateLoss check for.
     */
    public EditText inputEdit;
    public FrameLayout dismissLayout;
    public TextView confirmView;
    /**
     * Optional; every callback site checks for null, so a fragment with no listener still
     * dismisses normally.
     */
    public OnIssueListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.CustomDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DialogFragmentHostDialog(getContext(), getTheme(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_num_custom, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        inputEdit = view.findViewById(R.id.et_input);
        dismissLayout = view.findViewById(R.id.fl_dismiss);
        confirmView = view.findViewById(R.id.tv_confirm);

        // STATE_VISIBLE asks for the keyboard when the window gets focus, and ADJUST_RESIZE
        // shrinks the window while the keyboard is shown, which the height check in
        // initCommentKeyboardListener depends on.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Both setups use inputEdit, dismissLayout and confirmView, so they must run after the
        // findViewById calls above.
        setKeyBoardListener();
        initCommentKeyboardListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dismiss runs first, so the listener gets onDismiss before onClickOutsideDismiss.
        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(inputEdit);
                dismiss();
                if (listener != null) {
                    listener.onClickOutsideDismiss();
                }
            }
        });
    }


    private void initCommentKeyboardListener() {
        dismissLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against a null field when the delayed task finally runs.
                if (dismissLayout == null) return;
                dismissLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            // Cached on the first layout pass so the screen height is looked up
                            // only once per listener.
                            public int screenHeight = 0;          //屏幕高度

                            @Override
                            public void onGlobalLayout() {
                                if (dismissLayout == null) return;
                                if (screenHeight == 0) {
                                    screenHeight = ScreenUtils.getScreenHeight(getContext());
                                }
                                // While the window is resized around the keyboard the layer stays
                                // short; for example, on a 2000 px screen a height above 1400 px
                                // triggers dismiss, as happens once the resized window grows back
                                // to near full height.
                                if (dismissLayout.getHeight() > screenHeight * 0.7f) {
                                    dismiss();
                                }
                            }
                        });
            }
        }, 500);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns when ClickThrottle.isSlowClick() is true, so such a tap neither reports
                // nor dismisses.
                if (ClickThrottle.isSlowClick()) {
                    return;
                }

                String inputStr = inputEdit.getText().toString().trim();
                // An empty or whitespace-only entry is reported as "1" rather than as an empty
                // string.
                if (TextUtils.isEmpty(inputStr)) {
                    if (listener != null) {
                        listener.onIssue("1");
                    }
                } else {
                    if (listener != null) {
                        listener.onIssue(inputStr);
                    }
                }

                // dismiss runs after onIssue, so the listener sees onIssue before onDismiss; the
                // text is cleared inside dismiss only after it has been read here.
                dismiss();
            }
        });
        // Focus is requested at once, while the layout listener above is attached only after the
        // 500 ms delay.
        inputEdit.requestFocus();
    }

    /**
     * Clears the text and hides the keyboard without closing the fragment; does nothing before
     * onCreateView has run.
     */
    public void clearContent(){
        if (inputEdit!=null){
            inputEdit.setText("");
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void dismiss() {
        // The text is cleared before the fragment closes, and onDismiss fires after
        // super.dismiss().
        if (this.inputEdit != null) {
            this.inputEdit.setText("");
        }
        super.dismiss();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (this.inputEdit != null) {
            this.inputEdit.setText("");
        }
        super.dismissAllowingStateLoss();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    public void setKeyBoardListener() {
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL closes without reporting the text; returning true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_NULL) {
                    dismiss();
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {//点击确定 或者  发送
                    // A done or send action for which isFastClick is true still returns true, so
                    // it is consumed without reporting or closing.
                    if (!ClickThrottle.isFastClick()) {
                        String inputStr = inputEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(inputStr)) {
                            if (listener != null) {
                                listener.onIssue("1");
                            }
                        } else {
                            if (listener != null) {
                                listener.onIssue(inputStr);
                            }
                        }

                        dismiss();

                    }
                    return true;
                }
                // Any other action returns false and is left to the default handling.
                return false;
            }
        });
    }

    public void setListener(OnIssueListener listener) {
        this.listener = listener;
    }

    /**
     * onIssue gets the trimmed text or "1"; onDismiss fires on every dismiss;
     * onClickOutsideDismiss fires only after a tap on the outside layer.
     */
    public interface OnIssueListener {
        void onIssue(String amount);
        void onDismiss();
        void onClickOutsideDismiss();
    }
}
