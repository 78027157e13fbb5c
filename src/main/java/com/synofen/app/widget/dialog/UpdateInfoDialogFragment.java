/*
 * Shows a dialog, not closed by touching outside, where the user edits avatar and nickname and
 * saves both to the server. initView fills the avatar and nickname from AppPrefs and shows a
 * points label when the show_point argument set by newInstance is above zero. Tapping the avatar
 * asks for storage permission and opens a one-image gallery picker with a square crop.
 * onActivityResult then compresses a file over 10 MB on a worker thread, stores its path in
 * avatarPath and sets changed. Confirming a different nickname also sets changed, and Save submits
 * only while changed is true: a multipart upload when avatarPath is set, a plain nickname and sex
 * request otherwise.
 */
package com.synofen.app.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.core.ImageLoader2;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import user.session.AppPrefs;

import com.luck.picture.lib.config.PictureMimeType;

import app.util.ToastUtils;
import app.util.ImageUtils;
import app.util.FileUtils;
import app.util.ClickThrottle;
import app.util.ScreenUtils;

import app.popup.LoadingDialog;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import app.net2.ApiClients;
import api2.ApiService;

import com.synofen.app.bean.ymresponse.BaseResponse2;
import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * 修改资料弹窗
 */

public class UpdateInfoDialogFragment extends BaseDialogFragment {

