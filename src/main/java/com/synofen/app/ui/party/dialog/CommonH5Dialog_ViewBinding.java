/*
 * Butter Knife binding for CommonH5Dialog. The constructor finds rcvRoot and webView by id in the
 * inflated view and assigns them, failing if either is missing or of the wrong type. unbind nulls
 * both fields and throws IllegalStateException when called a second time.
 */
package com.synofen.app.ui.party.dialog;

import android.view.View;
import android.webkit.WebView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.nim.common.ui.widget.RadiusCardView;

public class CommonH5Dialog_ViewBinding<T extends CommonH5Dialog> implements Unbinder {
  public T target;

  @UiThread
  public CommonH5Dialog_ViewBinding(T target, View source) {
    this.target = target;

    target.rcvRoot = Utils.findRequiredViewAsType(source, R.id.rcv_root, "field 'rcvRoot'", RadiusCardView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvRoot = null;
    target.webView = null;

    this.target = null;
  }
}
