/*
 * Shows a comment-entry dialog fragment. onCreateView binds the views, sets the hint, the remind
 * line and the VIP badge, and wires the text and editor listeners. Input is capped at 150
 * characters, and a trimmed, non-empty comment goes to OnCommentListener.onIssue after the dialog
 * is dismissed. The dialog also closes when a layout pass finds flDismiss taller than 70% of the
 * screen, or when the outside area is tapped. GiftCache.giftFlag is shared global state: both show
 * overloads set it true, and dismissAllowingStateLoss, onDestroyView and onDismiss set it false.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;

import app.config.GiftCache;

import app.util.ClickThrottle;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.SoftKeyboardWatcher;
import app.util.SpUtils;
import app.util.ToastUtils;

import user.session.AppPrefs;

public class CommentDialog extends DialogFragment {
    @BindView(R.id.et_input)
    public EditText mEtInput;
    @BindView(R.id.tv_comment_hint)
    public TextView mTvCommentHint;
    @BindView(R.id.fl_dismiss)
    public FrameLayout flDismiss;
    @BindView(R.id.iv_comment_vip)
    public ImageView ivCommentVip;
    /**
     * Receives onIssue, onDismiss and onClickOutsideDismiss. Every call site checks it for null,
     * so leaving it unset only drops the callbacks.
     */
    public OnCommentListener listener;
    /**
     * Holds the CharSequence passed to beforeTextChanged, which for an EditText is its live
     * Editable. By afterTextChanged its length therefore already includes the new input.
     */
    public CharSequence content;
    /**
     * In afterTextChanged with a collapsed cursor, selectionStart is the end of the just-inserted
     * text, and the excess is trimmed back from there.
     */
    public int selectionStart;
    public int selectionEnd;
    public int cursorPosition = 0;
    /**
     * Default hint, kept unless setHint replaces it.
     */
    public String hintText = "喜欢就评论吧";

    /**
     * Installs the 150-character limit watcher and the keyboard send action on mEtInput.
     * onCreateView calls it once, after the views are bound.
     */
    public void setKeyBoardListener() {
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                /** 得到输入框内容 **/
                content = s;
                /**记录光标位置**/
                cursorPosition = mEtInput.getSelectionEnd();
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 **/
                selectionStart = mEtInput.getSelectionStart();
                selectionEnd = mEtInput.getSelectionEnd();
                /**限制文字最大输入长度**/
                if (content.length() > 150) {
                    ToastUtils.showTopToast(getActivity(), "评论不能超过150个字");
                    // Example: 148 characters with the cursor at 10, then a 5-character paste,
                    // gives length 153, excess 3 and cursor 15. restore is then 12, and delete(12,
                    // 15) drops only the last 3 pasted characters, keeping the text after them.
                    int excess = content.length() - 150;
                    int restore = selectionStart - excess;
                    s.delete(restore, selectionEnd);
                    // setText runs this watcher again, so the follow-up pass must see no more than
                    // 150 characters. setSelection then puts the cursor at the end of the kept
                    // text.
                    mEtInput.setText(s);
                    mEtInput.setSelection(restore);
                }
            }
        });

        //响应点击虚拟键盘的发送按钮的事件
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“发送”键
                if ((actionId == 0 || actionId == 4)) {
                    //获取editText中输入的内容
                    String comment = mEtInput.getText().toString().trim();
                    // Empty or whitespace-only text only shows a toast. Otherwise the comment is
                    // sent unless ClickThrottle.isFastClick reports a repeat.
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtils.showTopToast(getActivity(), "还未编辑你的评论哦");
                    } else if (!ClickThrottle.isFastClick()) {
                        // comment is read before dismiss because onDismiss clears the input.
                        dismiss();
                        if (listener != null) {
                            listener.onIssue(comment);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Closes the dialog once the keyboard has gone, judged by flDismiss's height. The same check
     * would also pass before the keyboard has shrunk the resized window, so the listener is
     * attached only after 500 ms.
     */
    private void initCommentKeyboardListener() {
        /** 延时500毫秒, 根据 flDismiss 的高度判断软键盘是否已收起, 收起则关闭 dialog **/
        flDismiss.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (flDismiss == null) return;
                flDismiss.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int screenHeight;

                    @Override
                    public void onGlobalLayout() {
                        if (flDismiss == null) return;
                        // screenHeight is read on the first layout pass and reused; 0 means it has
                        // not been read yet.
                        if (screenHeight == 0) {
                            screenHeight = ScreenUtils.getScreenHeight(getContext());
                        }

                        // Example: on a 2000-pixel screen the threshold is 1400, so dismissal
                        // happens once flDismiss grows past 1400 pixels. The listener removes
                        // itself first, so later layout passes cannot dismiss again.
                        if (flDismiss.getHeight() > screenHeight * 0.7f) {
                            flDismiss.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * 监听软键盘隐藏，进行关闭界面操作
     */
    private void listenKeyboardHide() {
        SoftKeyboardWatcher.watch(getActivity(), new SoftKeyboardWatcher.OnKeyboardStateListener() {
            @Override
            public void onKeyboardChanged(int height, boolean isShow) {
                if (!isShow && getFragmentManager() != null) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Shows the remind line only when commentRemindState is 1 and commentRemindContent is
     * non-empty, and hides it otherwise. commentRemindClickable of 1 picks the accent colour, and
     * onViewClicked checks the same flag before opening the link.
     */
    private void updateCommentRemind() {
        if (mTvCommentHint != null) {
            int remindState = SpUtils.getDefault().getInt("commentRemindState", 0);
            String remindContent = SpUtils.getDefault().getString("commentRemindContent", "");
            if (remindState == 1 && !TextUtils.isEmpty(remindContent)) {
                mTvCommentHint.setText(remindContent);
                mTvCommentHint.setVisibility(View.VISIBLE);
                if (SpUtils.getDefault().getInt("commentRemindClickable", 0) == 1) {
                    mTvCommentHint.setTextColor(getResources().getColor(R.color.color_f23c5e));
                } else {
                    mTvCommentHint.setTextColor(getResources().getColor(R.color.color_666666));
                }
            } else {
                mTvCommentHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the input and asks the input method to hide the keyboard. Does nothing before the
     * views are bound.
     */
    public void clearContent() {
        if (mEtInput != null) {
            mEtInput.setText("");
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * onDestroyView and onDismiss also reset the flag, so each of these exit paths leaves it
     * false.
     */
    @Override
    public void dismissAllowingStateLoss() {
        //将全局Flag恢复为原来状态
        GiftCache.giftFlag = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(R.style.CustomDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_comment, container);
        ButterKnife.bind(this, rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mEtInput.requestFocus();
        // hintText is read only here, so setHint must be called before the view is created to
        // change what is shown.
        if (mEtInput != null) mEtInput.setHint(hintText);
        /**默认软键盘为改变布局**/
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /**
         * 更新评论额外信息
         */
        updateCommentRemind();
        // Attaches the input listeners, then initCommentKeyboardListener schedules the auto-close
        // check.
        setKeyBoardListener();
        /** 隐藏键盘的逻辑 **/
        initCommentKeyboardListener();

        /**
         * 评论区显示VIP等级标志
         */
        int vipLevel = AppPrefs.getMmVipLevel();
        // VIP levels 1, 3 and 12 select the month, season and year badge icons. Any other value,
        // including 0, hides the badge.
        switch (vipLevel) {
            case 1:
                ivCommentVip.setVisibility(View.VISIBLE);
                ivCommentVip.setImageResource(R.mipmap.icon_comment_vip_month);
                break;
            case 3:
                ivCommentVip.setVisibility(View.VISIBLE);
                ivCommentVip.setImageResource(R.mipmap.icon_comment_vip_season);
                break;
            case 12:
                ivCommentVip.setVisibility(View.VISIBLE);
                ivCommentVip.setImageResource(R.mipmap.icon_comment_vip_year);
                break;
            default:
                ivCommentVip.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        //将全局Flag恢复为原来状态
        GiftCache.giftFlag = false;
        super.onDestroyView();
    }

    /**
     * Clearing the input here is why both send paths read the text before calling dismiss. The
     * listener is notified after the framework's own dismiss handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mEtInput != null) mEtInput.setText("");
        GiftCache.giftFlag = false;
        super.onDismiss(dialog);
        if (listener != null) listener.onDismiss();
    }

    @OnClick({R.id.fl_dismiss, R.id.tv_issue_btn, R.id.tv_comment_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A true result from ClickThrottle.isSlowClick drops the click. As in the keyboard
            // send path, the text is captured before dismiss.
            case R.id.tv_issue_btn:
                if (ClickThrottle.isSlowClick()) {
                    return;
                }
                String comment = mEtInput.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showTopToast(getActivity(), "还未编辑你的评论哦");
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.onIssue(comment);
                    }
                }
                break;
            // Hides the keyboard and dismisses. The listener gets onClickOutsideDismiss in
            // addition to the onDismiss call made from onDismiss.
            case R.id.fl_dismiss:
                KeyboardUtils.hideSoftInput(mEtInput);
                dismiss();
                if (listener != null) listener.onClickOutsideDismiss();
                break;
            case R.id.tv_comment_hint:
                if (ClickThrottle.isSlowClick()) {
                    return;
                }
                // Opens the page only when commentRemindClickable is 1. The stored URL is passed
                // as intent_url, and is empty when none is stored.
                if (SpUtils.getDefault().getInt("commentRemindClickable", 0) == 1) {
                    String url = SpUtils.getDefault().getString("commentRemindUrl", "");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CommonH5Activity.class);
                    intent.putExtra("intent_url", url);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    /**
     * This overload sets the flag after super.show and the transaction overload sets it before;
     * either way the flag is true once show returns.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        //设置Flag为true
        GiftCache.giftFlag = true;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        //设置Flag为true
        GiftCache.giftFlag = true;
        return super.show(transaction, tag);
    }

    public void setListener(OnCommentListener listener) {
        this.listener = listener;
    }


    /**
     * Null is ignored, keeping the previous hint.
     */
    public void setHint(String hint) {
        if (hint == null) return;
        this.hintText = hint;
    }

    /**
     * onIssue receives the trimmed, non-empty comment. onClickOutsideDismiss comes only from the
     * outside-area tap.
     */
    public interface OnCommentListener {
        void onIssue(String content);

        void onDismiss();

        void onClickOutsideDismiss();
    }
}
