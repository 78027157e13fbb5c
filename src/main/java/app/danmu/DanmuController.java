/*
 * Drives the message layer of a voice room. Room messages are filtered and buffered in a pending
 * list, and a main-looper handler moves them into a recycler list every 500 ms. Some message kinds
 * also start overlay animations: a noble notice slides across from the right and may queue a
 * vehicle animation, played as SVGA or, when the URL contains ".mp4", downloaded first and then
 * played in an AnimView. Server-wide messages scroll across the screen one at a time. Each overlay
 * keeps a busy flag and a first-in-first-out list, and its completion callbacks clear the flag and
 * start the head of the list. init must run before the message entry points do anything, and
 * release stops the handler, cancels the animators and nulls the queues so that later calls return
 * early.
 */
package app.danmu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.nim.business.session.definemsg.VoiceGlobalDanmuAttachment;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.synofen.app.ui.party.adapter.VoiceLiveDanmuNewAdapter;
import com.synofen.app.nim.common.util.update.DownloadError;
import com.synofen.app.widget.widget.LiveLinearLayoutManage;
import com.synofen.app.widget.widget.MarqueeTextView;
import com.synofen.app.widget.widget.NestRecyclerView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import app.core.ImageLoader2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import user.session.StorageConfig;
import user.session.AppPrefs;

import app.util.PackageUtils;
import app.util.ScreenUtils;
import app.util.SvgaPlayHelper;
import app.util.ClickThrottle;

import app.download.DownloadManager;
import app.download.DownloadCallback;
import app.download.FileNameUtil;

import app.ads.StatisticLogger;

import app.log.Logger;
import app.util.SpUtils;

import android.animation.AnimatorListenerAdapter;

/**
 * 语音房弹幕控制器：弹幕列表、贵族通知、座驾动画、全服弹幕与升级提示
 */
public class DanmuController {

    /** 操作回调接口 */
    public interface OperateListener {
        /**
         * Called only when a row's root is clicked and isActionable accepts that message's
         * subtype.
         */
        void onItemClicked(ChatRoomMessage message);
        /**
         * status is the code that init's child-click handler maps from the attachment subtype,
         * from 1 to 7. A message whose subtype maps to 0 never reaches this call.
         */
        void onOperateClicked(ChatRoomMessage message, int status);
    }

    /** 豪华座驾 Mp4 下载回调 */
    private class CarSvgaDownload implements DownloadCallback {

        /**
         * Progress is ignored; only the terminal callbacks below affect the vehicle queue.
         */
        @Override
        public void onLoading(String url, long progress, long max) {
        }

        /**
         * Hands the downloaded path to playMp4Anim on the UI thread, because the AnimView and the
         * queue fields are touched there. If the activity is gone or finishing, nothing is played.
         */
        @Override
        public void onSuccess(String url, String path) {
            // The activity is held weakly, so a download that outlives the screen does not keep it
            // alive.
            BaseActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> {
                playMp4Anim(url, new File(path));
            });
        }

