/*
 * Shows one image full screen: it reads an image URL from the launching intent, loads it into a
 * zoomable PhotoView, and closes on any tap on or outside the photo. initVariables must run before
 * initViews so the URL is set when loading starts.
 */
package com.synofen.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import app.core.ImageLoader2;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;

public class PreviewPicActivity extends BaseActivity {

  @BindView(R.id.photoview)
  public PhotoView photoView;

  /**
   * Comes from the intent's "url" extra; stays null when the intent lacks it.
   */
  private String url;

  public boolean isToolbarEnabled() {
    return false;
  }

  @Override
  public boolean shouldBindEvent() {
    return false;
  }

  @Override
  public int getContentViewLayoutID() {
    return R.layout.activity_preview_pic;
  }

  @Override
  public void initVariables() {
    if (getIntent() != null) {
      url = getIntent().getStringExtra("url");
    }
  }

  @Override
  public void initViews() {
    // An empty or missing URL skips loading, yet the tap listeners below are still set, so the
    // screen can always be dismissed.
    if (!TextUtils.isEmpty(url)) {
      ImageLoader2.with(this)
          .load(url)
          .into(photoView);
    }
    // Tap coordinates are ignored; any tap on the image closes.
    photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
      @Override
      public void onPhotoTap(ImageView view, float x, float y) {
        finish();
      }
    });
    photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
      @Override
      public void onOutsidePhotoTap(ImageView view) {
        finish();
      }
    });
  }

}
