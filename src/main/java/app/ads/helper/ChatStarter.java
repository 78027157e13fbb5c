/*
 * Opens a private chat with another user after several gates: the app login, a match between the
 * saved "nim_account" and NimUIKit's current account, runtime permissions, a server chat check,
 * and then a fetch of the peer's profile. Each of the three public entry points stores the
 * caller's context in the shared context field. The asynchronous callbacks that follow read that
 * field, so it must be set before requestPermissionsThenChat or checkChatPermission runs. The flow
 * ends in MessageDialogFragment on the accid path and in NimUIKitImpl.startChatting on the others.
 * Many of the finishing paths call resetContext to drop the stored context.
 */
package app.ads.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.synofen.app.MApplication;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ChatCheckResponse;
import com.synofen.app.bean.ymresponse.ListChatUserInfosResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.party.dialog.MessageDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api2.ApiService;
import app.net.SessionManager;
import app.net2.ApiClients;
import app.net3.ErrorCodes;
import app.util.SpUtils;
import app.util.ToastUtils;
import user.session.AppPrefs;
import com.yanzhenjie.permission.SettingService;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Action;

/**
 * Used as a lazily created singleton, so the asynchronous callbacks can reach the context stored
 * by the latest entry call.
 */
public class ChatStarter {

    /**
     * Holds the context of the chat start in progress. Each public entry sets it once the login
     * checks pass; the permission request, the network transformers and the dialogs read it;
     * resetContext sets it to null. A second entry call made before the first finishes replaces
     * it.
     */
    public Context context;

    public static ChatStarter instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ChatStarter getInstance() {
        if (instance == null) {
            instance = new ChatStarter();
        }
        return instance;
    }

