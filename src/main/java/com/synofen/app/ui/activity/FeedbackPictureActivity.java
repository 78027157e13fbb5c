/*
 * Shows one feedback image full screen and closes when the image is tapped. The image URL comes
 * from the "picUrl" extra set by the feedback history list.
 */
package com.synofen.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import app.core.ImageLoader2;

public class FeedbackPictureActivity extends BaseActivity {


    @BindView(R.id.iv_feedback_pic)
    public ImageView mIvFeedbackPic;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_feedback_picture;
    }

    @Override
    public void initViews() {
        // Hides the status bar for a full-screen view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String picUrl = getIntent().getStringExtra("picUrl");
        // A missing or empty URL skips loading entirely, so no placeholder is shown either.
        if (!TextUtils.isEmpty(picUrl)) {
            // The photo_default placeholder is displayed until the image finishes loading.
            ImageLoader2.getRequestManager(this).load(picUrl)
                    .placeholder(R.mipmap.photo_default)
                    .into(mIvFeedbackPic);
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {

    }

    @OnClick(R.id.iv_feedback_pic)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_feedback_pic:
                finish();
                break;
            default:
                break;
        }
    }
}
