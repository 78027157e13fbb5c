/*
 * Runs the gift display of a voice room: a short list of gift rows plus one animation slot that
 * plays world-gift banners and regular gift animations one at a time. Input arrives through
 * onChatMessage, enqueueWorldGift and enqueueAnimUrl, and waits in queuedGifts (rows), queuedUrls
 * (animation names) and queuedWorldGifts (world gifts). GiftHandler runs on the main looper and
 * moves at most one waiting row into the list per second, then removes or rotates rows by their
 * show timestamp. drainQueue starts the next animation only while svgaPlaying and mp4Playing are
 * both false. playAnimUrl downloads the file, and playSvga or playMp4 play it, clear the flag when
 * it ends or fails and drain again. init must run before any enqueue, and release makes the
 * enqueue methods return early.
 */
package app.danmu;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.eventbus.WorldGiftEvent;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.adapter.VoiceGiftAdapter;
import com.synofen.app.nim.common.util.update.DownloadError;
import com.synofen.app.widget.widget.NoTouchRecyclerView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import app.ads.StatisticLogger;
import app.ads.helper.MusicPlayerHelper;
import app.ads.helper.RoomJoinHelper;
import com.synofen.app.nim.common.util.NimSvgaPlayHelper;
import app.anim.BounceItemAnimator;
import app.log.Logger;
import app.util.SpUtils;
import app.core.ImageLoader2;
import app.download.DownloadCallback;
import app.download.DownloadManager;
import app.download.FileNameUtil;
import com.opensource.svgaplayer.SVGACallback;
import app.util.ClickThrottle;
import app.util.VibrateUtils;
import user.session.AppPrefs;
import user.session.StorageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorldGiftPresenter {
    public final String TAG = WorldGiftPresenter.class.getSimpleName();
    /**
     * Views of the world-gift banner. init looks each one up inside the svga container, so they
     * stay null until init has run with a container that holds these ids.
     */
    public RelativeLayout worldGiftContent;
    public RoundedImageView fromAvatar;
    public TextView fromName;
    public RoundedImageView toAvatar;
    public TextView toName;
    public SVGAImageView bottomSvga;
    public TextView giftContentText;
    public ImageView seeButton;

    /**
     * Poll interval. At most one row leaves queuedGifts per tick, so five gifts arriving together
     * take about five seconds to all appear.
     */
    public static final int POLL_DELAY_MS = 1000;
    /**
     * A row stays this long after its latest showTime. A combo merge gives the row a new showTime,
     * which restarts this wait, because removal matches the exact timestamp.
     */
    public static final int REMOVE_DELAY_MS = 10000; // 10s
    /**
     * Delay between receiver-name changes on a row that has several receivers.
     */
    public static final int ROTATE_DELAY_MS = 600;
    /**
     * Handler message codes. Removal and rotation messages carry the row's showTime under the
     * bundle key "timestamp", and the handler uses it to find the row again.
     */
    public static final int MSG_REMOVE_GIFT = 1;
    public static final int MSG_POLL_QUEUE = 2;
    public static final int MSG_ROTATE_TO_NAME = 3;

    /**
     * The current user's account as text: the logged-in user id, or the stored visitor account. It
     * is compared with sender and receiver ids to decide queue order and vibration.
     */
    public String userAccount;
    /**
     * Set by init and cleared by release. The enqueue methods ignore input while it is false.
     */
    public boolean initialized;
    public NoTouchRecyclerView giftRecyclerView;
    public VoiceGiftAdapter giftAdapter;
    public GiftHandler handler;
    /**
     * Rows waiting to enter the visible list. Self-sent rows are put at index 0, so they appear
     * before rows already waiting.
     */
    public List<VoiceLiveChatRoomAttachment> queuedGifts;
    /**
     * Animation names waiting to play. Each is appended to the gift-animate URL prefix when
     * played, and may carry the vibrate parameter.
     */
    public List<String> queuedUrls;
    public SVGAImageView svgaView;
    public FrameLayout container;
    /**
     * True while a world gift is showing, whether it plays as svga or mp4. drainQueue starts
     * nothing while it is set.
     */
    public boolean svgaPlaying;
    public AnimView mp4View;
    /**
     * True while a regular (non-world) animation plays, and it is set for svga files as well as
     * mp4. Together with svgaPlaying it is the single-slot lock of the animation queue.
     */
    public boolean mp4Playing;
    /**
     * Button shown while an animation plays. Clicking it stops the current animation.
     */
    public TextView hideView;
    /**
     * Weak reference, so the presenter does not keep the activity reachable. Callbacks check it
     * before touching views.
     */
    public WeakReference<BaseActivity> activityRef;
    public SVGAImageView worldGiftSvga;

    /**
     * World gifts wait here and play before any queued URL. The one on screen is kept in
     * currentWorldGift so the see button knows which room to join.
     */
    public List<WorldGiftEvent> queuedWorldGifts;
    public WorldGiftEvent currentWorldGift;

    /**
     * Only stores the activity. Nothing else is set up until init is called.
     */
    public WorldGiftPresenter(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Drives the row list on the main thread. The poll message re-sends itself, and each row added
     * by the poll schedules its own removal and name rotation. The presenter is held weakly, so
     * once it has been collected messages are dropped and the poll chain ends.
     */
    public static class GiftHandler extends Handler {
        public WeakReference<WorldGiftPresenter> presenterRef;

        public GiftHandler(Looper looper, WorldGiftPresenter presenter) {
            super(looper);
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Presenter gone: the message is ignored, and because the poll is not re-sent the
            // chain stops here.
            if (presenterRef == null || presenterRef.get() == null) {
                return;
            }
            WorldGiftPresenter presenter = presenterRef.get();
            int what = msg.what;
            int i = 0;
            // Removal finds the first row whose showTime equals the message timestamp. If a merge
            // has since given that row a newer showTime, the older message matches nothing.
            // Example: a row is shown at 1000 and merged at 4000; the message for 1000 fires at
            // 11000 and misses, and the one for 4000 removes the row at 14000.
            if (what == MSG_REMOVE_GIFT) {
                if (presenter.giftAdapter == null || presenter.giftAdapter.getData() == null
                        || presenter.giftAdapter.getData().size() <= 0) {
                    return;
                }
                List<VoiceLiveChatRoomAttachment> data = presenter.giftAdapter.getData();
                long timestamp = msg.getData().getLong("timestamp");
                int size = data.size();
                while (i < size) {
                    if (data.get(i).getShowTime() == timestamp) {
                        data.remove(i);
                        presenter.giftAdapter.notifyItemRemoved(i);
                        return;
                    }
                    i++;
                }
                return;
            }
            // Rotation applies only to a row with more than one receiver: it shows the name at
            // nextToNameIndex, advances the index and schedules itself again. The chain ends when
            // the row is gone, has fewer than two names, or its name view cannot be found.
            if (what != MSG_POLL_QUEUE) {
                if (what == MSG_ROTATE_TO_NAME && presenter.giftAdapter != null
                        && presenter.giftAdapter.getData() != null
                        && presenter.giftAdapter.getData().size() > 0) {
                    List<VoiceLiveChatRoomAttachment> data = presenter.giftAdapter.getData();
                    long timestamp = msg.getData().getLong("timestamp");
                    int size = data.size();
                    while (i < size) {
                        VoiceLiveChatRoomAttachment voiceGiftShowBean = data.get(i);
                        if (voiceGiftShowBean != null && voiceGiftShowBean.getShowTime() == timestamp) {
                            if (voiceGiftShowBean.getGiftToNameList() != null
                                    && voiceGiftShowBean.getGiftToNameList().size() > 1) {
                                View itemView = presenter.giftAdapter.getViewByPosition(presenter.giftRecyclerView, i,
                                        R.id.tv_to_name);
                                if (itemView != null) {
                                    TextView textView = (TextView) itemView;
                                    // With three names the view shows index 0, 1, 2, 0 and so on,
                                    // one step every 600 ms, because the index wraps to 0 once it
                                    // reaches the list size.
                                    textView.setText(voiceGiftShowBean.getGiftToNameList()
                                            .get(voiceGiftShowBean.getNextToNameIndex()));
                                    voiceGiftShowBean.setNextToNameIndex(voiceGiftShowBean.getNextToNameIndex() + 1);
                                    if (voiceGiftShowBean.getNextToNameIndex() >= voiceGiftShowBean.getGiftToNameList()
                                            .size()) {
                                        voiceGiftShowBean.setNextToNameIndex(0);
                                    }

                                    Message delayMsg = new Message();
                                    delayMsg.what = MSG_ROTATE_TO_NAME;
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("timestamp", timestamp);
                                    delayMsg.setData(bundle);
                                    sendMessageDelayed(delayMsg, ROTATE_DELAY_MS);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        i++;
                    }
                    return;
                }
                return;
            }

            // Poll step: takes the head of queuedGifts, stamps it with the current time and
            // inserts it at adapter position 0. With the reversed layout manager, position 0 is
            // drawn at the bottom.
            if (presenter.giftAdapter != null && presenter.queuedGifts != null
                    && presenter.queuedGifts.size() > 0) {
                VoiceLiveChatRoomAttachment voiceGiftShowBean = presenter.queuedGifts.get(0);
                long showTime = System.currentTimeMillis();
                // showTime serves as the row's key for the removal and rotation messages scheduled
                // below.
                voiceGiftShowBean.setShowTime(showTime);
                presenter.giftAdapter.addData(0, voiceGiftShowBean);
                presenter.queuedGifts.remove(voiceGiftShowBean);

                Message removeMsg = new Message();
                removeMsg.what = MSG_REMOVE_GIFT;
                Bundle bundle = new Bundle();
                bundle.putLong("timestamp", showTime);
                removeMsg.setData(bundle);
                sendMessageDelayed(removeMsg, REMOVE_DELAY_MS);

                Message rotateMsg = new Message();
                rotateMsg.what = MSG_ROTATE_TO_NAME;
                Bundle rotateBundle = new Bundle();
                rotateBundle.putLong("timestamp", showTime);
                rotateMsg.setData(rotateBundle);
                sendMessageDelayed(rotateMsg, ROTATE_DELAY_MS);
                // Keeps at most three rows. When this insert makes four, the row at index 3 (the
                // earliest inserted) is dropped now instead of waiting for its timer.
                if (presenter.giftAdapter.getData().size() == 4) {
                    presenter.giftAdapter.remove(3);
                }
            }
            // The poll is re-armed whether or not a row moved. Only removeCallbacksAndMessages in
            // release stops it.
            sendEmptyMessageDelayed(MSG_POLL_QUEUE, POLL_DELAY_MS);
        }
    }

    /**
     * Binds the views and starts the poll. mp4View may be null, because playback checks it, but
     * hideBtn is used without a check and must be given. If any of the first three views is null,
     * the method returns before initialized is set, so the presenter stays inert.
     */
    public void init(NoTouchRecyclerView recyclerView, SVGAImageView svgaView, FrameLayout svgaContainer,
                     AnimView mp4View, TextView hideBtn) {
        if (recyclerView == null || svgaView == null || svgaContainer == null) {
            return;
        }
        Logger.d(TAG, "initPresenter ===");
        initialized = true;
        svgaPlaying = false;
        giftRecyclerView = recyclerView;
        this.svgaView = svgaView;
        container = svgaContainer;
        this.mp4View = mp4View;

        // Visitors have no numeric id, so the stored visitor account stands in for it in later
        // comparisons.
        userAccount = AppPrefs.isUserLoggedIn()
                ? ("" + AppPrefs.getYmUserId())
                : SpUtils.getInstance().getString("nim_visitor_account", "");

        // The banner views are looked up inside svgaContainer, so that layout must contain these
        // ids.
        worldGiftSvga = container.findViewById(R.id.siv_world_gift);
        worldGiftContent = container.findViewById(R.id.rl_world_gift_content);
        fromAvatar = container.findViewById(R.id.riv_world_gift_avatar);
        fromName = container.findViewById(R.id.tv_world_gift_name);
        toAvatar = container.findViewById(R.id.riv_world_gift_to_avatar);
        toName = container.findViewById(R.id.tv_world_gift_to_name);
        bottomSvga = container.findViewById(R.id.siv_world_gift_bottom);
        giftContentText = container.findViewById(R.id.tv_world_gift_content);
        seeButton = container.findViewById(R.id.iv_operate_see);

        this.hideView = hideBtn;
        hideView.setVisibility(View.GONE);
        // Tears down a world gift first: clears its flag and current event, hides the container
        // and stops the bottom and main world svga. Then a running mp4 is stopped, its vibration
        // cancelled, its flag cleared and the queue drained. Otherwise the regular svga view is
        // stopped, and the queue drains only if a world svga was stopped here.
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView.setVisibility(View.GONE);
                boolean worldSvgaStopped = false;

                if (svgaPlaying) {
                    svgaPlaying = false;
                    currentWorldGift = null;
                    if(container != null)
                        container.setVisibility(View.GONE);

                    if(bottomSvga != null) {
                        bottomSvga.stopAnimation();
                    }
                    if (worldGiftSvga != null && worldGiftSvga.isAnimating()) {
                        worldGiftSvga.stopAnimation();
                        worldSvgaStopped = true;
                    }
                }

                if (WorldGiftPresenter.this.mp4View != null && WorldGiftPresenter.this.mp4View.isRunning()) {
                    WorldGiftPresenter.this.mp4View.stopPlay();
                    VibrateUtils.cancelVibrate();
                    mp4Playing = false;
                    drainQueue();
                } else {
                    WorldGiftPresenter.this.svgaView.stopAnimation(false);
                    if (worldSvgaStopped) {
                        drainQueue();
                    }
                }
            }
        });

        // Joins the party room of the world gift on screen. Fast repeated taps are ignored, and
        // nothing happens without a live activity or a room id above zero.
        seeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    if (currentWorldGift != null && currentWorldGift.getPartyRoomId() > 0) {
                        RoomJoinHelper.joinRoom(activityRef.get(), currentWorldGift.getPartyRoomId(), 0);
                    }
                }
            }
        });

        // Fresh, empty queues on every init. release sets them to null.
        queuedGifts = new ArrayList<>();
        queuedUrls = new ArrayList<>();
        queuedWorldGifts = new ArrayList<>();
        currentWorldGift = null;

        // Reverse layout stacks rows from the bottom, so the newest row (position 0) sits lowest.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef.get(),
                LinearLayoutManager.VERTICAL, true);
        giftRecyclerView.setLayoutManager(layoutManager);
        // Bounce animator with an overshoot tension of 0.8. The add, move and remove durations are
        // set on it in the lines below.
        giftRecyclerView.setItemAnimator(new BounceItemAnimator(new OvershootInterpolator(0.8f)));
        giftRecyclerView.getItemAnimator().setAddDuration(500L);
        giftRecyclerView.getItemAnimator().setMoveDuration(200L);
        giftRecyclerView.getItemAnimator().setRemoveDuration(280L);

        giftAdapter = new VoiceGiftAdapter();
        giftRecyclerView.setAdapter(giftAdapter);

        // The poll runs on the main looper, and its first tick comes one second after init.
        handler = new GiftHandler(Looper.getMainLooper(), this);
        handler.sendEmptyMessageDelayed(MSG_POLL_QUEUE, POLL_DELAY_MS);
    }

    /**
     * Fills the banner for one world gift and starts its animation; the caller has already set
     * svgaPlaying. The container is hidden here and shown again by playSvga or playMp4 once
     * playback starts. Without a live activity or a container, the flag is cleared and nothing is
     * shown.
     */
    private void showWorldGift(WorldGiftEvent event) {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()
                || container == null) {
            svgaPlaying = false;
            return;
        }
        currentWorldGift = event;
        container.setVisibility(View.GONE);
        worldGiftContent.setVisibility(View.GONE);

        ImageLoader2.with(fromAvatar).load(event.getUserAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into(fromAvatar);
        ImageLoader2.with(toAvatar).load(event.getToUserAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into(toAvatar);

        fromName.setText(event.getUserNick());
        toName.setText(event.getToUserNick());
        giftContentText.setText("送出了 " + event.getGiftName());

        // The see button appears only for a gift from another party room, and only while the user
        // is not on a mike. Room id 0 always hides it.
        if (event.getPartyRoomId() != 0 && event.getPartyRoomId() != VoiceService.roomId && !VoiceService.inMike) {
            seeButton.setVisibility(View.VISIBLE);
        } else {
            seeButton.setVisibility(View.GONE);
        }

        // The mp4 name is used when present. Both names are relative to the gift-animate prefix
        // and are played with isWorld set to true.
        if (!TextUtils.isEmpty(event.getGiftAminateMp4())) {
            playAnimUrl(AppPrefs.getUrlPrefixGiftAnimate() + event.getGiftAminateMp4(), true, true);
        } else {
            playAnimUrl(AppPrefs.getUrlPrefixGiftAnimate() + event.getGiftAminate(), false, true);
        }
        // The bottom svga starts now, before the download completes. The world finish handlers and
        // the hide button stop it.
        bottomSvga.startAnimation();
    }

    /**
     * Queues one world-gift event and tries to start it at once. The event is ignored before init,
     * after release, or when it is null.
     */
    public void enqueueWorldGift(WorldGiftEvent event) {
        if (!initialized || queuedGifts == null || queuedUrls == null || queuedWorldGifts == null
                || event == null) {
            return;
        }
        Logger.d(TAG, "dispatchWorldGiftMsg===WorldGiftEvent:" + new Gson().toJson(event));
        boolean isSelf = TextUtils.equals(userAccount, String.valueOf(event.getUid()));
        boolean isReceiver = TextUtils.equals(userAccount, String.valueOf(event.getToUid()));
        // The vibrate flag travels as a parameter on the animation URLs (svga and mp4). It is added
        // only when this user sent or receives the world gift, and playback later checks it with
        // hasVibrateParam.
        if (event.getVibrate() == 1 && (isSelf || isReceiver)) {
            event.setGiftAminate(VibrateUtils.appendVibrateParam(event.getGiftAminate(), 1));
            if (!TextUtils.isEmpty(event.getGiftAminateMp4())) {
                event.setGiftAminateMp4(VibrateUtils.appendVibrateParam(event.getGiftAminateMp4(), 1));
            }
        }
        // A gift this user sent goes to the head, so it plays next, ahead of world gifts already
        // waiting.
        if (isSelf) {
            queuedWorldGifts.add(0, event);
        } else {
            queuedWorldGifts.add(event);
        }
        drainQueue();
    }

    /**
     * Routes one chat-room message. Subtype 112 queues a pair animation; subtypes 104, 116 and 114
     * become gift rows, and may also queue their animation; every other subtype is ignored. The
     * attachment is cast without a type check, so a non-null attachment must be a
     * VoiceLiveChatRoomAttachment.
     */
    public void onChatMessage(ChatRoomMessage message) {
        if (!initialized || queuedGifts == null || queuedUrls == null || queuedWorldGifts == null
                || message == null || message.getAttachment() == null) {
            return;
        }

        VoiceLiveChatRoomAttachment payload = (VoiceLiveChatRoomAttachment) message.getAttachment();
        if (payload.getSubType() == 112) {
            // Pair animations go to the head of the URL queue, carry no vibrate parameter, and
            // never become rows.
            queuedUrls.add(0, payload.getPairSvga());
            drainQueue();
            return;
        }
        if (payload.getSubType() != 104
                && payload.getSubType() != 116
                && payload.getSubType() != 114) {
            return;
        }

        boolean isSelf = TextUtils.equals(userAccount, message.getFromAccount());
        // Each message counts as one hit. A merge adds this hit to the row already on screen
        // instead of queuing a new row.
        payload.setSelfMsg(isSelf);
        payload.setBatterNum(1);
        boolean merged = false;
        List<VoiceLiveChatRoomAttachment> dataList = giftAdapter.getData();

        // 合并相同批次礼物
        if (!TextUtils.isEmpty(payload.getBatterCode()) && dataList != null && !dataList.isEmpty()) {
            // Only rows already in the list are searched, not queuedGifts. A batter code held by a
            // row that has not appeared yet therefore starts a separate row.
            for (int i = 0; i < dataList.size(); i++) {
                VoiceLiveChatRoomAttachment existing = dataList.get(i);
                if (!TextUtils.equals(existing.getBatterCode(), payload.getBatterCode())) {
                    continue;
                }

                merged = true;
                // The merged row keeps its position but gets a new showTime and a fresh 10-second
                // removal. Removal messages scheduled for its earlier times no longer match it.
                existing.setBatterNum(existing.getBatterNum() + 1);
                existing.setBackYd(payload.getBackYd());
                existing.setNamingContent(payload.getNamingContent());
                long showTime = System.currentTimeMillis();
                existing.setShowTime(showTime);

                Message removeMsg = new Message();
                removeMsg.what = MSG_REMOVE_GIFT;
                Bundle bundle = new Bundle();
                bundle.putLong("timestamp", showTime);
                removeMsg.setData(bundle);
                handler.sendMessageDelayed(removeMsg, REMOVE_DELAY_MS);

                // 更新连击数字
                LinearLayout comboLayout = (LinearLayout) giftAdapter.getViewByPosition(
                        giftRecyclerView, i, R.id.ll_batter_num);
                // The count layout is hidden, redrawn with the new number and pulsed. If the view
                // lookup returns null, only the data changes, and the adapter draws it later.
                if (comboLayout != null) {
                    comboLayout.setVisibility(View.GONE);
                    giftAdapter.renderNumber(existing.getBatterNum(), comboLayout);
                    giftAdapter.pulse(comboLayout);
                }

                TextView namingText = (TextView) giftAdapter.getViewByPosition(
                        giftRecyclerView, i, R.id.tv_naming_content);
                // The naming text follows the newest message; an empty value hides and clears it.
                if (namingText != null) {
                    if (TextUtils.isEmpty(payload.getNamingContent())) {
                        namingText.setVisibility(View.GONE);
                        namingText.setText("");
                    } else {
                        namingText.setVisibility(View.VISIBLE);
                        namingText.setText(payload.getNamingContent());
                    }
                }

                // A positive BackYd value on the new message replays the effect. Any running
                // effect is stopped, the container animation is cleared, back_yd.svga is decoded
                // from assets and the container scales in.
                if (payload.getBackYd() > 0) {
                    TextView backYdText = (TextView) giftAdapter.getViewByPosition(
                            giftRecyclerView, i, R.id.tv_back_yd);
                    if (backYdText != null) {
                        // The shown amount comes from the existing row, which was just given this
                        // message's BackYd value.
                        backYdText.setText("喜中" + existing.getBackYd() + "豆");
                    }
                    FrameLayout backYdContainer = (FrameLayout) giftAdapter.getViewByPosition(
                            giftRecyclerView, i, R.id.fl_back_yd);
                    SVGAImageView backYdSvga = (SVGAImageView) giftAdapter.getViewByPosition(
                            giftRecyclerView, i, R.id.siv_back_yd);
                    if (backYdSvga != null && backYdContainer != null) {
                        backYdSvga.stopAnimation();
                        backYdContainer.clearAnimation();
                        // The finish callback is attached only once per view, so repeated merges
                        // do not stack fade-out listeners.
                        if (backYdSvga.getCallback() == null) {
                            backYdSvga.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    if(backYdContainer != null)
                                    giftAdapter.fadeOut(backYdContainer);
                                }

                                @Override
                                public void onRepeat() {

                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onStep(int frame, double percentage) {

                                }
                            });
                        }

                        new SVGAParser(backYdSvga.getContext()).decodeFromAssets("back_yd.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                if (backYdSvga != null) {
                                    backYdSvga.setVideoItem(videoItem);
                                    backYdSvga.startAnimation();
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                        giftAdapter.scaleIn(backYdContainer);
                    }
                }
                // Stops at the first matching row.
                break;
            }
        }

        // A gift that was not merged waits for the poll; a self-sent one goes to the head.
        if (!merged) {
            if (isSelf) {
                queuedGifts.add(0, payload);
            } else {
                queuedGifts.add(payload);
            }
        }

        // Animations are queued for merged and new gifts alike, but only while the gift-animation
        // switch is on.
        if (AppPrefs.isVoiceGiftAnimateSwitch()) {
            // vibrate stays 0 unless this user is involved: as the sender, as a targeted mike
            // holder, or as the receiver of a gift that is not for mikes.
            int vibrate = 0;
            if (isSelf) {
                vibrate = payload.getVibrate();
            } else if (payload.isGiftForMike()) {
                if (VoiceService.inMike && payload.getRealMikeIds() != null
                        && payload.getRealMikeIds().contains("" + VoiceService.mikeId)) {
                    vibrate = payload.getVibrate();
                }
            } else if (payload.getToUid() == AppPrefs.getYmUserId()) {
                vibrate = payload.getVibrate();
            }
            enqueueGiftAnim(payload, vibrate);
        }
    }

    /**
     * Turns a gift's animation field into queue entries. mp4 names are used over svga names. A
     * value such as "a.mp4,b.svga" becomes two entries, each with the vibrate parameter appended.
     * Gifts with getWorldGift equal to 1 are not queued here.
     */
    private void enqueueGiftAnim(VoiceLiveChatRoomAttachment payload, int vibrate) {
        String urlString = TextUtils.isEmpty(payload.getAnimMp4Urls())
                ? payload.getAnimUrls()
                : payload.getAnimMp4Urls();
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        if(payload.getWorldGift() == 1){
            return;
        }
        List<String> urls = new ArrayList<>();
        if (urlString.contains(",")) {
            String[] parts = urlString.split(",");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = VibrateUtils.appendVibrateParam(parts[i], vibrate);
            }
            Collections.addAll(urls, parts);
        } else {
            urlString = VibrateUtils.appendVibrateParam(urlString, vibrate);
            urls.add(urlString);
        }

        // addAll at index 0 keeps this gift's entries in their own order while placing them ahead
        // of everything already waiting.
        if (payload.isSelfMsg()) {
            queuedUrls.addAll(0, urls);
        } else {
            queuedUrls.addAll(urls);
        }
        drainQueue();
    }

    /**
     * Puts one or more comma-separated names at the head of the URL queue, without a vibrate
     * parameter. animUrl must be non-null, because it is read without a check.
     */
    public void enqueueAnimUrl(String animUrl) {
        if (!initialized) {
            return;
        }

        List<String> urls = new ArrayList<>();
        if (animUrl.contains(",")) {
            Collections.addAll(urls, animUrl.split(","));
        } else {
            urls.add(animUrl);
        }
        queuedUrls.addAll(0, urls);
        drainQueue();
    }

    /**
     * Stops all playback and leaves the presenter inert until init runs again. removeAnimView also
     * hides the mp4 view. In both cases the mp4 listener is dropped, so its later callbacks reach
     * nothing.
     */
    public void release(boolean removeAnimView) {
        initialized = false;
        // Null queues make drainQueue and the enqueue methods return early.
        queuedGifts = null;
        queuedUrls = null;
        queuedWorldGifts = null;
        currentWorldGift = null;

        // Drops pending poll, removal and rotation messages; this is what ends the poll chain.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        svgaPlaying = false;
        mp4Playing = false;

        if(hideView != null) hideView.setVisibility(View.GONE);

        if (!removeAnimView) {
            if (mp4View != null) {
                if (mp4View.isRunning()) {
                    mp4View.stopPlay();
                }
                mp4View.setAnimListener(null);
            }
        } else {
            if (mp4View != null) {
                if (mp4View.isRunning()) {
                    mp4View.stopPlay();
                }
                mp4View.setAnimListener(null);
                mp4View.setVisibility(View.GONE);
            }
        }

        if (svgaView != null) {
            svgaView.setCallback(null);
            svgaView.stopAnimation(true);
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }

        if(worldGiftSvga != null){
            worldGiftSvga.setCallback(null);
            worldGiftSvga.stopAnimation(true);
        }

        if(bottomSvga != null){
            bottomSvga.stopAnimation();
        }


        // Ends music that a svga playback started through playAnimUrl.
        MusicPlayerHelper.release();

        // The list is cleared on the UI thread, so activityRef must still hold an activity at this
        // point.
        if (giftAdapter != null && activityRef != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    giftAdapter.setNewData(null);
                }
            });
        }
    }

    /**
     * 播放队列中的下一个。
     */
    private void drainQueue() {
        // Runs after every enqueue, finish and failure. World gifts always go before regular URLs,
        // and regular URLs play only while the animation switch is on. The head entry is removed
        // after playback has been started for it.
        // 如果正在播放，或者没有礼物，则不继续
        if (queuedWorldGifts == null || queuedUrls == null || svgaPlaying || mp4Playing) {
            return;
        }
        // Stops music left over from the previous svga before the next entry starts.
        MusicPlayerHelper.stop();

        // The mp4 view is hidden between plays; playMp4 shows it again.
        if (mp4View != null) {
            mp4View.setVisibility(View.GONE);
        }
        // World gifts do not depend on the animation switch. With the switch off, queued URLs stay
        // in the queue rather than being dropped.
        if(!queuedWorldGifts.isEmpty()) {
            svgaPlaying = true;
            showWorldGift(queuedWorldGifts.get(0));
            queuedWorldGifts.remove(0);

        }else if (AppPrefs.isVoiceGiftAnimateSwitch() && !queuedUrls.isEmpty()
                && !TextUtils.isEmpty(queuedUrls.get(0))) {
            // The flag is set before the asynchronous download starts, so another drain cannot
            // start a second file. A name counts as mp4 when it contains "mp4" anywhere.
            mp4Playing = true;
            playAnimUrl(AppPrefs.getUrlPrefixGiftAnimate() + queuedUrls.get(0),
                    queuedUrls.get(0).contains("mp4"), false);
            queuedUrls.remove(0);
        } else if (AppPrefs.isVoiceGiftAnimateSwitch() && !queuedUrls.isEmpty()) {
            queuedUrls.remove(0);
            drainQueue();
        }
    }

    /**
     * Downloads one animation and hands the file to playSvga or playMp4 on the UI thread. isWorld
     * decides which flag a failure clears and which view plays. The flag is cleared when the
     * activity is already gone, and a download failure clears it and drains the queue.
     */
    private void playAnimUrl(final String url, final boolean isMp4, final boolean isWorld) {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            if(isWorld){
                svgaPlaying = false;
                currentWorldGift = null;
            }
            else
                mp4Playing = false;

            if(hideView != null) hideView.setVisibility(View.GONE);
            return;
        }

        // Only svga files get a scale type from the URL and background music.
        if (!isMp4) {
            if (isWorld) {
                NimSvgaPlayHelper.setSvgaScaleType(url, worldGiftSvga);
            } else {
                NimSvgaPlayHelper.setSvgaScaleType(url, svgaView);
            }
            MusicPlayerHelper.playFromUri(url, activityRef.get());
        }


        // Files are cached in the svga cache directory under a name derived from the URL.
        // onFileExist reports a cached copy without downloading it again.
        DownloadManager.getInstance().download(MApplication.getInstance(), url,
                StorageConfig.svgaCacheDir, FileNameUtil.getFileName(url), new DownloadCallback() {
                    @Override
                    public void onLoading(String taskId, long progress, long total) {
                    }

                    @Override
                    public void onSuccess(String taskId, String path) {
                        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                            return;
                        }

                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isMp4) {
                                    // playSvga and playMp4 read the vibrate flag and the blend
                                    // mode from taskId, not from url.
                                    playMp4(taskId, new File(path), isWorld);
                                } else {
                                    playSvga(taskId, new File(path), isWorld);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFileExist(String taskId, File file) {
                        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                            if(isWorld){
                                svgaPlaying = false;
                                currentWorldGift = null;
                            }
                            else
                                mp4Playing = false;

                            if(hideView != null) hideView.setVisibility(View.GONE);
                            return;
                        }

                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isMp4) {
                                    playMp4(taskId, file, isWorld);
                                } else {
                                    playSvga(taskId, file, isWorld);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String taskId, DownloadError error) {
                        // The flags are cleared on the download callback's thread, but the drain
                        // is posted to the UI thread and checks the activity again first.
                        Logger.d(TAG, "downLoadSvga:onFailure====" + error.getErrorMsg());
                        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                            return;
                        }
                        if(isWorld){
                            svgaPlaying = false;
                            currentWorldGift = null;
                        }else
                            mp4Playing = false;

                        if(hideView != null) hideView.setVisibility(View.GONE);
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                                    return;
                                }
                                drainQueue();
                            }
                        });

                        // Failures are reported with a flag of true here, while decode and play
                        // failures pass false.
                        StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(),
                                WorldGiftPresenter.class.getSimpleName(), true, taskId);
                    }
                });
    }

    /**
     * Decodes an svga file and plays it in worldGiftSvga or svgaView. A missing file, an unopened
     * stream, a parse error or a thrown exception each clears the matching flag, hides the button
     * and drains the queue, so one bad file does not hold up the entries behind it.
     */
    private void playSvga(final String taskId, final File aFile, final boolean isWorld) {
        if (aFile == null) {
            if (isWorld) {
                svgaPlaying = false;
                currentWorldGift = null;
            } else
                mp4Playing = false;

            if(hideView != null) hideView.setVisibility(View.GONE);
            drainQueue();
            return;
        }

        FileInputStream stream;
        try {
            stream = new FileInputStream(aFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            stream = null;
        }
        if (stream == null) {
            if (isWorld) {
                svgaPlaying = false;
                currentWorldGift = null;
            } else
                mp4Playing = false;

            if(hideView != null) hideView.setVisibility(View.GONE);
            drainQueue();
            return;
        }

        // The file name is passed to the parser as its cache key.
        SVGAParser parser = new SVGAParser(activityRef.get());
        try {
            parser.decodeFromInputStream(stream, aFile.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    Logger.d(TAG, "svgaParser====onError: ");
                    if (isWorld) {
                        svgaPlaying = false;
                        currentWorldGift = null;
                    } else
                        mp4Playing = false;

                    if(hideView != null) hideView.setVisibility(View.GONE);
                    VibrateUtils.cancelVibrate();
                    StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(),
                            WorldGiftPresenter.class.getSimpleName(), false, taskId);
                    drainQueue();
                }

                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                        return;
                    }
                    if (svgaView != null && worldGiftSvga != null) {
                        // Vibration starts with playback when taskId carries the vibrate
                        // parameter, and the finish callback cancels it.
                        final boolean hasVibrate = VibrateUtils.hasVibrateParam(taskId);
                        if (hasVibrate) {
                            VibrateUtils.vibrateShort();
                        }
                        // World gift: the banner and its container appear only now, scaling from
                        // zero to full size about their centre over 400 ms while the svga runs.
                        if (isWorld) {
                            worldGiftSvga.setVideoItem(videoItem);
                            worldGiftSvga.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    if (hasVibrate) {
                                        VibrateUtils.cancelVibrate();
                                    }
                                    if (activityRef == null || activityRef.get() == null
                                            || activityRef.get().isFinishing()) {
                                        return;
                                    }
                                    svgaPlaying = false;
                                    currentWorldGift = null;
                                    if (container != null)
                                        container.setVisibility(View.GONE);

                                    if (bottomSvga != null)
                                        bottomSvga.stopAnimation();

                                    if(hideView != null) hideView.setVisibility(View.GONE);
                                    drainQueue();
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
                            worldGiftSvga.startAnimation();

                            ScaleAnimation scaleAnimation = new ScaleAnimation(
                                    0f, 1f,
                                    0f, 1f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f
                            );
                            scaleAnimation.setDuration(400);
                            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                            worldGiftContent.startAnimation(scaleAnimation);

                            container.setVisibility(View.VISIBLE);
                            worldGiftContent.setVisibility(View.VISIBLE);
                            if(hideView != null) hideView.setVisibility(View.VISIBLE);
                        } else {
                            // Regular svga: its finish clears mp4Playing, the lock shared by every
                            // regular animation.
                            svgaView.setVideoItem(videoItem);
                            svgaView.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    if (hasVibrate) {
                                        VibrateUtils.cancelVibrate();
                                    }
                                    if (activityRef == null || activityRef.get() == null
                                            || activityRef.get().isFinishing()) {
                                        return;
                                    }
                                    mp4Playing = false;
                                    if(hideView != null) hideView.setVisibility(View.GONE);
                                    drainQueue();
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
                            svgaView.startAnimation();
                            hideView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // Reached only when svgaView or worldGiftSvga is null; the flag and the hide
                    // button are reset.
                    if (isWorld) {
                        svgaPlaying = false;
                        currentWorldGift = null;
                    } else
                        mp4Playing = false;

                    if(hideView != null) hideView.setVisibility(View.GONE);
                }
            }, true);
        } catch (Exception e) {
            // Exceptions thrown while the decode starts are handled like a parse error.
            Logger.d(TAG, "svgaParser====onError: " + e.toString());
            if (isWorld) {
                svgaPlaying = false;
                currentWorldGift = null;
            } else
                mp4Playing = false;

            if(hideView != null) hideView.setVisibility(View.GONE);
            VibrateUtils.cancelVibrate();
            StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(),
                    getClass().getSimpleName(), false, taskId);
            drainQueue();
        }
    }

    /**
     * Plays an mp4 file in mp4View. Playback starts on a separate thread, so each listener handler
     * moves its work to the UI thread. The view is shown at once, the world banner appears when
     * the video starts, and completion or failure clears the matching flag before draining.
     */
    private void playMp4(final String taskId, final File aFile, final boolean isWorld) {
        if (mp4View == null) {
            return;
        }

        if(aFile == null){
            if(isWorld){
                svgaPlaying = false;
                currentWorldGift = null;
            }else
                mp4Playing = false;

            if(hideView != null) hideView.setVisibility(View.GONE);
            drainQueue();
            return;
        }

        Log.e(TAG, "playMp4Anim: ===" + taskId);
        // Read once here, so the start and complete handlers agree on whether to vibrate.
        final boolean hasVibrate = VibrateUtils.hasVibrateParam(taskId);
        // Player settings are applied before startPlay is posted below.
        mp4View.enableVersion1(true);
        mp4View.setScaleType(ScaleType.CENTER_CROP);
        mp4View.setAnimListener(new IAnimListener() {
            @Override
            public void onVideoStart() {
                if(activityRef == null || activityRef.get() == null){
                    return;
                }

                activityRef.get().runOnUiThread(() -> {
                    if (hasVibrate) {
                        VibrateUtils.vibrateShort();
                    }
                    // As with svga, the world banner scales in over 400 ms, but only once the
                    // first frame starts.
                    if (isWorld) {
                        if(worldGiftContent == null){
                            return;
                        }
                        ScaleAnimation scaleAnimation = new ScaleAnimation(
                                0f, 1f,
                                0f, 1f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );

                        scaleAnimation.setDuration(400);
                        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                        worldGiftContent.startAnimation(scaleAnimation);

                        container.setVisibility(View.VISIBLE);
                        worldGiftContent.setVisibility(View.VISIBLE);
                    }

                    if(hideView != null) hideView.setVisibility(View.VISIBLE);

                });
            }

            @Override
            public void onVideoRender(int frameIndex, @Nullable AnimConfig config) {

            }

            @Override
            public boolean onVideoConfigReady(@NonNull AnimConfig config) {
                // Every config is accepted, so playback always goes ahead.
                return true;
            }

            @Override
            public void onVideoComplete() {
                if(activityRef == null || activityRef.get() == null){
                    return;
                }
                activityRef.get().runOnUiThread(() -> {

                    if (hasVibrate) {
                        VibrateUtils.cancelVibrate();
                    }
                    if(activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()){
                        return;
                    }
                    // A finished world gift also hides its container and stops the bottom svga; a
                    // regular one only releases mp4Playing.
                    if(isWorld){
                        svgaPlaying = false;
                        currentWorldGift = null;
                        if(container != null)
                            container.setVisibility(View.GONE);

                        if(bottomSvga != null)
                            bottomSvga.stopAnimation();
                    }else
                        mp4Playing = false;

                    if(hideView != null) hideView.setVisibility(View.GONE);

                    drainQueue();
                });
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int i, @Nullable String s) {
                // Any player error cancels vibration, clears the flag, is reported and lets the
                // queue move on.
                Logger.d(TAG, "playMp4Anim====onPlayError: errorType\uff1a" + i + " errorMsg\uff1a" + s);
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VibrateUtils.cancelVibrate();
                        if (isWorld) {
                            svgaPlaying = false;
                            currentWorldGift = null;
                        } else{
                            mp4Playing = false;
                        }

                        if(hideView != null) hideView.setVisibility(View.GONE);

                        StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(),
                                WorldGiftPresenter.class.getSimpleName(), false, taskId);
                        drainQueue();
                    }
                });
            }
        });
        // The video mode comes from the blendMode query parameter of taskId.
        mp4View.setVideoMode(parseBlendMode(taskId));
        // startPlay runs 50 ms later on a new thread, off the UI thread.
        mp4View.postDelayed(() -> new Thread(() -> mp4View.startPlay(aFile)).start(), 50);


        mp4View.setVisibility(View.VISIBLE);
    }


    // 按 url 中的 blendMode 参数取 AnimView 的视频模式，默认 1
    public int parseBlendMode(String publicUrl) {
        // Maps the query value to another mode number: "2" gives 3, "3" gives 2 and "4" stays 4.
        // For example, x.mp4?blendMode=3 yields 2. An unknown value, or any exception while
        // parsing, also falls back to 1.
        try {
            Uri uri = Uri.parse(publicUrl);

            if (uri == null) {
                return 1;
            }
            String  blendModeString = uri.getQueryParameter("blendMode");
            if (!TextUtils.isEmpty(blendModeString)) {


                switch (blendModeString) {
                    case "2":
                        return 3;
                    case "3":
                        return 2;
                    case "4":
                        return 4;
                    default:
                        return 1;
                }
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 1;
        }
    }

}
