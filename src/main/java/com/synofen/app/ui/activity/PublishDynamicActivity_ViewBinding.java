/*
 * Connects PublishDynamicActivity's fields to its layout and sends clicks on four views, the image
 * picker, publish button, upload progress view and close icon, to the activity's onClick, which
 * switches on view id. Each clickable view is kept in a private holder so unbind can detach its
 * listener. unbind clears both the activity's fields and these holders, and may run only once.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.UploadProgressView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second call be detected.
   */
  private PublishDynamicActivity target;

  private View viewIvSelect;

  private View viewTvPublish;

  private View viewIvClose;

  private View viewUploadProgressView;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method if iv_select is missing; the view
    // is then cast for the field and wired for clicks.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    viewIvSelect = view;
    // The debouncing listener drops rapid repeat taps, on top of the activity's own publishing
    // flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_progress_view, "field 'uploadProgressView' and method 'onClick'");
    target.uploadProgressView = Utils.castView(view, R.id.upload_progress_view, "field 'uploadProgressView'", UploadProgressView.class);
    viewUploadProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // iv_close has no activity field, so only its listener holder is stored.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // A second unbind throws instead of touching a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvPublish = null;
    target.etContent = null;
    target.tvNum = null;
    target.uploadProgressView = null;
    target.tvAgreement = null;

    // Listeners are detached before the holders are dropped, so the views stop holding listeners
    // that reference the activity.
    viewIvSelect.setOnClickListener(null);
    viewIvSelect = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewUploadProgressView.setOnClickListener(null);
    viewUploadProgressView = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
