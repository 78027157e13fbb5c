/*
 * A full-screen popup with a comment EditText and a send button that hands the trimmed comment to
 * a CommentIssueListener. ButterKnife fills the annotated fields from the inflated layout, and
 * then addToDecor puts a 150-character cap and IME send handling on the input. Each show method
 * calls the superclass and then asks for the soft keyboard on the input after a short delay. An
 * empty comment produces a toast instead of a callback, and ClickThrottle.isFastClick gates
 * repeated submissions.
 */
package com.synofen.app.widget.widget.pops;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.widget.percentlayout.PercentLinearLayout;
import com.synofen.app.widget.widget.KeyboardListenRelativeLayout;

import app.util.ClickThrottle;
import app.util.ToastUtils;

/**
 * 图片评论提交
 */

public class ImagePagerCommentPop extends MarioBasePopupWindow {
    @BindView(R.id.ev_input)
    public EditText mCommentInput;
    @BindView(R.id.tv_issue_btn)
    TextView mIssueBtn;
    @BindView(R.id.occupied_location)
    View occupied_location;
    @BindView(R.id.rl_dismiss)
    public RelativeLayout fm_dismiss;
    @BindView(R.id.pop_bottom)
    PercentLinearLayout pop_bottom;
    @BindView(R.id.pop_root)
    KeyboardListenRelativeLayout pop_root;
    /**
     * Kept for the ToastUtils calls, which take an Activity.
     */
    private Activity activity;

    public ImagePagerCommentPop(final Activity context) {
        super(context);
        activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_image_pager_test, null);
        // Binding must come before addToDecor, which uses mCommentInput; until then the annotated
        // fields are null.
        ButterKnife.bind(this, view);
        setContentView(view);
        setFocusable(true);
        setAnimationStyle(0);    //0:无效果，-1：系统默认动画，其它自定义动画
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        addToDecor();
    }

    @OnClick(R.id.tv_issue_btn)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_issue_btn:
                String comment = mCommentInput.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showTopToast(activity, "还未编辑你的评论哦");
                } else {
                    if (issueListener != null && !ClickThrottle.isFastClick()) {
                        mCommentInput.setText("");
                        issueListener.onIssue(comment);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAsDropDown(View parent, int xoff, int yoff, int gravity) {
        // The keyboard request is posted 30 ms later on a Handler for the calling thread's looper,
        // so this must run on a Looper thread such as the main thread.
        super.showAsDropDown(parent, xoff, yoff, gravity);
        //弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mCommentInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 30);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mCommentInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 30);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Works like the drop-down overloads but waits 60 ms.
        super.showAtLocation(parent, gravity, x, y);
        //弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mCommentInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 60);
    }

    /**
     * Puts the length limit and the IME send action on the comment input; no decor view is
     * touched.
     */
    public void addToDecor() {
        mCommentInput.addTextChangedListener(new TextWatcher() {
            /** 记录输入文本的变化前的状态 */
            private CharSequence textBeforeChange;

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textBeforeChange = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read after the change, so after typing or pasting it sits just
                // after the inserted text.
                selectionStart = mCommentInput.getSelectionStart();
                selectionEnd = mCommentInput.getSelectionEnd();
                // When the text is longer than 150 characters, the excess just entered before the
                // cursor is removed in one step and the cursor is moved to the end.
                if (s.length() > 150) {
                    // Example: with 148 characters and 5 pasted at the end, the length is 153 and
                    // the selection is 153..153. The delete then removes 150 = 153 - 3 to 153,
                    // leaving 150 characters.
                    ToastUtils.showTopToast(activity, "评论不能超过150个字");
                    // 删除多余输入的字
                    s.delete(selectionStart - (s.length() - 150), selectionEnd);
                    // setText runs this watcher again, but the text is now 150 long, so the check
                    // does not fire a second time.
                    mCommentInput.setText(s);
                    mCommentInput.setSelection(s.length()); //设置光标在最后
                }
            }
        });
        mCommentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the send action and consumes it. Unlike the button, this path
                // leaves the text in the field.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = mCommentInput.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtils.showTopToast(activity, "还未编辑你的评论哦");
                    } else {
                        if (!ClickThrottle.isFastClick() && issueListener != null) {
                            issueListener.onIssue(comment);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Null until setIssueListener is called; both submit paths check it.
     */
    private CommentIssueListener issueListener;

    public void setIssueListener(CommentIssueListener issueListener) {
        this.issueListener = issueListener;
    }

    public interface CommentIssueListener {
        void onIssue(String comment);
    }
}
