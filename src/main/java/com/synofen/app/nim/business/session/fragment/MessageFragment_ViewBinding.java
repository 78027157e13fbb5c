/*
 * Looks up views in a MessageFragment layout by id, stores them in the fragment's fields, and sets
 * those fields to null on unbind.
 */
package com.synofen.app.nim.business.session.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.nim.common.ui.widget.SlideUpRelativeLayout;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  public T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent, and the quoted field name appears in that
    // error. The AsType variant also checks that the view has the given class.
    target.rootView = Utils.findRequiredView(source, R.id.messageActivityLayout, "field 'rootView'");
    target.mLLSendType = Utils.findRequiredViewAsType(source, R.id.ll_send_type, "field 'mLLSendType'", LinearLayout.class);
    target.textMessageLayout = Utils.findRequiredViewAsType(source, R.id.textMessageLayout, "field 'textMessageLayout'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mSurlVideoPop = Utils.findRequiredViewAsType(source, R.id.surl_video_pop, "field 'mSurlVideoPop'", SlideUpRelativeLayout.class);
    target.mRivVideoPopAvatar = Utils.findRequiredViewAsType(source, R.id.riv_video_pop_avatar, "field 'mRivVideoPopAvatar'", RoundedImageView.class);
    target.mIvPopChatVideo = Utils.findRequiredViewAsType(source, R.id.iv_pop_chat_video, "field 'mIvPopChatVideo'", ImageView.class);
    target.mLlDressGuide = Utils.findRequiredViewAsType(source, R.id.ll_dress_guide, "field 'mLlDressGuide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.mLLSendType = null;
    target.textMessageLayout = null;
    target.view = null;
    target.mSurlVideoPop = null;
    target.mRivVideoPopAvatar = null;
    target.mIvPopChatVideo = null;
    target.mLlDressGuide = null;

    // Setting target to null marks the bindings as cleared, which is what the guard above checks.
    this.target = null;
  }
}
