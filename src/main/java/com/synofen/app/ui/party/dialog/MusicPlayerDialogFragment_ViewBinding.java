/*
 * Connects a MusicPlayerDialogFragment to the views of its layout. For each of the five buttons,
 * the constructor finds the view, casts it into the fragment's field, and attaches a listener that
 * forwards to onViewClicked; the list and the seek bar are bound only as fields. Each button view
 * is also stored here so that unbind can remove its listener. unbind then clears the fragment's
 * fields and drops target, so calling it a second time throws.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;

public class MusicPlayerDialogFragment_ViewBinding<T extends MusicPlayerDialogFragment> implements Unbinder {
  /**
   * Set to the fragment while the bindings are live; unbind uses null here to tell that the
   * bindings were already cleared.
   */
  public T target;

  /**
   * Each stored button view exists only so that unbind can detach that view's listener.
   */
  public View viewIvAdd;

  public View viewIvLogic;

  public View viewIvPlay;

  public View viewIvVolSub;

  public View viewIvVolPlus;

  @UiThread
  public MusicPlayerDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing iv_add view reports both
    // uses in its error.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    // onViewClicked switches on the view id, so all five listeners can safely share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rvMusic and seekBarMusic get no click listener; the fragment attaches its own adapter and
    // seek bar listeners in initView.
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_vol_sub, "field 'ivVolSub' and method 'onViewClicked'");
    target.ivVolSub = Utils.castView(view, R.id.iv_vol_sub, "field 'ivVolSub'", ImageView.class);
    viewIvVolSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.seekBarMusic = Utils.findRequiredViewAsType(source, R.id.seekbar_music, "field 'seekBarMusic'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_vol_plus, "field 'ivVolPlus' and method 'onViewClicked'");
    target.ivVolPlus = Utils.castView(view, R.id.iv_vol_plus, "field 'ivVolPlus'", ImageView.class);
    viewIvVolPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logic, "field 'ivLogic' and method 'onViewClicked'");
    target.ivLogic = Utils.castView(view, R.id.iv_logic, "field 'ivLogic'", ImageView.class);
    viewIvLogic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the stored views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAdd = null;
    target.rvMusic = null;
    target.ivVolSub = null;
    target.seekBarMusic = null;
    target.ivVolPlus = null;
    target.ivLogic = null;
    target.ivPlay = null;

    // The listeners capture target, so removing them stops the button views from still pointing at
    // the fragment.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvVolSub.setOnClickListener(null);
    viewIvVolSub = null;
    viewIvVolPlus.setOnClickListener(null);
    viewIvVolPlus = null;
    viewIvLogic.setOnClickListener(null);
    viewIvLogic = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;

    // Cleared last, because the guard at the top of unbind relies on this field.
    this.target = null;
  }
}
