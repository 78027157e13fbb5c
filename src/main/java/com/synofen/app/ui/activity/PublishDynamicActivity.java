/*
 * Screen for posting a dynamic made of text plus one required image. Choosing an image, after
 * permissions, shows it, resolves a file path and uploads it at once with progress; a successful
 * upload stores the server file id, which drives the publish button's background and is sent with
 * the text by publishDynamic. The shared fields uploadProgress, uploadedFileId and publishing
 * decide the back-press prompt, retry and duplicate-publish guard. A failed upload sets the id to
 * -1 and the progress view's status to the retry label, and a tap on the progress view checks both
 * before uploading again.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.bean.ymresponse.UploadFileResponse;
import com.synofen.app.net.exception.ErrorException;
import com.synofen.app.net.factory.ApiFactory;
import com.synofen.app.net.observer.ToastObserver;
import com.synofen.app.net.transformer.RemoteTransformer;
import com.synofen.app.bean.clazz.ProgressRequestBody;
import app.util.ToastUtils;
import com.synofen.app.utils.FileUtils;
import com.synofen.app.widget.UploadProgressView;
import app.popup.MessageLoadingDialog;
import com.synofen.app.widget.dialog.YmCommon5Dialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.DynamicApi;
import android.support.annotation.NonNull;
import image.GlideEngine;
import app.core.ImageLoader2;
import app.util.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import com.hjq.permissions.OnPermissionCallback;

public class PublishDynamicActivity extends BaseActivity {

  @BindView(R.id.iv_select)
  public ImageView ivSelect;

  @BindView(R.id.et_content)
  public EditText etContent;

  @BindView(R.id.tv_num)
  public TextView tvNum;

  @BindView(R.id.upload_progress_view)
  public UploadProgressView uploadProgressView;

  @BindView(R.id.tv_publish)
  public TextView tvPublish;

  @BindView(R.id.tv_agreement)
  public TextView tvAgreement;

  /**
   * Local file path resolved from the picker's result; null makes uploadImage report a read
   * failure and stop.
   */
  private String imagePath;
  /**
   * Last reported upload percentage, 100 after success and 0 after failure; any positive value
   * makes back-press ask for confirmation.
   */
  private int uploadProgress;
  /**
   * 0 means nothing uploaded yet, -1 means the last upload failed, and a positive value is the
   * server's file id; only a positive id allows publishing.
   */
  private int uploadedFileId;
  private boolean publishing = false; // 防止重复发布标记

  public boolean isToolbarEnabled() {
    return false;
  }

  @Override
  public boolean shouldBindEvent() {
    return false;
  }

  @Override
  public int getContentViewLayoutID() {
    return R.layout.activity_publish_dynamic;
  }

  @Override
  public void initVariables() {

  }

  @Override
  public void initViews() {
    setupAgreementText();
    // Only afterTextChanged does work: it shows the length against 200 and refreshes the publish
    // button; nothing here blocks text beyond 200.
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        tvNum.setText(editable.length() + "/200");
        updatePublishButton();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Leaves at once only with empty text and no upload progress or id; e.g. after a failed upload
    // (progress 0, id -1) with no text, back exits directly. Otherwise a dialog asks whether to
    // cancel the edit, and only its positive button finishes.
    if (TextUtils.isEmpty(etContent.getText()) && uploadProgress <= 0 && uploadedFileId <= 0) {
      super.onBackPressed();
    } else {
      new YmCommon5Dialog.Builder(this)
          .setTitle("你确定取消此次编辑吗")
          .setListener(new YmCommon5Dialog.ButtonClickListener() {
            @Override
            public void onPositiveClick() {
              finish();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDismiss() {

            }
          }).build().show();
    }
  }

  private void requestMediaPermissions() {
    // Camera, image-read and storage-write permissions are asked together; the picker opens only
    // when all are granted, a permanent denial passes the denied list to startPermissionActivity,
    // and any other denial does nothing.
    XXPermissions.with(this)
        .permission(new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
        .request(new OnPermissionCallback() {
          @Override
          public void onGranted(List<String> permissions, boolean allGranted) {
            if (allGranted) {
              // At most one image is picked.
              openImagePicker(1);
            }
          }
          @Override
          public void onDenied(List<String> permissions, boolean doNotAskAgain) {
            if (doNotAskAgain) {
              XXPermissions.startPermissionActivity(PublishDynamicActivity.this, permissions);
            }
          }
        });
  }

  private void setupAgreementText() {
    // Span 0–4 covers the first four characters (service agreement) and 5–9 the last four (privacy
    // policy), leaving the separator at index 4 unclickable; editing this text means updating both
    // ranges.
    SpannableString spannableString = new SpannableString("服务协议｜隐私政策");

    // 设置协议点击事件
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        Intent intent = new Intent(getContext(), AgreementAcitvity.class);
        intent.putExtra("PAY_TYPE", 1);
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // Sets a plain blue link colour and removes the default underline.
        ds.setColor(getResources().getColor(R.color.color_007aff));
        ds.setUnderlineText(false);
      }
    }, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    // 设置隐私点击事件
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        Intent intent = new Intent(getContext(), AgreementAcitvity.class);
        intent.putExtra("PAY_TYPE", 2);
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(R.color.color_007aff));
        ds.setUnderlineText(false);
      }
    }, 5, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    tvAgreement.setText(spannableString);
    // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent highlight
    // hides the pressed-background flash.
    tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    tvAgreement.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
  }

  // 上传图片
  private void uploadImage() {
    // The view is shown and reset before the path check, then hidden again if no path was
    // resolved.
    uploadProgressView.setVisibility(View.VISIBLE);
    uploadProgressView.reset();
    if (imagePath == null) {
      uploadProgressView.setVisibility(View.GONE);
      ToastUtils.showToast("图片读取失败，请重新选择");
      return;
    }
    File file;
    try {
      file = new File(imagePath);
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.showToast("已提交，正在审核");
      finish();
      return;
    }

    // 创建带进度的RequestBody
    ProgressRequestBody requestBody = new ProgressRequestBody(file, "image/*",
        new ProgressRequestBody.UploadCallbacks() {
          // Progress updates are posted to the UI thread before touching the field and the view,
          // since views may only be changed there.
          @Override
          public void onProgressUpdate(final int progress) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                uploadProgress = progress;
                uploadProgressView.setViewProgress(progress);
              }
            });
          }

          // Upload failure is handled in the observer's handleError below, not here.
          @Override
          public void onError() {

          }
        });

    // Sent as the multipart form field "file" under the local file's name.
    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

    // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no callback
    // reaches the views afterwards.
    ApiFactory.createForUpload(DynamicApi.class)
        .uploadFile(1, filePart)
        .compose(new com.synofen.app.base.ymnet.transformer.YmRemoteTransformer<>(this))
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new ToastObserver<UploadFileResponse>(this) {
          @Override
          public void handleError(ErrorException e) {
            super.handleError(e);
            // -1 together with the "重新上传" status is exactly what onClick requires before it
            // retries the upload.
            uploadProgress = 0;
            uploadedFileId = -1;
            uploadProgressView.setStatus("重新上传");
            updatePublishButton();
          }

          @Override
          public void handleData(UploadFileResponse response) throws Exception {
            uploadProgress = 100;
            // The id from the response decides publishing; a non-positive id keeps the button
            // inactive.
            uploadedFileId = response.getFileId();
            uploadProgressView.setVisibility(View.GONE);
            updatePublishButton();
          }
        });
  }

  // 发布动态
  private void publishDynamic() {
    // publishing is raised before the request and lowered in both callbacks, so taps on publish
    // are ignored while the request is pending.
    MessageLoadingDialog.showLoading(this);
    publishing = true;
    ApiFactory.create(DynamicApi.class)
        .publishDynamic(
            etContent.getText().toString(), uploadedFileId)
        .compose(new RemoteTransformer<EmptyResponse>(this))
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new ToastObserver<EmptyResponse>(this) {
          @Override
          public void handleError(ErrorException e) {
            MessageLoadingDialog.dismissAll();
            publishing = false;
            MessageUtils.showMessage(PublishDynamicActivity.this,"发布失败",false);
            super.handleError(e);
          }

          @Override
          public void handleData(EmptyResponse response) throws Exception {
            MessageLoadingDialog.dismissAll();
            publishing = false;
            MessageUtils.showToast("发送成功，审核中",true);
            // RESULT_OK tells the calling screen that a post was submitted.
            setResult(RESULT_OK);
            finish();
          }
        });
  }

  @OnClick({R.id.iv_close, R.id.iv_select, R.id.tv_publish, R.id.upload_progress_view})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        onBackPressed();
        break;
      case R.id.iv_select:
        requestMediaPermissions();
        break;
      case R.id.tv_publish:
        if (publishing) { // 防止重复点击
          return;
        }
        // Requires a positive file id, so both a pending upload (0) and a failed one (-1) block
        // publishing; empty text is allowed.
        if (uploadedFileId <= 0) {
          MessageUtils.showMessage(this, "请上传图片");
          return;
        }
        publishDynamic();
        break;
      case R.id.upload_progress_view:
        // Retries only when the view shows the retry label, a path exists and the last upload
        // failed (-1); an upload still at 0 or already finished is not resent.
        if ("重新上传".equals(uploadProgressView.getStatus())) {
          if (!TextUtils.isEmpty(imagePath) && uploadedFileId == -1) {//之前上传过的不重复上传
            uploadImage();
          }
        }
        break;
    }
  }

  public void openImagePicker(int maxSelectNum) {
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setMaxSelectNum(maxSelectNum)
        .isDisplayCamera(true)
        .isGif(false)
        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override
          public void onResult(ArrayList<LocalMedia> results) {
            // Only the first result is used: its raw path is shown at once, while the upload uses
            // the path resolved from its Uri; if resolution gives null, uploadImage reports it.
            if (results != null && results.size() > 0) {
              String path  = results.get(0).getPath();
              ImageLoader2.with(PublishDynamicActivity.this).load(path).into(ivSelect);
              imagePath = FileUtils.getPathFromUri(getContext(), Uri.parse(path));
              updatePublishButton();
              uploadImage();
            }
          }

          @Override
          public void onCancel() {
          }
        });
  }

  /**
   * The background reflects only uploadedFileId > 0, gradient when an image id is ready and
   * translucent otherwise; text has no effect, and the button stays clickable because onClick does
   * the checks.
   */
  public void updatePublishButton() {
    // 判断是否满足发布条件
    boolean isUploadSuccess = uploadedFileId > 0;

    if (isUploadSuccess) {
      tvPublish.setBackgroundResource(R.drawable.rectangle_ff8002_ff00b8_20);
    } else {
      tvPublish.setBackgroundResource(R.drawable.rectangle_4dff00b8_4dff8002_20);
    }
  }

}
