/*
 * Shows floating-screen notifications that arrive as custom chat room messages in a banner that
 * slides across a system overlay window. joinChatRoom enters the room and registers an observer,
 * and handleChatRoomMessage maps each supported attachment to a GlobalDanmuBean. Depending on
 * state, that bean is dropped, shown at once, or queued by level. showDanmu lays out the banner
 * for the bean's type and loads the avatar, then playIncomingAnim slides it in and DanmuHandler
 * schedules playOutAnim. That slide-out shrinks the window and takes the next queued bean. The
 * methods share currentBean, busy, pendingQueue and floatParams, nothing can show until
 * initFloatView has added rootView to the window manager, and release removes it again.
 */
package com.synofen.app.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api2.ApiService;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.GlobalDanmuBean;
import com.synofen.app.bean.eventbus.CheckUpdateEvent;
import com.synofen.app.bean.eventbus.ShowH5GameEvent;
import com.synofen.app.bean.eventbus.WorldGiftEvent;
import com.synofen.app.bean.ymresponse.CloseFloatScreenResponse;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.definemsg.ApplyVipAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatRoomBackYdAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatRoomFusionGiftAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatRoomGiftRedBagAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatRoomKeyBoardAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatRoomNobleGiftAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatRoomPreciousAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatRoomRechargeAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatRoomTurntableAttachment;
import com.synofen.app.nim.business.session.definemsg.ModelOnlineFloatingAttachment;
import com.synofen.app.nim.business.session.definemsg.QueenHeadLinesAttachment;
import com.synofen.app.nim.business.session.definemsg.SmashEggAttachment;
import com.synofen.app.nim.business.session.definemsg.UpdateAttachment;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.ui.QueenHeadLinesActivity;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;
import com.synofen.app.view.CustomMarqueeTextView;
import com.synofen.app.widget.YmCommon4Dialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.config.GiftCache;

import app.core.ActivityStack;
import app.core.ImageLoader2;

import app.ads.helper.ChatStarter;
import app.ads.helper.RoomJoinHelper;

import app.popup.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.log.Logger;

import app.net2.ApiClients;

import permission.PermissionManager;

import user.session.AppPrefs;

import app.ads.StatisticLogger;

import com.bumptech.glide.request.RequestListener;

import app.util.DensityUtils;
import app.util.PackageUtils;
import app.util.ScreenUtils;
import app.util.SvgaPlayHelper;

import com.bumptech.glide.request.target.Target;

/**
 * Presenter for global danmu (floating screen) messages shown in an overlay window.
 */
public class GlobalDanmuPresenter {
    public static final String TAG = "GlobalDanmuPresenter";

    /**
     * Handler message that starts the slide-out. It is sent HIDE_DELAY_MS after the slide-in ends.
     */
    public static final int MSG_HIDE = 1;
    /**
     * Handler message used as a fallback. It starts the slide-in if the avatar image has not
     * finished loading within 20 seconds.
     */
    public static final int MSG_TIMEOUT = 3;
    /**
     * Time in milliseconds that a banner stays fully on screen after its 560 ms slide-in, before
     * the 300 ms slide-out starts.
     */
    public static final long HIDE_DELAY_MS = 6000L;
    /**
     * Passed unchanged as the second argument of enterChatRoomEx when joining the chat room.
     */
    public static final int ENTER_CHAT_ROOM_MODE = 2;

    /**
     * Held weakly so the presenter and its delayed handler messages do not keep a finished
     * activity alive. Most entry points return early when it has been cleared or the activity is
     * finishing.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Banners waiting while one is on screen. handleChatRoomMessage keeps it ordered by danmu
     * level, highest first and first-come within a level; showNextPending takes from index 0.
     */
    public List<GlobalDanmuBean> pendingQueue;
    /**
     * Bean now on screen, or null when nothing is showing. showDanmu also writes the operate type
     * into it, and onDanmuClick reads that type back.
     */
    public GlobalDanmuBean currentBean;

    /**
     * Overlay view inflated once by initFloatView and reused for every banner. While idle it is
     * GONE and shifted one screen width to the right.
     */
    public View rootView;
    public RelativeLayout containerLayout;
    public RoundedImageView avatarView;
    public TextView nicknameText;
    public CustomMarqueeTextView eventText;
    public TextView operateText;
    public ImageView operateImage;
    public ImageView closeImage;
    public FrameLayout centerContent;
    public FrameLayout giftLayout;
    public ImageView giftImage;
    public TextView giftNumText;
    public LottieAnimationView giftAnim;
    /**
     * SVGA player used as an animated background for several banner types. It is stopped when a
     * banner leaves or when the banner type does not use it.
     */
    public SVGAImageView nobleBgView;
    public ImageView bgImage;

    /**
     * True from showDanmu until the slide-out ends or a reset clears it. While true, new beans are
     * queued instead of shown.
     */
    public boolean busy;
    /**
     * Room id from the last joinChatRoom call. release and leaveChatRoom are given the id stored
     * in AppPrefs instead.
     */
    public String chatRoomId = "";
    /**
     * Runs on the main looper, so the hide and timeout messages, and the animations they start,
     * execute on the UI thread.
     */
    public DanmuHandler handler;
    /**
     * Kept so the same observer instance can be passed again to unregister. leaveChatRoom sets it
     * to null so the next registration creates a new one.
     */
    public Observer<List<ChatRoomMessage>> roomMessageObserver;
    public WindowManager windowManager;
    /**
     * Overlay window parameters. Their width switches between 1 while idle and the screen width
     * while a banner is showing.
     */
    public WindowManager.LayoutParams floatParams;
    /**
     * Slide-in and slide-out animators, kept so background handling, hiding and closing can cancel
     * them.
     */
    public ObjectAnimator inAnimator;
    public ObjectAnimator outAnimator;

    /**
     * Creates a presenter bound to the given activity.
     */
    public GlobalDanmuPresenter(Activity activity) {
        // Only a weak reference is stored; pendingQueue and handler are created eagerly so later
        // methods can use them before any chat room is joined.
        this.activityRef = new WeakReference<>(activity);
        this.pendingQueue = new ArrayList<>();
        // The handler is bound to the main looper even when the constructor runs elsewhere,
        // because its messages touch views.
        this.handler = new DanmuHandler(Looper.getMainLooper(), this);
    }

    /**
     * Clears all pending messages from queue.
     */
    private void clearPendingQueue() {
        // Guarded because handleChatRoomMessage recreates the list if it is ever null.
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
    }

    /**
     * Gets the display name for current danmu type.
     * @return Display name
     */
    private String getDisplayName() {
        // Type 121 is the model-online banner, whose bean carries the model nickname; every other
        // type uses the user nickname.
        String nickname = currentBean.getType() == 121 ?
                currentBean.getModelNick() : currentBean.getUserNick();
        // Names longer than 10 characters are cut to 7 plus "...", so "abcdefghijk" (11) becomes
        // "abcdefg..." (10). A 10-character name is kept whole, and a null or empty name becomes
        // "".
        if (!TextUtils.isEmpty(nickname) && nickname.length() > 10) {
            nickname = nickname.substring(0, 7) + "...";
        }
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    /**
     * Shows the next pending message from queue.
     */
    private void showNextPending() {
        // In the background nothing is dequeued, so queued beans stay until a later
        // showNextPending or a clear. The caller has already set busy to false.
        if (!PackageUtils.isAppInForeground()) return;

        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            // remove(Object) drops the first matching element, which is this same head object at
            // index 0. The head is the highest-level, earliest entry.
            GlobalDanmuBean nextBean = pendingQueue.get(0);
            pendingQueue.remove(nextBean);
            // showDanmu sets busy again, so the next dequeue waits for this banner's slide-out to
            // finish.
            showDanmu(nextBean);
        }
    }

    /**
     * Handles click events on danmu based on operation type.
     */
    private void onDanmuClick() {
        // Clicks are ignored once the activity is gone or after the banner has been reset and
        // currentBean cleared.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || currentBean == null) {
            return;
        }

