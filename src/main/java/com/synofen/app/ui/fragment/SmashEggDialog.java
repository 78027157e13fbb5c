/*
 * Shows a dialog whose button opens the URL given to newInstance in CommonH5Activity. The URL is
 * kept in the arguments under KEY_URL. The close image only dismisses the dialog. The button
 * notifies clickListener, dismisses, and then calls openUrl. isDismissible returns false for
 * BaseDialog to consult.
 */
package com.synofen.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.ui.activity.CommonH5Activity;

/**
 * 砸蛋
 */
public class SmashEggDialog extends BaseDialog {
  public static final String KEY_URL = "url";
  public ImageView imgClose;
  public View btnDoSmash;

  /**
   * 打开H5
   */
  private void openUrl() {
    // With no arguments there is no URL to open, so the click ends with only the dismissal.
    if (getArguments() == null) {
      return;
    }
    String url = getArguments().getString(KEY_URL);
    Activity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent();
      intent.setClass(getActivity(), CommonH5Activity.class);
      intent.putExtra("intent_url", url);
      intent.putExtra("close_tag", true);
      intent.putExtra("NEED_IMMERSIVE", true);
      startActivity(intent);
    }
  }

  public static SmashEggDialog newInstance(String url) {
    Bundle args = new Bundle();
    args.putString(KEY_URL, url);
    SmashEggDialog fragment = new SmashEggDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.dialog_smash_egg;
  }

  @Override
  public void onViewReady(View rootView) {
    btnDoSmash = rootView.findViewById(R.id.btn_do_smash);
    imgClose = rootView.findViewById(R.id.img_close);

    imgClose.setOnClickListener(v -> {
      dismissIfShowing();
    });

    btnDoSmash.setOnClickListener(v -> {
      if (clickListener != null) {
        clickListener.onClick();
      }
      dismissIfShowing();
      // Runs after dismissIfShowing. openUrl still checks for an attached activity before starting
      // anything, so a detached fragment opens nothing.
      openUrl();

    });

  }

  @Override
  public boolean isDismissible() {
    return false;
  }


}
