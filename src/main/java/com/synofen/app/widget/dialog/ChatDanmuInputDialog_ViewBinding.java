/*
 * Binds the dialog's layout views to its fields and sends clicks on the send button, the dismiss
 * area and the emoji button to OnClick through ButterKnife's debouncing listener. The constructor
 * looks up each view by id from the given root and fails if one is missing. unbind sets the
 * target's fields to null, removes the click listeners and can run only once.
 */
package com.synofen.app.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.emoji.CustomEmoticonPickerView;

public class ChatDanmuInputDialog_ViewBinding<T extends ChatDanmuInputDialog> implements Unbinder {
  public T target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  public View issueButton;

  public View dismissView;

  public View emojiButton;

  @UiThread
  public ChatDanmuInputDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in that error.
    target.mCommentInput = Utils.findRequiredViewAsType(source, R.id.ev_input, "field 'mCommentInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_issue_btn, "field 'mTvIssueBtn' and method 'OnClick'");
    target.mTvIssueBtn = Utils.castView(view, R.id.tv_issue_btn, "field 'mTvIssueBtn'", TextView.class);
    issueButton = view;
    // DebouncingOnClickListener drops clicks that follow too closely, in addition to the throttle
    // inside issueComment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dismiss, "field 'mRlDismiss' and method 'OnClick'");
    target.mRlDismiss = Utils.castView(view, R.id.rl_dismiss, "field 'mRlDismiss'", RelativeLayout.class);
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'emoticonPickerView'", CustomEmoticonPickerView.class);
    view = Utils.findRequiredView(source, R.id.emoji_button, "field 'mEmojiBtn' and method 'OnClick'");
    target.mEmojiBtn = Utils.castView(view, R.id.emoji_button, "field 'mEmojiBtn'", ImageView.class);
    emojiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCommentInput = null;
    target.mTvIssueBtn = null;
    target.mRlDismiss = null;
    target.emoticonPickerView = null;
    target.mEmojiBtn = null;

    issueButton.setOnClickListener(null);
    issueButton = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
    emojiButton.setOnClickListener(null);
    emojiButton = null;

    this.target = null;
  }
}
