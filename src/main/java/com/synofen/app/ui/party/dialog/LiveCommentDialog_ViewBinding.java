/*
 * Binds the layout's views and click handlers to a LiveCommentDialog and removes those bindings on
 * unbind. The constructor looks up each view in source, casts it to its field type and stores it
 * on the target. Clicks on four views go to target.OnClick through debouncing listeners, and those
 * views are kept here so unbind can detach their listeners.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.emoji.CustomEmoticonPickerView;

public class LiveCommentDialog_ViewBinding<T extends LiveCommentDialog> implements Unbinder {
  public T target;

  /**
   * The four view fields exist only so unbind can clear their click listeners.
   */
  public View globalDanmuSwitchView;

  public View emojiButtonView;

  public View dismissView;

  public View issueButtonView;

  @UiThread
  public LiveCommentDialog_ViewBinding(final T target,View source){
    this.target=target;
View view;

    // findRequiredView throws when the id is missing from the layout, so binding fails at once
    // instead of leaving a null field.
    target.mPopRoot=Utils.findRequiredView(source,R.id.pop_root,"field 'mPopRoot'");
    target.mCommentInput=Utils.findRequiredViewAsType(source,R.id.ev_input,"field 'mCommentInput'",EditText.class);
    target.emoticonPickerView=Utils.findRequiredViewAsType(source,R.id.emoticon_picker_view,"field 'emoticonPickerView'",CustomEmoticonPickerView.class);
    view=Utils.findRequiredView(source,R.id.emoji_button,"field 'mEmojiBtn' and method 'OnClick'");
    target.mEmojiBtn=Utils.castView(view,R.id.emoji_button,"field 'mEmojiBtn'",ImageView.class);
    emojiButtonView=view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p1){
        target.OnClick(p1);
      }
    });
    view=Utils.findRequiredView(source,R.id.iv_issue_btn,"field 'mIvIssueBtn' and method 'OnClick'");
    target.mIvIssueBtn=Utils.castView(view,R.id.iv_issue_btn,"field 'mIvIssueBtn'",ImageView.class);
    issueButtonView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p1){
        target.OnClick(p1);
      }
    });
    view=Utils.findRequiredView(source,R.id.iv_global_danmu_switch,"field 'mIvGlobalDanmuSwitch' and method 'OnClick'");
    target.mIvGlobalDanmuSwitch=Utils.castView(view,R.id.iv_global_danmu_switch,"field 'mIvGlobalDanmuSwitch'",ImageView.class);
    globalDanmuSwitchView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p1){
        target.OnClick(p1);
      }
    });
    // rl_dismiss has no field on the target, only the click handler.
    view=Utils.findRequiredView(source,R.id.rl_dismiss,"method 'OnClick'");
    dismissView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p1){
        target.OnClick(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind(){
    T t=target;
    // After the first unbind, target is null, so a second call throws IllegalStateException;
    // target fields are nulled before the listeners are removed.
    if(t==null)throw new IllegalStateException("Bindings already cleared.");
    t.mPopRoot=null;
    t.mCommentInput=null;
    t.emoticonPickerView=null;
    t.mEmojiBtn=null;
    t.mIvIssueBtn=null;
    t.mIvGlobalDanmuSwitch=null;
    emojiButtonView.setOnClickListener(null);
    emojiButtonView=null;
    issueButtonView.setOnClickListener(null);
    issueButtonView=null;
    globalDanmuSwitchView.setOnClickListener(null);
    globalDanmuSwitchView=null;
    dismissView.setOnClickListener(null);
    dismissView=null;
    target=null;
  }
}
