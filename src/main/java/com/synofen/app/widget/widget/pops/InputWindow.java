/*
 * A bottom input popup built on BasePopupWindow. It inflates a layout with an EditText and a send
 * button, takes the full width but only its content's height, and uses the input-method animation
 * style, which also sets the mask's show duration. A click on send passes the trimmed text to an
 * InputIssueListener, or shows a toast when the text is empty. showAtLocation focuses the field
 * and asks for the soft keyboard 60 ms after showing.
 */
package com.synofen.app.widget.widget.pops;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.synofen.app.R;

import app.util.ToastUtils;

/**
 * Input window.
 */
public class InputWindow extends BasePopupWindow implements View.OnClickListener {
    private Context context2;
    private View issueButton;
    private EditText inputField;

    public InputWindow(Context context) {
        super(context);
        context2=context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_bottom_input, null);
        // setContentView installs BasePopupWindow's key, focus and touch listeners on this view.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the MATCH_PARENT height set by BasePopupWindow's defaults.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        inputField = (EditText) view.findViewById(R.id.ev_input);
        issueButton = view.findViewById(R.id.tv_issue_btn);
        issueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String comment = inputField.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            // getContext is cast to Activity for the toast, so the popup must be built with an
            // Activity.
            ToastUtils.showTopToast((Activity) getContext(),"还未编辑你的评论哦");
            return;
        }

        // The text is not cleared after sending, and with no listener a non-empty click does
        // nothing.
        if (issueListener != null) {
            issueListener.onIssue(comment);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // showSoftInput acts on a focused view, so the field is made focusable and focused
                // first.
                inputField.setFocusable(true);
                inputField.setFocusableInTouchMode(true);
                inputField.requestFocus();
                /*弹出软键盘*/
                ((InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
            }
        },60);
    }

    private InputIssueListener issueListener;

    public interface InputIssueListener {
        void onIssue(String comment);
    }

    public void setIssueListener(InputIssueListener issueListener) {
        this.issueListener = issueListener;
    }
}
