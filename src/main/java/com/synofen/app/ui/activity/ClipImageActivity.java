/*
 * Lets the user crop the image given as the intent data and returns the crop as a JPEG file in the
 * cache directory. The "clipType" extra picks one of two ClipViewLayout views. onResume shows that
 * view and loads the image into it. The OK button reads the crop from the same view, compresses
 * it, sets the file URI as the result and finishes. Cancel and the back arrow finish without
 * setting a result.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.synofen.app.R;
import com.synofen.app.widget.clipview.ClipViewLayout;

import java.io.File;
import java.io.OutputStream;

import com.jaeger.library.StatusBarUtil;

import app.util.DeviceUtils;
import app.log.Logger;
import app.util.ScreenUtils;

/**
 * 图片裁剪页面
 */
public class ClipImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from the "clipType" extra, with -1 as the default. 0 selects firstClipView and 1
     * selects secondClipView.
     */
    public int cropType;
    public ClipViewLayout firstClipView;
    public ClipViewLayout secondClipView;
    public RelativeLayout titleLayout;

    /**
     * Must run after initView, because titleLayout is null until then.
     */
    private void adjustTitleBar() {
        // The last argument is the status bar alpha; 0 lays no darkening over the given colour.
        StatusBarUtil.setColor(this, Color.parseColor("#1C1C1C"), 0);
        ViewGroup.LayoutParams layoutParams = this.titleLayout.getLayoutParams();
        if (DeviceUtils.hasNotch()) {
            layoutParams.height = ScreenUtils.dp2px(41.0f);
        } else {
            layoutParams.height = ScreenUtils.dp2px(44.0f);
        }
        this.titleLayout.setLayoutParams(layoutParams);
    }

    private void saveCroppedImage() {
        Bitmap bitmap;
        // Any cropType other than 0, including the -1 default, reads its crop from secondClipView.
        if (this.cropType == 0) {
            bitmap = this.firstClipView.getClipBitmap();
        } else {
            bitmap = this.secondClipView.getClipBitmap();
        }
        // With no bitmap, the activity stays open and no result is set.
        if (bitmap == null) {
            Logger.warn("android", "zoomedCropBitmap == null");
            return;
        }
        // The name is "cropped_" plus the current time in milliseconds, so repeated crops get
        // separate files in the cache directory.
        Uri fromFile = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        if (fromFile != null) {
            OutputStream outputStream = null;
            boolean saved = false;
            try {
                outputStream = getContentResolver().openOutputStream(fromFile);
                if (outputStream != null) {
                    // JPEG at quality 80. compress returns false on failure, which leaves saved
                    // false and leads to the warning below.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                // A failure to open or write the file is logged here. saved stays false, so
                // control reaches the warning below instead of returning a result.
                Logger.e("android", "Cannot open file: " + fromFile, e2);
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                // Only errors reach this branch, since Exception is caught above. The stream is
                // closed before the error is rethrown.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
            // If the crop was not written, the activity stays open and the caller gets no result.
            if (!saved) {
                Logger.warn("android", "Cropped image not saved: " + fromFile);
                return;
            }
            Intent intent = new Intent();
            intent.setData(fromFile);
            // The caller finds the file through the intent data.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated activity_clip_image
     * layout.
     */
    public void initView() {
        this.titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        this.firstClipView = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        this.secondClipView = (ClipViewLayout) findViewById(R.id.clipViewLayout2);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        Button okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Each call wraps the button in a MaterialRippleLayout whose ripple is drawn over the
        // button's content at alpha 0.3.
        MaterialRippleLayout.on(cancelButton).rippleColor(-7829368).rippleAlpha(0.3f).rippleOverlay(true).create();
        MaterialRippleLayout.on(okButton).rippleColor(-7829368).rippleAlpha(0.3f).rippleOverlay(true).create();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel finishes without a result, so the caller receives RESULT_CANCELED. OK finishes
        // only if saving succeeds. Any other id is ignored.
        if (id != R.id.btn_cancel) {
            if (id == R.id.btn_ok) {
                saveCroppedImage();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.cropType = getIntent().getIntExtra("clipType", -1);
        setContentView(R.layout.activity_clip_image);
        initView();
        adjustTitleBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the image is loaded again each time the activity comes
        // back to the foreground. For a cropType other than 0 or 1, neither view is changed and no
        // image is loaded.
        int i = this.cropType;
        if (i == 0) {
            this.secondClipView.setVisibility(View.GONE);
            this.firstClipView.setVisibility(View.VISIBLE);
            this.firstClipView.setImageSrc(getIntent().getData());
        } else if (i == 1) {
            this.firstClipView.setVisibility(View.GONE);
            this.secondClipView.setVisibility(View.VISIBLE);
            // The first argument is the screen width minus 4dp and the second is the full screen
            // width. For example, a 1080px screen at density 3 gives 1068 and 1080.
            this.secondClipView.setClipSize(ScreenUtils.getScreenWidth((Context) this) - ScreenUtils.dp2px(4.0f), ScreenUtils.getScreenWidth((Context) this));
            this.secondClipView.setImageSrc(getIntent().getData());
        }
    }
}
