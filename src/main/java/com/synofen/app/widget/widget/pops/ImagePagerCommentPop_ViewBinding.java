/*
 * Connects ImagePagerCommentPop's annotated fields to views found by id in the inflated layout,
 * and routes clicks on the issue button to the popup's OnClick. unbind reverses this by nulling
 * each field and the click listener, and it can run only once.
 */
package com.synofen.app.widget.widget.pops;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.widget.percentlayout.PercentLinearLayout;
import com.synofen.app.widget.widget.KeyboardListenRelativeLayout;

public class ImagePagerCommentPop_ViewBinding<T extends ImagePagerCommentPop> implements Unbinder {
  protected T target;

  private View issueButtonView;

  @UiThread
  public ImagePagerCommentPop_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls throw when the id is missing from the layout, and the quoted text
    // names the field in that error.
    target.mCommentInput = Utils.findRequiredViewAsType(source, R.id.ev_input, "field 'mCommentInput'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_issue_btn, "field 'mIssueBtn' and method 'OnClick'");
    target.mIssueBtn = Utils.castView(view, R.id.tv_issue_btn, "field 'mIssueBtn'", TextView.class);
    // Kept so unbind can remove the click listener from this view.
    issueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.occupied_location = Utils.findRequiredView(source, R.id.occupied_location, "field 'occupied_location'");
    target.fm_dismiss = Utils.findRequiredViewAsType(source, R.id.rl_dismiss, "field 'fm_dismiss'", RelativeLayout.class);
    target.pop_bottom = Utils.findRequiredViewAsType(source, R.id.pop_bottom, "field 'pop_bottom'", PercentLinearLayout.class);
    target.pop_root = Utils.findRequiredViewAsType(source, R.id.pop_root, "field 'pop_root'", KeyboardListenRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentInput = null;
    target.mIssueBtn = null;
    target.occupied_location = null;
    target.fm_dismiss = null;
    target.pop_bottom = null;
    target.pop_root = null;

    issueButtonView.setOnClickListener(null);
    issueButtonView = null;

    this.target = null;
  }
}
