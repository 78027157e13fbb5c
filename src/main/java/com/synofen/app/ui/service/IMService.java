package com.synofen.app.ui.service;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.SessionManager;
import android.support.annotation.Nullable;
import api2.ApiService;
import app.ads.helper.ChatStarter;
import app.net2.ApiClients;
import app.core.ActivityStack;
import app.core.ImageLoader2;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.config.GiftCache;
import app.popup.MediaUtils;
import app.popup.ToastUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.log.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import permission.PermissionManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;
import io.reactivex.schedulers.Schedulers;
import user.session.AppPrefs;
import app.ads.StatisticLogger;
import app.util.PackageGalleryCache;
import app.util.ScreenUtils;
import app.util.MusicPlayer2;
import app.util.SpUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.ChatLessBean;
import com.synofen.app.bean.clazz.ChatMsgBean;
import com.synofen.app.bean.eventbus.BalanceChangeEvent;
import com.synofen.app.bean.eventbus.BillCloseChatVideoEvent;
import com.synofen.app.bean.eventbus.CallBackAutoEndEvent;
import com.synofen.app.bean.eventbus.ChatDanmuEvent;
import com.synofen.app.bean.eventbus.ChatThanksReplyEvent;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.GiftReceiveEvent;
import com.synofen.app.bean.eventbus.KickOutEvent;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.ModelHomePageOnlineStatusEvent;
import com.synofen.app.bean.eventbus.MsgChargeEvent;
import com.synofen.app.bean.eventbus.MsgChat2Event;
import com.synofen.app.bean.eventbus.MsgChatGreetEvent;
import com.synofen.app.bean.eventbus.MsgChatSystemEvent;
import com.synofen.app.bean.eventbus.MsgReplySuccessEvent;
import com.synofen.app.bean.eventbus.OppositeRefuseEvent;
import com.synofen.app.bean.eventbus.PartyCallBackEvent;
import com.synofen.app.bean.eventbus.PartyInviteEndEvent;
import com.synofen.app.bean.eventbus.ProduceActionEvent;
import com.synofen.app.bean.eventbus.RecallAfterRechargeEvent;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.RefreshRewardTaskNumEvent;
import com.synofen.app.bean.eventbus.RejoinChatRoomEvent;
import com.synofen.app.bean.eventbus.UploadLogEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.response.InsufficientBalanceResponse;
import com.synofen.app.bean.ymresponse.AutoSayHiResponse;
import com.synofen.app.bean.ymresponse.LaunchVideoChatResponse;
import com.synofen.app.bean.ymresponse.ModelOnlineStatusResponse;
import com.synofen.app.bean.ymresponse.TriggerAutoCallbackResponse;
import com.synofen.app.bean.ymresponse.YXAccidAndTokenResponse;
import com.synofen.app.db.bean.ChatThanksReply;
import com.synofen.app.db.gen.ChatThanksReplyDao;
import com.synofen.app.db.help.ChatThanksReplyHelper;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.definemsg.AideAttachment;
import com.synofen.app.nim.business.session.definemsg.BalanceAttachment;
import com.synofen.app.nim.business.session.definemsg.BillAttachment;
import com.synofen.app.nim.business.session.definemsg.CallingAttachment;
import com.synofen.app.nim.business.session.definemsg.ChargeAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatDanmuAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatGreetAttachment;
import com.synofen.app.nim.business.session.definemsg.CustomVideoAttachment;
import com.synofen.app.nim.business.session.definemsg.GainPackageGalleyAttachment;
import com.synofen.app.nim.business.session.definemsg.GiftAttachment;
import com.synofen.app.nim.business.session.definemsg.HoneyRoomAttachment;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.business.session.definemsg.ModelGetGiftsAttachment;
import com.synofen.app.nim.business.session.definemsg.RoomTaskFinishAttachment;
import com.synofen.app.nim.business.session.definemsg.SystemAttachment;
import com.synofen.app.nim.business.session.definemsg.UploadDailyAttachment;
import com.synofen.app.nim.business.session.definemsg.UserTaskFinishAttachment;
import com.synofen.app.nim.common.bean.event.ImGiftReceivedEvent;
import com.synofen.app.nim.common.bean.event.ModelGiftGetEvent;
import com.synofen.app.nim.event.PlayUnreadAudioEvent;
import com.synofen.app.ui.activity.CallBackAutoActivity;
import com.synofen.app.ui.activity.CallBackM2UActivity;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.ChatVideoModelToAudienceActivity;
import com.synofen.app.ui.activity.ChatVideoYoudouLessActivity;
import com.synofen.app.ui.activity.InsufficientBalanceActivity;
import com.synofen.app.ui.activity.VideoAppraiseActivity;
import com.synofen.app.nim.common.util.update.NetworkUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Most methods read the activity field, which is null until LocalBinder.setActivity runs, and
 * several cast it to BaseActivity to bind requests to that activity's DESTROY event. Those paths
 * therefore need a bound client that has passed in a BaseActivity.
 */
public class IMService extends BaseService {
    public static final String TAG = "IM";
    /**
     * A single binder is created per service instance and returned from every onBind, so all bound
     * clients reach the same service and share its fields.
     */
    public IMService.LocalBinder binder = new IMService.LocalBinder();
    public FragmentActivity activity;
    /**
     * Counts automatic re-sends of the agorasdk logs. uploadAgoraLog stops at 3, and
     * resetUploadState sets it back to 0 after any successful part.
     */
    public int agoraRetryCount;   //声网日志上传重传
    /**
     * Changed here only through incrementFileRetryCount and resetUploadState; the zip-upload
     * callbacks read it through getFileRetryCount.
     */
    public int fileRetryCount;    //文件上传重传
    /**
     * Incremented once by a successful agorasdk upload and once through postIncrementUploadStatus.
     * resetUploadState shows the success toast and resets it to 0 only when it equals 2 on a
     * manual upload.
     */
    public int uploadStatus = 0;  //上传日志状态

    /**
     * Posted only to dismissHandler; when it fires, the oldest floating banner slides out.
     */
    public final int MSG_FLOAT_DISMISS = 4;
    /**
     * Sent to triggerHandler with the callback type in arg1; values used are 1, 100, 101 and 102,
     * and the handler ignores any arg1 of 0 or less.
     */
    public final int MSG_TRIGGER_CALLBACK = 1000;
    /**
     * Carries the chat id in arg1 and the bill exception code in arg2; handling it re-enters
     * routeIncomingCall, which can queue it again.
     */
    public final int MSG_RECHARGE_CHECK = 1001;
    /**
     * Empty message; handling it fetches the first batch of greeting messages through
     * fetchAutoSayHi.
     */
    public final int MSG_AUTO_SAY_HI = 1002;
    /**
     * obj holds one AutoSayHiResponse.HiMessages; a non-zero arg1 asks for an online-status check
     * before the greeting is stored.
     */
    public final int MSG_SEND_HI_MESSAGE = 1003;

