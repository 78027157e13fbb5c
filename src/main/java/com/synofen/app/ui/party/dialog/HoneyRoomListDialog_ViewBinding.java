/*
 * Finds the room RecyclerView and the question-mark ImageView of a HoneyRoomListDialog by id and
 * assigns them to its fields. Utils.findRequiredViewAsType throws if an id is absent or has
 * another type. unbind nulls both fields and throws IllegalStateException on a second call because
 * target is already cleared.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class HoneyRoomListDialog_ViewBinding<T extends HoneyRoomListDialog> implements Unbinder {
  public T target;

  @UiThread
  public HoneyRoomListDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.roomRv = Utils.findRequiredViewAsType(source, R.id.room_rv, "field 'roomRv'", RecyclerView.class);
    target.honeyQuestionIv = Utils.findRequiredViewAsType(source, R.id.honey_question_iv, "field 'honeyQuestionIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomRv = null;
    target.honeyQuestionIv = null;
  }
}