        // The operate type was set by showDanmu for the button it made visible: 1 watch a party
        // room, 2 start a chat, 3 open a model homepage, 4 like, 5 join a party room, 6 open a
        // limited activity. After a handled click it is set back to 0, so a second tap falls into
        // the default branch. The early returns before that reset leave it in place, so the user
        // can retry after logging in.
        switch (currentBean.getOperateType()) {
            case 1: // watch party room
                // A logged-out user is sent to LoginActivity, and the banner keeps its operate
                // type.
                if (!AppPrefs.isUserLoggedIn()) {
                    activityRef.get().startActivity(new Intent(activityRef.get(), LoginActivity.class));
                    return;
                }

                // A sender in secrecy mode cannot be followed into a room, so only a top toast is
                // shown.
                if (currentBean.isSecrecyFloatingScreen()) {
                    app.util.ToastUtils.showTopToast(activityRef.get(), "对方开启神秘人模式，无法执行操作");
                    return;
                }

                // A positive room id joins that room. Only noble-gift banners (type 101) pass
                // their gift animation along; other types pass null. A non-positive id shows a
                // toast instead.
                if (currentBean.getPartyRoomId() > 0) {
                    String giftAminate = currentBean.getType() == 101 ?
                            currentBean.getGiftAnimate() : null;
                    // Joins from the top activity of ActivityStack rather than activityRef, so the
                    // room opens over whatever screen is current.
                    RoomJoinHelper.joinRoom(ActivityStack.getInstance().top(), currentBean.getPartyRoomId(), 0, giftAminate);
                } else {
                    ToastUtils.show(activityRef.get(), "派对房处于锁厅状态 暂时无法围观");
                }

                // Logs the click to StatisticLogger with the current user id and a fixed label.
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "GlobalDanmuPresenter", "飘屏|用户端飘屏点击", "");
                break;
            // Opens the model homepage with the bean's mid. No login check is made here.
            case 3: // model homepage
                activityRef.get().startActivity(new Intent(activityRef.get(), ModelHomepageActivity.class)
                        .putExtra("mid", currentBean.getMid()));
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "GlobalDanmuPresenter", "飘屏|用户端飘屏点击", "");
                break;
            // Same login and secrecy checks as case 1, then a chat is started with the sender's
            // uid.
            case 2: // start chat
                if (!AppPrefs.isUserLoggedIn()) {
                    activityRef.get().startActivity(new Intent(activityRef.get(), LoginActivity.class));
                    return;
                }

                if (currentBean.isSecrecyFloatingScreen()) {
                    app.util.ToastUtils.showTopToast(activityRef.get(), "对方开启神秘人模式，无法执行操作");
                    return;
                }
                ChatStarter.getInstance().startChatByUid(activityRef.get(), currentBean.getUid());
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "GlobalDanmuPresenter", "飘屏|主播端飘屏点击", "");
                break;
            // Shows a toast and hides the operate text so it cannot be tapped twice while this
            // banner stays visible.
            case 4: // like
                app.util.ToastUtils.showTopToast(activityRef.get(), "点赞+1");
                if (operateText != null) {
                    operateText.setVisibility(View.INVISIBLE);
                }
                break;
            // Requires login and a positive room id. Joining is skipped with a toast when
            // VoiceService.roomId shows the user is already in that room.
            case 5: // join party room
                if (!AppPrefs.isUserLoggedIn()) {
                    activityRef.get().startActivity(new Intent(activityRef.get(), LoginActivity.class));
                    return;
                }

                if (currentBean.getPartyRoomId() <= 0) {
                    return;
                }

                if (currentBean.getPartyRoomId() == VoiceService.roomId) {
                    ToastUtils.show(activityRef.get(), "已在该房间");
                    return;
                }

                RoomJoinHelper.joinRoom(ActivityStack.getInstance().top(), currentBean.getPartyRoomId(), 0);
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "GlobalDanmuPresenter", "飘屏|用户端飘屏点击", "");
                break;
            // Limited-activity banners. With a live voice session in a room, the content goes to
            // that room; otherwise a room is picked from the bean's JSON id list.
            case 6: // limited activity
                if (!AppPrefs.isUserLoggedIn()) {
                    activityRef.get().startActivity(new Intent(activityRef.get(), LoginActivity.class));
                    return;
                }
                // YmCache.voiceAlive and a positive VoiceService.roomId together mean the user is
                // in a voice room now.
                if (YmCache.voiceAlive && VoiceService.roomId > 0) {
                    // If the voice room list screen is on top, the content is posted as a
                    // ShowH5GameEvent, with the fixed ratio 1.3466667 and mode 1, for that screen
                    // to handle. Empty content posts nothing.
                    if (ActivityStack.getInstance().top() instanceof VoiceRoomListActivity) {
                        if (!TextUtils.isEmpty(currentBean.getRelateContent())) {
                            EventBus.getDefault().post(new ShowH5GameEvent(currentBean.getRelateContent(), 1.3466667F, 1));
                        }
                    } else {
                        // Otherwise the user rejoins the current room, passing 108 and the relate
                        // content.
                        RoomJoinHelper.joinRoomWithContent(ActivityStack.getInstance().top(), VoiceService.roomId, 108, currentBean.getRelateContent());
                    }
                } else {
                    // Without a room id list there is nowhere to go, so the click does nothing.
                    if (TextUtils.isEmpty(currentBean.getPartyRoomIdList())) {
                        return;
                    }
                    ArrayList<Integer> idList = null;
                    Gson gson = new Gson();
                    try {
                        // The TypeToken captures ArrayList<Integer> so Gson builds a list of
                        // integers instead of its default number type.
                        Type type = new TypeToken<ArrayList<Integer>>() {
                        }.getType();
                        // Malformed JSON is only printed; idList stays null and no room is joined.
                        idList = gson.fromJson(currentBean.getPartyRoomIdList(), type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (idList != null && !idList.isEmpty()) {
                        Random random = new Random();
                        // Picks a room uniformly at random. For "[12,34,56]", nextInt(3) returns
                        // 0, 1 or 2, so room 12, 34 or 56 is joined with the relate content.
                        int roomId = idList.get(random.nextInt(idList.size()));
                        RoomJoinHelper.joinRoomWithContent(ActivityStack.getInstance().top(), roomId, 108, currentBean.getRelateContent());
                    }
                }
                break;
            default:
                break;
        }

        // Reset operate type after click
        currentBean.setOperateType(0);
    }

    /**
     * Plays the incoming animation for danmu.
     */
    private void playIncomingAnim() {
        // Runs after the avatar has loaded, after the 20-second timeout, or at once when there is
        // no avatar. It either resets everything, if the app has gone to the background, or slides
        // the banner in.
        Logger.debug(TAG, "playIncomingAnim:=====");

        // Nothing to animate before initFloatView has created the view.
        if (rootView == null) {
            return;
        }

        // When the app is no longer in the foreground, the banner is not shown late. Pending hide
        // and timeout messages and both animators are stopped, and the queue is emptied.
        if (!PackageUtils.isAppInForeground()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            if (inAnimator != null) {
                inAnimator.cancel();
            }

            if (outAnimator != null) {
                outAnimator.cancel();
            }

            rootView.setVisibility(View.GONE);
            // Parks the view off screen to the right, where showDanmu and the next slide-in expect
            // it.
            rootView.setTranslationX(ScreenUtils.getScreenWidth(activityRef.get()));
            clearPendingQueue();
            // Reset window width to minimal
            if (floatParams != null) {
                // Shrinks the overlay back to one pixel wide. updateLayoutSafely posts this to the
                // view's queue.
                floatParams.width = 1;
                updateLayoutSafely(rootView, floatParams);
            }

            // Clearing both fields lets the next incoming message be shown immediately instead of
            // queued.
            currentBean = null;
            busy = false;
            return;
        }

        // Update window parameters asynchronously
        if (floatParams != null) {
            // Widens the overlay to the full screen width so the banner has room to slide in. The
            // update is posted to rootView's queue.
            floatParams.width = ScreenUtils.getScreenWidth(activityRef.get());
            updateLayoutSafely(rootView, floatParams);
        }

        // Posting to the same view queue as updateLayoutSafely means the animator is built after
        // the window has been widened. Without that, it would start against the one-pixel window.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Slides from one screen width to the right (for example 1080 px) to 0 over 560
                // ms. The start value matches the translationX set in showDanmu.
                inAnimator = ObjectAnimator.ofFloat(rootView, "translationX",
                        ScreenUtils.getScreenWidth(activityRef.get()), 0).setDuration(560);
                inAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The hide is scheduled only while a bean is still current, so a banner
                        // cleared during the slide-in does not trigger a slide-out.
                        if (currentBean != null && handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
                        }
                        // The marquee is started on a later pass of the text view's queue, after
                        // the slide-in has finished and the text has been laid out.
                        if (eventText != null) {
                            eventText.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (eventText != null) {
                                        eventText.startMarquee(3500, 1000L, false);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                inAnimator.start();
            }
        });
    }

    /**
     * Plays the outgoing animation for danmu.
     */
    private void playOutAnim() {
        // Started by MSG_HIDE. It slides the banner out to the left, then frees the overlay and
        // moves on to the next queued bean.
        if (rootView == null) {
            return;
        }

        // Posted to the view queue so it runs on the UI thread after any pending layout update for
        // rootView.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Slides from 0 to minus one screen width over 300 ms, leaving to the opposite
                // side from where the banner entered.
                outAnimator = ObjectAnimator.ofFloat(rootView, "translationX", 0,
                        -ScreenUtils.getScreenWidth(activityRef.get())).setDuration(300);

                outAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Shrink float window to 1px
                        if (floatParams != null) {
                            // After the slide-out, the overlay goes back to one pixel wide while
                            // staying attached to the window manager for the next banner.
                            floatParams.width = 1;
                            updateLayoutSafely(rootView, floatParams);
                        }

                        // Stops the SVGA background and the Lottie gift animation so neither keeps
                        // running while the banner is hidden.
                        if (nobleBgView != null) {
                            nobleBgView.stopAnimation(true);
                        }

                        if (giftAnim != null) {
                            giftAnim.cancelAnimation();
                        }

                        // Only a bean that is still current is released. If hideDanmu or a close
                        // has already cleared it, no next banner is started from here.
                        if (currentBean != null) {
                            currentBean = null;
                            busy = false;
                            showNextPending();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled slide-out still stops the SVGA background; the remaining
                        // cleanup is done by whoever cancelled it.
                        if (nobleBgView != null) {
                            nobleBgView.stopAnimation(true);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                outAnimator.start();
            }
        });
    }

    /**
     * Handler for danmu timing.
     */
    public static class DanmuHandler extends Handler {

        /**
         * A weak reference, so delayed messages do not keep the presenter alive after it is
         * dropped.
         */
        public WeakReference<GlobalDanmuPresenter> presenterRef;

        /**
         * The looper passed in decides the thread; the presenter gives it the main looper.
         */
        public DanmuHandler(Looper looper, GlobalDanmuPresenter presenter) {
            super(looper);
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (presenterRef != null && presenterRef.get() != null) {
                switch (msg.what) {
                    // Scheduled HIDE_DELAY_MS after the slide-in ends.
                    case MSG_HIDE:
                        presenterRef.get().playOutAnim();
                        break;
                    // Fires only if the avatar load did not cancel it within 20 seconds, so the
                    // banner still appears without its avatar.
                    case MSG_TIMEOUT:
                        presenterRef.get().playIncomingAnim();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // ================== 关闭飘屏 ==================

    private void closeDanmuRemote() {
        // Asks the server to switch the floating screen off for this user. The request is bound to
        // the activity's DESTROY event, which requires activityRef to hold a BaseActivity. Result
        // 1 means it was switched off; results 2, 3 and 4 explain why not in a dialog; any other
        // result is ignored.
        ApiClients.create(ApiService.class)
                .closeFloatScreen()
                .compose(new YmRemoteTransformer(activityRef.get()))
                .compose(((BaseActivity) activityRef.get()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<CloseFloatScreenResponse>(activityRef.get()) {
                    @Override
                    public void onCatchNext(CloseFloatScreenResponse response) throws Exception {
                        // On success, the local setting is turned off so handleChatRoomMessage
                        // drops later banners, and everything on screen or queued is reset.
                        if (response.getResult() == 1) {
                            AppPrefs.setShowGlobalDanmu(false);
                            // Collapses the overlay to one pixel directly through the window
                            // manager instead of posting the update.
                            floatParams.width = 1;
                            windowManager.updateViewLayout(rootView, floatParams);
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            if (inAnimator != null) {
                                inAnimator.cancel();
                            }
                            if (outAnimator != null) {
                                outAnimator.cancel();
                            }
                            // Hides and parks the banner off screen to the right, the same state
                            // that initFloatView and hideDanmu leave.
                            rootView.setVisibility(View.GONE);
                            rootView.setTranslationX(ScreenUtils.getScreenWidth(activityRef.get()));
                            if (nobleBgView != null) {
                                nobleBgView.stopAnimation(true);
                            }
                            currentBean = null;
                            busy = false;
                            // Both the queue and busy are cleared, so nothing resumes after the
                            // cancelled animations.
                            pendingQueue.clear();
                            app.util.ToastUtils.showTopToast("操作成功，后续可在特权设置中更改");
                        } else {
                            // 收集字符串作为标题、按钮介绍
                            SpannableString title = new SpannableString("");
                            String leftTxt = "";
                            String rightTxt = "";
                            // Result 2: the title's characters 5 to 9, which read 开通VIP, are
                            // coloured with color_ff3123, and the buttons offer cancel or open
                            // VIP.
                            if (response.getResult() == 2) {// 非vip
                                title = new SpannableString("当前功能需开通VIP，请前往开通");
                                title.setSpan(new ForegroundColorSpan(activityRef.get().getResources().getColor(R.color.color_ff3123)), 5, 10,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                leftTxt = "取消";
                                rightTxt = "开通VIP";

                            } else if (response.getResult() == 3) {//level不足
                                // Result 3: the fixed prefix is 11 characters long, so the span
                                // from 11 to the end colours the level number and the trailing
                                // unit. For level 20, characters 11 to 13 are coloured.
                                title = new SpannableString("当前功能需用户等级达到" + response.getNeedUserLevel() + "级");
                                title.setSpan(new ForegroundColorSpan(activityRef.get().getResources().getColor(R.color.color_ff3123)), 11, title.length(),
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                leftTxt = "取消";
                                rightTxt = "了解等级";

                            } else if (response.getResult() == 4) {// 非vip+level不足
                                // Result 4: the prefix before the level is 17 characters long, so
                                // the level and its unit run from 17 to 17 + digits + 1. For level
                                // 5 that is 17 to 19.
                                title = new SpannableString("当前功能需开通VIP且用户等级达到" + response.getNeedUserLevel() + "级，请前往开通VIP");
                                title.setSpan(new ForegroundColorSpan(activityRef.get().getResources().getColor(R.color.color_ff3123)), 5, 10,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                // The first span covers characters 5 to 9 (开通VIP). The last covers
                                // the final 5 characters, which are the same 开通VIP at the end of
                                // the title.
                                title.setSpan(new ForegroundColorSpan(activityRef.get().getResources().getColor(R.color.color_ff3123)), 17, String.valueOf(response.getNeedUserLevel()).length() + 18,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                title.setSpan(new ForegroundColorSpan(activityRef.get().getResources().getColor(R.color.color_ff3123)), title.length() - 5, title.length(),
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                leftTxt = "取消";
                                rightTxt = "开通VIP";

                            } else {
                                // Unknown results show nothing at all, neither a dialog nor a
                                // toast.
                                return;
                            }
                            // The dialog is attached to the top activity of ActivityStack, not
                            // activityRef, so it appears over the current screen.
                            Activity activity = ActivityStack.getInstance().top();
                            if (activity == null) {
                                return;
                            }
                            // 创建Dialog，监听按钮回调
                            YmCommon4Dialog dialog = new YmCommon4Dialog.Builder(activity)
                                    .setTitle("特权设置")
                                    .setSpannableDesc(title)
                                    .setLeftText(leftTxt)
                                    .setRightText(rightTxt)
                                    .setListener(new YmCommon4Dialog.ActionListener() {
                                        @Override
                                        public void onRightClick() {
                                            // The top activity is looked up again at click time,
                                            // because it may have changed while the dialog was
                                            // open.
                                            Activity mActivity = ActivityStack.getInstance().top();
                                            if (mActivity == null) {
                                                return;
                                            }

                                            // Both URLs come from the app's init response; without
                                            // it or its URL list, the button does nothing.
                                            if (MApplication.getInstance().getYmInitResponse() == null || MApplication.getInstance().getYmInitResponse().getWebUrlList() == null) {
                                                return;
                                            }

                                            // Only the level-only case (3) opens the level page;
                                            // cases 2 and 4 open the VIP page.
                                            if (response.getResult() == 3) {
                                                String url = MApplication.getInstance().getYmInitResponse().getWebUrlList().getUserLevelMM();
                                                Intent intent = new Intent();
                                                if (url == null) {
                                                    return;
                                                }
                                                // Query parameters are joined with "&" when the URL
                                                // already has a "?", and start a new query with "?"
                                                // otherwise. Both user ids from AppPrefs are
                                                // appended.
                                                if (url.contains("?")) {
                                                    url += "&ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                                                } else {
                                                    url += "?ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                                                }
                                                intent.setClass(mActivity, CommonH5Activity.class);
                                                intent.putExtra("intent_url",
                                                        url);
                                                intent.putExtra("NEED_IMMERSIVE", true);
                                                mActivity.startActivity(intent);
                                            } else {
                                                String url = MApplication.getInstance().getYmInitResponse().getWebUrlList().getOpenVipUrl();
                                                Intent intent = new Intent();
                                                if (url == null) {
                                                    return;
                                                }
                                                // The VIP page gets originType=1 using the same "?"
                                                // or "&" rule.
                                                if (url.contains("?")) {
                                                    url += "&originType=1";
                                                } else {
                                                    url += "?originType=1";
                                                }
                                                intent.setClass(mActivity, CommonH5Activity.class);
                                                intent.putExtra("intent_url",
                                                        url);
                                                // Unlike the level page, the VIP page is also given
                                                // close_tag set to true.
                                                intent.putExtra("close_tag", true);
                                                intent.putExtra("NEED_IMMERSIVE", true);
                                                mActivity.startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onLeftClick() {

                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    })
                                    .create();
                            // 显示
                            dialog.show();
                        }
                    }
                });
    }

    // ==================== Private Methods ====================

    /**
     * Updates avatar view layout based on danmu type.
     */
    private void applyAvatarLayout() {
        // Sizes the avatar to 32 dp and sets its left margin and border for the current bean type,
        // so it lines up with that type's background. It also makes the avatar visible again after
        // a type-130 banner hid it.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();
        switch (currentBean.getType()) {
            case 117:
                // Precious banners of activity types -1, 49 and 50 sit at 34 dp. Other precious
                // banners sit at 19 dp for subtype 2 and 17 dp otherwise.
                if (currentBean.getActivityType() == -1 ||
                        currentBean.getActivityType() == 49 ||
                        currentBean.getActivityType() == 50) {
                    lp.width = lp.height = DensityUtils.dp2px(32);
                    lp.leftMargin = DensityUtils.dp2px(34);
                    avatarView.setBorderWidth(activityRef.get().getResources().getDimension(R.dimen.dp_1));
                } else {
                    lp.width = lp.height = DensityUtils.dp2px(32);
                    if (currentBean.getSubtype() == 2) {
                        lp.leftMargin = DensityUtils.dp2px(19);
                    } else {
                        lp.leftMargin = DensityUtils.dp2px(17);
                    }
                    avatarView.setBorderWidth(activityRef.get().getResources().getDimension(R.dimen.dp_1));
                }
                break;
            // Back-yd (118) and keyboard (119) banners share a 34.5 dp margin with a 1 dp border.
            case 119:
            case 118:
                lp.width = lp.height = DensityUtils.dp2px(32);
                lp.leftMargin = DensityUtils.dp2px(34.5f);
                avatarView.setBorderWidth(activityRef.get().getResources().getDimension(R.dimen.dp_1));
                break;
            // Model-online (121), apply-vip (125) and smash-egg (124) banners draw no border
            // around the avatar.
            case 121:
            case 125:
            case 124:
                lp.width = lp.height = DensityUtils.dp2px(32);
                lp.leftMargin = DensityUtils.dp2px(34);
                avatarView.setBorderWidth(0f);
                break;
            // Recharge, noble gift, turntable and fusion gift fall here, with a 16 dp margin and a
            // 1 dp border.
            default:
                lp.width = lp.height = DensityUtils.dp2px(32);
                lp.leftMargin = DensityUtils.dp2px(16);
                avatarView.setBorderWidth(activityRef.get().getResources().getDimension(R.dimen.dp_1));
                break;
        }
        // The modified params are set back so the new size and margin take effect on the next
        // layout.
        avatarView.setLayoutParams(lp);
        avatarView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets view dimensions.
     */
    private void setViewSize(View view, float widthDp, float heightDp) {
        // The view must already have layout params. Both sizes are given in dp, for example
        // setViewSize(operateImage, 66, 28).
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = DensityUtils.dp2px(widthDp);
        lp.height = DensityUtils.dp2px(heightDp);
        view.setLayoutParams(lp);
    }

    /**
     * Creates the overlay once, as a precondition for showing anything. It needs a live activity
     * and the overlay permission checked by PermissionManager; without them it returns quietly and
     * rootView stays null.
     */
    public void initFloatView() {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        // Check permission
        if (!PermissionManager.getInstance().checkPermission(activityRef.get())) {
            return;
        }

        // Safe window manager retrieval
        windowManager = (WindowManager) activityRef.get().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }

        floatParams = new WindowManager.LayoutParams();
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            floatParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        floatParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath. FLAG_NOT_TOUCH_MODAL
        // lets touches outside the overlay reach the windows behind it.
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The window starts one pixel wide. playIncomingAnim widens it to the screen width only
        // while a banner is showing.
        floatParams.width = 1;
        floatParams.height = DensityUtils.dp2px(60);
        // Gravity sets no vertical bit, so y is an offset from the screen's vertical centre.
        // Subtracting half the screen height moves the window to the top, and the status bar
        // height plus 35 dp places it below the bar. With a 2000 px screen, an 80 px status bar
        // and 35 dp = 105 px, y = 80 + 105 - 1000 = -815.
        floatParams.y = YmSystemBarHelper.getStatusBarHeight(activityRef.get()) + DensityUtils.dp2px(35) - ScreenUtils.getScreenHeight() / 2;
        floatParams.gravity = Gravity.START;

        // Inflated with the application context, matching the window manager it is added to.
        rootView = View.inflate(activityRef.get().getApplicationContext(), R.layout.float_view_global_danmu, null);
        containerLayout = rootView.findViewById(R.id.rl_container);
        bgImage = rootView.findViewById(R.id.iv_bg);
        avatarView = rootView.findViewById(R.id.riv_avatar);
        nobleBgView = rootView.findViewById(R.id.siv_noble_bg);
        centerContent = rootView.findViewById(R.id.fl_center_content);
        nicknameText = rootView.findViewById(R.id.tv_nickname);
        eventText = rootView.findViewById(R.id.cmtv_event);
        giftLayout = rootView.findViewById(R.id.fl_gift);
        giftImage = rootView.findViewById(R.id.iv_gift);
        giftNumText = rootView.findViewById(R.id.tv_gift_num);
        giftAnim = rootView.findViewById(R.id.lav_gift);
        operateText = rootView.findViewById(R.id.tv_operate);
        operateImage = rootView.findViewById(R.id.iv_operate);
        closeImage = rootView.findViewById(R.id.iv_close);

        // Starts parked off screen to the right and GONE, the idle state that showDanmu and the
        // animations expect.
        rootView.setTranslationX(ScreenUtils.getScreenWidth(activityRef.get()));
        rootView.setVisibility(View.GONE);

        // The view stays attached from here until release removes it; between banners only its
        // width and visibility change.
        windowManager.addView(rootView, floatParams);

        Log.e(TAG, "initGlobalDanmuView Success");

        // 飘屏事件
        operateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDanmuClick();
            }
        });
        operateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDanmuClick();
            }
        });
        // 关闭飘屏
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDanmuRemote();
            }
        });


    }

    /**
     * Updates WindowManager layout on main thread with exception safety.
     */
    private void updateLayoutSafely(View view, WindowManager.LayoutParams params) {
        // Does nothing before initFloatView has set windowManager or when there is no view.
        if (windowManager != null && view != null) {
            // Posting puts the update on the UI thread, in order with other work posted to the
            // same view, such as the slide-in runnable.
            view.post(() -> {
                try {
                    windowManager.updateViewLayout(view, params);
                } catch (Exception e) {
                    e.printStackTrace(); // Avoids crashing if view is detached or window lost
                }
            });
        }
    }

    /**
     * Joins a room chat to receive global danmu messages.
     *
     * @param chatRoomId Chat room ID
     */
    public void joinChatRoom(String chatRoomId) {
        // The id is stored and the queue cleared before validation, so an empty id still drops
        // queued banners.
        this.chatRoomId = chatRoomId;
        clearPendingQueue();

        // An empty id is only logged; no room is entered and no observer is registered.
        if (TextUtils.isEmpty(chatRoomId)) {
            Log.e(TAG,"ChatRoom  join onError: chatRoomId为空");
            return;
        }
        // Enters the room through the NIM ChatRoomService. Messages are observed only after the
        // join succeeds.
        Log.e(TAG,"ChatRoom  join chatRoomId: "+chatRoomId);
        // 进入聊天室参数
        EnterChatRoomData roomData = new EnterChatRoomData(chatRoomId);
        // 进入聊天室
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(roomData, ENTER_CHAT_ROOM_MODE)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        Log.e(TAG,"ChatRoom  join success: "+chatRoomId);
                        // Creates the overlay on the first successful join if it does not exist
                        // yet, so the first banner can be shown.
                        if (rootView == null) {
                            initFloatView();
                        }
                        // observeMessages reuses an existing observer, so repeated successful
                        // joins do not create a second observer object.
                        observeMessages(true);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failures and exceptions are only logged; there is no retry here.
                        Log.e(TAG,"ChatRoom  join onFailed: code="+code);

                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG,"ChatRoom  join onException: "+exception.toString());
                    }
                });
    }

    /**
     * Releases all resources to prevent memory leaks.
     */
    public void release() {
        // Removes pending hide and timeout messages first, so none of them fires after release.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Leaves the room id stored in AppPrefs, which also unregisters the message observer.
        leaveChatRoom(AppPrefs.getChatRoomId());

        // Safe window removal
        if (activityRef != null) {
            // Removes the overlay view from the window manager when one was created; rootView
            // keeps its reference afterwards.
            WindowManager wm = (WindowManager) activityRef.get().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && rootView != null) {
                wm.removeView(rootView);
            }
        }
    }

    /**
     * Leaves the current chat room and unsubscribes.
     *
     * @param chatRoomId Chat room ID
     */
    public void leaveChatRoom(String chatRoomId) {
        // Unregisters before exiting, so no more messages reach handleChatRoomMessage for this
        // room.
        observeMessages(false);
        NIMClient.getService(ChatRoomService.class)
                .exitChatRoom(chatRoomId);
        Log.e(TAG,"ChatRoom  leave:"+chatRoomId);
        // Dropping the observer makes the next observeMessages(true) build a new one.
        roomMessageObserver =null;
    }

    /**
     * Observes or unobserves chat room messages.
     *
     * @param register True to observe, false to stop
     */
    public void observeMessages(boolean register) {
        // The observer is created only once. With register false, the existing instance is passed
        // so NIM can remove it.
        if (register && roomMessageObserver == null) {
            roomMessageObserver = new Observer<List<ChatRoomMessage>>() {
                @Override
                public void onEvent(List<ChatRoomMessage> messages) {
                    for (ChatRoomMessage message : messages) {
                        // Only custom messages with an attachment are handled; text and other
                        // message types are ignored.
                        if (message.getMsgType() == MsgTypeEnum.custom) {
                            if (message != null && message.getAttachment() != null) {
                                Log.e(TAG, "IncomingChatRoomMsg===: " + message.getAttachment().toJson(false));
                                handleChatRoomMessage(message);
                            }
                        }
                    }
                }
            };
        }

        // With register false and no observer ever created, null is passed here.
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(roomMessageObserver, register);
    }

    /**
     * Hides the currently displayed danmu and clears the queue.
     */
    public void hideDanmu(boolean animate) {
        // Does nothing before the overlay exists or once the activity is gone.
        if (rootView == null || activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        // Removes pending hide and timeout messages so no slide-in or slide-out starts after the
        // hide. The animators are not cancelled here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Hides the banner at once and parks it off screen to the right, ready for the next
        // slide-in.
        rootView.setVisibility(View.GONE);
        rootView.setTranslationX(ScreenUtils.getScreenWidth(activityRef.get()));

        // Queued banners are discarded as well as the one on screen.
        clearPendingQueue();

        // Collapses the overlay to one pixel so the empty window takes no width.
        if (floatParams != null) {
            floatParams.width = 1;
            updateLayoutSafely(rootView, floatParams);
        }

        // Clearing both lets the next message be shown immediately, and makes a slide-out that
        // finishes later skip showNextPending.
        currentBean = null;
        busy = false;
    }

    // ================== UNIFIED MESSAGE HANDLING ==================

    /**
     * Handles incoming custom chat room messages.
     */
    private void handleChatRoomMessage(ChatRoomMessage message) {
        // Messages are ignored while the activity is gone; they are not queued.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        // Builds the overlay lazily if the join callback could not, for example before the
        // permission was granted.
        if (rootView == null) {
            initFloatView();
        }

        // The bean's type code selects the layout in showDanmu: 101 noble gift, 102 recharge, 110
        // turntable, 116 fusion gift, 117 precious, 118 back yd, 119 keyboard, 121 model online,
        // 124 smash egg, 125 apply vip, 130 gift red bag.
        GlobalDanmuBean bean = new GlobalDanmuBean();
        MsgAttachment attachment = message.getAttachment();

        // The update and headline attachments act directly and return without building a banner;
        // unsupported attachments return as well.
        if (attachment instanceof UpdateAttachment) {
            // 升级提示
            if (ActivityStack.getInstance().hasNoChatVideo()) {
                CheckUpdateEvent checkUpdateEvent = new CheckUpdateEvent();
                EventBus.getDefault().post(checkUpdateEvent);
            } else {
                GiftCache.pendingUpdateCheck = true;
            }
            return;
        } else if (attachment instanceof ChatRoomNobleGiftAttachment) {
            ChatRoomNobleGiftAttachment nobleAtt = (ChatRoomNobleGiftAttachment) attachment;
            bean.setType(101);
            bean.setSubtype(nobleAtt.getSubType());
            // The danmu level decides queue priority: a world gift is 4, otherwise a rich sender
            // is 3, otherwise subtype 2 is 2, and everything else is 1. A world gift from a rich
            // sender is still 4.
            bean.setDanmuLevel(nobleAtt.getWorldGift() == 1 ? 4 : nobleAtt.isRich() ? 3 : nobleAtt.getSubType() == 2 ? 2 : 1);

            bean.setGiftId(nobleAtt.getGiftId());
            bean.setGiftNum(nobleAtt.getGiftNum());
            bean.setBatchNum(nobleAtt.getBatchNum());
            bean.setUserLoyalLevel(nobleAtt.getUserLoyalLevel());
            bean.setUserNick(nobleAtt.getUserNick());
            bean.setUserAvatar(nobleAtt.getUserAvatar());
            bean.setToUserNick(nobleAtt.getToUserNick());
            bean.setToUserAvatar(nobleAtt.getToUserAvatar());
            bean.setGiftPic(nobleAtt.getGiftPic());
            bean.setUserRoyalIcon(nobleAtt.getUserRoyalIcon());
            bean.setRich(nobleAtt.isRich());
            bean.setPartyRoomId(nobleAtt.getPartyRoomId());
            bean.setUid(nobleAtt.getUid());
            bean.setToUid(nobleAtt.getToUid());
            bean.setLuckyGiftName(nobleAtt.getLuckGiftName());
            bean.setGiftName(nobleAtt.getGiftName());
            bean.setWorldGift(nobleAtt.getWorldGift());
            bean.setFloatContent(nobleAtt.getFloatContent());
            bean.setToUidList(nobleAtt.getToUidList());
            bean.setSecrecyFloatingScreen(nobleAtt.isSecrecyFloatingScreen());
            // The attachment spells the getter getGiftAminate; its value is used later when
            // clicking "watch" joins the room.
            bean.setGiftAnimate(nobleAtt.getGiftAminate());

            // 世界礼物事件
            if (nobleAtt.getWorldGift() == 1 &&
                    (YmCache.voiceAlive) &&
                    AppPrefs.isUserLoggedIn()) {
                // The world gift event is posted before the show-danmu setting is checked, so
                // voice-room listeners get it even when banners are turned off. It needs a live
                // voice session and a logged-in user.
                WorldGiftEvent event = new WorldGiftEvent();
                event.setUserNick(nobleAtt.getUserNick());
                event.setToUserNick(nobleAtt.getToUserNick());
                event.setUserAvatar(nobleAtt.getUserAvatar());
                event.setToUserAvatar(nobleAtt.getToUserAvatar());
                event.setPartyRoomId(nobleAtt.getPartyRoomId());
                event.setUid(nobleAtt.getUid());
                event.setGiftName(nobleAtt.getGiftName());
                event.setToUid(nobleAtt.getToUid());
                event.setGiftAminate(nobleAtt.getGiftAminate());
                event.setVibrate(nobleAtt.getVibrate());
                event.setGiftAminateMp4(nobleAtt.getGiftAminateMp4());
                EventBus.getDefault().post(event);
            }
        } else if (attachment instanceof ModelOnlineFloatingAttachment) {
            ModelOnlineFloatingAttachment att = (ModelOnlineFloatingAttachment) attachment;
            // Model-online banners are shown only to logged-in users who follow that model,
            // checked through FollowStateHelper.
            if (!AppPrefs.isUserLoggedIn() || !FollowStateHelper.getInstance().checkFollowed(att.getFromMid())) {
                return;
            }
            // This type fills the model nick and avatar fields, which getDisplayName and showDanmu
            // read for type 121.
            bean.setType(121);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setModelNick(att.getFromNickname());
            bean.setModelAvatar(att.getFromAvatarUrl());
            bean.setStarLevel(att.getFromStarLevel());
            bean.setMid(att.getFromMid());
            bean.setUid(att.getFromUid());
            bean.setFloatContent(att.getContent());
        } else if (attachment instanceof ChatRoomRechargeAttachment) {
            // Recharge banners carry the amount that showDanmu formats into the text, plus an
            // isFake flag that is stored but not read here.
            ChatRoomRechargeAttachment att = (ChatRoomRechargeAttachment) attachment;
            bean.setType(102);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setUserLoyalLevel(att.getUserLoyalLevel());
            bean.setUserNick(att.getUserNick());
            bean.setUserAvatar(att.getUserAvatar());
            bean.setRechargeYdAmt(att.getRechargeYdAmt());
            bean.setUserRoyalIcon(att.getUserRoyalIcon());
            bean.setIsFake(att.getIsFake());
            bean.setUid(att.getUid());
            bean.setSecrecyFloatingScreen(att.isSecrecyFloatingScreen());
        } else if (attachment instanceof SmashEggAttachment) {
            // The smash-egg description becomes the banner text, and the gift picture fills
            // giftImage.
            SmashEggAttachment att = (SmashEggAttachment) attachment;
            bean.setType(124);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setUserLoyalLevel(att.getUserLoyalLevel());
            bean.setUserNick(att.getUserNick());
            bean.setUserAvatar(att.getUserAvatar());
            bean.setUserRoyalIcon(att.getUserRoyalIcon());
            bean.setUid(att.getUid());
            bean.setFloatContent(att.getDesc());
            bean.setGiftPic(att.getGiftPic());
        } else if (attachment instanceof ApplyVipAttachment) {
            // The apply-vip sender fields come from the "from" getters but go into the same user
            // fields as other types, so showDanmu treats them alike.
            ApplyVipAttachment att = (ApplyVipAttachment) attachment;
            bean.setType(125);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setUserLoyalLevel(att.getFromRoyalLevel());
            bean.setUserNick(att.getFromNickname());
            bean.setUserAvatar(att.getFromAvatarUrl());
            bean.setRechargeYdAmt(att.getFromRechargeYdAmount());
            bean.setUserRoyalIcon(att.getFromRoyalIcon());
            bean.setUid(att.getFromUid());
            bean.setFloatContent(att.getContent());
        } else if (attachment instanceof ChatRoomTurntableAttachment) {
            // Turntable, fusion gift, keyboard and back-yd attachments fill the same set of
            // fields: sender, room id, description and secrecy flag.
            ChatRoomTurntableAttachment att = (ChatRoomTurntableAttachment) attachment;
            bean.setType(110);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setUserLoyalLevel(att.getUserLoyalLevel());
            bean.setUserRoyalIcon(att.getUserRoyalIcon());
            bean.setUserNick(att.getUserNick());
            bean.setUserAvatar(att.getUserAvatar());
            bean.setUid(att.getUid());
            bean.setPartyRoomId(att.getPartyRoomId());
            bean.setFloatContent(att.getDesc());
            bean.setSecrecyFloatingScreen(att.isSecrecyFloatingScreen());
        } else if (attachment instanceof QueenHeadLinesAttachment) {
            // Headline attachments open QueenHeadLinesActivity with the sender and room details,
            // but only while the app is in the foreground; in the background they are dropped.
            if (PackageUtils.isAppInForeground()) {
                QueenHeadLinesAttachment att = (QueenHeadLinesAttachment) attachment;
                Intent headlinesIntent = new Intent(activityRef.get(), QueenHeadLinesActivity.class);
                headlinesIntent.putExtra("uid", att.getUid());
                headlinesIntent.putExtra("from_uid", att.getFromUid());
                headlinesIntent.putExtra("mid", att.getMid());
                headlinesIntent.putExtra("room_id", att.getRoomId());
                headlinesIntent.putExtra("intent_avatar", att.getAvatar());
                headlinesIntent.putExtra("desc", att.getDesc());
                activityRef.get().startActivity(headlinesIntent);
            }
            return;
        } else if (attachment instanceof ChatRoomFusionGiftAttachment) {
            ChatRoomFusionGiftAttachment att = (ChatRoomFusionGiftAttachment) attachment;
            bean.setType(116);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setUserLoyalLevel(att.getUserLoyalLevel());
            bean.setUserRoyalIcon(att.getUserRoyalIcon());
            bean.setUserNick(att.getUserNick());
            bean.setUserAvatar(att.getUserAvatar());
            bean.setUid(att.getUid());
            bean.setPartyRoomId(att.getPartyRoomId());
            bean.setFloatContent(att.getDesc());
            bean.setSecrecyFloatingScreen(att.isSecrecyFloatingScreen());
        } else if (attachment instanceof ChatRoomPreciousAttachment) {
            // Precious attachments marked for internal staff are dropped unless AppPrefs marks
            // this account as internal.
            ChatRoomPreciousAttachment att = (ChatRoomPreciousAttachment) attachment;

            // 设置了内部人员，拦截普通用户
            if (att.isInnnerStaff() && !AppPrefs.isInternalAccount()) {
                return;
            }

            bean.setType(117);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setUserLoyalLevel(att.getUserLoyalLevel());
            bean.setUserRoyalIcon(att.getUserRoyalIcon());
            bean.setUserNick(att.getUserNick());
            bean.setUserAvatar(att.getUserAvatar());
            bean.setUid(att.getUid());
            bean.setPartyRoomId(att.getPartyRoomId());
            bean.setFloatContent(att.getDesc());
            bean.setSecrecyFloatingScreen(att.isSecrecyFloatingScreen());
            // The activity type, room id list and relate content decide the precious layout in
            // showDanmu and the limited-activity click in onDanmuClick.
            bean.setActivityType(att.getActivityType());
            bean.setPartyRoomIdList(att.getPartyRoomIdList());
            bean.setRelateContent(att.getRelateContent());
        } else if (attachment instanceof ChatRoomKeyBoardAttachment) {
            ChatRoomKeyBoardAttachment att = (ChatRoomKeyBoardAttachment) attachment;
            bean.setType(119);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setUserLoyalLevel(att.getUserLoyalLevel());
            bean.setUserRoyalIcon(att.getUserRoyalIcon());
            bean.setUserNick(att.getUserNick());
            bean.setUserAvatar(att.getUserAvatar());
            bean.setUid(att.getUid());
            bean.setPartyRoomId(att.getPartyRoomId());
            bean.setFloatContent(att.getDesc());
            bean.setSecrecyFloatingScreen(att.isSecrecyFloatingScreen());
        } else if (attachment instanceof ChatRoomBackYdAttachment) {
            ChatRoomBackYdAttachment att = (ChatRoomBackYdAttachment) attachment;
            bean.setType(118);
            bean.setSubtype(att.getSubType());
            bean.setDanmuLevel(1);
            bean.setUserLoyalLevel(att.getUserLoyalLevel());
            bean.setUserRoyalIcon(att.getUserRoyalIcon());
            bean.setUserNick(att.getUserNick());
            bean.setUserAvatar(att.getUserAvatar());
            bean.setUid(att.getUid());
            bean.setPartyRoomId(att.getPartyRoomId());
            bean.setFloatContent(att.getDesc());
            bean.setSecrecyFloatingScreen(att.isSecrecyFloatingScreen());
        } else if (attachment instanceof ChatRoomGiftRedBagAttachment) {
            ChatRoomGiftRedBagAttachment att = (ChatRoomGiftRedBagAttachment) attachment;
            // Red-bag beans have no nickname or avatar, which is why showDanmu hides the avatar
            // for type 130 and playIncomingAnim starts at once.
            bean.setType(130);
            bean.setDanmuLevel(1);
            bean.setSubtype(att.getSubType());
            bean.setUid(att.getUid());
            bean.setPartyRoomId(att.getPartyRoomId());
            bean.setFloatContent(att.getFloatContent());
        } else {
            // 不需要处理的消息
            return;
        }

        // With banners switched off, for example after a successful close, the bean is dropped.
        if (!AppPrefs.isShowGlobalDanmu()) {
            return;
        }

        if (pendingQueue == null) {
            pendingQueue = new ArrayList<>();
        }

        // Beans that arrive while the app is in the background are dropped, not queued.
        if (PackageUtils.isAppInForeground()) {
            if (busy) {
                // Level-1 beans, or any bean arriving at an empty queue, go to the back. A
                // higher-level bean is placed before the first entry with a lower level, so equal
                // levels keep their arrival order.
                if (pendingQueue.isEmpty() || bean.getDanmuLevel() == 1) {
                    pendingQueue.add(bean);
                } else {
                    boolean inserted = false;
                    for (int i = 0; i < pendingQueue.size(); i++) {
                        // For a queue of levels [3, 1, 1], a level-2 bean goes in at index 1,
                        // giving [3, 2, 1, 1]. A level-3 bean goes in at index 1 as well, after
                        // the existing 3. If no lower entry exists, it is appended.
                        if (bean.getDanmuLevel() > pendingQueue.get(i).getDanmuLevel()) {
                            pendingQueue.add(i, bean);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        pendingQueue.add(bean);
                    }
                }
            } else {
                // Nothing is showing, so the bean is displayed immediately.
                showDanmu(bean);
            }
        }
    }

    /**
     * Displays the danmu with appropriate layout and content.
     */
    private void showDanmu(GlobalDanmuBean bean) {
        // Returns without changing state if the overlay was never created; the bean is then lost
        // rather than queued.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || rootView == null) {
            return;
        }

        // From here until the slide-out ends, new beans are queued.
        currentBean = bean;
        busy = true;

        // Resets the position and shows the view so the slide-in starts from the right edge even
        // after a hide or cancel.
        rootView.setTranslationX(ScreenUtils.getScreenWidth(activityRef.get()));
        rootView.setVisibility(View.VISIBLE);
        // Resets the marquee text's scroll position left from the previous banner.
        eventText.setCoordinateX(0);

        // Used to hide the action button when the banner is about the current user.
        int myYmUserId = AppPrefs.getYmUserId();
        // The branches edit these params in place; they are applied together after the switch.
        ViewGroup.LayoutParams containerLp = containerLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams centerLp = (ViewGroup.MarginLayoutParams) centerContent.getLayoutParams();

        // Views are reused between banners, so each branch sets visibility, images and margins for
        // the views its layout uses. Anything left unset keeps its value from the previous banner.
        // Types without a case keep the previous layout.
        switch (currentBean.getType()) {
            case 102: // recharge
                applyAvatarLayout();
                // Container widths are about 316 dp; recharge uses 315 and the normal gift layout
                // 317.
                containerLp.width = DensityUtils.dp2px(315);
                centerLp.leftMargin = DensityUtils.dp2px(53);
                nobleBgView.setVisibility(View.GONE);
                nobleBgView.stopAnimation(true);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                operateImage.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                bgImage.setImageResource(R.mipmap.bg_global_danmu_recharge);
                bgImage.setVisibility(View.VISIBLE);
                nicknameText.setVisibility(View.GONE);

                // For recharge, the text is the shortened name, a fixed six-character connector
                // (space, four characters, space), the amount, and the unit.
                String userName = getDisplayName();
                String rechargeText = userName + " 成功充值 " + currentBean.getRechargeYdAmt() + "豆";
                SpannableString rechargeSpan = new SpannableString(rechargeText);
                // With name "Amy" (length 3), characters 3 to 8 (the connector) get
                // color_ccffffff. Characters 0 to 2 are bold, and bold runs again from index 8
                // (the connector's trailing space) through the amount to the end.
                rechargeSpan.setSpan(new ForegroundColorSpan(activityRef.get().getResources().getColor(R.color.color_ccffffff)),
                        userName.length(), userName.length() + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rechargeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                rechargeSpan.setSpan(new StyleSpan(Typeface.BOLD), userName.length() + 5, rechargeSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                eventText.setText(rechargeSpan);
                operateText.setVisibility(View.GONE);

                centerLp.rightMargin = DensityUtils.dp2px(64);
                break;
            // Noble gifts use three layouts: the world gift with an SVGA background, the lucky
            // gift (subtype 3), and the normal gift card with a picture and count.
            case 101: // noble gift
                applyAvatarLayout();
                // The world-gift layout has no avatar offset: the text starts at 64 dp and the
                // animated background fills 316 by 60 dp.
                if (currentBean.getWorldGift() == 1) {
                    containerLp.width = DensityUtils.dp2px(316);
                    centerLp.leftMargin = DensityUtils.dp2px(64);
                    centerLp.rightMargin = 0;
                    nobleBgView.stopAnimation(true);
                    giftAnim.setVisibility(View.GONE);
                    giftAnim.cancelAnimation();
                    giftLayout.setVisibility(View.GONE);
                    bgImage.setVisibility(View.GONE);
                    nicknameText.setVisibility(View.GONE);
                    eventText.setText(currentBean.getFloatContent());
                    setViewSize(nobleBgView, 316, 60);
                    nobleBgView.setVisibility(View.VISIBLE);
                    // The SVGA file is loaded and played on nobleBgView; playOutAnim stops it when
                    // the banner leaves.
                    SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_world_gift.svga", nobleBgView);
                    operateText.setVisibility(View.GONE);
                    // The party icon is shown only when hasChatVideo is false, the sender is not
                    // this user, this user is not on the mic (VoiceService.inMike), and a room id
                    // is set.
                    if (!ActivityStack.getInstance().hasChatVideo() && currentBean.getUid() != myYmUserId) {
                        if (!VoiceService.inMike && currentBean.getPartyRoomId() > 0) {
                            // Operate type 1 makes a tap join the party room through onDanmuClick.
                            currentBean.setOperateType(1);
                            operateImage.setImageResource(R.mipmap.icon_global_danmu_party);
                            operateImage.setVisibility(View.VISIBLE);
                        } else {
                            operateImage.setVisibility(View.GONE);
                        }
                    } else {
                        operateImage.setVisibility(View.GONE);
                    }
                } else {
                    // Lucky gift: the text reads name, gift name (or a default label when empty),
                    // the lucky result, then the receiver's nickname.
                    if (currentBean.getSubtype() == 3) {
                        containerLp.width = DensityUtils.dp2px(316);
                        centerLp.leftMargin = DensityUtils.dp2px(53);
                        nobleBgView.setVisibility(View.GONE);
                        nobleBgView.stopAnimation(true);
                        giftAnim.setVisibility(View.GONE);
                        giftAnim.cancelAnimation();
                        operateImage.setVisibility(View.GONE);
                        giftLayout.setVisibility(View.GONE);
                        bgImage.setImageResource(R.mipmap.bg_global_danmu_lucky_gift);
                        bgImage.setVisibility(View.VISIBLE);
                        nicknameText.setVisibility(View.GONE);

                        // For lucky gift name "Star" with giftNum 3, luckyText is "Starx3"; with
                        // giftNum 1 it is just "Star".
                        String luckyText = currentBean.getLuckyGiftName() + (currentBean.getGiftNum() > 1 ? "x" + currentBean.getGiftNum() : "");
                        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        String userNameShort = getDisplayName();
                        builder.append(userNameShort);
                        // The same StyleSpan object is set again for the result and the receiver.
                        // Spannable keeps one range per span object, so only the last call's range
                        // ends up bold.
                        builder.setSpan(boldStyle, 0, userNameShort.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(" 通过").append(TextUtils.isEmpty(currentBean.getGiftName()) ? "幸运礼物" : currentBean.getGiftName());
                        builder.append("开出了 ").append(luckyText);
                        // Colours only the luckyText just appended, counted back from the
                        // builder's end.
                        builder.setSpan(new ForegroundColorSpan(activityRef.get().getResources().getColor(R.color.color_ffeb5f)),
                                builder.length() - luckyText.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(boldStyle, builder.length() - luckyText.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(" 送给 ").append(currentBean.getToUserNick());
                        // Measures the receiver's nickname from the end of the builder; a null
                        // receiver nickname would fail on length().
                        builder.setSpan(boldStyle, builder.length() - currentBean.getToUserNick().length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        eventText.setText(builder);
                        // The watch button is offered when hasChatVideo is false, a room is set,
                        // and the sender is not this user. This check does not compare with the
                        // room the user is already in.
                        if (!ActivityStack.getInstance().hasChatVideo() && currentBean.getPartyRoomId() > 0 && currentBean.getUid() != myYmUserId) {
                            operateText.setVisibility(View.VISIBLE);
                            operateText.setTextColor(activityRef.get().getResources().getColor(R.color.color_5c46ea));
                            ViewGroup.MarginLayoutParams operateLp = (ViewGroup.MarginLayoutParams) operateText.getLayoutParams();
                            operateLp.rightMargin = DensityUtils.dp2px(40);
                            centerLp.rightMargin = DensityUtils.dp2px(8);
                            operateText.setLayoutParams(operateLp);
                            operateText.setText("围观");
                            currentBean.setOperateType(1);
                        } else {
                            centerLp.rightMargin = DensityUtils.dp2px(40);
                            operateText.setVisibility(View.GONE);
                        }
                    } else {
                        // Normal gift card: subtype 2 uses the orange style with the Lottie
                        // animation playing; other subtypes use the plain style with it stopped.
                        containerLp.width = DensityUtils.dp2px(317);
                        centerLp.leftMargin = DensityUtils.dp2px(54);
                        nobleBgView.setVisibility(View.GONE);
                        nobleBgView.stopAnimation(true);
                        bgImage.setVisibility(View.VISIBLE);
                        operateImage.setVisibility(View.GONE);
                        giftLayout.setVisibility(View.VISIBLE);

                        if (currentBean.getSubtype() == 2) {
                            bgImage.setImageResource(R.mipmap.bg_global_danmu_gift);
                            operateText.setTextColor(activityRef.get().getResources().getColor(R.color.color_ff7600));
                            giftAnim.setVisibility(View.VISIBLE);
                            giftAnim.playAnimation();
                        } else {
                            bgImage.setImageResource(R.mipmap.bg_global_danmu_gift_normal);
                            operateText.setTextColor(activityRef.get().getResources().getColor(R.color.color_5c46ea));
                            giftAnim.cancelAnimation();
                            giftAnim.setVisibility(View.GONE);
                        }

                        nicknameText.setVisibility(View.GONE);
                        eventText.setText(currentBean.getFloatContent());
                        ImageLoader2.with(giftImage).load(currentBean.getGiftPic()).into(giftImage);

                        // The shown count is gift number times batch number, so 5 × 2 shows "x10".
                        // A total of 1 or less hides the count.
                        int totalGift = currentBean.getGiftNum() * currentBean.getBatchNum();
                        if (totalGift > 1) {
                            giftNumText.setText("x" + totalGift);
                            giftNumText.setVisibility(View.VISIBLE);
                        } else {
                            giftNumText.setVisibility(View.GONE);
                        }

                        // When hasChatVideo is true, the watch button is hidden and the text gets
                        // a 30 dp right margin instead.
                        if (ActivityStack.getInstance().hasChatVideo()) {
                            operateText.setVisibility(View.GONE);
                            centerLp.rightMargin = DensityUtils.dp2px(30);
                        } else if (currentBean.getPartyRoomId() > 0 && currentBean.getPartyRoomId() != VoiceService.roomId && currentBean.getUid() != myYmUserId) {
                            operateText.setText("围观");
                            currentBean.setOperateType(1);
                            operateText.setVisibility(View.VISIBLE);
                            ViewGroup.MarginLayoutParams operateLp = (ViewGroup.MarginLayoutParams) operateText.getLayoutParams();
                            operateLp.rightMargin = DensityUtils.dp2px(30);
                            operateText.setLayoutParams(operateLp);
                            centerLp.rightMargin = 0;
                        } else {
                            operateText.setVisibility(View.GONE);
                            centerLp.rightMargin = DensityUtils.dp2px(30);
                        }
                    }
                }
                break;
            // Turntable uses the lucky-gift background image and offers watch under the same four
            // conditions as the keyboard and back-yd banners.
            case 110: // turntable
                applyAvatarLayout();
                containerLp.width = DensityUtils.dp2px(316);
                centerLp.leftMargin = DensityUtils.dp2px(53);
                nobleBgView.setVisibility(View.GONE);
                nobleBgView.stopAnimation(true);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                operateImage.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.VISIBLE);
                bgImage.setImageResource(R.mipmap.bg_global_danmu_lucky_gift);
                nicknameText.setVisibility(View.GONE);
                eventText.setText(currentBean.getFloatContent());
                // Watch needs a room id, a sender other than this user, a room other than the
                // current one, and hasChatVideo false.
                if (currentBean.getPartyRoomId() > 0 && currentBean.getUid() != myYmUserId && currentBean.getPartyRoomId() != VoiceService.roomId && !ActivityStack.getInstance().hasChatVideo()) {
                    operateText.setVisibility(View.VISIBLE);
                    operateText.setTextColor(activityRef.get().getResources().getColor(R.color.color_5c46ea));
                    ViewGroup.MarginLayoutParams operateLp = (ViewGroup.MarginLayoutParams) operateText.getLayoutParams();
                    operateLp.rightMargin = DensityUtils.dp2px(40);
                    centerLp.rightMargin = DensityUtils.dp2px(8);
                    operateText.setLayoutParams(operateLp);
                    operateText.setText("围观");
                    currentBean.setOperateType(1);
                } else {
                    centerLp.rightMargin = DensityUtils.dp2px(40);
                    operateText.setVisibility(View.GONE);
                }
                break;
            // Smash egg shows the gift picture without a count, over an SVGA background, and has
            // no action button.
            case 124: // smash egg
                applyAvatarLayout();
                containerLp.width = DensityUtils.dp2px(316);
                centerLp.leftMargin = DensityUtils.dp2px(74);
                centerLp.rightMargin = 0;
                nobleBgView.stopAnimation(true);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                giftLayout.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                eventText.setText(currentBean.getFloatContent());
                // The SVGA background is resized to the 316 by 60 dp banner before loading, as in
                // the other SVGA types.
                setViewSize(nobleBgView, 316, 60);
                nobleBgView.setVisibility(View.VISIBLE);
                operateText.setVisibility(View.GONE);
                operateImage.setVisibility(View.GONE);
                giftNumText.setVisibility(View.GONE);
                ImageLoader2.with(giftImage).load(currentBean.getGiftPic()).into(giftImage);
                SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_smash_egg.svga", nobleBgView);
                break;
            // Apply vip has no action button or gift picture.
            case 125: // apply vip
                applyAvatarLayout();
                containerLp.width = DensityUtils.dp2px(316);
                centerLp.leftMargin = DensityUtils.dp2px(74);
                centerLp.rightMargin = 0;
                nobleBgView.stopAnimation(true);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                giftLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                // The leading spaces push the text right inside the animated background.
                eventText.setText("     " + currentBean.getFloatContent());
                setViewSize(nobleBgView, 316, 60);
                nobleBgView.setVisibility(View.VISIBLE);
                operateText.setVisibility(View.GONE);
                operateImage.setVisibility(View.GONE);
                SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_vip.svga", nobleBgView);
                break;
            // Red bag does not call applyAvatarLayout and hides the avatar; the next type that
            // calls applyAvatarLayout shows it again.
            case 130: // gift red bag
                containerLp.width = DensityUtils.dp2px(316);
                centerLp.leftMargin = DensityUtils.dp2px(74);
                bgImage.setVisibility(View.GONE);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                operateImage.setVisibility(View.GONE);
                operateText.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                eventText.setText(currentBean.getFloatContent());
                setViewSize(nobleBgView, 316, 60);
                nobleBgView.setVisibility(View.VISIBLE);

                SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_gift_red_bag.svga", nobleBgView);
                // The red-bag button also needs YmCache.voiceHoneyRoomAlive to be false, in
                // addition to the usual room, sender, current-room and hasChatVideo checks.
                if (currentBean.getPartyRoomId() > 0 && !YmCache.voiceHoneyRoomAlive && currentBean.getUid() != AppPrefs.getYmUserId() && currentBean.getPartyRoomId() != VoiceService.roomId && !ActivityStack.getInstance().hasChatVideo()) {
                    centerLp.rightMargin = DensityUtils.dp2px(11);
                    setViewSize(operateImage, 34, 34);
                    operateImage.setImageResource(R.mipmap.icon_global_danmu_red_bag_btn);
                    operateImage.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams presetLp = (ViewGroup.MarginLayoutParams) operateImage.getLayoutParams();
                    presetLp.rightMargin = DensityUtils.dp2px(16);
                    operateImage.setLayoutParams(presetLp);
                    // Operate type 5 joins the room, and refuses with a toast if the user is
                    // already there.
                    currentBean.setOperateType(5);
                } else {
                    operateImage.setVisibility(View.GONE);
                    centerLp.rightMargin = DensityUtils.dp2px(26);
                }
                break;
            // Precious banners choose their background and button by activity type: -1, 49 and 50
            // share one background, and other types use an open or get background chosen by
            // subtype.
            case 117: // precious
                applyAvatarLayout();
                containerLp.width = DensityUtils.dp2px(316);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                operateText.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                setViewSize(nobleBgView, 316, 60);
                nobleBgView.setVisibility(View.VISIBLE);
                eventText.setText(currentBean.getFloatContent());
                // Activity type -1 offers a go button with operate type 6, the limited-activity
                // click, unless hasChatVideo is true. It needs no room id.
                if (currentBean.getActivityType() == -1) {
                    centerLp.leftMargin = DensityUtils.dp2px(72.5f);
                    SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_limit_turntable.svga", nobleBgView);
                    if (ActivityStack.getInstance().hasChatVideo()) {
                        centerLp.rightMargin = DensityUtils.dp2px(10);
                        operateImage.setVisibility(View.GONE);
                    } else {
                        currentBean.setOperateType(6);
                        operateImage.setImageResource(R.mipmap.icon_global_danmu_limit_go_btn);
                        setViewSize(operateImage, 66, 28);
                        centerLp.rightMargin = DensityUtils.dp2px(6);
                        operateImage.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams operateImageLp = (ViewGroup.MarginLayoutParams) operateImage.getLayoutParams();
                        operateImageLp.rightMargin = DensityUtils.dp2px(8);
                        operateImage.setLayoutParams(operateImageLp);
                    }
                } else if (currentBean.getActivityType() == 49) {
                    centerLp.leftMargin = DensityUtils.dp2px(72.5f);
                    SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_limit_turntable.svga", nobleBgView);
                    if (currentBean.getPartyRoomId() > 0 && currentBean.getUid() != myYmUserId && currentBean.getPartyRoomId() != VoiceService.roomId && !ActivityStack.getInstance().hasChatVideo()) {
                        currentBean.setOperateType(1);
                        operateImage.setImageResource(R.mipmap.icon_global_danmu_limit_see_btn);
                        setViewSize(operateImage, 66, 28);
                        centerLp.rightMargin = DensityUtils.dp2px(6);
                        operateImage.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams operateImageLp = (ViewGroup.MarginLayoutParams) operateImage.getLayoutParams();
                        operateImageLp.rightMargin = DensityUtils.dp2px(8);
                        operateImage.setLayoutParams(operateImageLp);
                    } else {
                        centerLp.rightMargin = DensityUtils.dp2px(10);
                        operateImage.setVisibility(View.GONE);
                    }
                } else if (currentBean.getActivityType() == 50) {
                    centerLp.leftMargin = DensityUtils.dp2px(72.5f);
                    SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_limit_turntable.svga", nobleBgView);
                    centerLp.rightMargin = DensityUtils.dp2px(10);
                    operateImage.setVisibility(View.GONE);
                } else {
                    // Any other activity type uses the open-precious assets for subtype 2 and the
                    // get-precious assets otherwise, for both the background and the button.
                    centerLp.leftMargin = DensityUtils.dp2px(64);
                    SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), currentBean.getSubtype() == 2 ? "global_danmu_open_precious.svga" : "global_danmu_get_precious.svga", nobleBgView);
                    if (currentBean.getPartyRoomId() > 0 && currentBean.getUid() != myYmUserId && currentBean.getPartyRoomId() != VoiceService.roomId && !ActivityStack.getInstance().hasChatVideo()) {
                        setViewSize(operateImage, 70.5f, 31.5f);
                        centerLp.rightMargin = DensityUtils.dp2px(6);
                        operateImage.setImageResource(currentBean.getSubtype() == 2 ? R.mipmap.icon_global_danmu_open_precious_btn : R.mipmap.icon_global_danmu_get_precious_btn);
                        operateImage.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams operateImageLp = (ViewGroup.MarginLayoutParams) operateImage.getLayoutParams();
                        operateImageLp.rightMargin = DensityUtils.dp2px(5.5f);
                        operateImage.setLayoutParams(operateImageLp);
                        currentBean.setOperateType(1);
                    } else {
                        centerLp.rightMargin = DensityUtils.dp2px(10);
                        operateImage.setVisibility(View.GONE);
                    }
                }
                break;
            // Keyboard banners offer a 52 by 28 dp go button that joins the party room under the
            // usual watch conditions.
            case 119: // keyboard
                applyAvatarLayout();
                containerLp.width = DensityUtils.dp2px(316);
                centerLp.leftMargin = DensityUtils.dp2px(72.5f);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                operateText.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                setViewSize(nobleBgView, 316, 60);
                nobleBgView.setVisibility(View.VISIBLE);
                SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_hidden_keyboard.svga", nobleBgView);
                eventText.setText(currentBean.getFloatContent());
                if (currentBean.getPartyRoomId() > 0 && currentBean.getUid() != myYmUserId && currentBean.getPartyRoomId() != VoiceService.roomId && !ActivityStack.getInstance().hasChatVideo()) {
                    setViewSize(operateImage, 52, 28);
                    centerLp.rightMargin = DensityUtils.dp2px(5);
                    operateImage.setImageResource(R.mipmap.icon_global_danmu_go_btn);
                    operateImage.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams operateImageLp = (ViewGroup.MarginLayoutParams) operateImage.getLayoutParams();
                    operateImageLp.rightMargin = DensityUtils.dp2px(7.5f);
                    operateImage.setLayoutParams(operateImageLp);
                    currentBean.setOperateType(1);
                } else {
                    centerLp.rightMargin = DensityUtils.dp2px(7.5f);
                    operateImage.setVisibility(View.GONE);
                }
                break;
            // Back-yd banners offer their own button image with operate type 1 under the same
            // conditions.
            case 118: // back yd
                applyAvatarLayout();
                containerLp.width = DensityUtils.dp2px(316);
                centerLp.leftMargin = DensityUtils.dp2px(72.5f);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                operateText.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                setViewSize(nobleBgView, 316, 60);
                nobleBgView.setVisibility(View.VISIBLE);
                SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_back_yd.svga", nobleBgView);
                eventText.setText(currentBean.getFloatContent());
                if (currentBean.getPartyRoomId() > 0 && currentBean.getUid() != myYmUserId && currentBean.getPartyRoomId() != VoiceService.roomId && !ActivityStack.getInstance().hasChatVideo()) {
                    setViewSize(operateImage, 70.5f, 31.5f);
                    centerLp.rightMargin = DensityUtils.dp2px(6);
                    operateImage.setImageResource(R.mipmap.icon_global_danmu_back_yd_btn);
                    operateImage.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams operateImageLp = (ViewGroup.MarginLayoutParams) operateImage.getLayoutParams();
                    operateImageLp.rightMargin = DensityUtils.dp2px(5.5f);
                    operateImage.setLayoutParams(operateImageLp);
                    currentBean.setOperateType(1);
                } else {
                    centerLp.rightMargin = DensityUtils.dp2px(10);
                    operateImage.setVisibility(View.GONE);
                }
                break;
            // Model-online banners use the model's nickname and avatar and show no action button;
            // tapping does nothing, since the operate type is not set.
            case 121: // model online
                applyAvatarLayout();
                containerLp.width = DensityUtils.dp2px(316);
                centerLp.leftMargin = DensityUtils.dp2px(74);
                centerLp.rightMargin = 0;
                nobleBgView.stopAnimation(true);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                giftLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                eventText.setText(currentBean.getFloatContent());
                setViewSize(nobleBgView, 316, 60);
                nobleBgView.setVisibility(View.VISIBLE);
                operateText.setVisibility(View.GONE);
                operateImage.setVisibility(View.GONE);
                SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_online.svga", nobleBgView);
                break;
            // Fusion gift keeps a 9.5 dp right margin whether or not its button is shown.
            case 116: // fusion gift
                applyAvatarLayout();
                containerLp.width = DensityUtils.dp2px(316);
                centerLp.leftMargin = DensityUtils.dp2px(70);
                giftAnim.setVisibility(View.GONE);
                giftAnim.cancelAnimation();
                operateText.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                setViewSize(nobleBgView, 316, 60);
                nobleBgView.setVisibility(View.VISIBLE);
                SvgaPlayHelper.loadUrlAndPlay(nobleBgView.getContext(), "global_danmu_fusion_gift.svga", nobleBgView);
                centerLp.rightMargin = DensityUtils.dp2px(9.5f);
                eventText.setText(currentBean.getFloatContent());
                if (currentBean.getPartyRoomId() > 0 && currentBean.getUid() != myYmUserId && currentBean.getPartyRoomId() != VoiceService.roomId && !ActivityStack.getInstance().hasChatVideo()) {
                    setViewSize(operateImage, 70.5f, 31.5f);
                    operateImage.setImageResource(R.mipmap.icon_global_danmu_fusion_btn);
                    operateImage.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams operateImageLp = (ViewGroup.MarginLayoutParams) operateImage.getLayoutParams();
                    operateImageLp.rightMargin = DensityUtils.dp2px(5.5f);
                    operateImage.setLayoutParams(operateImageLp);
                    currentBean.setOperateType(1);
                } else {
                    operateImage.setVisibility(View.GONE);
                }
                break;
        }
        // The container and centre params edited in the switch are applied here together.
        containerLayout.setLayoutParams(containerLp);
        centerContent.setLayoutParams(centerLp);
        // The text may have changed width or content, so the marquee view is measured again.
        eventText.requestLayout();

        // 非本人的飘屏显示关闭按钮
        if (currentBean.getUid() != AppPrefs.getYmUserId()) {
            closeImage.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.GONE);
        }

        // Model-online banners load the model avatar; other types load the user avatar. Red-bag
        // beans have neither.
        String avatarUrl = currentBean.getType() == 121 ?
                currentBean.getModelAvatar() : currentBean.getUserAvatar();
        // Without an avatar URL, the banner slides in at once and no timeout is scheduled.
        if (TextUtils.isEmpty(avatarUrl)) {
            playIncomingAnim();
        } else {
            // The timeout makes the banner appear after 20 seconds even if the avatar never
            // finishes loading; the load listener removes it when the load ends sooner.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 20000L);
            Logger.debug(TAG, "insertDanmu:loadUserAvatar ===" + avatarUrl);
            ImageLoader2.with(avatarView).load(avatarUrl)
                    .listener(new RequestListener<Drawable>() {
                        // While the fallback is still pending, failure and success both cancel it
                        // and start the slide-in.
                        // Returning false lets the image loader still update avatarView itself.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Once the timeout has fired, or a reset has removed it, a late load
                            // result does not start a second slide-in.
                            if (!handler.hasMessages(MSG_TIMEOUT)) {
                                return false;
                            }
                            handler.removeMessages(MSG_TIMEOUT);
                            playIncomingAnim();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (!handler.hasMessages(MSG_TIMEOUT)) {
                                return false;
                            }
                            handler.removeMessages(MSG_TIMEOUT);
                            playIncomingAnim();
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.default_circle)
                    .into(avatarView);
        }
    }
}