    /**
     * Hands the service its activity and starts everything that needs one. Each call re-registers
     * the observers and queues new delayed messages; it does not remove messages already pending
     * on triggerHandler.
     */
    public class LocalBinder extends Binder {
        /**
         * Observers are registered before the login check so messages that arrive right after a
         * NIM login are already caught.
         */
        public IMService setActivity(FragmentActivity activity) {
            IMService.this.activity = activity;
            // 注册消息接收observer
            registerMessageObserver();
            // 监听登录状态
            observeOnlineStatus();
            // loginNim writes nim_account only after a successful NIM login, so an empty value
            // means no login has succeeded yet and a fresh accid and token are fetched. Otherwise
            // the same RejoinChatRoomEvent that follows a fresh login is posted.
            if (AppPrefs.isUserLoggedIn()) {
                if (TextUtils.isEmpty(SpUtils.getDefault().getString("nim_account"))) {
                    //nim没有登录则登录nim
                    loginWithAccid();
                } else {
                    EventBus.getDefault().post(new RejoinChatRoomEvent());
                }
            }

            // Only for accounts without a model id and only once the init response is loaded. With
            // the call switch on and no trigger yet today, the first trigger waits
            // getMmTriggerTime seconds; otherwise, if party is enabled, it waits getTriggerTime
            // seconds. A getMmTriggerTime of 15, for example, becomes a 15000 ms delay with arg1
            // 100.
            if (!AppPrefs.hasModelId() && MApplication.getInstance().getYmInitResponse() != null) {
                if (MApplication.getInstance().getYmInitResponse().getMmCallSwitch() == 1 && !AppPrefs.isTriggeredToday()) {
                    triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 100, 0), MApplication.getInstance().getYmInitResponse().getMmTriggerTime() * 1000);
                } else if (AppPrefs.isPartyEnabled()) {
                    triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 100, 0), MApplication.getInstance().getYmInitResponse().getTriggerTime() * 1000);
                }
                // Queued whether or not a trigger was queued above; fetchAutoSayHi checks the
                // login and model state again when it runs.
                triggerHandler.sendEmptyMessageDelayed(MSG_AUTO_SAY_HI, MApplication.getInstance().getYmInitResponse().getOpenAppAutoSayHiSecond() * 1000);
            }
            return IMService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Always the same instance, so a rebind returns the binder already holding this service.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * While YmCache.voiceAlive is set, a call request only shows a warning and never reaches the
     * permission prompt or the API.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLive(VideoLiveEvent event) {
        if (YmCache.voiceAlive) {  //语音派对中
            ToastUtils.showWarning(activity, "您正在派对中，暂时无法拨打");
        } else {
            checkPermissionsThenLaunch(event);
        }
    }

    /**
     * Needs audio, storage and camera. On denial it shows the settings dialog when any permission
     * is permanently denied; otherwise it calls itself again, so the prompt repeats after each
     * ordinary denial until the user grants or permanently denies.
     */
    private void checkPermissionsThenLaunch(VideoLiveEvent event) {
        AndPermission.with(this)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //同意权限之后
                        launchVideoChat(event);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //永久拒绝后弹框引导用户去设置中开启
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            showPermissionDialog();
                        } else {
                            checkPermissionsThenLaunch(event);  //重新请求权限
                        }
                    }
                }).start();
    }

    /**
     * Calls the launch API with the event's fields and a fixed last argument of 1. The request is
     * bound to the activity's DESTROY event, so a destroyed activity drops the result. A non-null
     * response opens ChatVideoActivity; errors are sorted by code below.
     */
    private void launchVideoChat(VideoLiveEvent event) {
        ApiService service = ApiClients.createYmApiService(ApiService.class);
        service.launchVideoChat(event.getMid(), event.getConfirm(), event.getType(), event.getSetId(), event.getChatId(), 1)
                .compose(new YmRemoteTransformer<LaunchVideoChatResponse>(this))
                .compose(((BaseActivity) activity).<LaunchVideoChatResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<LaunchVideoChatResponse>(this) {
                    @Override
                    public void onCatchNext(LaunchVideoChatResponse response) throws Exception {
                        // A null response does nothing: no screen opens and no toast is shown.
                        if (response == null) {
                            return;
                        }
                        startChatVideoActivity(event, response);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Runs after super.onError. Code 256 carries JSON in e.msg and opens the
                        // low-balance call screen; 708 and 709 carry ChatMsgBean JSON whose
                        // content is shown; 308, 318, 319 and 320 show e.msg as is. All six of
                        // those also post ModelHomePageOnlineStatusEvent. The remaining listed
                        // codes only show e.msg, and any other code gets nothing beyond
                        // super.onError.
                        switch (e.code) {
                            case 256:
                                startYoudouLessActivity(event.getAvatarUrl(), event.getMid(), e.msg, event.getType());
                                break;
                            case 308:
                            case 708:
                            case 709:
                            case 318:
                            case 319:
                            case 320:
                                if (e.code == 708
                                        || e.code == 709) {
                                    // e.msg must be JSON here; Gson throws on any other text, and
                                    // a null result would fail on getContent.
                                    ChatMsgBean msgBean = new Gson().fromJson(e.msg, ChatMsgBean.class);
                                    ToastUtils.showWarning(MApplication.getInstance(), msgBean.getContent());
                                } else {
                                    ToastUtils.showWarning(MApplication.getInstance(), e.msg);
                                }
                                EventBus.getDefault().post(new ModelHomePageOnlineStatusEvent(event.getMid(), e));
                                break;
                            case 313:
                            case 6002:
                            case 328:
                            case 329:
                                ToastUtils.showWarning(MApplication.getInstance(), e.msg);
                                break;
                            case 5013:
                            case 5014:
                                ToastUtils.showWarning(MApplication.getInstance(), e.msg);
                                break;
                            case 317:
                                ToastUtils.showWarning(MApplication.getInstance(), e.msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Parses msg as ChatLessBean and passes its fields to ChatVideoYoudouLessActivity. It starts
     * from the activity, so no new-task flag is needed.
     */
    private void startYoudouLessActivity(String avatarUrl, int mid, String msg, int scene) {
        ChatLessBean lessBean = new Gson().fromJson(msg, ChatLessBean.class);
        Intent intent = new Intent(activity, ChatVideoYoudouLessActivity.class);
        intent.putExtra("intent_avatar", avatarUrl);
        intent.putExtra("mid", mid);
        intent.putExtra("chat_loading_type", lessBean.getLoadingType());
        // Loading type 0 picks the picture and any other type picks the video; either way the URL
        // prefix from AppPrefs is put in front.
        intent.putExtra("chat_loading_url", AppPrefs.getYmUrlPrefixBg() + (lessBean.getLoadingType() == 0 ? lessBean.getChatLoadingPic() : lessBean.getChatLoadingVideo()));
        intent.putExtra("model_name", lessBean.getModelNick());
        intent.putExtra("chat_price", lessBean.getChatPrice());
        // With no callback tag, the label is built as "<age>岁 <city>"; an age of 22 and city X
        // give "22岁 X".
        if (TextUtils.isEmpty(lessBean.getCallbackTag())) {
            intent.putExtra("intent_callback_tag", lessBean.getModelAge() + "岁 " + lessBean.getModelCity());
        } else {
            intent.putExtra("intent_callback_tag", lessBean.getCallbackTag());
        }
        intent.putExtra("scene", scene);
        activity.startActivity(intent);
    }

    /**
     * Opens the video chat screen from the service context, so FLAG_ACTIVITY_NEW_TASK is required;
     * Android refuses activity starts from a non-activity context without it.
     */
    private void startChatVideoActivity(VideoLiveEvent event, LaunchVideoChatResponse chatResponse) {
        Intent intent = new Intent(activity, ChatVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_avatar", event.getAvatarUrl());
        intent.putExtra("role", 2);
        intent.putExtra("channel", chatResponse.getChannel());
        intent.putExtra("chat_token", chatResponse.getChatToken());
        intent.putExtra("chat_id", chatResponse.getChatId());
        intent.putExtra("mid", event.getMid());
        intent.putExtra("uid", event.getModelUid());
        intent.putExtra("audience_youdou", AppPrefs.getYoudouCount());
        intent.putExtra("chat_loading_type", chatResponse.getLoadingType());
        // The loading URL from the response is used as is, without the AppPrefs prefix that
        // startYoudouLessActivity and startChatVideoModelToAudience add.
        intent.putExtra("chat_loading_url", (chatResponse.getLoadingType() == 0 ? chatResponse.getChatLoadingPic() : chatResponse.getChatLoadingVideo()));
        intent.putExtra("can_open_camera", chatResponse.getCanOpenCamera());
        intent.putExtra("show_camera", event.isShowCamera());
        intent.putExtra("model_name", chatResponse.getModelNick());
        intent.putExtra("chat_price", chatResponse.getChatPrice());
        intent.putExtra("chat_set_id", event.getSetId());
        intent.putExtra("scene", event.getType());
        intent.putExtra("intent_free_type", chatResponse.getFreeType());
        intent.putExtra("intent_free_seconds", chatResponse.getFreeSeconds());
        if (TextUtils.isEmpty(chatResponse.getCallbackTag())) {
            intent.putExtra("intent_callback_tag", chatResponse.getModelAge() + "岁 " + chatResponse.getModelCity());
        } else {
            intent.putExtra("intent_callback_tag", chatResponse.getCallbackTag());
        }
        startActivity(intent);
    }

    /**
     * Created in the field initializer with no looper argument, so it binds to the thread that
     * constructs the service, which for an Android service is the main thread; every case below
     * therefore runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler triggerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Accounts with a model id never query the callback API, and an arg1 of 0 or less
                // is ignored.
                case MSG_TRIGGER_CALLBACK:  //触发回电
                    if (AppPrefs.hasModelId()) {
                        //主播登陆,不查询回电接口,直接返回
                        return;
                    }
                    if (msg.arg1 > 0) {
                        triggerAutoCallback(msg.arg1);
                    }
                    break;
                // Part of a polling loop: routeIncomingCall re-queues this message every 150 ms
                // while a video chat is open, or every 2000 ms while a recharge page is open,
                // until neither is on the stack.
                case MSG_RECHARGE_CHECK:
                    if (msg.arg1 > 0) {
                        routeIncomingCall(msg.arg1, msg.arg2);
                    }
                    break;
                // The fetch itself re-checks the login state, so a stale message after logout does
                // nothing.
                case MSG_AUTO_SAY_HI:    //拉取打招呼消息
                    fetchAutoSayHi();
                    break;
                // fetchAutoSayHiReply sends arg1 1, so its greetings are stored only when the
                // model reports online status 1; fetchAutoSayHi sends arg1 0 and stores straight
                // away.
                case MSG_SEND_HI_MESSAGE:
                    boolean checkOnline = msg.arg1 != 0;
                    AutoSayHiResponse.HiMessages hiMessage = (AutoSayHiResponse.HiMessages) msg.obj;
                    if (checkOnline) {
                        //主播在线才存入本地
                        ApiService service = ApiClients.createYmApiService(ApiService.class);
                        // Bound to the activity's DESTROY event, so a greeting whose status check
                        // finishes after the activity is destroyed is never stored.
                        service.getModelOnlineStatus(hiMessage.getMid())
                                .compose(new YmRemoteTransformer<ModelOnlineStatusResponse>(activity))
                                .compose(((BaseActivity) activity).<ModelOnlineStatusResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new YmToastObserver<ModelOnlineStatusResponse>(activity) {
                                    @Override
                                    public void onCatchNext(ModelOnlineStatusResponse response) throws Exception {
                                        if (response.getOnlineStatus() == 1) {
                                            saveHiMessageLocally(hiMessage);
                                        }
                                    }
                                });
                    } else {
                        saveHiMessageLocally(hiMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 注册消息接收Observer
    private void registerMessageObserver() {
        // The observer is created once and kept in messageObserver, so each setActivity call
        // registers the same instance again rather than a new one.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        if (messageObserver == null) {
            messageObserver = new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messageList) {
                    // A null batch is ignored, and then the server-history clear at the end of the
                    // batch does not run either.
                    if (messageList == null) {
                        return;
                    }
                    for (IMMessage msg : messageList) {
                        // Customer-service senders are removed from local history and skipped
                        // completely: no sound, no banner and no event.
                        if (MApplication.getInstance().isCustomerServiceUidText(msg.getFromAccount())) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                            continue;
                        }
                        // The sound check runs first; the banner is wrapped in try/catch so a
                        // failure there, such as WindowManager.addView rejecting an overlay, does
                        // not stop the attachment dispatch below.
                        handleIncomingMessage(msg);
                        try {
                            showImNotification(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dispatches on the attachment type. Most branches delete the message from
                        // local history once it has become an event. ImGift, ModelGetGifts, Aide
                        // and UploadDaily messages are kept, and plain messages with no matching
                        // attachment are left untouched.
                        if (msg.getAttachment() instanceof SystemAttachment) {
                            SystemAttachment attachment = (SystemAttachment) msg.getAttachment();
                            EventBus.getDefault().post(new MsgChatSystemEvent(attachment.getSubType(), attachment.getContent()));
                            //聊天消息删除云信消息
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof ChatAttachment) {
                            ChatAttachment attachment = (ChatAttachment) msg.getAttachment();
                            // Subtype 1 may start a callback; 2 and 7 post MsgChat2Event with the
                            // chat id; 5 and 6 post OppositeRefuseEvent and keep the message. Any
                            // other subtype does nothing.
                            switch (attachment.getSubType()) {
                                case 1:
                                    //聊天消息删除云信消息
                                    NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                                    // A callback attachment opens the callback flow only when no
                                    // video chat is on the activity stack.
                                    if (attachment.isCallback()) {
                                        if (ActivityStack.getInstance().hasChatVideo()) {
                                            // This break leaves only the switch. Later messages in
                                            // the list are still handled, and the
                                            // clearServerHistory call at the end of the batch runs.
                                            break;
                                        }
                                        // Goes through the same permission prompt as outgoing
                                        // calls before any callback screen opens.
                                        requestCallBack(attachment);
                                    }
                                    break;
                                // Subtypes 2 and 7 are handled the same way.
                                case 2:
                                    postChat2Event(attachment.getChatId());
                                    //聊天消息删除云信消息
                                    NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                                    break;
                                case 7:
                                    postChat2Event(attachment.getChatId());
                                    NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                                    break;
                                // These two subtypes are the only ChatAttachment cases that leave
                                // the message in local history.
                                case 5:
                                case 6:
                                    EventBus.getDefault().post(new OppositeRefuseEvent());
                                    break;
                            }
                        } else if (msg.getAttachment() instanceof ChargeAttachment) {
                            ChargeAttachment charge = (ChargeAttachment) msg.getAttachment();
                            EventBus.getDefault().post(new MsgChargeEvent(charge));
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof BillAttachment) {
                            // 先结束视频.
                            EventBus.getDefault().post(new BillCloseChatVideoEvent());
                            BillAttachment attachment = (BillAttachment) msg.getAttachment();
                            // BillCloseChatVideoEvent is posted before this call, so the video
                            // screen is asked to close first. If it is still on the stack,
                            // routeIncomingCall polls every 150 ms until it is gone and then goes
                            // on to the appraise or low-balance flow. Only the launching side
                            // takes this route.
                            if (attachment.isLauncher()) {
                                routeIncomingCall(attachment.getChatId(), attachment.getException());
                            }
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof GiftAttachment) {
                            GiftAttachment attachment = (GiftAttachment) msg.getAttachment();
                            EventBus.getDefault().post(new GiftReceiveEvent(attachment.getSubType(), attachment.getGiftId(), attachment.getGiftRecordId(), attachment.getGiftIcon(), attachment.getGiftName(), attachment.getAminateUrl(), attachment.getGiftNum(), attachment.getBatter(), attachment.getAvatarUrl(), attachment.getGiftType(), attachment.getGiftAnimateList(), attachment.getBackYd(), "", attachment.getVibrate()));
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof ChatDanmuAttachment) {
                            ChatDanmuAttachment danmuAttachment = (ChatDanmuAttachment) msg.getAttachment();
                            // Only subtypes 0 and 1 and below produce a ChatDanmuEvent; every
                            // danmu message is deleted either way.
                            if (danmuAttachment.getSubType() <= 1) {
                                int uid = 0;
                                String nick = "";
                                if (danmuAttachment.getSubType() == 3) {
                                    uid = danmuAttachment.getToUid();
                                    nick = danmuAttachment.getFromName();
                                } else {
                                    // The sender account is parsed as an int uid; a non-numeric
                                    // account leaves uid at 0, and the nick comes from the
                                    // message.
                                    try {
                                        uid = Integer.parseInt(msg.getFromAccount());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    nick = msg.getFromNick();
                                }
                                EventBus.getDefault().post(new ChatDanmuEvent(uid, msg.getContent(), nick,
                                        danmuAttachment.getEmojiUrl(), danmuAttachment.getSubType(), danmuAttachment.getHonorTitle(), danmuAttachment.getFensGroupName(),
                                        danmuAttachment.getFensGroupIcon(), danmuAttachment.getLevelValue(), danmuAttachment.getFensGroupState()));
                            }
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof ChatGreetAttachment) {
                            ChatGreetAttachment greetAttachment = (ChatGreetAttachment) msg.getAttachment();
                            EventBus.getDefault().post(new MsgChatGreetEvent(greetAttachment.getContent()));
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof BalanceAttachment) { //余额变动
                            // Posts the remaining balance carried by the message, then removes it
                            // from history.
                            BalanceAttachment balanceAttachment = (BalanceAttachment) msg.getAttachment();
                            EventBus.getDefault().post(new BalanceChangeEvent(balanceAttachment.getYdLeftAmt()));
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof ImGiftAttachment) { //用户发送礼物
                            ImGiftAttachment imGiftAttachment = (ImGiftAttachment) msg.getAttachment();
                            // Gift animations are posted only for non-model accounts; the message
                            // stays in history in both cases.
                            if (!AppPrefs.hasModelId()) {
                                EventBus.getDefault().post(new ImGiftReceivedEvent(msg.getFromAccount(), imGiftAttachment.getAminateUrl(), imGiftAttachment.getGiftNum(), imGiftAttachment.getGiftType(), imGiftAttachment.getGiftAnimateList()));
                            }
                        } else if (msg.getAttachment() instanceof ModelGetGiftsAttachment) {
                            ModelGetGiftsAttachment attachment = (ModelGetGiftsAttachment) msg.getAttachment();
                            // Forwards the accid and gift ids as they arrive; the message is kept.
                            EventBus.getDefault().post(new ModelGiftGetEvent(attachment.getAccid(), attachment.getGiftIds()));
                        } else if (msg.getAttachment() instanceof AideAttachment) {
                            AideAttachment attachment = (AideAttachment) msg.getAttachment();
                            // Posts RechargedEvent(0) only for a message whose time span to now is
                            // under 60 with unit 1000 and whose isType is 1. onRecharge in this
                            // same service also receives that event and reschedules the callback
                            // trigger.
                            if (TimeFormatter.getTimeSpanToNow(msg.getTime(), 1000) < 60 && attachment.isType == 1) {
                                EventBus.getDefault().post(new RechargedEvent(0));
                            }
                        } else if (msg.getAttachment() instanceof UploadDailyAttachment) {//上传日志
                            // Upload notices are deduplicated by msgId: only an id strictly
                            // greater than the stored one starts an upload. The stored id is
                            // written before the upload begins, so a failed upload is not
                            // restarted by the same notice. With 41 stored, a notice with id 42
                            // uploads and stores 42; another 42 is then skipped.
                            UploadDailyAttachment attachment = (UploadDailyAttachment) msg.getAttachment();
                            //读取本地存储的上一条通知消息
                            long msgId = SpUtils.getDefault().getLong("last_upload_msg_id", 0L);
                            //获取当前通知消息
                            long curMsgId = attachment.getMsgId();
                            //比较,如果接收到的是一条新通知则执行收集上传日志操作
                            if (curMsgId > msgId) {
                                //保存msgId
                                SpUtils.getDefault().putLong("last_upload_msg_id", curMsgId);
                                // showResult is false here, so failures are retried quietly rather
                                // than shown as toasts, and the notice's memo goes into each
                                // upload's comment field.
                                uploadLogs(false, attachment.getMemo());
                            }
                        } else if (msg.getAttachment() instanceof GainPackageGalleyAttachment) {//获得礼包礼物后将id加入到本地记录
                            // Records the prize id in PackageGalleryCache before the message is
                            // deleted.
                            GainPackageGalleyAttachment attachment = (GainPackageGalleyAttachment) msg.getAttachment();
                            PackageGalleryCache.getInstance().addPackage(attachment.getPrizeId());
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof UserTaskFinishAttachment) {
                            // UserTask and HoneyRoom messages are only removed from history;
                            // nothing is posted for them.
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof HoneyRoomAttachment) {
                            HoneyRoomAttachment honeyRoomAttachment = (HoneyRoomAttachment) msg.getAttachment();
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        } else if (msg.getAttachment() instanceof RoomTaskFinishAttachment) {
                            // Asks listeners to refresh the reward task count, then deletes the
                            // message.
                            EventBus.getDefault().post(new RefreshRewardTaskNumEvent());
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                        }
                    }
                    //清除服务器信息
                    NIMClient.getService(MsgService.class).clearServerHistory("system", SessionTypeEnum.P2P);
                }
            };
        }
        // The true flag registers the observer with the NIM SDK; the same call with false would
        // unregister it.
        service.observeReceiveMessage(messageObserver, true);
    }

    /**
     * Null until the first registerMessageObserver call and kept afterwards.
     */
    public Observer<List<IMMessage>> messageObserver;

    /**
     * Plays the normal message sound only when all of these hold: the message is incoming,
     * MainActivity is on top, the attachment is neither ChatAttachment nor CallingAttachment, and
     * the sender is non-empty, not "system" and not a customer-service uid.
     */
    public void handleIncomingMessage(IMMessage msg) {
        if (msg.getDirect() == MsgDirectionEnum.Out) {
            return;
        }
        // The top activity is matched by simple class name, so any class named MainActivity
        // counts.
        if (ActivityStack.getInstance().top() != null && ActivityStack.getInstance().top().getClass().getSimpleName().equals("MainActivity")) {
            if (!(msg.getAttachment() instanceof ChatAttachment) && !(msg.getAttachment() instanceof CallingAttachment)) {
                if (!TextUtils.isEmpty(msg.getFromAccount()) && !TextUtils.equals(msg.getFromAccount(), "system")) {
                    boolean isService = false;
                    // A non-numeric sender account throws NumberFormatException, which is caught;
                    // the sender then counts as not customer service and the sound plays.
                    try {
                        int fromUid = Integer.parseInt(msg.getFromAccount());
                        if (fromUid > 0 && MApplication.getInstance().isCustomerServiceUid(fromUid)) {
                            isService = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (isService) {
                        return;
                    }
                    if (isService) {
                        new MusicPlayer2(false, R.raw.official_msg).playOnce();
                    } else {
                        new MusicPlayer2(false, R.raw.msg).playOnce();
                    }
                }
            }
        }
    }

    /**
     * Position of the last ACTION_DOWN inside a banner, shared by all banners; the tap and swipe
     * tests on ACTION_MOVE and ACTION_UP compare against it.
     */
    public int touchDownX = 0;
    public int touchDownY = 0;

    /**
     * 其它地方出现消息时, 出现通知
     */
    public WindowManager windowManager;
    /**
     * Created once and reused for every banner; type, flags, size and offset are overwritten each
     * time before addView.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Banners currently on screen, oldest first; removeFloatView always takes index 0.
     */
    public List<View> floatViews = new ArrayList<>();
    /**
     * Built with a callback and no looper during field initialization, so it runs on the main
     * thread. showImNotification restarts its 5-second timer for each banner.
     */
    public Handler dismissHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The timed dismissal uses style 1, a slide upward, rather than the fade used when a
            // new banner replaces an old one.
            if (msg.what == MSG_FLOAT_DISMISS) {
                removeFloatView(1);
            }
            return false;
        }
    });

    /**
     * Shows a floating banner for an incoming message while the user is elsewhere in the app. It
     * returns without a banner for: outgoing or no-push messages, messages over an hour old,
     * disabled notifications, model accounts, the session already open, giftsShownF false, an open
     * video chat, muted sessions, and system or customer-service sessions.
     */
    private void showImNotification(IMMessage msg) {
        if (msg.getDirect() == MsgDirectionEnum.Out) {
            return;
        }
        // Greetings and thanks replies saved by this class set enablePush true, so they pass this
        // check.
        if (!msg.getConfig().enablePush) {
            return;
        }
        Logger.log(TAG, "showIMNotify: ===" + String.valueOf(msg.getPushPayload()));
        // 3600000 ms is one hour, measured against the message's own timestamp.
        if (System.currentTimeMillis() - msg.getTime() > 3600000L) {
            return;
        }
        // 权限检查
        if (!PermissionManager.getInstance().isNotificationEnabled(this)) {
            return;
        }
        if (AppPrefs.hasModelId()) {
            //如果是主播登陆
            return;
        }
        // YmCache.accountIdIng holds the session the user is already in, so that conversation gets
        // no banner.
        if (YmCache.accountIdIng != null && YmCache.accountIdIng.equals(msg.getSessionId())) {
            return;
        }
        if (!GiftCache.giftsShownF) {
            return;
        }
        // The double negative reads as: return when a top activity exists and a video chat is on
        // the stack.
        if (!(ActivityStack.getInstance().top() == null || !ActivityStack.getInstance().hasChatVideo())) {
            return;
        }
        // Respects the per-session mute setting kept by the NIM friend service.
        if (!NIMClient.getService(FriendService.class).isNeedMessageNotify(msg.getSessionId())) {
            return;
        }
        if (msg.getSessionId().equals("system") || MApplication.getInstance().isCustomerServiceUidText(msg.getSessionId())) {
            return;
        }
        // Only text, ImGift, audio and image messages get preview text; any other type returns
        // without a banner.
        MsgAttachment attachment = msg.getAttachment();
        String content = "";
        if (msg.getMsgType() == MsgTypeEnum.text) {
            content = msg.getContent();
        } else if (attachment instanceof ImGiftAttachment) {
            ImGiftAttachment imGiftAttachment = (ImGiftAttachment) attachment;
            // A gift of 3 items named N shows as "[礼物]送出3个N".
            content = "[礼物]送出" + imGiftAttachment.getGiftNum() + "个" + imGiftAttachment.getGiftName();
        } else if (attachment instanceof AudioAttachment) {
            content = "[语音]";
        } else if (attachment instanceof ImageAttachment) {
            content = "[图片]";
        } else {
            return;
        }
        StatisticLogger.getInstance().logStay(AppPrefs.getYmUserId(), "IMService", "消息内部推送", null);
        // Looked up lazily from the application context and kept; if the lookup returns null, no
        // banner is shown.
        if (windowManager == null) {
            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if (windowManager == null) {
            return;
        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // TYPE_APPLICATION_OVERLAY is required from Android O on; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        //不影响background事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Display modes exist from Android M on. The sort is descending by refresh rate and the
        // last element is taken, so the lowest rate wins: modes at 60, 90 and 120 Hz sort to 120,
        // 90, 60 and the 60 Hz mode is chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display display = windowManager.getDefaultDisplay();
            Display.Mode[] modes = display.getSupportedModes();
            modes[0].getRefreshRate();
            Arrays.sort(modes, new Comparator<Display.Mode>() {
                @Override
                public int compare(Display.Mode o1, Display.Mode o2) {
                    return o1.getRefreshRate() > o2.getRefreshRate() ? -1 : 1;
                }
            });
            // 按刷新率降序排列后取最后一个
            Display.Mode selectedMode = modes[modes.length - 1];
            layoutParams.preferredDisplayModeId = selectedMode.getModeId();
        }
        // Inflated with the application context because the window is added outside any activity;
        // setKeepScreenOn keeps the display on while the banner is attached.
        final View view = View.inflate(getApplicationContext(), R.layout.float_view_im_message, null);
        view.setKeepScreenOn(true);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        FrameLayout llMain = (FrameLayout) view.findViewById(R.id.ll_view);
        // The title and avatar are chosen by session: a system push title, one of four accounts
        // whose nick and avatar are cached in YmCache, or the NIM user info for anyone else.
        if (msg.getSessionId().equals("system")) {
            //系统消息
            tvName.setText((String) msg.getPushPayload().get("pushTitle"));
            ((ImageView) view.findViewById(R.id.iv_head)).setImageResource(R.mipmap.avatar_service);
        } else if (YmCache.ymServiceAccid != null && YmCache.ymServiceAccid.equals(msg.getSessionId())) {
            tvName.setText(YmCache.ymServiceNickName);
            ImageView avatar = view.findViewById(R.id.iv_head);
            ImageLoader2.with(avatar).load(YmCache.ymServiceAvatarUrl).centerCrop().placeholder(R.mipmap.default_avatar).into(avatar);
        } else if (YmCache.ymMessageAccid != null && YmCache.ymMessageAccid.equals(msg.getSessionId())) {
            tvName.setText(YmCache.ymMessageNickName);
            ImageView avatar = view.findViewById(R.id.iv_head);
            ImageLoader2.with(avatar).load(YmCache.ymMessageAcatarUrl).centerCrop().placeholder(R.mipmap.default_avatar).into(avatar);
        } else if (YmCache.ymYunYinAccid != null && YmCache.ymYunYinAccid.equals(msg.getSessionId())) {
            tvName.setText(YmCache.ymYunYinNickName);
            ImageView avatar = view.findViewById(R.id.iv_head);
            ImageLoader2.with(avatar).load(YmCache.ymYunYinAcatarUrl).centerCrop().placeholder(R.mipmap.default_avatar).into(avatar);
        } else if (YmCache.mmZxServiceAccid != null && YmCache.mmZxServiceAccid.equals(msg.getSessionId())) {
            tvName.setText(YmCache.mmZxServiceNickName);
            ImageView avatar = view.findViewById(R.id.iv_head);
            ImageLoader2.with(avatar).load(YmCache.mmZxServiceAvatarUrl).centerCrop().placeholder(R.mipmap.default_avatar).into(avatar);
        } else {
            // Read from the local NIM user cache; when it returns null the method ends before
            // addView, so that sender gets no banner.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(msg.getSessionId());
            if (userInfo == null) {
                return;
            }
            int gender = userInfo.getGenderEnum().getValue();
            ImageView avatar = (ImageView) view.findViewById(R.id.iv_head);
            String targetAvatar = userInfo.getAvatar();
            tvName.setText(userInfo.getName());
            // The avatar request result is not used; the NIM avatar URL is loaded once the request
            // finishes, whether it succeeds or fails.
            loadServiceAvatar(msg.getSessionId(), targetAvatar, avatar, gender);
        }
        // Size and offset are measured with activity, so this line needs setActivity to have run:
        // full screen width and 100 dp tall.
        layoutParams.width = ScreenUtils.getScreenWidth(activity);
        layoutParams.height = ScreenUtils.dp2px(100.0F);
        // The offset is the status bar height minus half the screen height; a 72 px status bar and
        // a 2400 px screen give y = 72 − 1200 = −1128.
        layoutParams.y = StatusBarUtils.getStatusBarHeight(activity) - ScreenUtils.getScreenHeight(activity) / 2;
        // The view is added before the timer starts, so the 5-second countdown covers the new
        // banner.
        windowManager.addView(view, layoutParams);
        // Clearing any pending dismissal first means only the newest banner's 5-second timer is
        // live.
        dismissHandler.removeMessages(MSG_FLOAT_DISMISS);
        dismissHandler.sendEmptyMessageDelayed(MSG_FLOAT_DISMISS, 5000);
        // Runs before the new view joins floatViews, so it fades out the previous banner and not
        // this one; after each show at most one banner stays in the list.
        removeFloatView(2);
        // Slides the content in from 100 dp above its rest position over 320 ms.
        ObjectAnimator oa_show = ObjectAnimator.ofFloat(llMain, "translationY", -ScreenUtils.dp2px(100.0F), 0);
        oa_show.setDuration(320);
        oa_show.start();
        // Added after removeFloatView(2) so the old banner is removed and this one becomes index
        // 0.
        floatViews.add(view);
        // Returning true consumes every touch, so nothing behind the banner receives it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int moveX = (int) event.getX();
                        int moveY = (int) event.getY();
                        // A tap is an up event within 20 px of the down point on both axes. It
                        // fades the banner and opens the sender's chat, which needs a numeric
                        // session id. An upward drag of 20 px or more slides the banner out
                        // instead.
                        if (Math.abs(moveX - touchDownX) < 20 && Math.abs(moveY - touchDownY) < 20) {
                            removeFloatView(2);
                            //处理跳转
                            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "IMService", "消息内部推送", null);
                            if (msg.getSessionId().equals("system")) {
                                Map<String, Object> payLoad = msg.getPushPayload();
                                if (payLoad != null && payLoad.containsKey("msgType")) {
                                    JSON.toJSONString(payLoad);
                                }
                            } else {
                                ChatStarter.getInstance().startChatByUid(activity, Integer.parseInt(msg.getSessionId()));
                            }
                        } else if (touchDownY - event.getY() >= 20) { //上滑退出
                            removeFloatView(1);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dismisses during the drag: a down at y 50 moved to y 25 gives 25 − 50 =
                        // −25, which is below −20.
                        if (event.getY() - touchDownY < -20) { //上滑退出
                            removeFloatView(1);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Type 1 slides the oldest banner up 100 dp; any other type fades it out. Both take 200 ms.
     * The view leaves the list at once, so a second call acts on the next banner, and it leaves
     * the window only when the animation ends.
     */
    private void removeFloatView(final int type) {//1向上移动退出  2透明度消失
        if (windowManager == null) {
            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        // An empty list makes the call a no-op, which covers the timer firing after a tap has
        // already removed the banner.
        if (floatViews.size() > 0) {
            final View view = floatViews.get(0);
            floatViews.remove(view);
            ObjectAnimator oa_out;
            if (type == 1) {
                oa_out = ObjectAnimator.ofFloat(view.findViewById(R.id.ll_view), "translationY", 0, -ScreenUtils.dp2px(100.0F));
            } else {
                oa_out = ObjectAnimator.ofFloat(view.findViewById(R.id.ll_view), "alpha", 1, 0);
            }
            oa_out.setDuration(200);
            oa_out.start();
            oa_out.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // removeView can throw if the view is no longer attached, so the exception is
                    // caught and logged.
                    try {
                        windowManager.removeView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    //请求用户头像接口后再加载头像
    private void loadServiceAvatar(final String serviceUid, final String avatarUrl, final ImageView ivIcon, final int gender) {
        // Sends a GET to the base URL plus getUserAvatar with the session id; the response body is
        // closed unread. Both OkHttp callbacks run off the main thread, which is why loadAvatar
        // moves to the UI thread.
        String serviceUidUploadUrl = AppPrefs.getYmBaseUrl() + "getUserAvatar?uid=" + serviceUid;
        Logger.log("IMService", "getServiceAvatar: ===" + serviceUidUploadUrl);
        // A new OkHttpClient is built for each banner rather than shared.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(serviceUidUploadUrl)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadAvatar(avatarUrl, ivIcon, gender);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed before loading so its connection is released even though
                // the body is never read.
                response.close();
                loadAvatar(avatarUrl, ivIcon, gender);
            }
        });
    }

    /**
     * Loads the given URL into the banner avatar on the activity's UI thread; with no activity
     * set, the image view is left as it is.
     */
    private void loadAvatar(final String avatarUrl, final ImageView ivIcon, final int gender) {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is checked again on the UI thread because it may be reached after the
                // banner has gone.
                if (ivIcon != null && ivIcon.getContext() != null) {
                    ImageLoader2.with(ivIcon)
                            .load(avatarUrl)
                            .centerCrop()
                            .placeholder(R.mipmap.default_avatar)
                            .into(ivIcon);
                }
            }
        });

    }


    /**
     * Starts three independent uploads that do not wait on each other: the zipped NIM logs, the
     * agorasdk logs and the local mm_log files. uploadStatus needs 2 to show the manual success
     * toast, one from the agorasdk upload and one reported through postIncrementUploadStatus.
     */
    public void uploadLogs(boolean showResult, String memo) {
        // 日志收集上传
        zipAndUploadLogs(showResult, memo);
        // 声网日志上传
        uploadAgoraLog(showResult, memo);
        // 上传本地mm日志文件
        uploadMmLogFiles(memo);

        // Statistic logs are sent on every call, in manual or automatic mode alike.
        StatisticLogger.uploadAllStatisticLogs();
    }

    private void zipAndUploadLogs(boolean showResult, String memo) {
        // The callback receives this service, the memo and the mode, and reaches the retry and
        // status fields through the static accessors below.
        NIMClient.getService(MiscService.class).zipLogs().setCallback(new LogZipCallback(this, memo, showResult));
    }

    /**
     * Sends agorasdk.log and agorasdk_1.log from the app files directory as a type "3" form with
     * the user id and memo. Only files that exist are attached, and when neither exists the method
     * returns without sending.
     */
    private void uploadAgoraLog(boolean showResult, String memo) {
        File log = new File(MApplication.getInstance().getFilesDir() + "/" + "agorasdk.log");
        File log1 = new File(MApplication.getInstance().getFilesDir() + "/" + "agorasdk_1.log");
        if (!log.exists() && !log1.exists()) {
            return;
        }
        // Each existing file gets its own part: the first under "filename" and the second under
        // "filename1".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("uid", AppPrefs.getYmUserId() + "");
        builder.addFormDataPart("type", "3");
        builder.addFormDataPart("comment", memo);
        if (log.exists()) {
            builder.addFormDataPart("filename", "agorasdk.log", RequestBody.create(MediaType.parse("multipart/form-data"), log));
        }
        if (log1.exists()) {
            builder.addFormDataPart("filename1", "agorasdk_1.log", RequestBody.create(MediaType.parse("multipart/form-data"), log1));
        }

        // The upload goes through the control-service client, and the response arrives on the main
        // thread.
        ApiService apiService = ApiClients.createControlService(ApiService.class);
        apiService.uploadLog(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YmToastObserver<String>(activity) {
                    @Override
                    public void onCatchNext(String responseBody) throws Exception {
                        JSONObject jo = new JSONObject(responseBody);
                        // A body without a code field gives 0 from optInt and is handled as a
                        // failure.
                        int code = jo.optInt("code");
                        // On success the status counter moves toward the two-part total, and
                        // resetUploadState clears both retry counters.
                        if (code == 200) {
                            uploadStatus++;
                            resetUploadState(showResult);
                            Logger.log("UploadLog", "uploadAgoraLog====onSuccess:");
                        } else {
                            Logger.log("UploadLog", "onError: uploadAgoraLog====" + code);
                            // A manual upload shows one failure toast and does not retry. An
                            // automatic one retries while agoraRetryCount is below 3, giving four
                            // attempts at most, and the count is cleared only by a later success.
                            if (showResult) {  //手动上传下发时
                                ToastUtils.showResult(MApplication.getInstance(), "上传失败", false);
                            } else if (agoraRetryCount < 3) {
                                agoraRetryCount++;
                                uploadAgoraLog(showResult, memo);
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        Logger.log("UploadLog", "onError: uploadAgoraLog====" + e.toString());
                        if (showResult) {  //手动上传下发时
                            ToastUtils.showResult(MApplication.getInstance(), "上传失败", false);
                        } else if (agoraRetryCount < 3) {
                            agoraRetryCount++;
                            uploadAgoraLog(showResult, memo);
                        }
                    }
                });
    }

    /**
     * The success toast appears only for a manual upload once both counted parts have succeeded,
     * and only that case resets uploadStatus. Both retry counters are cleared on every call.
     */
    private void resetUploadState(boolean showResult) {
        if (uploadStatus == 2 && showResult) {
            ToastUtils.showResult(MApplication.getInstance(), "上传成功", true);
            uploadStatus = 0;
        }
        agoraRetryCount = 0;
        fileRetryCount = 0;
    }

    //上传本地日志文件
    private void uploadMmLogFiles(String memo) {
        // Gathers every file under the MM131/mm_log folder on external storage through
        // StatisticLogger.collectFiles and uploads each on its own. An IOException from resolving
        // the path is logged and nothing is sent.
        File rootFile = null;
        try {
            rootFile = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/MM131/mm_log");
            List<String> files = new ArrayList<String>();
            StatisticLogger.collectFiles(rootFile, files);
            for (int i = 0; i < files.size(); i++) {
                uploadLogFile(files.get(i), memo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one file as a type "4" form under its own name. A code of 200 deletes the local file,
     * so each run only resends files that have not succeeded yet; failures here are logged, not
     * retried. Any exception while building the request is swallowed.
     */
    private void uploadLogFile(String file, String memo) {
        try {
            final File log = new File(file);
            if (!log.exists()) {
                return;
            }
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("uid", AppPrefs.getYmUserId() + "");
            builder.addFormDataPart("type", "4");
            builder.addFormDataPart("comment", memo);
            if (log.exists()) {
                builder.addFormDataPart("filename", log.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), log));
            }

            ApiService apiService = ApiClients.createControlService(ApiService.class);
            apiService.uploadLog(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new YmToastObserver<String>(activity) {
                        @Override
                        public void onCatchNext(String responseBody) throws Exception {
                            JSONObject jo = new JSONObject(responseBody);
                            int code = jo.optInt("code");
                            if (code == 200) {
                                log.delete();
                                Logger.log("UploadLog", "uploadFile====onSuccess:");
                            } else {
                                Logger.log("UploadLog", "onError: uploadFile====" + code);
                            }
                        }

                        @Override
                        public void onError(YmErrorException e) {
                            super.onError(e);
                            Logger.log("UploadLog", "onError: uploadFile====" + e.toString());
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Wraps the chat id in MsgChat2Event for ChatAttachment subtypes 2 and 7.
     */
    private void postChat2Event(int chatId) {
        MsgChat2Event e = new MsgChat2Event(chatId);
        EventBus.getDefault().post(e);
    }

    //处理云信回调
    public void requestCallBack(final ChatAttachment attachment) {
        // Uses the same permission set and denial handling as checkPermissionsThenLaunch. Call
        // style 1 opens the model-to-audience video screen; any other style opens
        // CallBackM2UActivity with the attachment as JSON.
        AndPermission.with(this)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //同意权限之后
                        if (attachment.getCallStyle() == 1) {
                            startChatVideoModelToAudience(attachment, 1);
                        } else {
                            startCallBackM2UActivity(attachment);
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //永久拒绝后弹框引导用户去设置中开启
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            showPermissionDialog();
                        } else {
                            requestCallBack(attachment);  //重新请求权限
                        }
                    }
                }).start();
    }

    /**
     * Needs a live activity; without one, nothing is shown. A dialog needs a window, so without
     * window focus a top toast appears instead. The dialog cannot be dismissed by back or outside
     * taps: "设置" runs the AndPermission setting request and "取消" cancels it.
     */
    private void showPermissionDialog() {
        if (activity != null && !activity.isFinishing()) {
            if (!activity.hasWindowFocus()) {
                app.util.ToastUtils.showTopToast("应用缺少必要的权限！请前往设置打开所需要的权限。");
                return;
            }
            final SettingService request = AndPermission.permissionSetting(activity);
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("权限提醒")
                    .setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (activity != null && !activity.isFinishing()) {
                                request.execute();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (activity != null && !activity.isFinishing()) {
                                request.cancel();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Started from the service context, so FLAG_ACTIVITY_NEW_TASK is needed. The scene is fixed at
     * 103, and both the avatar and the loading URL get the AppPrefs prefix; the cover picture is
     * used when the loading type is 0.
     */
    private void startChatVideoModelToAudience(ChatAttachment attachment, int callStyle) {
        Intent intent = new Intent(activity, ChatVideoModelToAudienceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("role", 2);
        intent.putExtra("call_style", callStyle);
        intent.putExtra("channel", attachment.getChannel());
        intent.putExtra("chat_token", attachment.getChatToken());
        intent.putExtra("chat_id", attachment.getChatId());
        intent.putExtra("intent_avatar", AppPrefs.getYmUrlPrefixBg() + attachment.getModelAvatar());
        intent.putExtra("intent_nickname", attachment.getModelNick());
        intent.putExtra("chat_loading_type", attachment.getLoadingType());
        intent.putExtra("chat_loading_url", AppPrefs.getYmUrlPrefixBg() + (attachment.getLoadingType() == 0 ? attachment.getModelCover() : attachment.getChatLoadingVideo()));
        if (TextUtils.isEmpty(attachment.getCallbackTag())) {
            intent.putExtra("intent_callback_tag", attachment.getModelAge() + "岁 " + attachment.getModelCity());
        } else {
            intent.putExtra("intent_callback_tag", attachment.getCallbackTag());
        }
        intent.putExtra("MODEL_PRICE", attachment.getModelPrice());
        intent.putExtra("mid", attachment.getMid());
        intent.putExtra("can_open_camera", attachment.getCanOpenCamera());
        intent.putExtra("answer_content", attachment.getAnswerContent());
        intent.putExtra("scene", 103);
        startActivity(intent);
    }

    /**
     * Takes one of two paths. With the call switch on and no trigger yet today, it asks the API
     * for an auto callback; otherwise it falls through to the party path. Both paths re-queue the
     * trigger with arg1 1 when nothing can be shown right now.
     */
    private void triggerAutoCallback(int type) {
        if (MApplication.getInstance().getYmInitResponse() != null
                && MApplication.getInstance().getYmInitResponse().getMmCallSwitch() == 1 && !AppPrefs.isTriggeredToday()) {
            // type is the arg1 from the trigger message and is sent as the middle argument,
            // between two zeros.
            ApiClients.createYmApiService(ApiService.class)
                    .triggerAutoCallback4Mm(0, type, 0)
                    .compose(new YmRemoteTransformer<TriggerAutoCallbackResponse>(this))
                    .subscribe(new YmToastObserver<TriggerAutoCallbackResponse>(this) {
                        @Override
                        public void onCatchNext(TriggerAutoCallbackResponse response) throws Exception {
                            // The callback screen opens only when an activity is set, the response
                            // names a model id above 0, and none of the gift flags, an open video
                            // chat or an active voice party is in the way; the whole response goes
                            // along as JSON.
                            if (activity != null && response != null && response.getMid() > 0 && !GiftCache.giftFlagH
                                    && !ActivityStack.getInstance().hasChatVideo() && !GiftCache.giftFlagE && !YmCache.voiceAlive) {
                                activity.startActivity(new Intent(activity, CallBackAutoActivity.class).putExtra("trigger_auto_callback_str", new Gson().toJson(response)));
                                return;
                            }
                            // Anything that does not open the screen falls back to the party
                            // schedule, but only when party is enabled.
                            if (AppPrefs.isPartyEnabled() && triggerHandler != null) {
                                triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
                                // The retry waits getLastTriggerTime seconds, or 30000 ms without
                                // an init response; a value of 45 waits 45000 ms.
                                triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 1, 0), MApplication.getInstance().getYmInitResponse() == null ? 30000 : MApplication.getInstance().getYmInitResponse().getLastTriggerTime() * 1000);
                            }
                        }

                        @Override
                        public void onError(YmErrorException e) {
                            super.onError(e);
                            // An API error re-queues the trigger the same way, again only when
                            // party is enabled.
                            if (AppPrefs.isPartyEnabled()) {
                                if (triggerHandler != null) {
                                    triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
                                    triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 1, 0), MApplication.getInstance().getYmInitResponse() == null ? 30000 : MApplication.getInstance().getYmInitResponse().getLastTriggerTime() * 1000);
                                }
                            }
                        }
                    });
        } else {//其次走派对逻辑
            // Without party enabled, nothing is re-queued, and the trigger chain stops until an
            // event handler below starts it again.
            if (!AppPrefs.isPartyEnabled()) {  //没有开派对
                return;
            }
            // Any blocker, such as giftsShownF false, a gift flag, a voice party or a top activity
            // other than main, delays the attempt by the last trigger interval instead of dropping
            // it.
            if (!GiftCache.giftsShownF || GiftCache.giftFlagH || GiftCache.giftFlagE
                    || YmCache.voiceAlive || !ActivityStack.getInstance().isTopMain()) {
                if (triggerHandler != null) {
                    triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
                    triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 1, 0), MApplication.getInstance().getYmInitResponse() == null ? 30000 : MApplication.getInstance().getYmInitResponse().getLastTriggerTime() * 1000);
                }
                return;
            }
            // With nothing in the way, the party callback is handed to whichever subscriber
            // handles PartyCallBackEvent.
            EventBus.getDefault().post(new PartyCallBackEvent());
        }
    }

    /**
     * Turns a greeting into a fake incoming text from the model's uid and saves it only in the
     * local database. Greetings with empty text are skipped and not tracked.
     */
    private void saveHiMessageLocally(AutoSayHiResponse.HiMessages hiMessage) {
        //存本地对话
        if (!TextUtils.isEmpty(hiMessage.getPrivateChatMessage())) {
            //把accid存本地 用来后面收到消息发送下一条
            pendingAccids.add(hiMessage.getModelUid());
            // Remembering the uid first lets onMsgSendSuccessEvent tell when the user has answered
            // this greeting.
            IMMessage iMMessage = MessageBuilder.createTextMessage(String.valueOf(hiMessage.getModelUid()), SessionTypeEnum.P2P, hiMessage.getPrivateChatMessage());
            // Counts as unread and allows push, but stays out of history and roaming, so it lives
            // only on this device.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = true;
            config.enableHistory = false;
            config.enableRoaming = false;
            config.enablePush = true;
            iMMessage.setConfig(config);
            // Marked incoming, transferred and successful so it shows as a delivered message from
            // the model; it is stamped with the current time.
            iMMessage.setDirect(MsgDirectionEnum.In);
            iMMessage.setAttachStatus(AttachStatusEnum.transferred);
            iMMessage.setStatus(MsgStatusEnum.success);
            iMMessage.setFromAccount(String.valueOf(hiMessage.getModelUid()));
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(iMMessage, true, System.currentTimeMillis());
        }
    }

    /**
     * Model uids whose greeting is waiting for a reply. It is touched only from main-thread code:
     * the trigger handler and MAIN-mode subscribers.
     */
    public final Set<Integer> pendingAccids = new HashSet<>();

    /**
     * Only the first reply to a tracked uid fetches the next batch; the uid is removed before
     * fetching, so later replies to the same model do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgSendSuccessEvent(MsgReplySuccessEvent event) {
        if (pendingAccids == null) {
            return;
        }
        if (!pendingAccids.contains(event.getAccid())) {
            return;
        }
        pendingAccids.remove(event.getAccid());
        //拉取下一批招呼消息
        fetchAutoSayHiReply();
    }

    /**
     * Fetches the follow-up greetings and schedules them with arg1 1, so each one is stored only
     * if its model is online when its turn comes. It is bound to the activity's DESTROY event and
     * ignores results after logout or for model accounts.
     */
    private void fetchAutoSayHiReply() {
        ApiClients.createYmApiService(ApiService.class)
                .continueAutoSayHiMessage()
                .compose(new YmRemoteTransformer<AutoSayHiResponse>(activity))
                .compose(((BaseActivity) activity).<AutoSayHiResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<AutoSayHiResponse>(activity) {
                    @Override
                    public void onCatchNext(AutoSayHiResponse autoSayHiResponse) throws Exception {
                        if (!AppPrefs.isUserLoggedIn() || AppPrefs.hasModelId()) {
                            return;
                        }
                        List<AutoSayHiResponse.HiMessages> hiMessages = autoSayHiResponse.getAutoSayHiMessages();
                        // Defaults of 20 and 60 seconds apply only without an init response.
                        // maxSpace must exceed minSpace, since Random.nextInt rejects a bound of
                        // zero or less.
                        int minSpace = 20;
                        int maxSpace = 60;
                        if (MApplication.getInstance().getYmInitResponse() != null) {
                            minSpace = MApplication.getInstance().getYmInitResponse().getAutoSayHiMinSecond();
                            maxSpace = MApplication.getInstance().getYmInitResponse().getAutoSayHiMaxSecond();
                        }
                        //普通招呼消息的时间
                        long delayMillis = autoSayHiResponse.getSecond() * 1000L;
                        Random random = new Random();
                        // The first message waits getSecond seconds and each next one adds a gap
                        // from minSpace up to maxSpace − 1 seconds. With getSecond 5 and a drawn
                        // gap of 37, the first is sent at 5000 ms and the second at 42000 ms.
                        for (int i = 0; i < hiMessages.size(); i++) {
                            AutoSayHiResponse.HiMessages hiMessage = hiMessages.get(i);
                            Message message = Message.obtain();
                            message.obj = hiMessage;
                            message.what = MSG_SEND_HI_MESSAGE;
                            message.arg1 = 1;
                            triggerHandler.sendMessageDelayed(message, delayMillis);
                            delayMillis += (random.nextInt(maxSpace - minSpace) + minSpace) * 1000L;
                        }
                    }
                });
    }

    //拉取招呼消息
    private void fetchAutoSayHi() {
        // Runs only for logged-in non-model accounts. Recall messages come first, starting at 0
        // ms, and the greetings continue on the same delay chain. All use arg1 0, so each is
        // stored without an online check.
        if (AppPrefs.isUserLoggedIn() && !AppPrefs.hasModelId()) {
            ApiService service = ApiClients.createYmApiService(ApiService.class);
            service.getAutoSayHiMessage()
                    .compose(new YmRemoteTransformer<AutoSayHiResponse>(activity))
                    .compose(((BaseActivity) activity).<AutoSayHiResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new YmToastObserver<AutoSayHiResponse>(activity) {
                        @Override
                        public void onCatchNext(AutoSayHiResponse autoSayHiResponse) throws Exception {
                            if (!AppPrefs.isUserLoggedIn() || AppPrefs.hasModelId()) {
                                return;
                            }
                            List<AutoSayHiResponse.HiMessages> recallMessages = autoSayHiResponse.getRecallMessages();
                            List<AutoSayHiResponse.HiMessages> hiMessages = autoSayHiResponse.getAutoSayHiMessages();
                            int recallSize = recallMessages.size();
                            int minSpace = 20;
                            int maxSpace = 60;
                            if (MApplication.getInstance().getYmInitResponse() != null) {
                                minSpace = MApplication.getInstance().getYmInitResponse().getAutoSayHiMinSecond();
                                maxSpace = MApplication.getInstance().getYmInitResponse().getAutoSayHiMaxSecond();
                            }
                            long delayMillis = 0;
                            Random random = new Random();
                            for (int i = 0; i < recallSize; i++) {
                                AutoSayHiResponse.HiMessages hiMessage = recallMessages.get(i);
                                Message message = Message.obtain();
                                message.what = MSG_SEND_HI_MESSAGE;
                                message.obj = hiMessage;
                                message.arg1 = 0;
                                triggerHandler.sendMessageDelayed(message, delayMillis);
                                // Two recall messages and one greeting with drawn gaps of 30 and
                                // 50 seconds are sent at 0, 30000 and 80000 ms.
                                delayMillis += (random.nextInt(maxSpace - minSpace) + minSpace) * 1000L;
                            }
                            for (int i = 0; i < hiMessages.size(); i++) {
                                AutoSayHiResponse.HiMessages hiMessage = hiMessages.get(i);
                                Message message = Message.obtain();
                                message.what = MSG_SEND_HI_MESSAGE;
                                message.obj = hiMessage;
                                message.arg1 = 0;
                                triggerHandler.sendMessageDelayed(message, delayMillis);
                                delayMillis += (random.nextInt(maxSpace - minSpace) + minSpace) * 1000L;
                            }
                        }

                        @Override
                        public void onError(YmErrorException e) {
                            super.onError(e);
                            if (AppPrefs.isUserLoggedIn() && !AppPrefs.hasModelId()) {
                                // A failed fetch retries after 30 seconds while the user is still
                                // logged in and not a model.
                                triggerHandler.sendEmptyMessageDelayed(MSG_AUTO_SAY_HI, 1000 * 30);
                            }
                        }
                    });
        }
    }

    /**
     * 获取登录accid和token
     */
    private void loginWithAccid() {
        // Fetches the NIM accid and token. A missing field or an API error clears all user data
        // and posts LoginEvent(1), the same state used by the kick-out handling below.
        ApiService service = ApiClients.createYmApiService(ApiService.class);
        service.getAccidAndToken()
                .compose(new YmRemoteTransformer<YXAccidAndTokenResponse>(this))
                .compose(((BaseActivity) activity).<YXAccidAndTokenResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YXAccidAndTokenResponse>(this) {
                    @Override
                    public void onCatchNext(YXAccidAndTokenResponse yxAccidAndTokenResponse) throws Exception {
                        // Both the accid and the token must be non-empty before loginNim is tried.
                        if (yxAccidAndTokenResponse != null && !TextUtils.isEmpty(yxAccidAndTokenResponse.getAccid()) && !TextUtils.isEmpty(yxAccidAndTokenResponse.getToken())) {
                            loginNim(yxAccidAndTokenResponse.getAccid(), yxAccidAndTokenResponse.getToken());
                        } else {
                            app.util.ToastUtils.showTopToast("登录失败，请重试 ");
                            SessionManager.clearAllUserData();
                            EventBus.getDefault().post(new LoginEvent(1));
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        SessionManager.clearAllUserData();
                        EventBus.getDefault().post(new LoginEvent(1));
                        Logger.log("Lumio", "onError: 获取accid失败");
                        app.util.ToastUtils.showTopToast("登录失败，请重试 ");
                    }
                });
    }

    /**
     * Logs out of NIM first, then logs in again after 100 ms. new Handler() binds to the calling
     * thread's looper, so that thread must have one.
     */
    private void loginNim(String accid, String token) {
        // 先退出云信登录, 延迟后再重新登录
        NIMClient.getService(AuthService.class).logout();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NimUIKit.login(new LoginInfo(accid, token), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // These stored values are what setActivity checks next time to skip the
                        // accid fetch.
                        SpUtils.getDefault().putString("nim_account", accid);
                        SpUtils.getDefault().putString("nim_password", token);
                        EventBus.getDefault().post(new RejoinChatRoomEvent());
                    }

                    @Override
                    public void onFailed(int code) {
                        SessionManager.clearAllUserData();
                        EventBus.getDefault().post(new LoginEvent(1));
                        Logger.log("Lumio", "yunxin login fail-->" + code);
                        app.util.ToastUtils.showTopToast("登录失败，请重试 ");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        SessionManager.clearAllUserData();
                        EventBus.getDefault().post(new LoginEvent(1));
                        Logger.log("Lumio", "yunxin login onException-->" + throwable.getMessage());
                        app.util.ToastUtils.showTopToast("登录失败，请重试 ");
                    }
                });
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // State 1 is the one this class posts together with SessionManager.clearAllUserData. It
        // stops the thanks-reply polling, drops pending trigger and greeting messages, and forgets
        // pending reply uids; MSG_RECHARGE_CHECK is left in place.
        if (event.getState() == 1) {
            if (thanksReplyHandler != null) {
                thanksReplyHandler.removeMessages(0x07);
            }
            if (triggerHandler != null) {
                triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
                triggerHandler.removeMessages(MSG_AUTO_SAY_HI);
                triggerHandler.removeMessages(MSG_SEND_HI_MESSAGE);
            }
            if (pendingAccids != null) {
                pendingAccids.clear();
            }
        } else {
            // Any other state clears every trigger-handler message, including recharge checks,
            // then re-queues work for non-model accounts.
            if (triggerHandler != null) {
                triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
                triggerHandler.removeMessages(MSG_RECHARGE_CHECK);
                triggerHandler.removeMessages(MSG_AUTO_SAY_HI);
                triggerHandler.removeMessages(MSG_SEND_HI_MESSAGE);
                if (!AppPrefs.hasModelId()) {
                    //只有观众模式下才需要
                    if (MApplication.getInstance().getYmInitResponse() != null) {
                        triggerHandler.sendEmptyMessageDelayed(MSG_AUTO_SAY_HI, MApplication.getInstance().getYmInitResponse().getOpenAppAutoSayHiSecond() * 1000);
                    }
                    if (MApplication.getInstance().getYmInitResponse() != null) {
                        if (MApplication.getInstance().getYmInitResponse().getMmCallSwitch() == 1 && !AppPrefs.isTriggeredToday()) {
                            // After login, the call-switch path triggers after 3 seconds with arg1
                            // 101; the party path uses arg1 100 after getTriggerTime seconds.
                            triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 101, 0), 3000);
                        } else if (AppPrefs.isPartyEnabled()) {
                            triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 100, 0), MApplication.getInstance().getYmInitResponse().getTriggerTime() * 1000);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaced by a new handler on each ChatThanksReplyEvent; the old one only has its pending
     * 0x07 removed.
     */
    public Handler thanksReplyHandler;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatThanksReplyMsgEvent(ChatThanksReplyEvent e) {
        // Removing the old handler's pending poll before creating a new one keeps only one polling
        // loop alive.
        if (thanksReplyHandler != null) {
            thanksReplyHandler.removeMessages(0x07);
        }
        thanksReplyHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0x07) {
                    // Polls once a second while the helper reports stored replies, and stops on
                    // the first poll that finds none. It starts again only on the next
                    // ChatThanksReplyEvent.
                    if (ChatThanksReplyHelper.getInstance().hasMsg()) {
                        // While offline it waits another second without reading the database, so
                        // due replies simply wait.
                        if (!NetworkUtils.isConnected()) {
                            thanksReplyHandler.sendEmptyMessageDelayed(0x07, 1000);
                            return false;
                        }
                        long timeNow = System.currentTimeMillis();
                        // Reads every stored reply for the current user id; only those whose
                        // msgTime has passed are sent on this tick.
                        List<ChatThanksReply> replies = ChatThanksReplyHelper.getInstance().getDao().queryBuilder().where(ChatThanksReplyDao.Properties.Uid.eq(AppPrefs.getYmUserId())).list();
                        for (ChatThanksReply reply : replies) {
                            if (reply.getMsgTime() <= timeNow) {
                                dispatchThanksReply(reply);
                            }
                        }
                        thanksReplyHandler.sendEmptyMessageDelayed(0x07, 1000);
                    }
                }
                return false;
            }
        });
        thanksReplyHandler.sendEmptyMessage(0x07);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackAutoEndEvent(CallBackAutoEndEvent event) {
        if (triggerHandler == null) {
            return;
        }
        triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
        if (MApplication.getInstance().getYmInitResponse() == null) {
            return;
        }
        // The trigger is re-queued with arg1 1 after getLastTriggerTime seconds with no switch or
        // party check here; triggerAutoCallback applies those checks when it runs.
        triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 1, 0), MApplication.getInstance().getYmInitResponse().getLastTriggerTime() * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void partyInviteEnd(PartyInviteEndEvent event) {
        if (triggerHandler == null) {
            return;
        }
        triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
        if (MApplication.getInstance().getYmInitResponse() == null) {
            return;
        }
        // Same rescheduling as onCallBackAutoEndEvent, for the end of a party invite.
        triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 1, 0), MApplication.getInstance().getYmInitResponse().getLastTriggerTime() * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        if (triggerHandler == null) {
            return;
        }
        triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
        // After a video chat, the call-switch path waits getMmTriggerTime seconds with arg1 100;
        // otherwise, if party is enabled, it waits the last trigger interval, or 30 seconds
        // without an init response.
        if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getMmCallSwitch() == 1 && !AppPrefs.isTriggeredToday()) {
            triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 100, 0), MApplication.getInstance().getYmInitResponse().getMmTriggerTime() * 1000);
        } else if (AppPrefs.isPartyEnabled()) {
            triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 1, 0), MApplication.getInstance().getYmInitResponse() == null ? 30000L : MApplication.getInstance().getYmInitResponse().getLastTriggerTime() * 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecharge(RechargedEvent event) {
        if (triggerHandler == null) {
            return;
        }
        triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
        if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getMmCallSwitch() == 1 && !AppPrefs.isTriggeredToday()) {
            // After a recharge, the call-switch path triggers after 3 seconds with arg1 102; the
            // party path uses the last trigger interval.
            triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 102, 0), 3000L);
        } else if (AppPrefs.isPartyEnabled()) {
            triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_TRIGGER_CALLBACK, 1, 0), MApplication.getInstance().getYmInitResponse() == null ? 30000L : MApplication.getInstance().getYmInitResponse().getLastTriggerTime() * 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadLogEvent(UploadLogEvent event) {
        // The memo is empty here, and isShow picks the manual mode with toasts or the automatic
        // mode with retries.
        uploadLogs(event.isShow(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playUnreadAudio(PlayUnreadAudioEvent event) {
        // Type 2 plays the official sound, type 1 the normal one, and any other type plays
        // nothing.
        if (event.getPlayType() == 2) {
            new MusicPlayer2(false, R.raw.official_msg).playOnce();
        } else if (event.getPlayType() == 1) {
            new MusicPlayer2(false, R.raw.msg).playOnce();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecallAfterRechargeEvent(RecallAfterRechargeEvent event) {
        // Stops the polling loop that routeIncomingCall keeps up while a video chat or recharge
        // page is open.
        if (triggerHandler != null) {
            triggerHandler.removeMessages(MSG_RECHARGE_CHECK);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoStart(ProduceActionEvent event) {
        if (triggerHandler == null) {
            return;
        }
        // Only cancels the pending trigger; nothing here queues a new one, so the chain waits for
        // another event to restart it.
        triggerHandler.removeMessages(MSG_TRIGGER_CALLBACK);
    }

    /**
     * Decides what follows a finished call. While a video chat is open it checks again in 150 ms,
     * and while a recharge page is open in 2000 ms, clearing any earlier check so only one stays
     * pending. Otherwise exception 5 leads to the low-balance flow and any other value opens the
     * appraise screen.
     */
    public synchronized void routeIncomingCall(int chatId, int exception) {
        if (activity == null) {
            return;
        }
        if (ActivityStack.getInstance().hasChatVideo()) {
            if (triggerHandler != null) {
                triggerHandler.removeMessages(MSG_RECHARGE_CHECK);
                triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_RECHARGE_CHECK, chatId, exception), 150);
            }
        } else if (ActivityStack.getInstance().hasRechargePage()) {
            // A recharge page gets a longer 2000 ms interval than the 150 ms used for a closing
            // video screen.
            if (triggerHandler != null) {
                triggerHandler.removeMessages(MSG_RECHARGE_CHECK);
                triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_RECHARGE_CHECK, chatId, exception), 2000);
            }
        } else if (exception == 5) {
            // 5 is the only exception value that calls the balance API; all others go straight to
            // the appraise step.
            handleInsufficientBalance(chatId);
        } else {
            // Opening is skipped when VideoAppraiseActivity is already on top, so repeated routing
            // does not stack copies.
            if (ActivityStack.getInstance().top() instanceof VideoAppraiseActivity) {
                return;
            }
            Intent intent = new Intent(activity, VideoAppraiseActivity.class);
            intent.putExtra("chatId", chatId);
            activity.startActivity(intent);
        }
    }

    /**
     * Asks the API whether to show the low-balance prompt for this chat. The activity stack is
     * checked again on arrival, because a video chat or recharge page may have opened meanwhile.
     */
    private void handleInsufficientBalance(int chatId) {
        ApiService service = ApiClients.createYmApiService(ApiService.class);
        service.getRec4ydUseUp(chatId)
                .compose(new YmRemoteTransformer<InsufficientBalanceResponse>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YmToastObserver<InsufficientBalanceResponse>(activity) {
                    @Override
                    public void onCatchNext(InsufficientBalanceResponse response) throws Exception {
                        if (ActivityStack.getInstance().hasChatVideo()) {
                            if (triggerHandler != null) {
                                triggerHandler.removeMessages(MSG_RECHARGE_CHECK);
                                // Re-queued checks carry exception 0, so when they fire
                                // routeIncomingCall goes to the appraise screen instead of calling
                                // this API again.
                                triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_RECHARGE_CHECK, chatId, 0), 150);
                            }
                        } else if (ActivityStack.getInstance().hasRechargePage()) {
                            if (triggerHandler != null) {
                                triggerHandler.removeMessages(MSG_RECHARGE_CHECK);
                                triggerHandler.sendMessageDelayed(triggerHandler.obtainMessage(MSG_RECHARGE_CHECK, chatId, 0), 2000);
                            }
                        } else if (response.getShouldAlert() == 1) {
                            // shouldAlert 1 opens the low-balance screen with the returned
                            // recharge list; any other value falls back to the appraise screen.
                            InsufficientBalanceActivity.start(activity, chatId, response.getRechargeList());
                        } else {
                            if (ActivityStack.getInstance().top() instanceof VideoAppraiseActivity) {
                                return;
                            }
                            Intent intent = new Intent(activity, VideoAppraiseActivity.class);
                            intent.putExtra("chatId", chatId);
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Saves a due thanks reply as an incoming local message from reply.getAccid(), stamped with
     * the reply's scheduled msgTime rather than the current time. Type 1 is text, 3 is voice, 4 is
     * a custom video attachment; each of these rows is deleted afterwards. Other types do nothing
     * and their rows are kept.
     */
    private void dispatchThanksReply(ChatThanksReply reply) {
        IMMessage iMMessage;
        switch (reply.getType()) {
            case 0x01:
                iMMessage = MessageBuilder.createTextMessage(reply.getAccid() + "", SessionTypeEnum.P2P, reply.getContent());
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = true;
                config.enableHistory = false;
                config.enableRoaming = false;
                config.enablePush = true;
                iMMessage.setConfig(config);
                iMMessage.setDirect(MsgDirectionEnum.In);
                iMMessage.setAttachStatus(AttachStatusEnum.transferred);
                iMMessage.setStatus(MsgStatusEnum.success);
                iMMessage.setFromAccount(reply.getAccid() + "");
                // The true argument and the scheduled time place the message at its scheduled
                // position in the conversation.
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(iMMessage, true, reply.getMsgTime());
                ChatThanksReplyHelper.getInstance().delMsg(reply.getId());
                break;
            case 0x03:
                // The row is deleted as soon as the download starts, so a failed voice download is
                // not tried again.
                sendVoiceThanksReply(reply);
                ChatThanksReplyHelper.getInstance().delMsg(reply.getId());
                break;
            case 0x04:
                // The video URL is taken directly from the reply content, and the message text is
                // empty.
                CustomVideoAttachment attachment = new CustomVideoAttachment();
                attachment.setVideoUrl(reply.getContent());
                iMMessage = MessageBuilder.createCustomMessage(reply.getAccid() + "", SessionTypeEnum.P2P, "", attachment);
                config = new CustomMessageConfig();
                config.enableUnreadCount = true;
                config.enableHistory = false;
                config.enableRoaming = false;
                config.enablePush = true;
                iMMessage.setConfig(config);
                iMMessage.setDirect(MsgDirectionEnum.In);
                iMMessage.setAttachStatus(AttachStatusEnum.transferred);
                iMMessage.setStatus(MsgStatusEnum.success);
                iMMessage.setFromAccount(reply.getAccid() + "");
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(iMMessage, true, reply.getMsgTime());
                ChatThanksReplyHelper.getInstance().delMsg(reply.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Downloads the voice file from the URL prefix plus the reply content and saves it as an
     * incoming audio message. Download errors are ignored, and with no activity set no message is
     * saved.
     */
    private void sendVoiceThanksReply(ChatThanksReply reply) {
        // The request subscribes on a new thread and delivers onNext on the main thread.
        ApiClients.createRefererService(ApiService.class).fetchByUrl(AppPrefs.getYmUrlPrefixBg() + reply.getContent()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final ResponseBody body) {
                // onNext is delivered on the main thread, per observeOn above, so the download
                // runs on a separate thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty path from the download means nothing is saved.
                        String voicePath = MediaUtils.downloadAudio(getApplication().getApplicationContext(), body);
                        if (!TextUtils.isEmpty(voicePath) && activity != null) {
                            // The duration is read on the worker thread, before moving back to the
                            // UI thread to build the message.
                            final long duration = MediaUtils.getMediaDuration(activity, Uri.parse(voicePath));
                            final String finalVoicePath = voicePath;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the final path copy and the duration captured above to
                                    // build the audio message.
                                    IMMessage imMessage = MessageBuilder.createAudioMessage(reply.getAccid() + "", SessionTypeEnum.P2P, new File(finalVoicePath), duration);
                                    CustomMessageConfig config = new CustomMessageConfig();
                                    config.enableUnreadCount = true;
                                    config.enableHistory = false;
                                    config.enableRoaming = false;
                                    config.enablePush = true;
                                    imMessage.setConfig(config);
                                    imMessage.setDirect(MsgDirectionEnum.In);
                                    imMessage.setAttachStatus(AttachStatusEnum.transferred);
                                    imMessage.setStatus(MsgStatusEnum.success);
                                    imMessage.setFromAccount(reply.getAccid() + "");
                                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(imMessage, true, reply.getMsgTime());
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Created on first use and kept, so repeated registration passes the same observer instance.
     */
    private Observer<StatusCode> onlineStatusObserver;

    // 监听登录状态 Observer
    private void observeOnlineStatus() {
        // Watches the NIM connection. Any status that will not log in again on its own ends the
        // local session for a logged-in user: a toast, cleared user data, then LoginEvent(1),
        // KickOutEvent and ListRefreshEvent in that order.
        if (onlineStatusObserver == null) {
            onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // The AppPrefs check keeps a status change after logout from clearing data or
                // posting the events a second time.
                if (code.wontAutoLogin()) {
                    if (AppPrefs.isUserLoggedIn()) {
                        app.util.ToastUtils.showTopToast("您的账号在另一台设备上登录，如非本人操作，请及时修改密码");
                        SessionManager.clearAllUserData();
                        EventBus.getDefault().post(new LoginEvent(1));
                        EventBus.getDefault().post(new KickOutEvent());
                        EventBus.getDefault().post(new ListRefreshEvent());
                    }
                }
            }
            };
        }
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    /**
     * Starts from the activity only while it is alive, so no new-task flag is needed; the
     * attachment travels as Gson JSON.
     */
    private void startCallBackM2UActivity(ChatAttachment chatAttachment) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, CallBackM2UActivity.class)
                    .putExtra("chat_attachment_str", new Gson().toJson(chatAttachment)));
        }
    }

    /**
     * Accessors for the log upload callbacks (LogZipCallback, UploadLogObserver), which live in
     * their own classes.
     */
    public static FragmentActivity getActivity(IMService service) {
        // Returns the activity field as it stands, which is null until setActivity has run.
        return service.activity;
    }

    public static int getFileRetryCount(IMService service) {
        return service.fileRetryCount;
    }

    public static void incrementFileRetryCount(IMService service) {
        service.fileRetryCount++;
    }

    public static void postIncrementUploadStatus(IMService service) {
        service.uploadStatus++;
    }

    /**
     * Restarts only the NIM log zip with the same mode and memo; the other uploads are not
     * repeated.
     */
    public static void retryZipUpload(IMService service, boolean showResult, String memo) {
        service.zipAndUploadLogs(showResult, memo);
    }

    /**
     * Hands over to resetUploadState, which shows the manual success toast only when uploadStatus
     * has reached 2.
     */
    public static void finishUpload(IMService service, boolean showResult) {
        service.resetUploadState(showResult);
    }

    /**
     * Shows the fallback picture when the avatar of accid could not be fetched (AvatarCallback,
     * AvatarParseTask); OkHttp calls back off the main thread, so it hops through the activity.
     */
    public static void showDefaultAvatar(IMService service, final String accid, final ImageView avatarView, final int fallbackRes) {
        // With no activity or view it returns before logging, leaving the avatar unchanged.
        if (service.activity == null || avatarView == null) {
            return;
        }
        Logger.log("IMService", "showDefaultAvatar: " + accid);
        service.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                avatarView.setImageResource(fallbackRes);
            }
        });
    }
}