    /**
     * Points read from the show_point argument in initData; above zero shows the tip label, zero
     * or below hides it.
     */
    public int integral;
    /**
     * Local path of the picked, possibly compressed image; null until a pick completes, which
     * makes submitUpdate send no file.
     */
    public String avatarPath;
    /**
     * Set by a new avatar or by a nickname that differs from the label; Save refuses to submit
     * while it is false, and nothing in this class resets it.
     */
    public boolean changed;
    @BindView(R.id.riv_avatar)
    public RoundedImageView mRivAvatar;
    @BindView(R.id.tv_integral_tip)
    public TextView mTvIntegralTip;
    @BindView(R.id.tv_nick_input)
    public TextView mTvNickInput;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_info;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // Expects the fragment to be built through newInstance so the arguments bundle exists; a
        // missing key reads as 0.
        integral = getArguments().getInt("show_point");
    }

    @Override
    public void initView() {
        ImageLoader2.getRequestManager(getContext())
                .load(AppPrefs.getUserAvatar())
                .placeholder(R.mipmap.default_avatar).into(mRivAvatar);

        mTvNickInput.setText(AppPrefs.getUserName());

        // For example, show_point 5 sets the label to the points text followed by 5 and makes it
        // visible.
        if (integral > 0) {
            mTvIntegralTip.setText("积分+" + integral);
            mTvIntegralTip.setVisibility(View.VISIBLE);
        } else {
            mTvIntegralTip.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.riv_avatar, R.id.tv_nick_input, R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        // Returns early when ClickThrottle reports a fast click, on top of the debouncing in the
        // binding class.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.riv_avatar:
                pickAvatar();
                break;
            case R.id.tv_nick_input:
                showNicknameDialog();
                break;
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_save:
                // With nothing edited, a top toast is shown and the dialog stays open without a
                // request.
                if (!changed){
                    ToastUtils.showTopToast("还未编辑你的头像或昵称哦");
                    return;
                }
                submitUpdate();
                break;
        }
    }

    /**
     * 显示昵称编辑弹窗
     */
    private void showNicknameDialog() {
        NicknameEditDialog dialog = new NicknameEditDialog();
        // Seeds the editor with the current label text, falling back to the stored user name when
        // the label is empty.
        dialog.setNickname(TextUtils.isEmpty(mTvNickInput.getText()) ? AppPrefs.getUserName() : mTvNickInput.getText().toString());
        dialog.setListener(new NicknameEditDialog.NicknameEditListener() {
            @Override
            public void onNicknameConfirmed(String nickname) {
                // The callback can arrive after unbind has set this field to null, so it is
                // checked first.
                if (mTvNickInput != null) {
                    // Only a nickname that differs from the label marks the dialog changed;
                    // confirming the same text leaves changed as it was.
                    if (!TextUtils.equals(nickname, mTvNickInput.getText())){
                        changed = true;
                    }
                    mTvNickInput.setText(nickname);
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickOutsideDismiss() {

            }
        });
        // Shown through the child fragment manager, so it belongs to this fragment rather than to
        // the activity.
        dialog.show(getChildFragmentManager(), "NicknameEditDialog");
    }

    /**
     * 提交修改
     */
    private void submitUpdate() {
        // The same loading dialog is dismissed in both the success and the error callback.
        LoadingDialog loadingDialog = LoadingDialog.getInstance(getContext());
        loadingDialog.show();

        // An empty label falls back to the stored user name.
        String nickname = TextUtils.isEmpty(mTvNickInput.getText().toString()) ? AppPrefs.getUserName() : mTvNickInput.getText().toString();

        Observable<YmBaseResponse<BaseResponse2>> modifyNicknameAndSex;

        // Without a picked avatar only nickname and the stored sex are sent.
        if (TextUtils.isEmpty(avatarPath)) {
            modifyNicknameAndSex = ApiClients.createYmApiService(ApiService.class).modifyNicknameAndSex(nickname, AppPrefs.getYmUserSex());
        } else {
            File avatarFile = new File(avatarPath);
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            builder.addFormDataPart("avatarFile", avatarFile.getName(), RequestBody.create(MediaType.parse("image/*"), avatarFile));
            MultipartBody multipartBody = builder.build();
            modifyNicknameAndSex = ApiClients.createYmApiService(ApiService.class).modifyNicknameAndSexMultipart(multipartBody , nickname, AppPrefs.getYmUserSex());
        }
        // The remote transformer runs first, then bindUntilEvent ends the stream at fragment
        // DESTROY so the callbacks stop for a destroyed fragment.
        modifyNicknameAndSex.compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 value) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The edit dialog closes only after the server accepts the update.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // super.onError keeps YmToastObserver's own error handling; the edit
                        // dialog stays open so the user can save again.
                        super.onError(e);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * 打开相册选择头像图片
     */
    public void pickAvatar() {
        // Read and write storage permission must be granted before the picker opens.
        AndPermission.with(this)
                //权限组
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                //授权成功回调
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        // Crop ratio and output size both use the screen width, so a
                        // 1080-pixel-wide screen gives a 1080 by 1080 crop.
                        int size = ScreenUtils.getScreenWidth(getContext());
                        // Request code 188 must match the check in onActivityResult, or the picked
                        // image is ignored.
                        PictureSelector.create(UpdateInfoDialogFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .setMaxSelectNum(1)
                                .setPreview(false)
                                .setCamera(false)
                                .setEnableCrop(true)
                                .setAspectRatio(size, size)
                                .setCropSize(size, size)
                                .startActivityForResult(188); //结果回调onActivityResult code
                    }
                })
                //授权失败回调
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        // Only a permission the user has told the system never to ask about again
                        // leads to the host's permission dialog; a plain denial does nothing. The
                        // host must be a BaseActivity for the cast to hold.
                        if (AndPermission.hasAlwaysDeniedPermission(UpdateInfoDialogFragment.this, data)) {
                            ((BaseActivity) getActivity()).showPermissionDialog();
                        }
                    }
                })
                .start();
    }

    /**
     * 从相册读取的图片回调
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's 188 result with data, and only while the views are still
        // bound.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK && data != null && mRivAvatar != null) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images == null || images.isEmpty()) {
                return;
            }
            // Final locals let the worker thread use the list and view without reading fields that
            // unbind may null.
            final List<LocalMedia> picked = images;
            final RoundedImageView avatarView = mRivAvatar;
            // Decoding and compressing large files is slow, so the work runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the first item is used, matching the picker's limit of one.
                    LocalMedia localMedia = compressLargeImages(picked).get(0);
                    // A cropped pick uses the crop output path, otherwise the original path;
                    // either may already point to a compressed copy.
                    final String resPath = localMedia.isCut() ? localMedia.getCutPath() : localMedia.getPath();
                    // Posts back to the UI thread through the view before touching fields and
                    // loading the image.
                    avatarView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update when the fragment was unbound or detached during
                            // compression.
                            if (mRivAvatar == null || getContext() == null) {
                                return;
                            }
                            avatarPath = resPath;
                            ImageLoader2.getRequestManager(getContext())
                                    .load(resPath)
                                    .placeholder(R.mipmap.default_avatar)
                                    .into(mRivAvatar);
                            // Set only after the new image is shown, which enables Save.
                            changed = true;
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * 压缩过大的图片
     *
     * @param imagList 原图
     * @return 传入的列表（压缩在后台线程进行）
     */
    private List<LocalMedia> compressLargeImages(List<LocalMedia> imagList) {
        // Blocks until compression finishes, so it must be called off the main thread. Returns
        // the same list with any replaced paths.
        for (LocalMedia media : imagList) {
            String resPath;
            // The size check and any replacement act on the path the caller will later read: the
            // crop output for a cropped item, the original otherwise.
            resPath = media.isCut() ? media.getCutPath() : media.getPath();
            //如果图片大于10M，启动压缩
            if (FileUtils.getFileSize(resPath) / (1024 * 1024) > 10) {
                // Decoding, compressing and saving run on the new thread.
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Decodes the whole file into memory before compressing it.
                        Bitmap original = BitmapFactory.decodeFile(resPath);
                        //压缩图片
                        Bitmap bitmap = ImageUtils.compressBitmap(original, 10);
                        // Writes the new file path back into the same field it was read from, so
                        // isCut still selects it.
                        if (media.isCut()) {
                            media.setCutPath(ImageUtils.saveToFile(bitmap));
                        } else {
                            media.setPath(ImageUtils.saveToFile(bitmap));
                        }
                    }
                });
                // Start then join keeps the loop to one image at a time.
                worker.start();
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and moves to the next item without waiting
                    // further for this worker.
                    Thread.currentThread().interrupt();
                }
            }
        }
        return imagList;
    }

    /**
     * Stores the points under show_point, the key initData reads; build the fragment this way
     * rather than with the constructor.
     */
    public static UpdateInfoDialogFragment newInstance(int point) {
        Bundle bundle = new Bundle();
        bundle.putInt("show_point", point);
        UpdateInfoDialogFragment fragment = new UpdateInfoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
