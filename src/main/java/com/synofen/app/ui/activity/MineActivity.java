/*
 * Shows the signed-in user's profile: nickname, a sharp and a blurred avatar, fan and follow
 * counts, and a paged list of the user's dynamics with like, delete and picture-preview actions.
 * initViews sizes the toolbar, wires the app bar fade, builds the list adapter and then starts the
 * user-info and first-page requests. Every request goes through ApiFactory, a RemoteTransformer
 * and a ToastObserver, and all but the nickname save are bound to the activity's DESTROY event.
 * Changing the avatar runs permission request, gallery pick, path conversion, background
 * compression and then upload, passing the chosen file through the avatarPath field. Successful
 * nickname or avatar changes update AppConfig and post a RefreshUserInfoEvent.
 */
package com.synofen.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.Toolbar;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import anim.ItemAnimation;
import api.DynamicApi;
import api.UserApi;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.support.design.widget.AppBarLayout;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.MApplication;
import com.synofen.app.bean.event.RefreshUserInfoEvent;
import com.synofen.app.bean.response.AvatarResponse;
import com.synofen.app.bean.response.DynamicResponse;
import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.bean.response.UserInfoResponse;
import com.synofen.app.net.exception.ErrorException;
import com.synofen.app.net.factory.ApiFactory;
import com.synofen.app.net.observer.ToastObserver;
import com.synofen.app.net.transformer.RemoteTransformer;
import app.util.ToastUtils;
import com.synofen.app.ui.adapter.DynamicAdapter;
import com.synofen.app.utils.DimenUtils;
import com.synofen.app.utils.FileUtils;
import app.util.KeyboardUtils;
import com.synofen.app.widget.ConfirmDialog;
import com.synofen.app.widget.behavior.AppbarZoomBehavior;
import com.synofen.app.widget.pop.AnchorPopup;
import com.trello.rxlifecycle2.android.ActivityEvent;

import config.AppConfig;
import android.support.annotation.NonNull;
import com.hjq.permissions.OnPermissionCallback;
import image.GlideEngine;
import app.core.ImageLoader2;

import org.greenrobot.eventbus.EventBus;

