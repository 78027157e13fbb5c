/*
 * A non-cancelable, centered dialog that lists four permissions (floating window, camera,
 * microphone, notifications) in a RecyclerView and lets the user grant each one by tapping its
 * row. Row positions in the click handler and the checks in hasAllPermissions follow the order the
 * rows are added in the constructor, so that order must stay in step everywhere. Camera and
 * microphone go through AndPermission's runtime request, which falls back to a settings prompt on
 * denial. The floating window goes through PermissionManager, and notifications go to the app's
 * system details page. refreshPermissions redraws every row and closes the dialog once
 * hasAllPermissions reports all four granted.
 */
package com.synofen.app.widget.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.PermissionBean;
import com.synofen.app.ui.adapter.PermissionAdapter;

import java.util.ArrayList;
import java.util.List;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import app.util.ScreenUtils;

import permission.PermissionManager;

/**
 * 权限不足时提示的引导弹窗
 */
public class PermissionDialog extends Dialog {

    @BindView(R.id.permission_rv)
    public RecyclerView permissionRv;
    @BindView(R.id.close_iv)
    public ImageView closeIv;

    /**
     * The same adapter instance is redrawn by the grant callbacks and by refreshPermissions. It
     * stays null only until the constructor assigns it.
     */
    public PermissionAdapter adapter;

    /**
     * Builds the view, sizes the window, fills the four rows and installs the row click handler.
     * The context is captured by the click handler and reused for every permission check and
     * request.
     */
    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        // Inflated with a null parent, so the layout file's root params are dropped and are set
        // explicitly on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed 300 dp width converted to pixels, independent of screen width.
        lp.width = ScreenUtils.dp2px(300);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Neither an outside touch nor the back key dismisses the dialog. It closes only through
        // the close icon or refreshPermissions.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        permissionRv.setLayoutManager(new LinearLayoutManager(context));
        // Row index is fixed by add order: 0 floating window, 1 camera, 2 microphone, 3
        // notifications. Each bean carries one image for the granted state and one for the denied
        // state.
        List<PermissionBean> data = new ArrayList<>();
        PermissionBean floatPermission = new PermissionBean();
        floatPermission.setImgId(R.mipmap.allow_floatview);
        floatPermission.setUnImgId(R.mipmap.disallow_floatview);
        floatPermission.setDesc("悬浮窗权限");
        data.add(floatPermission);
        PermissionBean cameraPermission = new PermissionBean();
        cameraPermission.setImgId(R.mipmap.allow_camera);
        cameraPermission.setUnImgId(R.mipmap.disallow_camera);
        cameraPermission.setDesc("相机访问权限");
        data.add(cameraPermission);
        PermissionBean mikePermission = new PermissionBean();
        mikePermission.setImgId(R.mipmap.allow_audio);
        mikePermission.setUnImgId(R.mipmap.disallow_audio);
        mikePermission.setDesc("麦克风访问权限");
        data.add(mikePermission);
        PermissionBean notifyPermission = new PermissionBean();
        notifyPermission.setImgId(R.mipmap.allow_notify);
        notifyPermission.setUnImgId(R.mipmap.disallow_notify);
        notifyPermission.setDesc("通知权限");
        data.add(notifyPermission);
        adapter = new PermissionAdapter(data);
        permissionRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Position is the adapter index, mapped to a permission by the row order above.
                // Rows that are already granted fall through without action.
                switch (position) {
                    case 0:
                        // Only requests when missing. This branch does not redraw the row, so the
                        // row changes only when refreshPermissions runs later.
                        if (!PermissionManager.getInstance().hasFloatWindowPermission(context)) {
                            PermissionManager.getInstance().requestFloatWindowPermission(context);
                        }
                        break;
                    case 1:
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Asks for CAMERA at runtime. The result arrives asynchronously in one
                            // of the two callbacks below.
                            AndPermission.with(context)
                                    .permission(Manifest.permission.CAMERA)
                                    .onGranted(new Action() {
                                        @Override
                                        public void onAction(List<String> list) {
                                            // Redraws only the camera row, index 1, so it can
                                            // switch to its granted image.
                                            adapter.notifyItemChanged(1);
                                        }
                                    })
                                    .onDenied(new Action() {
                                        @Override
                                        public void onAction(List<String> list) {
                                            // A denial offers a route to the system settings
                                            // screen instead of asking again.
                                            showSettingDialog();
                                        }
                                    })
                                    .start();
                        }
                        break;
                    case 2:
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            AndPermission.with(context).permission(Manifest.permission.RECORD_AUDIO)
                                    .onGranted(
                                            new Action() {
                                                @Override
                                                public void onAction(List<String> list) {
                                                    adapter.notifyItemChanged(2);
                                                }
                                            }
                                    )
                                    .onDenied(
                                            new Action() {
                                                @Override
                                                public void onAction(List<String> list) {
                                                    showSettingDialog();
                                                }
                                            }
                                    ).start();
                        }
                        break;
                    case 3:
                        // Notifications cannot be requested at runtime here, so the user is sent
                        // to this app's details page in system settings. The package URI is built
                        // from the application's package name, which gives "package:" followed by
                        // that name.
                        if (!NotificationManagerCompat.from(MApplication.getInstance()).areNotificationsEnabled()) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package",MApplication.getInstance().getPackageName(), null));
                            context.startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows a non-cancelable alert whose two buttons either open the permission settings page or
     * cancel the AndPermission setting request. Both buttons then call onBackPressed on this
     * dialog.
     */
    private void showSettingDialog() {
        SettingService settingRequest = AndPermission.permissionSetting(getContext());
        new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("权限提醒")
                .setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingRequest.execute();
                        onBackPressed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingRequest.cancel();
                        onBackPressed();
                    }
                })
                .show();
    }


    /**
     * Close icon handler, wired through the binding class. It dismisses without checking whether
     * any permission is still missing.
     */
    @OnClick(R.id.close_iv)
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Static check against the application context, so it can run without a dialog instance. It
     * returns false at the first missing permission, in the same order as the rows, and true only
     * when all four are granted.
     */
    public static boolean hasAllPermissions() {
        if (!PermissionManager.getInstance().hasFloatWindowPermission(MApplication.getInstance())) {
            return false;
        }

        if (ContextCompat.checkSelfPermission(MApplication.getInstance(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(MApplication.getInstance(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (!NotificationManagerCompat.from(MApplication.getInstance()).areNotificationsEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 刷新权限列表，权限全部开启后关闭弹窗
     */
    public void refreshPermissions() {
        // Redraws every row so any change made in system settings shows up, including
        // floating-window and notification changes that the click handler never refreshes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Closes the dialog only when nothing is left to grant. Otherwise it stays open with the
        // updated rows.
        if (hasAllPermissions()) {
            dismiss();
        }
    }

}