        /**
         * Frees the vehicle slot and starts the next queued URL, so one failed download does not
         * stall the queue. The report's boolean is true here and false in Mp4PlayListener, which
         * tells a download failure from a playback failure.
         */
        @Override
        public void onFailure(String url, DownloadError error) {
            Logger.logError(TAG, "downLoadSvga:onFailure====" + error.getErrorMessage());
            BaseActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Checked again inside the posted runnable, because the activity may start
                // finishing between posting and running.
                BaseActivity act = activityRef.get();
                if (act != null && !act.isFinishing()) {
                    carAnimating = false;
                    if (carAnimQueue != null && !carAnimQueue.isEmpty()) {
                        // The head is read before it is removed. startCarAnim sets carAnimating
                        // back to true synchronously, so a message arriving meanwhile is queued
                        // rather than started in parallel.
                        startCarAnim(carAnimQueue.get(0));
                        carAnimQueue.remove(0);
                    }
                }
            });
            // Reported outside the UI-thread hop, so the failure is counted even when the queue is
            // not advanced.
            StatisticLogger.getInstance().logSvgaError(
                    AppPrefs.getYmUserId(),
                    CarSvgaDownload.class.getSimpleName(),
                    true, url);
        }

        /**
         * The file is already in the cache directory, so it is played without downloading. If the
         * activity is already gone, only the busy flag is cleared and the queue is left as it is.
         */
        @Override
        public void onFileExist(String url, File file) {
            BaseActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                carAnimating = false;
                return;
            }
            activity.runOnUiThread(() -> {
                playMp4Anim(url, file);
            });
        }
    }

    /** Mp4 播放监听 */
    private class Mp4PlayListener implements IAnimListener {
        /**
         * The source URL is kept only so that a playback failure can be reported against the asset
         * that failed.
         */
        private final String svgaUrl;

        Mp4PlayListener(String url) {
            this.svgaUrl = url;
        }

        /**
         * Same recovery as a failed download: clear carAnimating, pop and start the next queued
         * URL, then report with the download flag false.
         */
        @Override
        public void onFailed(int errorType, @Nullable String errorMsg) {
            Logger.logError(TAG, "playMp4Anim====onPlayError: errorType：" + errorType + " errorMsg：" + errorMsg);
            BaseActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> {
                carAnimating = false;
                if (carAnimQueue != null && !carAnimQueue.isEmpty()) {
                    startCarAnim(carAnimQueue.get(0));
                    carAnimQueue.remove(0);
                }
                StatisticLogger.getInstance().logSvgaError(
                        AppPrefs.getYmUserId(),
                        Mp4PlayListener.class.getSimpleName(),
                        false, svgaUrl);
            });
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoRender(int frameIndex, @Nullable AnimConfig config) {
        }

        /**
         * Normal end of an MP4 vehicle animation. On the UI thread it frees the slot and starts
         * the next queued URL, if any.
         */
        @Override
        public void onVideoComplete() {
            BaseActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> {
                BaseActivity act = activityRef.get();
                if (act != null && !act.isFinishing()) {
                    carAnimating = false;
                    if (carAnimQueue != null && !carAnimQueue.isEmpty()) {
                        startCarAnim(carAnimQueue.get(0));
                        carAnimQueue.remove(0);
                    }
                }
            });
        }

        @Override
        public void onVideoDestroy() {
        }

        /**
         * Returning true accepts the parsed animation config, so playback goes ahead with it.
         */
        @Override
        public boolean onVideoConfigReady(@NonNull AnimConfig config) {
            return true;
        }
    }

    /**
     * Log tag, built from the simple class name.
     */
    public final String TAG = DanmuController.class.getSimpleName();

    // 常量
    public static final int FLUSH_WHAT = 2;
    /**
     * The flush period for the pending list. The handler re-posts itself with this delay after
     * every FLUSH_WHAT message, so the adapter receives at most one batch per 500 ms.
     */
    public static final long FLUSH_DELAY_MS = 500L;

    // 依赖引用
    public WeakReference<BaseActivity> activityRef;
    /**
     * Receives row button and row root clicks. It is nulled in release, and the click handler
     * checks for null.
     */
    public OperateListener operateListener;
    /**
     * Compared with each message's sender account to mark the user's own messages. init sets it
     * from the logged-in user id or, for visitors, from a stored account string that may be empty.
     */
    public String selfAccount;
    /**
     * Gate for the public entry points. It becomes true only after init has bound every required
     * view, and false again in release.
     */
    public boolean enabled;

    // 弹幕列表
    public LiveLinearLayoutManage danmuLayoutManager;
    /**
     * Owns the rows shown in the list. Messages reach it through the handler's batched flush or
     * directly through addDanmuList.
     */
    public VoiceLiveDanmuNewAdapter danmuAdapter;
    public NestRecyclerView danmuList;
    /**
     * Shown when new messages arrive while the user has scrolled more than three rows above the
     * end. Clicking it scrolls to the bottom.
     */
    public TextView newDanmuTip;

    // 贵族通知
    public RelativeLayout nobleContainer;
    /**
     * Plays the background SVGA of the noble notice. It is stopped before each new notice so two
     * backgrounds never overlap.
     */
    public SVGAImageView nobleBgSvga;
    public RoundedImageView nobleAvatar;
    public ImageView nobleIcon;
    public ImageView levelIcon;
    public MarqueeTextView nobleIncome;
    /**
     * True from showNobleMessage until the noble slide animation ends or is cancelled. While it is
     * true, new subtype 102 messages wait in chatMessages instead of starting a second slide.
     */
    public boolean nobleAnimating;
    /**
     * Holds the noble container's three-step slide (enter, stay, leave), not a vehicle animation.
     * A new set is created for every notice.
     */
    public AnimatorSet carAnimatorSet;

    // 豪华座驾动画
    public SVGAImageView carAnimView;
    /**
     * True from startCarAnim until the current vehicle animation finishes or fails. While it is
     * true, new vehicle URLs are appended to carAnimQueue.
     */
    public boolean carAnimating;
    /**
     * Full vehicle animation URLs, with the prefix applied, waiting to play in arrival order.
     * Index 0 is taken next.
     */
    public List<String> carAnimQueue;

    // Mp4 动画
    public AnimView mp4AnimView;

    // 全服弹幕
    public RelativeLayout globalDanmuContainer;
    public ImageView globalDanmuAvatar;
    public SVGAImageView globalAvatarSvga;
    public TextView globalDanmuNickname;
    public TextView globalDanmuContent;
    public ImageView globalDanmuEmoji;
    /**
     * Server-wide messages waiting to scroll. The user's own messages are inserted at index 0 so
     * they play next; all others are appended.
     */
    public List<VoiceGlobalDanmuAttachment> globalDanmuQueue;
    /**
     * True from showGlobalDanmu until the scroll animator ends or is cancelled. addGlobalDanmu
     * queues instead of showing while it is set.
     */
    public boolean globalDanmuPlaying;
    /**
     * The scroll animator currently running, if any. It is replaced on every message and cancelled
     * in release after its listeners are removed.
     */
    public ObjectAnimator globalDanmuAnimator;

    // 升级通知
    public TextView levelUpText;
    /**
     * Built lazily on the first level-up and reused afterwards. A new level-up cancels a running
     * one and starts it again with the new text.
     */
    public AnimatorSet levelUpAnimatorSet;

    // 弹幕列表内部管理
    public List<ChatRoomMessage> chatMessages;
    /**
     * Messages accepted by onRoomMessage but not yet in the adapter. The handler copies and clears
     * this list on each flush, and it is nulled in release.
     */
    public List<ChatRoomMessage> pendingDanmu;

    // 弹幕刷新 Handler
    public DanmuHandler handler;

    // 弹幕过滤开关
    public boolean showCustomDanmu;
    /**
     * Set from the host flag in setDanmuFilter. It widens which subtypes shouldShow accepts from
     * other users, for example subtypes 1, 3 and 8 to 14.
     */
    public boolean showAllDanmu;

    /**
     * WeakHandler 静态内部类，防止 Handler 内存泄漏
     */
    public static class DanmuHandler extends Handler {
        /**
         * Weak, so a pending delayed message cannot keep a released controller alive.
         */
        public final WeakReference<DanmuController> ownerRef;

        /**
         * Bound to the looper passed in; init passes the main looper, so flushes run on the UI
         * thread.
         */
        public DanmuHandler(Looper looper, DanmuController owner) {
            super(looper);
            this.ownerRef = new WeakReference<>(owner);
        }

        /**
         * Each FLUSH_WHAT message moves the pending batch into the adapter and schedules the next
         * flush, forming a polling loop.
         */
        @Override
        public void handleMessage(Message msg) {
            DanmuController owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            // Any other message code is ignored and not rescheduled. The loop also stops for good
            // if the adapter or list is missing.
            if (msg.what == FLUSH_WHAT && owner.danmuAdapter != null && owner.danmuList != null) {
                if (owner.pendingDanmu != null && owner.pendingDanmu.size() > 0) {
                    int count = owner.danmuAdapter.getData().size();
                    int lastVisible = owner.danmuLayoutManager.findLastVisibleItemPosition();
                    boolean canScroll;
                    // Auto-scroll applies when the list is short or the user is within three rows
                    // of the end, measured before the new rows are added. For example, with 20
                    // rows, a last visible position of 17 scrolls (17 ≥ 17), while 16 shows the
                    // tip instead.
                    if (count <= 3 || lastVisible >= count - 3) {
                        canScroll = true;
                        owner.newDanmuTip.setVisibility(View.GONE);
                    } else {
                        canScroll = false;
                        owner.newDanmuTip.setVisibility(View.VISIBLE);
                    }

                    // A copy is handed to the adapter, so clearing pendingDanmu on the next line
                    // cannot affect the batch just added.
                    List<ChatRoomMessage> messages = new ArrayList<>(owner.pendingDanmu);
                    owner.danmuAdapter.addMessages(messages);
                    owner.pendingDanmu.clear();

                    // 可见时自动滚动到底，不可见时提示
                    if (canScroll) {
                        // The scroll runs 50 ms later and looks up the owner again through
                        // ownerRef, since the controller may have been released or collected in
                        // between.
                        owner.danmuList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DanmuController current = ownerRef.get();
                                if (current != null && current.danmuList != null
                                        && current.danmuAdapter != null
                                        && current.danmuAdapter.getData() != null
                                        && current.danmuAdapter.getData().size() > 0) {
                                    current.danmuList.smoothScrollToPosition(
                                            current.danmuAdapter.getData().size() - 1);
                                }
                            }
                        }, 50L);
                    }
                }
                // Rescheduled even when nothing was pending, so the loop keeps running every 500
                // ms until release removes the handler's messages.
                sendEmptyMessageDelayed(FLUSH_WHAT, FLUSH_DELAY_MS);
            }
        }
    }

    public DanmuController(BaseActivity activity) {
        // Only the activity is stored here. Views, lists and the handler are created in init, so
        // most other methods do nothing until init has run.
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 初始化弹幕模块
     *
     * @param rlNoble       弹幕列表根布局（LinearLayout），包含弹幕列表和新消息提示
     * @param nobleView     贵族通知布局（RelativeLayout）
     * @param carAnimView   豪华座驾 SVGAImageView
     * @param mp4AnimView   Mp4 动画 AnimView（可为 null）
     * @param giftContainer 全服弹幕容器布局
     * @param levelUpText   升级提示 TextView
     * @param listener      操作回调
     */
    public void init(LinearLayout rlNoble, RelativeLayout nobleView,
                     SVGAImageView carAnimView, AnimView mp4AnimView,
                     RelativeLayout giftContainer, TextView levelUpText,
                     OperateListener listener) {
        // With any required view missing, init returns before enabled is set, so the entry points
        // guarded by enabled stay no-ops.
        if (rlNoble == null || carAnimView == null
                || nobleView == null || giftContainer == null) {
            return;
        }
        // A logged-in user is identified by the numeric user id as text, and a visitor by a stored
        // account string. Both are compared against message sender accounts.
        if (AppPrefs.isUserLoggedIn()) {
            selfAccount = "" + AppPrefs.getYmUserId();
        } else {
            selfAccount = SpUtils.getInstance().getString("nim_visitor_account", "");
        }
        this.enabled = true;
        this.operateListener = listener;

        // ---- 绑定 View ----
        this.carAnimView = carAnimView;
        this.mp4AnimView = mp4AnimView;

        // 贵族通知区域
        this.nobleContainer = nobleView;
        this.nobleAvatar = nobleView.findViewById(R.id.riv_avatar_noble);
        this.nobleBgSvga = nobleView.findViewById(R.id.siv_noble_bg);
        this.nobleIcon = nobleView.findViewById(R.id.iv_noble_icon);
        this.levelIcon = nobleView.findViewById(R.id.iv_level_icon);
        this.nobleIncome = nobleView.findViewById(R.id.tv_noble_income);

        // 弹幕列表区域
        this.danmuList = rlNoble.findViewById(R.id.rv_danmu);
        this.newDanmuTip = rlNoble.findViewById(R.id.tv_new_danmu);

        // 全服弹幕区域
        this.globalDanmuContainer = giftContainer;
        this.globalDanmuAvatar = giftContainer.findViewById(R.id.riv_global_danmu_avatar);
        this.globalAvatarSvga = giftContainer.findViewById(R.id.siv_global_danmu_avatar);
        this.globalDanmuNickname = giftContainer.findViewById(R.id.tv_global_danmu_nickname);
        this.globalDanmuContent = giftContainer.findViewById(R.id.tv_global_danmu_content);
        this.globalDanmuEmoji = giftContainer.findViewById(R.id.iv_global_danmu_emoji);

        // 升级通知
        this.levelUpText = levelUpText;
        this.levelUpText.setVisibility(View.GONE);

        // ---- 初始化内部状态 ----
        nobleIncome.setTextColor(activityRef.get().getResources().getColor(R.color.color_white));
        // The value passed is the sp2px result in pixels, as MarqueeTextView's setTextSize
        // receives it.
        nobleIncome.setTextSize(ScreenUtils.sp2px(12));
        nobleIncome.setShadow(3, 0, 1, activityRef.get().getResources().getColor(R.color.color_33000000));

        // Fresh queues and cleared flags on every init, so a controller that was released and
        // initialised again starts empty.
        chatMessages = new ArrayList<>();
        pendingDanmu = new ArrayList<>();
        carAnimQueue = new ArrayList<>();
        globalDanmuQueue = new ArrayList<>();
        carAnimating = false;
        nobleAnimating = false;
        globalDanmuPlaying = false;
        showAllDanmu = false;
        showCustomDanmu = false;

        // Parks the noble container one screen width to the right, fully off screen, until
        // animateNobleIn slides it in.
        nobleContainer.setTranslationX(ScreenUtils.getScreenWidth(activityRef.get()));

        danmuLayoutManager = new LiveLinearLayoutManage(activityRef.get(), 1, false);
        danmuList.setLayoutManager(danmuLayoutManager);
        VoiceLiveDanmuNewAdapter adapter = new VoiceLiveDanmuNewAdapter();
        danmuAdapter = adapter;
        danmuList.setAdapter(danmuAdapter);
        // Handles the two operation buttons and the row root. Any other child id falls through the
        // switch and does nothing.
        danmuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChatRoomMessage item;
                // Fast repeated taps are dropped before anything is read from the adapter.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_operate_first:
                    case R.id.tv_operate_second:
                        if (operateListener != null) {
                            item = (ChatRoomMessage) adapter.getData().get(position);
                            VoiceLiveChatRoomAttachment attachment =
                                    (VoiceLiveChatRoomAttachment) item.getAttachment();
                            if (attachment == null) {
                                return;
                            }
                            int status = 0;
                            // Maps the message subtype to the status passed to onOperateClicked.
                            // For example, subtype 102 gives 1, 1 gives 3, 205 gives 7 and 402
                            // gives 6. Unlisted subtypes leave status at 0, and no callback is
                            // made.
                            switch (attachment.getSubType()) {
                                case 1:
                                    status = 3;
                                    break;
                                case 102:
                                    status = 1;
                                    break;
                                case 103:
                                    status = 2;
                                    break;
                                case 203:
                                    status = 4;
                                    break;
                                case 205:
                                    status = 7;
                                    break;
                                case 304:
                                    status = 5;
                                    break;
                                case 402:
                                    status = 6;
                                    break;
                            }
                            if (status > 0) {
                                operateListener.onOperateClicked(item, status);
                                // Statuses 6 and 7 (subtypes 402 and 205) keep the clicked button
                                // visible; every other accepted status hides it.
                                boolean hideView = (status == 6 ||
                                        status == 7) ? false : true;
                                if (hideView && view != null) {
                                    view.setVisibility(View.GONE);
                                }
                            }
                            // The attachment is marked as clicked even when status stayed 0 and no
                            // callback was made.
                            attachment.setOperateClicked(true);
                        }
                        break;
                    case R.id.item_root:
                        if (operateListener != null) {
                            ChatRoomMessage clickedMessage = (ChatRoomMessage) adapter.getData().get(position);
                            // Only subtypes listed in isActionable forward a root click; other
                            // rows ignore it.
                            if (isActionable(clickedMessage)) {
                                operateListener.onItemClicked(clickedMessage);
                            }
                        }
                        break;
                }
            }
        });
        // 新消息提示点击
        newDanmuTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tip only scrolls when the list has rows; otherwise the click is ignored and
                // the tip stays visible.
                if (danmuList != null && danmuAdapter != null && danmuAdapter.getData() != null
                        && danmuAdapter.getData().size() > 0) {
                    newDanmuTip.setVisibility(View.GONE);
                    danmuList.smoothScrollToPosition(danmuAdapter.getData().size() - 1);
                }
            }
        });
        // 启动弹幕刷新 Handler
        this.handler = new DanmuHandler(Looper.getMainLooper(), this);
        // The first flush runs at once; later ones follow every FLUSH_DELAY_MS through
        // handleMessage's rescheduling.
        this.handler.sendEmptyMessage(FLUSH_WHAT);
    }

    /**
     * 释放所有动画和回调
     */
    public void release() {
        // Cleared first, so entry points called during or after teardown return before touching
        // queues that are about to be nulled.
        this.enabled = false;
        if (this.handler != null) {
            // A null token removes every pending message and posted callback, which ends the flush
            // loop.
            this.handler.removeCallbacksAndMessages(null);
        }
        if (carAnimatorSet != null) {
            // Listeners are removed before cancel, because cancelling an Animator invokes
            // onAnimationCancel and onAnimationEnd on its listeners, and those would reset views
            // or start the next queued item.
            carAnimatorSet.removeAllListeners();
            if (carAnimatorSet.isRunning()) {
                carAnimatorSet.cancel();
            }
            carAnimatorSet = null;
        }
        if (globalDanmuAnimator != null) {
            globalDanmuAnimator.removeAllListeners();
            if (globalDanmuAnimator.isRunning()) {
                globalDanmuAnimator.cancel();
            }
            globalDanmuAnimator = null;
        }
        if (levelUpAnimatorSet != null) {
            levelUpAnimatorSet.removeAllListeners();
            if (levelUpAnimatorSet.isRunning()) {
                levelUpAnimatorSet.cancel();
            }
            levelUpAnimatorSet = null;
        }
        if (nobleContainer != null) {
            // The noble panel is returned to its off-screen start position in case it was
            // cancelled mid-slide.
            nobleContainer.setTranslationX(ScreenUtils.getScreenWidth(activityRef.get()));
        }
        if (nobleIncome != null) {
            nobleIncome.stopScroll();
        }
        if (carAnimView != null) {
            // The callback is cleared before stopping, so onFinished cannot restart the vehicle
            // queue during teardown.
            carAnimView.setCallback(null);
            if (carAnimView.isAnimating()) {
                carAnimView.stopAnimation(true);
            }
        }
        operateListener = null;
        carAnimating = false;
        nobleAnimating = false;
        globalDanmuPlaying = false;
        showAllDanmu = false;
        showCustomDanmu = false;
        // Nulled lists make onRoomMessage, addDanmuList and addGlobalDanmu return early, and make
        // the queue-advancing callbacks skip their next step.
        chatMessages = null;
        pendingDanmu = null;
        carAnimQueue = null;
        globalDanmuQueue = null;
        handler = null;
        if (danmuAdapter != null && activityRef != null && activityRef.get() != null) {
            // Clearing the adapter's data is posted to the UI thread through the activity, so
            // release itself does not touch the adapter directly.
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    danmuAdapter.setNewData(null);
                }
            });
        }
    }

    /**
     * 判断弹幕条目是否可操作
     */
    public boolean isActionable(ChatRoomMessage templateMessage) {
        // The attachment is cast without a type check, so callers must pass messages that carry a
        // VoiceLiveChatRoomAttachment. Only the eight listed subtypes make a row's root clickable;
        // for example, 103 returns false.
        int type = ((VoiceLiveChatRoomAttachment) templateMessage.getAttachment()).getSubType();
        switch (type) {
            case 101:
            case 102:
            case 105:
            case 110:
            case 114:
            case 117:
            case 204:
            case 401:
                return true;
            default:
                return false;
        }
    }

    /**
     * 添加全服弹幕消息
     */
    public void addGlobalDanmu(ChatRoomMessage message) {
        // Ignored before init or after release, and for attachments that are not server-wide
        // messages.
        if (!this.enabled) {
            return;
        }
        if (globalDanmuQueue == null) {
            return;
        }
        if (!(message.getAttachment() instanceof VoiceGlobalDanmuAttachment)) {
            return;
        }
        VoiceGlobalDanmuAttachment danmuAttachment =
                (VoiceGlobalDanmuAttachment) message.getAttachment();
        if (globalDanmuPlaying) {
            // Own messages go in front of the waiting ones. With [A, B] waiting, the user's own C
            // gives [C, A, B], while another user's C gives [A, B, C].
            if (danmuAttachment.getUid() == AppPrefs.getYmUserId()) {
                globalDanmuQueue.add(0, danmuAttachment);
            } else {
                globalDanmuQueue.add(danmuAttachment);
            }
        } else {
            // When nothing is scrolling, the message is shown at once, and showGlobalDanmu sets
            // globalDanmuPlaying.
            showGlobalDanmu(danmuAttachment);
        }
    }

    /**
     * 批量添加弹幕消息到列表
     */
    public void addDanmuList(List<ChatRoomMessage> messages) {
        // This batch path skips shouldShow and the pending list and adds rows to the adapter
        // directly, after the same enabled, activity and list checks as onRoomMessage.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        if (pendingDanmu == null || chatMessages == null) {
            return;
        }
        int selfUid = AppPrefs.getYmUserId();
        for (ChatRoomMessage cm : messages) {
            // Each message must carry a VoiceLiveChatRoomAttachment, because it is cast without
            // checking. Rows are flagged as sent by this user or addressed to this user for the
            // adapter.
            VoiceLiveChatRoomAttachment att = (VoiceLiveChatRoomAttachment) cm.getAttachment();
            boolean isSelf = TextUtils.equals(selfAccount, cm.getFromAccount());
            att.setSelfMsg(isSelf);
            boolean isToSelf = att.getToUid() == selfUid;
            att.setToSelfMsg(isToSelf);
        }
        danmuAdapter.addData(messages);
        // 200 ms later the list smooth-scrolls to the last row and then scrolls 1000 px further
        // down, so the newest row ends up at the bottom.
        danmuList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (danmuList != null) {
                    danmuList.smoothScrollToPosition(danmuAdapter.getData().size() - 1);
                    danmuList.scrollBy(0, 1000);
                }
            }
        }, 200L);
    }

    /**
     * 添加房间消息到弹幕队列
     */
    public void onRoomMessage(ChatRoomMessage message) {
        // Room messages pass four checks (enabled, live activity, lists present, attachment type)
        // and then shouldShow before anything is queued.
        if (!this.enabled) {
            return;
        }
        if (activityRef == null || activityRef.get() == null
                || activityRef.get().isFinishing()) {
            return;
        }
        if (pendingDanmu == null || chatMessages == null) {
            return;
        }
        if (!(message.getAttachment() instanceof VoiceLiveChatRoomAttachment)) {
            return;
        }
        // shouldShow also sets the self and to-self flags on the attachment, which the adapter
        // reads when the row is drawn.
        if (!shouldShow(message)) {
            return;
        }
        VoiceLiveChatRoomAttachment attachment =
                (VoiceLiveChatRoomAttachment) message.getAttachment();
        // Subtype 102 starts a noble notice only while the app is in the foreground; it waits in
        // chatMessages when one is already sliding. In every case the message is also added to the
        // list as a row.
        if (attachment.getSubType() == 102) {
            if (PackageUtils.isAppInForeground()) {
                if (nobleAnimating) {
                    chatMessages.add(message);
                } else {
                    showNobleMessage(message);
                }
            }
            pendingDanmu.add(message);
        } else if (attachment.getSubType() == 113) {
            // Subtype 113 shows the level-up banner immediately and is also added to the list.
            showLevelUp(attachment);
            pendingDanmu.add(message);
        } else {
            pendingDanmu.add(message);
        }
    }

    /**
     * 设置弹幕过滤开关
     */
    public void setDanmuFilter(boolean isHost, boolean showCustom) {
        // The host flag drives both shouldShow's wider filter and the adapter's host-specific
        // display. The custom flag only gates subtype 401.
        this.showAllDanmu = isHost;
        this.showCustomDanmu = showCustom;
        if (this.danmuAdapter != null) {
            this.danmuAdapter.setHost(isHost);
        }
    }

    /**
     * 清空待播放的贵族消息队列
     */
    public void clearChatMessages() {
        // Drops waiting noble notices. A notice already sliding finishes, and then none follows
        // it.
        if (chatMessages != null) {
            chatMessages.clear();
        }
    }

    /**
     * Scrolls to the last row when rows exist, and always hides the new-message tip.
     */
    public void scrollToLatest() {
        if (danmuList != null && danmuAdapter != null && danmuAdapter.getData() != null
                && danmuAdapter.getData().size() > 0) {
            danmuList.smoothScrollToPosition(danmuAdapter.getData().size() - 1);
        }
        if (newDanmuTip != null) {
            newDanmuTip.setVisibility(View.GONE);
        }
    }

    // ========================================================================
    // 内部方法
    // ========================================================================

    /**
     * 判断消息是否应该显示
     */
    public boolean shouldShow(ChatRoomMessage message) {
        // Decides whether a message becomes a row, and as a side effect marks it as self or
        // to-self. The nested switches act as one lookup. For example, subtype 1 from another user
        // and not addressed to this user is hidden unless showAllDanmu is set, and unknown
        // subtypes return false.
        if (message == null) {
            return false;
        }
        VoiceLiveChatRoomAttachment attachment =
                (VoiceLiveChatRoomAttachment) message.getAttachment();
        if (attachment == null) {
            return false;
        }
        // The self check compares account strings, while the to-self check compares the numeric
        // target uid with the stored user id.
        boolean isSelf = TextUtils.equals(selfAccount, message.getFromAccount());
        boolean isToSelf = attachment.getToUid() == AppPrefs.getYmUserId();
        attachment.setSelfMsg(isSelf);
        attachment.setToSelfMsg(isToSelf);
        switch (attachment.getSubType()) {
            case 0:
                return true;
            case 1:
            case 3:
                // Subtypes 1 and 3 are visible to the host, to the sender and to the target.
                return showAllDanmu || isSelf || isToSelf;
            case 103:
                // Subtypes 103 and 107 are shown only to a host, and never for the host's own
                // action.
                return showAllDanmu && !isSelf;
            case 105:
            case 117:
                return true;
            case 107:
                return showAllDanmu && !isSelf;
            default:
                switch (attachment.getSubType()) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return showAllDanmu || isSelf || isToSelf;
                    default:
                        switch (attachment.getSubType()) {
                            case 101:
                                // Subtype 101 needs non-empty custom content to appear.
                                return !TextUtils.isEmpty(attachment.getCustomContent());
                            case 102:
                                return true;
                            default:
                                switch (attachment.getSubType()) {
                                    case 109:
                                    case 110:
                                    case 111:
                                        return true;
                                    default:
                                        switch (attachment.getSubType()) {
                                            case 113:
                                            case 114:
                                            case 115:
                                                return true;
                                            default:
                                                switch (attachment.getSubType()) {
                                                    case 201:
                                                    case 202:
                                                    case 203:
                                                    case 204:
                                                        // Subtypes 201 to 204 need non-empty custom content;
                                                        // 205 is always shown.
                                                        return !TextUtils.isEmpty(attachment.getCustomContent());
                                                    case 205:
                                                        return true;
                                                    default:
                                                        switch (attachment.getSubType()) {
                                                            case 300:
                                                            case 301:
                                                            case 302:
                                                            case 303:
                                                            case 304:
                                                            case 305:
                                                                return true;
                                                            default:
                                                                switch (attachment.getSubType()) {
                                                                    case 400:
                                                                    case 402:
                                                                        return true;
                                                                    case 401:
                                                                        // Subtype 401 needs both non-empty custom content
                                                                        // and showCustomDanmu, so with the default false it
                                                                        // stays hidden even when it has content.
                                                                        if (TextUtils.isEmpty(attachment.getCustomContent())) {
                                                                            return false;
                                                                        }
                                                                        return showCustomDanmu;
                                                                    default:
                                                                        return false;
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
    }

    /**
     * 显示升级提示
     */
    private void showLevelUp(VoiceLiveChatRoomAttachment attachment) {
        // Without a bound banner view the level-up is skipped; the message itself is still queued
        // by the caller.
        if (levelUpText == null) {
            return;
        }
        // Cancelling runs onAnimationCancel, which hides the text, and the restart below shows it
        // again with the new content.
        if (levelUpAnimatorSet != null && levelUpAnimatorSet.isRunning()) {
            levelUpAnimatorSet.cancel();
        }
        levelUpText.setAlpha(0);
        // The text is built from the target nickname and level value on the attachment.
        levelUpText.setText(
                "恭喜用户 " + attachment.getToNickname() + " 升到了" + attachment.getLevelValue() + "级");

        // Fade-in takes 360 ms; fade-out starts 6390 ms after start and takes 290 ms. Because they
        // play together, the banner is fully visible from 360 ms to 6390 ms and gone at 6680 ms.
        if (levelUpAnimatorSet == null) {
            levelUpAnimatorSet = new AnimatorSet();
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(levelUpText, "alpha", 0, 1).setDuration(360);
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(levelUpText, "alpha", 1, 0).setDuration(290);
            alphaOut.setStartDelay(6390);
            // Visibility is handled by the listener: VISIBLE on start, and GONE with alpha reset
            // on end or cancel.
            levelUpAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    if (levelUpText != null) {
                        levelUpText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (levelUpText != null) {
                        levelUpText.setAlpha(0);
                        levelUpText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    if (levelUpText != null) {
                        levelUpText.setAlpha(0);
                        levelUpText.setVisibility(View.GONE);
                    }
                }
            });
            levelUpAnimatorSet.playTogether(alphaIn, alphaOut);
        }
        // Reusing the set means its listener's captured levelUpText must still be the same view.
        levelUpAnimatorSet.start();
    }

    /**
     * 显示全服弹幕
     */
    private void showGlobalDanmu(VoiceGlobalDanmuAttachment attachment) {
        // Marks the slot busy, parks the container one screen width to the right and makes it
        // visible. The animation itself waits for the avatar request below.
        this.globalDanmuPlaying = true;
        this.globalDanmuContainer.setTranslationX(
                ScreenUtils.getScreenWidth(activityRef.get()));
        this.globalDanmuContainer.setVisibility(View.VISIBLE);

        // The avatar frame SVGA is shown only when the attachment names one, and it is fetched
        // with the animation URL prefix.
        if (TextUtils.isEmpty(attachment.getAvatarCircle())) {
            this.globalAvatarSvga.setVisibility(View.GONE);
        } else {
            this.globalAvatarSvga.setVisibility(View.VISIBLE);
            SvgaPlayHelper.downloadAndPlay(
                    activityRef.get(),
                    AppPrefs.getUrlPrefixGiftAnimate() + attachment.getAvatarCircle(),
                    this.globalAvatarSvga);
        }

        this.globalDanmuNickname.setText(attachment.getFromName());

        if (TextUtils.isEmpty(attachment.getEmojiUrl())) {
            this.globalDanmuEmoji.setVisibility(View.GONE);
            this.globalDanmuContent.setVisibility(View.VISIBLE);
            String content;
            // A target nickname is appended as " @name" after the content.
            if (TextUtils.isEmpty(attachment.getToNickname())) {
                content = attachment.getCustomContent();
            } else {
                content = attachment.getCustomContent()
                        + " @"
                        + attachment.getToNickname();
            }
            ViewGroup.LayoutParams containerParams = this.globalDanmuContainer.getLayoutParams();
            ViewGroup.LayoutParams contentParams = this.globalDanmuContent.getLayoutParams();
            float contentWidth = this.globalDanmuContent.getPaint().measureText(content);
            float nickWidth = this.globalDanmuNickname.getPaint().measureText(attachment.getFromName());
            // The container is sized to the wider of content and nickname plus 60 dp. For example,
            // if the content measures 300 px, the nickname 120 px and dp2px(60) gives 180, the
            // width is 480 px. The content view keeps its own measured width.
            containerParams.width = (int) Math.max(contentWidth, nickWidth) + ScreenUtils.dp2px(60);
            contentParams.width = (int) contentWidth;
            this.globalDanmuContainer.setLayoutParams(containerParams);
            this.globalDanmuContent.setLayoutParams(contentParams);
            // Emoji codes in the text are replaced with image spans before display.
            this.globalDanmuContent.setText(
                    MoonUtil.replaceEmoji4Spannable(activityRef.get(), new SpannableString(content)));
        } else {
            this.globalDanmuEmoji.setVisibility(View.VISIBLE);
            this.globalDanmuContent.setVisibility(View.GONE);
            ViewGroup.LayoutParams containerParams = this.globalDanmuContainer.getLayoutParams();
            // An emoji message has no text to measure, so the container wraps its content instead.
            containerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.globalDanmuContainer.setLayoutParams(containerParams);
            ImageLoader2.with(this.globalDanmuEmoji)
                    .load(AppPrefs.getYmUrlPrefixBg() + attachment.getEmojiUrl())
                    .into(this.globalDanmuEmoji);
        }

        // The scroll starts from both the success and the failure callback, so it runs whether or
        // not the avatar loads. Returning false lets Glide apply the drawable or the default
        // avatar itself.
        ImageLoader2.with(this.globalDanmuAvatar)
                .load(attachment.getFromAvatar())
                .error(R.mipmap.default_avatar)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource) {
                        animateGlobalDanmu();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        animateGlobalDanmu();
                        return false;
                    }
                })
                .into(this.globalDanmuAvatar);
    }

    /**
     * 启动贵族通知动画（含座驾）
     */
    private void showNobleMessage(ChatRoomMessage message) {
        // Guards the weak activity, because this also runs from the slide animation's end
        // callback.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        this.nobleAnimating = true;
        this.nobleContainer.setTranslationX(
                (float) ScreenUtils.getScreenWidth(activityRef.get()));
        VoiceLiveChatRoomAttachment attachment =
                (VoiceLiveChatRoomAttachment) message.getAttachment();
        // The previous notice's background animation and marquee are stopped before the new ones
        // start.
        this.nobleBgSvga.stopAnimation(true);
        this.nobleIncome.stopScroll();
        String giftUrl = AppPrefs.getUrlPrefixGiftAnimate() + attachment.getRewardEffects();
        SvgaPlayHelper.downloadAndPlay(activityRef.get(), giftUrl, this.nobleBgSvga);

        // 座驾动画处理
        if (!TextUtils.isEmpty(attachment.getCarAnimate())) {
            // A vehicle animation URL is preferred; the vehicle icon is used only when no
            // animation is set, and nothing is queued when both are empty.
            final String carUrl = AppPrefs.getUrlPrefixGiftAnimate() + attachment.getCarAnimate();
            // While a vehicle animation is playing, the URL waits in carAnimQueue; the list is
            // recreated if release had nulled it.
            if (this.carAnimating) {
                if (this.carAnimQueue == null) {
                    this.carAnimQueue = new ArrayList();
                }
                this.carAnimQueue.add(carUrl);
            } else {
                startCarAnim(carUrl);
            }
        } else if (!TextUtils.isEmpty(attachment.getCarIcon())) {
            final String carUrl = AppPrefs.getUrlPrefixGiftAnimate() + attachment.getCarIcon();
            if (this.carAnimating) {
                if (this.carAnimQueue == null) {
                    this.carAnimQueue = new ArrayList();
                }
                this.carAnimQueue.add(carUrl);
            } else {
                startCarAnim(carUrl);
            }
        }

        // The marquee text is set now but only starts scrolling one second after the avatar
        // request completes.
        this.nobleIncome.setText(attachment.getCarMsg());
        // The noble icon is hidden when the attachment has none; the level icon is always
        // requested.
        if (TextUtils.isEmpty(attachment.getNobleIcon())) {
            this.nobleIcon.setVisibility(View.GONE);
        } else {
            this.nobleIcon.setVisibility(View.VISIBLE);
            ImageLoader2.with(this.nobleIcon)
                    .load(AppPrefs.getYmUrlPrefixBg() + attachment.getNobleIcon())
                    .into(this.nobleIcon);
        }
        ImageLoader2.with(this.levelIcon)
                .load(AppPrefs.getYmUrlPrefixBg() + attachment.getLevelIcon())
                .into(this.levelIcon);
        // As with the server-wide avatar, both success and failure start the slide and, 1000 ms
        // later, the marquee, so a missing avatar cannot block the noble queue.
        ImageLoader2.with(this.nobleAvatar)
                .load(attachment.getFromAvatar())
                .listener(
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(
                                    @Nullable GlideException glideException,
                                    Object model,
                                    Target<Drawable> glideTarget,
                                    boolean isFirstResource) {
                                animateNobleIn();
                                nobleIncome.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (nobleIncome != null) {
                                            nobleIncome.startScroll(5000);
                                        }
                                    }
                                }, 1000);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Drawable drawable,
                                    Object model,
                                    Target<Drawable> glideTarget,
                                    DataSource dataSource,
                                    boolean isFirstResource) {
                                animateNobleIn();
                                nobleIncome.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (nobleIncome != null) {
                                            nobleIncome.startScroll(5000);
                                        }
                                    }
                                }, 1000);
                                return false;
                            }
                        })
                .into(this.nobleAvatar);
    }

    // ============================================================================
    // 座驾动画相关方法
    // ============================================================================

    /**
     * 播放座驾 SVGA 动画，结束或失败后播放队列中的下一个
     */
    private void playCarSvga(String url) {
        // The finish callback is installed before playback starts, so the end of this animation
        // stops the view, clears the flag and starts the next queued URL.
        this.carAnimView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (activityRef != null && activityRef.get() != null
                        && !activityRef.get().isFinishing()) {
                    carAnimating = false;
                    if (carAnimView != null) {
                        carAnimView.stopAnimation(true);
                    }
                    if (carAnimQueue != null && !carAnimQueue.isEmpty()) {
                        startCarAnim(carAnimQueue.get(0));
                        carAnimQueue.remove(0);
                    }
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        // A download or parse error reported by the helper frees the slot and advances the queue
        // the same way a finished animation does.
        SvgaPlayHelper.downloadAndPlay(
                activityRef.get(),
                url,
                this.carAnimView,
                1,
                new SvgaPlayHelper.PlayListener() {
                    @Override
                    public void onError() {
                        carAnimating = false;
                        if (carAnimQueue != null && !carAnimQueue.isEmpty()) {
                            startCarAnim(carAnimQueue.get(0));
                            carAnimQueue.remove(0);
                        }
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    /**
     * 下载座驾 MP4 动画，完成后播放
     */
    private void downloadCarSvga(String url) {
        // The MP4 is stored in the SVGA cache directory under a name derived from the URL.
        // CarSvgaDownload's onFileExist covers the case where that file is already there.
        DownloadManager.getInstance().download(
                MApplication.getInstance(),
                url,
                StorageConfig.svgaCacheDir,
                FileNameUtil.getFileName(url),
                new CarSvgaDownload());
    }

    /**
     * 启动座驾动画播放流程
     * 根据 URL 判断播放 SVGA 还是 MP4
     */
    private void startCarAnim(String url) {
        // Without a vehicle view the flag is left untouched and nothing is played.
        if (this.carAnimView == null) {
            return;
        }
        this.carAnimating = true;
        // The route is chosen by substring: any URL containing ".mp4", including one with a query
        // such as "?blendMode=2", is downloaded and played by the AnimView, and anything else is
        // played as SVGA.
        if (url.contains(".mp4")) {
            downloadCarSvga(url);
        } else {
            playCarSvga(url);
        }
    }

    // ============================================================================
    // 弹窗动画相关方法
    // ============================================================================

    /**
     * 动画：贵族通知从右侧滑入、停留、滑出
     */
    private void animateNobleIn() {
        // The animators are built in a posted runnable, so they are created on the container's
        // thread after any pending layout.
        if (this.nobleContainer == null) {
            return;
        }
        this.nobleContainer.post(new Runnable() {
            @Override
            public void run() {
                // 入场：从屏幕右侧滑到停留位置
                ObjectAnimator animRight = ObjectAnimator.ofFloat(
                        nobleContainer,
                        "translationX",
                        ScreenUtils.getScreenWidth(activityRef.get()),
                        ScreenUtils.dp2px(20))
                        .setDuration(1000);
                // 停留
                ObjectAnimator animStay = ObjectAnimator.ofFloat(
                        nobleContainer,
                        "translationX",
                        ScreenUtils.dp2px(20),
                        ScreenUtils.dp2px(12))
                        .setDuration(4000);
                // 退场：滑出屏幕左侧
                ObjectAnimator animLeft = ObjectAnimator.ofFloat(
                        nobleContainer,
                        "translationX",
                        ScreenUtils.dp2px(12),
                        -ScreenUtils.dp2px(270))
                        .setDuration(300);
                // Timeline: 1000 ms from screen width to 20 dp, 4000 ms drifting from 20 dp to 12
                // dp, and 300 ms out to −270 dp, which is 5300 ms per notice.
                carAnimatorSet = new AnimatorSet();
                carAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled slide only resets the panel; it does not start the next
                        // waiting notice.
                        nobleAnimating = false;
                        if (nobleContainer != null) {
                            nobleContainer.setTranslationX(
                                    ScreenUtils.getScreenWidth(activityRef.get()));
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // On normal end the panel is parked off screen again and the oldest
                        // waiting notice is shown. showNobleMessage sets nobleAnimating back to
                        // true.
                        nobleAnimating = false;
                        if (nobleContainer != null) {
                            nobleContainer.setTranslationX(
                                    ScreenUtils.getScreenWidth(activityRef.get()));
                        }
                        // 处理队列中下一条贵族消息
                        if (chatMessages != null && chatMessages.size() > 0) {
                            ChatRoomMessage next = chatMessages.get(0);
                            showNobleMessage(next);
                            chatMessages.remove(0);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                });
                carAnimatorSet.playSequentially(animRight, animStay, animLeft);
                carAnimatorSet.start();
            }
        });
    }

    /**
     * 动画：全服弹幕从屏幕右侧滑过到左侧
     */
    private void animateGlobalDanmu() {
        // Posted so that getWidth reflects the width just set in showGlobalDanmu. For example, on
        // a 1080 px screen with a 480 px container, the view travels 1560 px in 10 s, ending fully
        // off the left edge.
        this.globalDanmuContainer.post(new Runnable() {
            @Override
            public void run() {
                int width = globalDanmuContainer.getWidth();
                // 10秒动画：从屏幕右侧滑出到左侧
                globalDanmuAnimator = ObjectAnimator.ofFloat(
                        globalDanmuContainer,
                        "translationX",
                        ScreenUtils.getScreenWidth(activityRef.get()), -width)
                        .setDuration(10000);
                globalDanmuAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // End and cancel both hide and park the container, stop the frame
                        // animation and show the next queued message, so a cancel also advances
                        // the queue.
                        globalDanmuPlaying = false;
                        if (globalDanmuContainer != null) {
                            globalDanmuContainer.setTranslationX(
                                    ScreenUtils.getScreenWidth(activityRef.get()));
                            globalDanmuContainer.setVisibility(View.GONE);
                        }
                        if (globalAvatarSvga != null) {
                            globalAvatarSvga.stopAnimation(true);
                        }
                        // 处理全服弹幕队列中下一条
                        if (globalDanmuQueue != null && !globalDanmuQueue.isEmpty()) {
                            // The next message is shown before it is removed; showGlobalDanmu
                            // marks the slot busy again synchronously.
                            showGlobalDanmu(globalDanmuQueue.get(0));
                            globalDanmuQueue.remove(0);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        globalDanmuPlaying = false;
                        if (globalDanmuContainer != null) {
                            globalDanmuContainer.setTranslationX(
                                    ScreenUtils.getScreenWidth(activityRef.get()));
                            globalDanmuContainer.setVisibility(View.GONE);
                        }
                        if (globalAvatarSvga != null) {
                            globalAvatarSvga.stopAnimation(true);
                        }
                        if (globalDanmuQueue != null && !globalDanmuQueue.isEmpty()) {
                            showGlobalDanmu(globalDanmuQueue.get(0));
                            globalDanmuQueue.remove(0);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                globalDanmuAnimator.start();
            }
        });
    }

    /**
     * 根据 URL 中的 blendMode 参数返回 MP4 动画的视频模式
     */
    public int parseBlendMode(String url) {
        // Defaults to 1. The query value "2" maps to 3, "3" to 2 and "4" to 4, and any other or
        // missing value keeps 1. For example, a URL ending in "?blendMode=3" gives 2, and a parse
        // exception also returns 1.
        int blendMode = 1;
        try {
            Uri videoUri = Uri.parse(url);
            if (videoUri != null) {
                String blendParam = videoUri.getQueryParameter("blendMode");
                if (!TextUtils.isEmpty(blendParam)) {
                    switch (blendParam) {
                        case "2":
                            blendMode = 3;
                            break;
                        case "3":
                            blendMode = 2;
                            break;
                        case "4":
                            blendMode = 4;
                            break;
                    }
                }
            }
            return blendMode;
        } catch (Exception ignored) {
            return blendMode;
        }
    }

    /**
     * 播放 MP4 动画
     */
    private void playMp4Anim(String url, File file) {
        // Without an AnimView the MP4 is skipped and the next queued vehicle URL starts, so the
        // queue keeps moving.
        if (this.mp4AnimView == null) {
            this.carAnimating = false;
            if (this.carAnimQueue != null && !this.carAnimQueue.isEmpty()) {
                startCarAnim(this.carAnimQueue.get(0));
                this.carAnimQueue.remove(0);
            }
            return;
        }
        // A missing file is treated the same way: skip it and advance the queue.
        if (file == null) {
            this.carAnimating = false;
            if (this.carAnimQueue != null && !this.carAnimQueue.isEmpty()) {
                startCarAnim(this.carAnimQueue.get(0));
                this.carAnimQueue.remove(0);
            }
            return;
        }
        Log.e(TAG, "playMp4Anim: ===" + url);
        this.mp4AnimView.enableVersion1(true);
        this.mp4AnimView.setScaleType(ScaleType.CENTER_CROP);
        // A new listener per play carries this URL, so a failure is reported against the right
        // asset and completion advances the queue.
        this.mp4AnimView.setAnimListener(new Mp4PlayListener(url));
        this.mp4AnimView.setVideoMode(parseBlendMode(url));
        // Playback is started on a fresh thread after a 50 ms delay posted to the view.
        this.mp4AnimView.postDelayed(
                () -> new Thread(
                        () -> mp4AnimView.startPlay(file)).start(), 50);
    }
}