    /**
     * Shown when a permission is denied for good. "Settings" runs the AndPermission setting
     * request, which opens the app's permission settings, and "Cancel" cancels that request.
     * setCancelable(false) means the user must press one of the two buttons. The builder reads
     * context, so callers must invoke this before resetContext.
     */
    private void showPermissionDialog() {
        final SettingService request = AndPermission.permissionSetting(context);
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle("权限提醒").setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.execute();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).show();
    }

    /**
     * Opens a chat with the account taken from getKefuInfo4mm when that object is present and its
     * uid is positive. Otherwise it uses YmCache.mmServiceAccid. If neither is available, nothing
     * happens after the login checks.
     */
    public void startChat(Context context) {
        // A user who is not logged in is sent to LoginActivity and the flow stops.
        if (!AppPrefs.isUserLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        } else {
            String nimAccount = SpUtils.getDefault().getString("nim_account");
            // The IM session counts as valid only when NimUIKit reports a non-empty account that
            // equals the one saved under "nim_account". For example, an empty NimUIKit account
            // fails, and so does a different account.
            boolean nimLoginSuccess = !TextUtils.isEmpty(NimUIKit.getAccount()) &&
                    TextUtils.equals(NimUIKit.getAccount(), nimAccount);
            if (!nimLoginSuccess) {
                ToastUtils.showTopToastAlt("您当前登录状态异常，请重新登录");
                // On a mismatch all user data is cleared and the user is sent to log in again, so
                // the chat flow never starts on that session.
                SessionManager.clearAllUserData();
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
        }

        // Stored only after the checks pass, because the permission request and the later
        // callbacks use this field, not the parameter.
        this.context = context;

        // A uid of 0 or below counts as absent, so the flow falls through to the cached
        // mmServiceAccid.
        if (null != MApplication.getInstance().getYmInitResponse().getKefuInfo4mm()
                && MApplication.getInstance().getYmInitResponse().getKefuInfo4mm().getUid() > 0) {
            requestPermissionsThenChat(String.valueOf(MApplication.getInstance().getYmInitResponse().getKefuInfo4mm().getUid()));
        } else if (!TextUtils.isEmpty(YmCache.mmServiceAccid)) {
            requestPermissionsThenChat(YmCache.mmServiceAccid);
        }

    }

    /**
     * Runs the same login checks as startChat, then goes through the permission request with the
     * numeric uid as a string. showDialog is false on this path, so a successful check opens the
     * chat directly.
     */
    public void startChatByUid(Context context, final int uid) {
        if (!AppPrefs.isUserLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        } else {
            String nimAccount = SpUtils.getDefault().getString("nim_account");
            boolean nimLoginSuccess = !TextUtils.isEmpty(NimUIKit.getAccount()) &&
                    TextUtils.equals(NimUIKit.getAccount(), nimAccount);
            if (!nimLoginSuccess) {
                ToastUtils.showTopToastAlt("您当前登录状态异常，请重新登录");
                SessionManager.clearAllUserData();
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
        }

        this.context = context;

        requestPermissionsThenChat(uid+"");

    }

    /**
     * Skips the permission request and calls checkChatPermission with showDialog true, so a
     * successful check ends in MessageDialogFragment instead of opening the chat.
     * showMessageDialog later casts this activity to AppCompatActivity.
     */
    public void startChatByAccid(Activity activity, final String accid) {
        if (!AppPrefs.isUserLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        } else {
            String nimAccount = SpUtils.getDefault().getString("nim_account");
            boolean nimLoginSuccess = !TextUtils.isEmpty(NimUIKit.getAccount()) &&
                    TextUtils.equals(NimUIKit.getAccount(), nimAccount);
            if (!nimLoginSuccess) {
                ToastUtils.showTopToastAlt("您当前登录状态异常，请重新登录");
                SessionManager.clearAllUserData();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return;
            }
        }

        this.context = activity;

        checkChatPermission(accid, true);

    }

    /**
     * Asks for the audio, storage, phone-state and camera permissions together. When all are
     * granted, the server check runs with showDialog false. If any permission is refused but not
     * permanently, the whole request repeats, so the user is asked again until they grant all or
     * refuse for good. A permanent refusal shows the settings dialog and ends the flow.
     */
    private void requestPermissionsThenChat(final String uid) {
        String requestPermissions[] = new String[] {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA
        };
        AndPermission.with(context).permission(requestPermissions).onGranted(new Action() {
            @Override
            public void onAction(List<String> data) {
                // 权限都允许，就开启聊天
                checkChatPermission(uid, false);
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> data) {
                // 如果权限被拒绝, 则显示对话框提示用户手动打开
                if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                    // The dialog is built before resetContext because it reads context.
                    showPermissionDialog();
                    ChatStarter.this.resetContext();
                } else {
                    // 没有拒绝，就继续请求权限
                    requestPermissionsThenChat(uid);
                }
            }
        }).start();
    }

    /**
     * Calls chatCheck for the uid with the fixed arguments 2 and 1. On success it passes the
     * returned canVideoChat flag on to the profile fetch, with showDialog unchanged.
     */
    private void checkChatPermission(final String uid, final boolean showDialog) {
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.chatCheck(uid, 2, 1)
                .compose(new YmRemoteTransformer(context))
                .subscribe(new YmToastObserver<ChatCheckResponse>(context) {
                    @Override
                    public void onCatchNext(ChatCheckResponse response) throws Exception {
                        // Another entry's reset may have cleared the context while this request
                        // was in flight; in that case the result is dropped.
                        if (null == ChatStarter.this.context) {
                            return;
                        }
                        fetchUserAndOpenChat(uid, response.isCanVideoChat(), showDialog);
                    }

                    @Override
                    public void onError(YmErrorException errorException) {
                        super.onError(errorException);

                        // Connection failures get a network toast. For other errors, codes 317 and
                        // 316 show fixed messages, 315 shows the server's own msg, and any other
                        // code shows only what the super call shows.
                        if (errorException.type == ErrorCodes.codeConnect) {
                            ToastUtils.showTopToast("网络连接失败，请检查网络");
                        } else  {
                            switch (errorException.code) {
                                case 317:
                                    ToastUtils.showTopToast("你已被禁言，暂无此权限");
                                    break;
                                case 316:
                                    ToastUtils.showTopToast("您暂无私聊权限");
                                    break;
                                case 315:
                                    ToastUtils.showTopToast(errorException.msg);
                                    break;
                            }
                        }

                        // 314 时保留上下文
                        if (errorException.code != 314) {
                            ChatStarter.this.resetContext();
                        }
                    }
                });
    }

    /**
     * Fetches the peer's profile. isModel is 1 when the current user has a model id and 0
     * otherwise, followed by the fixed arguments 1 and 1. Only the first entry of the returned
     * list is used. A null response or an empty list does nothing further.
     */
    private void fetchUserAndOpenChat(final String uid, final boolean canVideoChat, final boolean showDialog) {
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        int isModel = AppPrefs.hasModelId() ? 1 : 0;
        apiService.listChatUserInfos(uid, isModel, 1, 1)
                .compose(new YmRemoteTransformer(context))
                .subscribe(new YmToastObserver<ListChatUserInfosResponse>(context) {
                    @Override
                    public void onError(YmErrorException errorException) {
                        super.onError(errorException);
                        if (errorException.type == ErrorCodes.codeConnect) {
                            ToastUtils.showTopToast("【无法连接到网络】");
                        }
                        // Every error ends the flow here, whatever its code, unlike
                        // checkChatPermission.
                        ChatStarter.this.resetContext();
                    }

                    @Override
                    public void onCatchNext(ListChatUserInfosResponse response) throws Exception {
                        if (null != response) {
                            if (null != response.getUserInfoList() && response.getUserInfoList().size() > 0) {
                                ListChatUserInfosResponse.UserInfoBean user = response.getUserInfoList().get(0);
                                if (user == null) {
                                    ChatStarter.this.resetContext();
                                    return;
                                }
                                // showDialog is true only on the startChatByAccid path.
                                if (showDialog) {
                                    ChatStarter.this.showMessageDialog(uid, user, showDialog);
                                } else {
                                    // canVideoChat comes from the earlier chatCheck, while
                                    // isCanCallBack comes from this response.
                                    ChatStarter.this.startNimChat(uid, user, canVideoChat, response.isCanCallBack());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Packs the peer's profile into a Bundle for MessageDialogFragment and shows the fragment
     * through the support fragment manager. The cast requires context to be an AppCompatActivity,
     * or it throws ClassCastException.
     */
    private void showMessageDialog(final String uid, ListChatUserInfosResponse.UserInfoBean user, boolean showDialog) {
        // mid stays 0 for non-model users and for model users without modelInfo.
        int mid = 0;
        if (user.isModel() && user.getModelInfo() != null) {
            mid = user.getModelInfo().getMid();
        }

        MessageDialogFragment dialogFragment = new MessageDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("mid", mid);
        arguments.putString("uid", uid);
        arguments.putString("intent_nickname", user.getNickname());
        arguments.putString("intent_avatar", user.getAvatarUrl());
        arguments.putString("intent_city", user.getCity());

        // The model fields come from modelInfo whenever it is present, even for a non-model user.
        // Without modelInfo, only the user's own online status is sent.
        if (user.getModelInfo() != null) {
            arguments.putInt("online_status", user.getModelInfo().getOnlineStatus());
            arguments.putInt("voice_anckor", user.getModelInfo().getVoiceAnckor());
            arguments.putInt("live_join_room", user.getModelInfo().getLiveJoinRoom());
            arguments.putString("invite_join_msg", user.getModelInfo().getInviteJoinMsg());
        } else {
            arguments.putInt("online_status", user.getOnlineStatus());
        }

        // The balance string is added only for non-model users.
        if (!user.isModel()) {
            arguments.putString("ydleftAmtString", user.getYdleftAmtString());
        }
        arguments.putInt("intent_has_homepage", user.getHasHomepage());
        arguments.putString("intent_avatar_circle", user.getAvatarCircle());
        arguments.putString("chat_bubble",user.getBulletChatForAn());

        dialogFragment.setArguments(arguments);
        // The fragment manager is read from context, so this must run before the resetContext call
        // below.
        dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "MessageDialogFragment");

        ChatStarter.this.resetContext();
    }

    /**
     * Builds a tag list and starts the chat through NimUIKitImpl.startChatting. A model peer needs
     * modelInfo with isCanPrivateChat, or modelInfo plus an accid that isZixunUser accepts;
     * otherwise a warning is shown and no chat opens. A non-model peer opens with zero mid, price
     * and free values, an empty tag list and their balance string.
     */
    private void startNimChat(final String uid, ListChatUserInfosResponse.UserInfoBean user, boolean canVideoChat, boolean isCanCallBack) {
        List<String> tagList = new ArrayList<>();

        if (user.isModel()) {
            if (user.getModelInfo() != null && user.getModelInfo().isCanPrivateChat()) {
                ListChatUserInfosResponse.ModelInfoBean modelInfo = user.getModelInfo();
                String modelAttribute = modelInfo.getTags();
                if (!TextUtils.isEmpty(modelAttribute)) {
                    // For "a/b", split gives two tags. For "/", split returns an empty array,
                    // which the length check skips.
                    String[] modelLabels = modelAttribute.split("/");
                    if (modelLabels.length > 0) {
                        tagList.addAll(Arrays.asList(modelLabels));
                    }
                }
                // The empty string fills the balance slot that the non-model call fills with
                // getYdleftAmtString.
                NimUIKitImpl.startChatting(context, uid, modelInfo.getMid(), user.getNickname(), user.getAvatarUrl(),
                        modelInfo.getOnlineStatus(), modelInfo.getChatPrice(), user.getSex(), tagList,
                        "", canVideoChat, modelInfo.getVoiceAnckor(), modelInfo.getLiveJoinRoom(), modelInfo.getInviteJoinMsg(),
                        isCanCallBack,user.getCity(), user.getHasHomepage(), modelInfo.getFreeType(),
                        modelInfo.getFreeSeconds(), modelInfo.getVipFree(), user.getAvatarCircle(), user.getBulletChatForAn());
            } else if (user.getModelInfo() != null && MApplication.getInstance().isZixunUser(Integer.parseInt(user.getAccid()))) {
                // 咨询会话
                ListChatUserInfosResponse.ModelInfoBean modelInfo = user.getModelInfo();
                // modelInfo is non-null in this branch. user.getAccid() must also parse as an
                // int, or parseInt throws before this branch is reached.
                String modelAttribute = modelInfo.getTags();
                if (!TextUtils.isEmpty(modelAttribute)) {
                    String[] modelLabels = modelAttribute.split("/");
                    if (modelLabels.length > 0) {
                        tagList.addAll(Arrays.asList(modelLabels));
                    }
                }
                // Makes the same call as the private-chat branch; only the condition that leads
                // here differs.
                NimUIKitImpl.startChatting(context, uid, modelInfo.getMid(), user.getNickname(), user.getAvatarUrl(),
                        modelInfo.getOnlineStatus(), modelInfo.getChatPrice(), user.getSex(), tagList,
                        "", canVideoChat, modelInfo.getVoiceAnckor(), modelInfo.getLiveJoinRoom(), modelInfo.getInviteJoinMsg(),
                        isCanCallBack, user.getCity(), user.getHasHomepage(), modelInfo.getFreeType(),
                        modelInfo.getFreeSeconds(), modelInfo.getVipFree(), user.getAvatarCircle(),user.getBulletChatForAn());
            } else {

                // Reached for a model peer with no modelInfo, or one whose modelInfo allows no
                // private chat and whose accid isZixunUser rejects.
                app.popup.ToastUtils.showWarning(context,"对方暂未开启私聊哦");
            }
        } else {

            // For a non-model peer, zeros fill the mid, chat price, voice, live-room and free
            // fields, and an empty string fills the invite message.
            NimUIKitImpl.startChatting(context, uid, 0, user.getNickname(), user.getAvatarUrl(),
                    user.getOnlineStatus(), 0, user.getSex(), tagList, user.getYdleftAmtString(),
                    canVideoChat, 0, 0,"",
                    isCanCallBack,user.getCity(), user.getHasHomepage(), 0, 0, 0, user.getAvatarCircle(), user.getBulletChatForAn());
        }

        // Reached on every branch, the warning included, so this method always ends with context
        // cleared.
        ChatStarter.this.resetContext();
    }

    /**
     * Drops the stored context so the singleton no longer refers to the screen. Callbacks still in
     * flight then find null.
     */
    private void resetContext() {
        context = null;
    }
}