import app.util.ClickThrottle;
import app.util.ImageUtils;
import app.util.NumberFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineActivity extends BaseActivity {

    /**
     * 1-based page of dynamics to request next. The load-more listener raises it, and a failed
     * later page lowers it again. Nothing resets it to 1, so page 1 is only requested when the
     * screen opens.
     */
    private int page = 1;

    /**
     * Share of the app bar's total scroll range that must be scrolled before the toolbar starts to
     * fade in (see initAppBar).
     */
    private static final float scrollRatio = 0.5f;

    /**
     * Created in initDynamicList, which initViews calls before any response can arrive. Every
     * network callback that touches the list relies on it being non-null by then.
     */
    private DynamicAdapter adapter;

    @BindView(R.id.app_bar)
    public AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_left_title)
    public TextView tvLeftTitle;
    @BindView(R.id.iv_logout_black)
    public ImageView ivLogoutBlack;
    @BindView(R.id.bg_avatar)
    public ImageView bgAvatar;
    @BindView(R.id.iv_avatar)
    public RoundedImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.iv_back_white)
    public ImageView ivBackWhite;
    @BindView(R.id.tv_fans)
    public TextView tvFans;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.follow)
    public TextView follow;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;

    /**
     * 权限申请
     */
    private void requestMediaPermissions() {
        // Asks for camera, media-image and external-storage access together. The gallery opens
        // only from the granted callback, so a tap on the avatar never reaches the picker without
        // these grants.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant does nothing. The user must tap the avatar again to be
                        // asked for the remaining permissions.
                        if (allGranted) {
                            // Only one image is allowed because the pick result becomes the new
                            // avatar.
                            pickImages(1);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the user has blocked the request for good, the app's permission
                        // settings page opens instead of asking again. Otherwise nothing is asked
                        // until the user taps again.
                        if (never) {
                            XXPermissions.startPermissionActivity(MineActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * 大图压缩
     */
    private List<LocalMedia> compressLargeImages(List<LocalMedia> images) {
        // Works in place on the given LocalMedia objects: each oversized file has its path swapped
        // for a compressed copy, and the same list is returned.
        for (LocalMedia media : images) {
            String imagePath = media.getPath();

            Long fileSize = FileUtils.getFileSize(imagePath);
            // Integer division by 1048576 truncates the size to whole MiB before the comparison. A
            // 10.9 MiB file gives 10 and is left alone, while an 11 MiB file gives 11 and is
            // recompressed, so only files of at least 11 MiB qualify.
            if ((fileSize / 1048576L) > 10) {
                // Decoding, compression and saving all run on the calling thread, which must not be
                // the main thread; the media's path is replaced before this returns.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                Bitmap compressed = ImageUtils.compressBitmap(bitmap, 10);

                media.setPath(ImageUtils.saveToFile(compressed));
            }
        }
        return images;
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(int id, int position) {
        // Nothing is sent until the user confirms in the dialog. Dismissing it leaves the list and
        // the server untouched.
        ConfirmDialog.show(getContext(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ApiFactory.create(DynamicApi.class)
                        .deleteDynamic(id)
                        .compose(new RemoteTransformer<>(MineActivity.this))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ToastObserver<EmptyResponse>(MineActivity.this) {
                            @Override
                            public void handleData(EmptyResponse emptyResponse) throws Exception {
                                // Removes by the position captured at click time, so the adapter
                                // row at that index disappears only after the server accepts the
                                // delete.
                                adapter.remove(position);
                                ToastUtils.show("删除成功");
                            }

                            @Override
                            public void handleError(ErrorException error) {
                                super.handleError(error);
                                ToastUtils.show("删除失败，请重试");
                            }
                        });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 关注动态
     */
    private void toggleFollow(int id, int type, int position) {
        // Sends follow when type is 1 and unfollow for any other value. On success it updates both
        // the cached item and the visible row.
        ApiFactory.create(UserApi.class)
                .follow(id, type)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(this) {
                    @Override
                    public void handleData(EmptyResponse emptyResponse) throws Exception {
                        // Guards against the list having shrunk since the click, for example after
                        // a delete, so get(position) cannot run past the end.
                        if (position < adapter.getData().size()) {
                            DynamicResponse.ModelDynamicsBean item = adapter.getData().get(position);
                            if (type == 1) {
                                ToastUtils.show("关注成功");
                                item.setWhetherFollow(true);
                                // getViewByPosition returns null when the row is scrolled off
                                // screen. The model flag is still set, so the adapter shows the
                                // new state when it rebinds the row.
                                View textView = adapter.getViewByPosition(rvDynamic, position, R.id.tv_follow);
                                if (textView != null) {
                                    ((TextView)textView).setText("取消关注");
                                    ((TextView)textView).setTextColor(getResources().getColor(R.color.color_b3b3b3));
                                }
                            } else {
                                ToastUtils.show("已取消关注");
                                item.setWhetherFollow(false);
                                View textView = adapter.getViewByPosition(rvDynamic, position, R.id.tv_follow);
                                if (textView != null) {
                                    ((TextView)textView).setText("关注");
                                    ((TextView)textView).setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorException error) {
                        super.handleError(error);
                        if (type == 1) {
                            ToastUtils.show("关注失败，请重试");
                        } else {
                            ToastUtils.show("取消关注失败，请重试");
                        }
                    }
                });
    }

    /**
     * 点赞动态
     */
    private void thumbDynamic(int id, int type, int position) {
        // Likes the dynamic when type is 1 and unlikes it otherwise. The click handler picks 2
        // when the item is already liked.
        ApiFactory.create(UserApi.class)
                .thumb(id, type)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(this) {
                    @Override
                    public void handleData(EmptyResponse emptyResponse) throws Exception {
                        // Same bounds guard as in toggleFollow: the position may no longer exist
                        // by the time the response arrives.
                        if (position < adapter.getData().size()) {
                            DynamicResponse.ModelDynamicsBean item = adapter.getData().get(position);
                            if (type == 1) {
                                ToastUtils.show("点赞成功");
                                item.setWhetherThumb(true);
                                View imageView = adapter.getViewByPosition(rvDynamic, position, R.id.iv_praise);
                                if (imageView != null) {
                                    ((ImageView)imageView).setImageResource(R.mipmap.icon_praised);
                                }
                                // The like count is kept locally rather than re-fetched. For
                                // example, 9 likes becomes 10 here, and the info line is rebuilt
                                // from the new like count and the unchanged comment count.
                                item.setThumbNum(item.getThumbNum() + 1);
                                View textView = adapter.getViewByPosition(rvDynamic, position, R.id.tv_info);
                                if (textView != null) {
                                    ((TextView)textView).setText(NumberFormatUtils.formatCount(item.getThumbNum()) + "次赞，"
                                            + NumberFormatUtils.formatCount(item.getCommentNum()) + "条评论");
                                }
                            } else {
                                ToastUtils.show("已取消点赞");
                                item.setWhetherThumb(false);
                                View imageView = adapter.getViewByPosition(rvDynamic, position, R.id.iv_praise);
                                if (imageView != null) {
                                    ((ImageView)imageView).setImageResource(R.mipmap.icon_unpraise);
                                }

                                // Mirror of the like branch: the local count drops by one, and the
                                // row's icon and info line are refreshed if the row is on screen.
                                item.setThumbNum(item.getThumbNum() - 1);
                                View textView = adapter.getViewByPosition(rvDynamic, position, R.id.tv_info);
                                if (textView != null) {
                                    ((TextView)textView).setText(NumberFormatUtils.formatCount(item.getThumbNum()) + "次赞，"
                                            + NumberFormatUtils.formatCount(item.getCommentNum()) + "条评论");
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorException error) {
                        super.handleError(error);
                        if (type == 1) {
                            ToastUtils.show("点赞失败，请重试");
                        } else {
                            ToastUtils.show("取消点赞失败，请重试");
                        }
                    }
                });
    }

    private void initDynamicList() {
        adapter = new DynamicAdapter();
        rvDynamic.setAdapter(adapter);
        // Each row gets the ItemAnimation as it appears.
        adapter.openLoadAnimation(new ItemAnimation());

        // Passing rvDynamic lets the adapter trigger this listener when the list is scrolled to
        // its end. The page is raised before loading so loadDynamics asks for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadDynamics();
            }
        }, rvDynamic);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps so one gesture cannot send duplicate like or delete
                // requests.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Looks the item up by the adapter position of the tapped row. The three actions
                // below all work from this item's id or URL.
                DynamicResponse.ModelDynamicsBean item = ((DynamicResponse.ModelDynamicsBean) adapter.getData().get(position));
                switch (view.getId()) {
                    case R.id.tv_follow:
                        // A tap on the tv_follow child of a row starts the delete confirmation for
                        // that dynamic.
                        deleteDynamic(item.getId(), position);
                        break;
                    case R.id.iv_praise:
                        // Toggles the like: an already-liked item is sent with type 2 (unlike),
                        // any other with type 1 (like).
                        if (item.isWhetherThumb()) {
                            thumbDynamic(item.getId(), 2, position);
                        } else {
                            thumbDynamic(item.getId(), 1, position);
                        }
                        break;
                    case R.id.rl_pic:
                        Intent intent = new Intent(getContext(), PreviewPicActivity.class);
                        // The preview screen gets the item's narrow URL under the "url" extra.
                        intent.putExtra("url", item.getNarrowUrl());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void loadUserInfo() {
        ApiFactory.create(UserApi.class)
                .getUserInfo()
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<UserInfoResponse>(this) {

                    @Override
                    public void handleData(UserInfoResponse userInfoResponse) throws Exception {
                        // Caches the fresh nickname and avatar URL in AppConfig before updating
                        // the header, so other screens reading AppConfig see the same values.
                        AppConfig.setNickname(userInfoResponse.getNickname());
                        AppConfig.setAvatarUrl(userInfoResponse.getAvatar());

                        tvNickname.setText(userInfoResponse.getNickname());
                        ImageLoader2.with(MineActivity.this)
                                .load(userInfoResponse.getAvatar())
                                .placeholder(R.mipmap.default_avatar)
                                .into(ivAvatar);
                        // The same avatar is loaded a second time with a BlurTransformation to
                        // fill the header background behind the round avatar.
                        ImageLoader2.with(MineActivity.this)
                                .load(userInfoResponse.getAvatar())
                                .transform(new BlurTransformation(14, 6))
                                .placeholder(R.mipmap.default_avatar)
                                .into(bgAvatar);

                        // Counts are turned into strings by concatenation. Passing an int straight
                        // to setText would be read as a string resource id.
                        tvFans.setText(userInfoResponse.getFansNum() + "");
                        tvFollow.setText(userInfoResponse.getFollowNum() + "");
                    }
                });
    }

    private void initAppBar() {
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offsets can still arrive while the activity is being torn down. Returning early
                // keeps a null toolbar from being touched.
                if (mToolbar == null) {
                    return;
                }
                // The fade starts once the bar has scrolled past scrollRatio of its range and
                // reaches full opacity over the next half of the range. With a range of 400:
                // offset -200 gives ratio 0 and the toolbar is hidden, -220 gives 0.1 and it is
                // shown, -300 gives 0.5, and -400 gives 1.
                Float fixedOffset = Float.valueOf(Math.abs(i) - scrollRatio * appBarLayout.getTotalScrollRange());
                // The divisor is an integer halving, so an odd range such as 401 divides by 200.
                Float ratio = fixedOffset / Float.valueOf((appBarLayout.getTotalScrollRange() / 2));
                mToolbar.setAlpha(ratio);
                // Below 0.1, including the negative ratios while less than half is scrolled, the
                // toolbar is made invisible rather than merely transparent.
                if (ratio < 0.1) {
                    mToolbar.setVisibility(View.INVISIBLE);
                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Must run after the layout is inflated, because it reads the app bar's CoordinatorLayout
        // params.
        disableAppBarDrag();
    }

    /**
     * Reads the shared page field: page 1 replaces the adapter data, and any later page appends to
     * it.
     */
    private void loadDynamics() {
        ApiFactory.create(DynamicApi.class)
                .getDynamics(page, 2)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<DynamicResponse>(this) {

                    @Override
                    public void handleData(DynamicResponse dynamicResponse) throws Exception {
                        if (dynamicResponse != null) {

                            if (page == 1) {
                                // An empty first page clears the list and shows layout_empty
                                // instead of an empty list.
                                if (dynamicResponse.getModelDynamics() == null || dynamicResponse.getModelDynamics().size() == 0) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(R.layout.layout_empty, rvDynamic);
                                } else {
                                    adapter.setNewData(dynamicResponse.getModelDynamics());
                                }
                            } else {
                                // An empty later page tells the adapter there is nothing more, so
                                // load-more stops firing.
                                if (dynamicResponse.getModelDynamics() == null || dynamicResponse.getModelDynamics().size() == 0) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.addData(dynamicResponse.getModelDynamics());
                                    // Marks the footer idle again so the next scroll to the end
                                    // can request the following page.
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorException error) {
                        super.handleError(error);
                        // A failed later page marks the footer failed, so a tap on it asks for the
                        // same page again.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Local file path of the avatar chosen in pickImages. It must be set before uploadAvatar runs,
     * which builds the upload and later reloads the header from it.
     */
    private String avatarPath;

    /**
     * Opens the image-only gallery without a camera entry or GIFs. selectNum caps how many images
     * can be chosen.
     */
    private void pickImages(int selectNum) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.create())
                .setMaxSelectNum(selectNum)
                .isDisplayCamera(false)
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null result means there is nothing to upload, so the flow stops here.
                        if (result == null) {
                            return;
                        }

                        // 从uri中获取path
                        for (LocalMedia media : result) {
                            // The picker hands back path strings that are parsed as URIs here and
                            // turned into file paths. compressLargeImages needs real files to
                            // measure and decode.
                            String mediaPath = FileUtils.getPathFromUri(getContext(), Uri.parse(media.getPath()));
                            media.setPath(mediaPath);
                        }
                        // 大图压缩
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<LocalMedia> images = compressLargeImages(result);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the first image is used, and uploadAvatar starts on
                                        // the UI thread once avatarPath is set.
                                        if (images != null && images.size() > 0) {
                                            avatarPath = images.get(0).getPath();
                                            uploadAvatar();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void disableAppBarDrag() {
        // Assumes the app bar sits directly in a CoordinatorLayout and that its behavior is an
        // AppbarZoomBehavior. Any other behavior type makes the cast throw.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppbarZoomBehavior) params.getBehavior();
        if (behavior != null) {
            // The callback's canDrag answers true, so the behavior allows every drag that starts
            // on the app bar.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    private void uploadAvatar() {
        File avatarFile = new File(avatarPath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("avatar", avatarFile.getName(),
                RequestBody.create(MediaType.parse("image/*"), avatarFile));
        MultipartBody parts = builder.build();

        // Uses the upload variant of ApiFactory and the RemoteTransformer from the base.net
        // package rather than the one imported above.
        ApiFactory.createUpload(UserApi.class)
                .updateAvatar(parts)
                .compose(new com.synofen.app.base.net.transformer.RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<AvatarResponse>(this) {

                    @Override
                    public void handleError(ErrorException e) {
                        super.handleError(e);
                    }

                    @Override
                    public void handleData(AvatarResponse avatarResponse) throws Exception {
                        ToastUtils.show("修改成功");
                        // The header is refreshed from the local file just uploaded, while
                        // AppConfig stores the URL the server returns.
                        ImageLoader2.with(MineActivity.this).load(avatarPath).into(ivAvatar);
                        AppConfig.setAvatarUrl(avatarResponse.getAvatarUrl());
                        // Posts a RefreshUserInfoEvent once the avatar change has gone through.
                        EventBus.getDefault().post(new RefreshUserInfoEvent());
                    }
                });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_mine;
    }

    @Override
    public void initViews() {
        // The toolbar becomes 44dp plus the value from getCachedCode, and that same value is used
        // as top padding, so the 44dp content sits below it.
        ViewGroup.LayoutParams params = mToolbar.getLayoutParams();
        params.height = DimenUtils.dpToPx(44) + MApplication.getInstance().getCachedCode();
        mToolbar.setLayoutParams(params);
        mToolbar.setPadding(0, MApplication.getInstance().getCachedCode(), 0, 0);

        ViewGroup.MarginLayoutParams backLayoutParams = (ViewGroup.MarginLayoutParams) ivBackWhite.getLayoutParams();
        // The white back button's top margin is 10dp plus the same getCachedCode value used for
        // the toolbar above.
        backLayoutParams.topMargin = DimenUtils.dpToPx(10) + MApplication.getInstance().getCachedCode();

        // Order matters: the adapter must exist before loadDynamics can deliver a page into it,
        // and the app bar listener is attached before any scrolling.
        initAppBar();
        initDynamicList();
        loadUserInfo();
        loadDynamics();
    }

    @Override
    public void initVariables() {

    }

    /**
     * iv_logout and iv_logout_black open the same popup, and both back buttons finish the
     * activity.
     */
    @OnClick({R.id.iv_avatar, R.id.iv_edit, R.id.tv_save, R.id.iv_back, R.id.iv_back_white,
            R.id.iv_logout_black, R.id.iv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.iv_avatar:
                // Starts the avatar-change flow: permissions, then gallery, then compression, then
                // upload.
                requestMediaPermissions();
                break;
            case R.id.iv_edit:
                // 编辑昵称
                tvNickname.setVisibility(View.INVISIBLE);
                ivEdit.setVisibility(View.INVISIBLE);
                llEdit.setVisibility(View.VISIBLE);
                etName.requestFocus();
                break;
            case R.id.iv_logout:
            case R.id.iv_logout_black:
                // 退出登录
                AnchorPopup anchorPopup = new AnchorPopup(this);
                // The popup is always anchored to the black logout icon, whichever logout view was
                // tapped.
                anchorPopup.showAt(ivLogoutBlack);
                break;
            case R.id.tv_save:
                // Throttled so repeated taps on save do not send several rename requests.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // 保存昵称
                KeyboardUtils.hideSoftInputFromActivity(this);
                // The field text is sent as typed. The same value is written to AppConfig and the
                // header on success.
                String name = etName.getText().toString();
                ApiFactory.create(UserApi.class)
                        .updateNickname(name)
                        .compose(new RemoteTransformer<>(this))
                        .subscribe(new ToastObserver<EmptyResponse>(this) {
                            @Override
                            public void handleData(EmptyResponse emptyResponse) throws Exception {
                                ToastUtils.show("修改成功");
                                // On success the input is cleared and the edit row collapses back
                                // to the label and edit icon before the update event is posted.
                                etName.setText("");
                                AppConfig.setNickname(name);
                                llEdit.setVisibility(View.GONE);
                                tvNickname.setVisibility(View.VISIBLE);
                                ivEdit.setVisibility(View.VISIBLE);
                                tvNickname.setText(name);

                                EventBus.getDefault().post(new RefreshUserInfoEvent());
                            }

                            @Override
                            public void handleError(ErrorException e) {
                                super.handleError(e);
                            }
                        });
                break;
        }
    }

    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

}
