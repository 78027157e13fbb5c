/*
 * Displays an intermediate page for one anchor with a looping background video, name, status
 * label, signature and entry points for private chat, video call, gifts and a paid wx gift.
 * initVariables copies the ModelListBean from the intent extra "model_bean_data" into fields and
 * replaces null strings with "". initViews renders those fields, starts the player, then fires the
 * wx gift status and expiring coupon requests, both bound until DESTROY. wxGiftResponse is shared
 * state: loadWxGiftStatus sets it, the click handler and sendWxGift read it, and a successful IM
 * send clears it. Video calls leave through an EventBus VideoLiveEvent, and the lifecycle
 * callbacks pause, rebuild or release the player.
 */
package com.synofen.app.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.ymresponse.CheckSendWxGiftResponse;
import com.synofen.app.bean.ymresponse.ExpiredInfoResponse;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.ui.fragment.HomepageGiftsDialogFragment;
import com.synofen.app.view.LeftReleativeLayout;
import com.synofen.app.widget.YmCommon4Dialog;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.synofen.app.widget.gsyvideo.YmChatVideoPlayer;
import com.synofen.app.widget.gsyvideo.YmGroundVideoPlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import app.util.ClickThrottle;
import app.util.SpUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import api2.ApiService;

import app.net2.ApiClients;

import app.ads.helper.AdVideoHelper;
import app.ads.helper.ChatStarter;

import app.config.GiftCache;

import app.core.ImageLoader2;

import app.dialog2.CameraStateSelectDialog;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class AnchorMiddlePageActivity extends BaseActivity {
    @BindView(R.id.videoplayer)
    public YmChatVideoPlayer gsyVideoPlayer;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    /**
     * Raw status code from the bean, mapped to a label in initViews: 1 gives idle, 2 and 4 give
     * offline, 3 and 5 give chatting, and any other value hides the label.
     */
    public int onlineStatus;
    public int anchorMid;
    /**
     * These string fields start as "" and are reset to "" when the bean returns null, so setText
     * and the player builder never receive null from them.
     */
    public String nickname = "";
    public String videoUrl = "";
    public String avatar = "";
    public String backDrop = "";
    public int uid;
    public String signature = "";
    /**
     * Kept so showGiftsDialog can tell whether a previously shown gift dialog is still visible.
     */
    public HomepageGiftsDialogFragment giftsDialogFragment;
    @BindView(R.id.tv_video_title)
    public TextView ivVideo;
    /**
     * Combined with vipFree in the video click path: only when both are true is VIP membership
     * required before calling.
     */
    public boolean freeVideoChat = false;
    public boolean vipFree;
    /**
     * Starts true so the first onResume, which follows initViews having already started the
     * player, does not rebuild the player a second time.
     */
    public boolean skipNextResume = true;
    /**
     * Null means there is no wx gift offer to act on; the icon click then only shows a toast
     * instead of the gift dialog.
     */
    public CheckSendWxGiftResponse wxGiftResponse;
    public LiveGroundResponse.ModelListBean modelBean;
    /**
     * Infinite pulse on the wx icon; it is created in loadWxGiftStatus and cancelled in onDestroy.
     */
    public AnimatorSet animatorSet;

    @BindView(R.id.iv_coupons_arrow)
    public ImageView mIvCouponsArrow;
    @BindView(R.id.tv_expire_coupons)
    public TextView mTvExpireCoupons;
    @BindView(R.id.layout_tip)
    public View mLayoutTip;
    @BindView(R.id.iv_wechat)
    public ImageView mIvGetWx;
    @BindView(R.id.layout_parent)
    public LeftReleativeLayout mRelativeLayout;
    @BindView(R.id.tv_middle_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_middle_des)
    public TextView mTvDes;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_anchor_middle_page;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // Without this extra the page has nothing to show, so it finishes at once; the cast
        // assumes the extra is a ModelListBean.
        Serializable s = intent.getSerializableExtra("model_bean_data");
        if (s == null) {
            finish();
            return;
        } else {
            modelBean = (LiveGroundResponse.ModelListBean) s;
        }
        if (modelBean == null) {
            finish();
            return;
        }
        anchorMid = modelBean.getMid();
        onlineStatus = modelBean.getOnlineStatus();
        nickname = modelBean.getNickname();
        avatar = modelBean.getAvatar();
        // A dynamic video path wins and is joined to the stored prefix, e.g. prefix "p/" and path
        // "a.mp4" give "p/a.mp4"; otherwise getBackVideo() is used exactly as returned.
        if (!TextUtils.isEmpty(modelBean.getBackVideoDynamic())) {
            videoUrl = AppPrefs.getYmUrlPrefixDynamicVideo() + modelBean.getBackVideoDynamic();
        } else {
            videoUrl = modelBean.getBackVideo();
        }

        backDrop = modelBean.getBackDrop();
        freeVideoChat = modelBean.isMm131FreeVideoChat();
        signature = modelBean.getLiveSignature();
        uid = modelBean.getUid();
        // True only for the exact value 1; 0, 2 or any other value all give false.
        vipFree = modelBean.getVipFree() == 1;
        if (nickname == null) {
            nickname = "";
        }
        if (avatar == null) {
            avatar = "";
        }
        if (videoUrl == null) {
            videoUrl = "";
        }
        if (backDrop == null) {
            backDrop = "";
        }
        if (signature == null) {
            signature = "";
        }

    }

    private void initVideoPlayer() {
        // Mute is reapplied on every call, and onResume calls this method again, so the current
        // GiftCache.giftFlagH value decides the sound each time the player is rebuilt.
        if (GiftCache.giftFlagH) {
            GSYVideoManager.instance().setNeedMute(true);
        } else {
            GSYVideoManager.instance().setNeedMute(false);
        }

        // A static call, so it changes the shared GSY display setting rather than only this
        // player.
        GSYVideoType.setShowType(4);

        // Looping playback means the completion callback below has nothing to restart; playback is
        // cached while streaming, touch gestures are off and TAG is the play tag.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setPlayTag(TAG)
                .setIsTouchWiget(false)
                .setLooping(true)
                .setNeedLockFull(false)
                .setThumbPlay(false)
                .build(gsyVideoPlayer);

        gsyVideoPlayer.setOnVideoCompletionListener(new YmGroundVideoPlayer.CompletionListener() {
            @Override
            public void onCompleted() {
            }
        });
        // Begins loading videoUrl, which is "" when the bean supplied no video.
        gsyVideoPlayer.startPlayLogic();
    }

    @Override
    public void initViews() {
        // finish() inside initVariables does not stop the remaining setup calls, so this second
        // check prevents a null modelBean from being dereferenced below.
        if (modelBean == null) {
            finish();
            return;
        }
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        StatusBarUtils.setLightStatusBar(this,false);

        //是否显示第一次tip
        if (SpUtils.getDefault().getBoolean("isFirstMiddle",true)) {
            // "isFirstMiddle" defaults to true, and tapping the tip writes false, so the tip
            // appears only until the user dismisses it once.
            mLayoutTip.setVisibility(View.VISIBLE);
        } else {
            mLayoutTip.setVisibility(View.GONE);
        }
        tvName.setText(nickname);
        mTvDes.setText(signature);

        switch (onlineStatus) {
            case 1:
                // For type 7 with a party room count above 0 the idle label is hidden rather than
                // shown.
                if (modelBean.getType() == 7 && modelBean.getPartyRoom() > 0) {
                    mTvStatus.setVisibility(View.GONE);
                } else {
                    mTvStatus.setText("空闲");
                }
                break;
            case 3:
                mTvStatus.setText("在聊");
                break;
            case 2:
                mTvStatus.setText("离线");
                break;
            case 4:
                mTvStatus.setText("离线");
                break;
            case 5:
                mTvStatus.setText("在聊");
                break;
            default:
                mTvStatus.setVisibility(View.GONE);
                break;
        }

        // The cover comes from getBackDrop() as returned by the bean; the grey placeholder color
        // shows until the image loads.
        ImageView coverImageView = gsyVideoPlayer.findViewById(R.id.thumbImage);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.with(this).load(modelBean.getBackDrop())
                .placeholder(R.color.color_808080)
                .into(coverImageView);
        // Only the label differs here; the free or paid distinction is enforced in the video click
        // path.
        if (freeVideoChat) {
            ivVideo.setText("免费通话");
        } else {
            ivVideo.setText("与Ta视频");
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A left swipe opens the homepage for the same mid and uid and finishes this page, so Back
        // does not return here.
        mRelativeLayout.setLeftSlideListener(new LeftReleativeLayout.LeftSlideListener() {
            @Override
            public void onLeftSlide() {
                Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                intent.putExtra("mid", anchorMid);
                intent.putExtra("uid", uid);
                startActivity(intent);
                finish();
            }
        });

        // The player starts before the two network calls, and neither request waits for the other.
        initVideoPlayer();
        loadWxGiftStatus();
        loadExpiredCoupons();


    }

    /**
     * 加載过期通话券信息
     */
    private void loadExpiredCoupons() {
        // Logged-out users get no request, so the coupon hint stays hidden.
        if (!AppPrefs.isUserLoggedIn()) return;
        ApiClients.createYmApiService(ApiService.class)
                .getGiftExpiredInfo()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new YmToastObserver<ExpiredInfoResponse>(getContext()) {
            @Override
            public void onCatchNext(ExpiredInfoResponse response) throws Exception {
                // The response can arrive after the user leaves, so nothing is shown once the
                // activity is finishing.
                if (isFinishing()) return;
                if (mTvExpireCoupons != null) {
                    // A count above 0 shows the count text and the arrow; a count of 0 or less
                    // leaves both hidden.
                    if (response.getCouponCount() > 0) {
                        mTvExpireCoupons.setText(response.getCouponCount() + "张通话券即将过期");
                        mTvExpireCoupons.setVisibility(View.VISIBLE);
                        mIvCouponsArrow.setVisibility(View.VISIBLE);
                        // Both views hide after 15 * 1000 = 15000 ms; a video button click hides
                        // them sooner.
                        mTvExpireCoupons.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvExpireCoupons != null) {
                                    mTvExpireCoupons.setVisibility(View.GONE);
                                    mIvCouponsArrow.setVisibility(View.GONE);
                                }
                            }
                        }, 15 * 1000);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wx pulse repeats forever, so it is stopped explicitly when the page is destroyed.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gsyVideoPlayer == null) return;
        // Pauses the player returned by getCurrentPlayer() rather than the bound view directly.
        gsyVideoPlayer.getCurrentPlayer().onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the one-time skip set by the field initializer.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        if (gsyVideoPlayer == null) return;
        // A playing player is left alone; a paused one is rebuilt at once; any other state waits
        // 500 ms and then rebuilds, checking again that the page is not finishing.
        if (gsyVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) return;
        if (gsyVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
            initVideoPlayer();
        } else {
            gsyVideoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    if (gsyVideoPlayer != null) {
                        initVideoPlayer();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onStop() {
        // The player is released only when the page is really closing, so a page merely covered by
        // another activity keeps its player for onResume.
        if (isFinishing()) {
            if (gsyVideoPlayer != null) {
                gsyVideoPlayer.getCurrentPlayer().release();
            }
            // Leaves the shared GSYVideoManager muted after this page closes; chatVideoEnd turns
            // sound back on.
            GSYVideoManager.instance().setNeedMute(true);
        }
        super.onStop();
    }

    /**
     * Handles five views; each branch except the tip begins with a ClickThrottle check and returns
     * when that check reports true.
     */
    @OnClick({R.id.ll_chat_im, R.id.ll_chat_video ,R.id.ll_gift_im,R.id.iv_wechat,R.id.layout_tip})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat:
                if (ClickThrottle.isFastClick()) return;
                // When no wx gift offer is loaded, or the last one was already used, a top toast
                // replaces the dialog.
                if (wxGiftResponse == null) {
                    ToastUtils.showTopToast(this, "已索要微信");
                    return;
                }
                showWxGiftDialog();
                break;
            case R.id.ll_chat_im:
                if (ClickThrottle.isFastClick()) return;
                // Private chat is opened by uid rather than by the anchor mid.
                ChatStarter.getInstance().startChatByUid(getContext(), uid);
                break;
            case R.id.ll_chat_video:
                // The video button uses isSlowClick, a separate check from the isFastClick used by
                // the other buttons.
                if (ClickThrottle.isSlowClick()) return;

                // Event 8 is posted before the login check, so it fires for logged-out users too.
                EventBus.getDefault().post(new YmRecordEvent(8));
                if (!AppPrefs.isUserLoggedIn()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    // Scene 103 is passed to the login page; this click does not resume after
                    // login, so the user must tap again.
                    intent.putExtra("scene", 103);
                    startActivity(intent);
                    return;
                }

                // Starting a call hides the expiring coupon hint before the remaining checks.
                mTvExpireCoupons.setVisibility(View.GONE);
                mIvCouponsArrow.setVisibility(View.GONE);

                // A positive GiftCache.giftPosCache ends the click silently, with no message.
                if (GiftCache.giftPosCache > 0) {
                    return;
                }
                if (freeVideoChat && vipFree) {
                    // Shows the VIP limit dialog instead of calling only when the anchor is free
                    // for VIPs and the user has no VIP.
                    if (!AppPrefs.isMmVipState()) {//未开通vip
                        VipChatLimitDialog vipChatLimitDialog = new VipChatLimitDialog(getContext());
                        vipChatLimitDialog.show();
                        return;
                    }
                }
                // State 0 asks for a camera through a dialog each time; 1 means front camera; any
                // other nonzero value, such as 2, gives frontCamera false.
                int cameraState = AppPrefs.getCameraState();
                if (cameraState == 0) {
                    CameraStateSelectDialog cameraStateSelectDialog = new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                        @Override
                        public void selectResult(boolean frontCamera) {
                            // The call itself starts wherever VideoLiveEvent is handled; this page
                            // only supplies avatar, anchorMid, uid and the camera choice.
                            EventBus.getDefault().post(new VideoLiveEvent(avatar, 2, anchorMid, uid, 104, frontCamera));
                        }
                    });
                    cameraStateSelectDialog.show();
                } else {
                    EventBus.getDefault().post(new VideoLiveEvent(avatar, 2, anchorMid, uid, 104, cameraState == 1));
                }

                break;
            case R.id.ll_gift_im:
                if (ClickThrottle.isFastClick()) return;
                showGiftsDialog();
                break;
            case R.id.layout_tip:
                // Persists the dismissal read by initViews, so the tip stays hidden on later
                // visits.
                SpUtils.getDefault().putBoolean("isFirstMiddle",false);
                mLayoutTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 唤起礼物对话框
     */
    public void showGiftsDialog() {
        // A previous dialog that is no longer visible is simply replaced by a new instance.
        if (giftsDialogFragment != null && giftsDialogFragment.isVisible()) {
            return;
        }
        giftsDialogFragment = new HomepageGiftsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mid", anchorMid);
        bundle.putInt("uid", uid);
        // Intent position 101 goes to the dialog along with mid and uid.
        bundle.putInt("intent_pos", 101);
        giftsDialogFragment.setArguments(bundle);
        giftsDialogFragment.show(getSupportFragmentManager(), "NimGiftsDialogFragment");
    }

    private void loadWxGiftStatus() {
        ApiClients.createYmApiService(ApiService.class)
                .checkSendWxGift(uid)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<CheckSendWxGiftResponse>(getContext()) {
                    @Override
                    public void onError(YmErrorException error) {
                        super.onError(error);
                        // On failure the offer is cleared and the icon hidden, so a later icon
                        // click shows the toast path.
                        wxGiftResponse = null;
                        if (mIvGetWx != null) {
                            mIvGetWx.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCatchNext(CheckSendWxGiftResponse checkSendWxGiftResponse) throws Exception {
                        if (mIvGetWx == null) return;
                        // Any non-null response counts as an offer: the icon is shown and pulses
                        // 1.0 to 0.9 to 1.0 in each 1000 ms cycle, repeating without end.
                        if (checkSendWxGiftResponse != null) {
                            wxGiftResponse = checkSendWxGiftResponse;
                            mIvGetWx.setVisibility(View.VISIBLE);
                            // A new set replaces the field; this runs once per initViews, and
                            // onDestroy cancels only the latest set.
                            animatorSet = new AnimatorSet();
                            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(mIvGetWx, "scaleX", 1.0f, 0.9f, 1.0f);
                            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(mIvGetWx, "scaleY", 1.0f, 0.9f, 1.0f);
                            scaleAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
                            scaleAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
                            animatorSet.setDuration(1000);
                            animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
                            animatorSet.start();
                        }
                    }
                });
    }

    private void showWxGiftDialog() {
        new YmCommon4Dialog.Builder(getContext())
                .setTitle("索要微信")
                .setDesc("赠送" + wxGiftResponse.getWxGiftPrice() + "豆的礼物即可获得微信")
                .setLeftText("再想想")
                .setRightText("赠送")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        // Declining only posts event 16; the offer stays loaded, so the icon can
                        // be tapped again.
                        AdVideoHelper.sendVideoEventDefault(getContext(), 16, null);
                    }

                    @Override
                    public void onRightClick() {
                        sendWxGift();
                    }

                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .show();
    }

    private void sendWxGift() {
        // The offer may have been cleared by a successful send between the dialog opening and this
        // click.
        if (wxGiftResponse == null) return;
        int giftId;
        int giftType;
        // A backpack id above 0 is sent as gift type 2, e.g. backpackId 7 gives giftId 7 and type
        // 2; otherwise backpackId 0 with wxGiftId 12 gives giftId 12 and type 1.
        if (wxGiftResponse.getBackpackId() > 0) {
            giftId = wxGiftResponse.getBackpackId();
            giftType = 2;
        } else {
            giftId = wxGiftResponse.getWxGiftId();
            giftType = 1;
        }
        ApiClients.createYmApiService(ApiService.class)
                .sendGiftPrivateChatByType(1, giftType, giftId, uid, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(getContext()) {
                               @Override
                               public void onError(YmErrorException error) {
                                   super.onError(error);
                                   // Code 256 shows the low-balance toast and opens the recharge
                                   // page; other errors get only the base observer handling.
                                   if (error.code == 256) {
                                       ToastUtils.showTopToast("余额不足");
                                       startActivity(new Intent(getContext(), NewRechargeActivity.class));
                                   }
                               }

                               @Override
                               public void onCatchNext(SendGiftResponse sendGiftResponse) throws Exception {
                                   // The icon view or the offer may be gone once the response
                                   // arrives, and the attachment below needs the offer fields.
                                   if (mIvGetWx == null || wxGiftResponse == null) return;
                                   if (sendGiftResponse != null) {
                                       AdVideoHelper.sendVideoEventDefault(getContext(), 15, null);
                                       // Gift details come from the offer, while the record id
                                       // comes from this send response; giftId is the id chosen
                                       // above.
                                       ImGiftAttachment imGiftAttachment = new ImGiftAttachment();
                                       imGiftAttachment.setSubType(2);
                                       imGiftAttachment.setGiftId(giftId);
                                       imGiftAttachment.setGiftPic(wxGiftResponse.getWxGiftPic());
                                       imGiftAttachment.setGiftName(wxGiftResponse.getWxGiftName());
                                       imGiftAttachment.setAminateUrl(wxGiftResponse.getWxGiftAnimate());
                                       imGiftAttachment.setGiftNum(1);
                                       imGiftAttachment.setGiftRecordId(sendGiftResponse.getGiftRecordId());
                                       imGiftAttachment.setStatus(0);
                                       imGiftAttachment.setGiftType(1);
                                       imGiftAttachment.setGiftPrice(wxGiftResponse.getWxGiftPrice());
                                       // The message goes to the anchor's uid as a one-to-one
                                       // session.
                                       final String contact = uid + "";
                                       IMMessage message = MessageBuilder.createCustomMessage(contact, SessionTypeEnum.P2P, "", imGiftAttachment);
                                       // Unread count, history, roaming and push are all enabled,
                                       // so the gift message behaves like a normal chat message.
                                       CustomMessageConfig config = new CustomMessageConfig();
                                       config.enableUnreadCount = true;
                                       config.enableHistory = true;
                                       config.enableRoaming = true;
                                       config.enablePush = true;
                                       message.setConfig(config);
                                       // The push payload carries the sender account under
                                       // "accid".
                                       Map<String, Object> pushPayload = new HashMap<>();
                                       pushPayload.put("accid", message.getFromAccount());
                                       message.setPushPayload(pushPayload);
                                       // The push text is built from the attachment, so the count
                                       // of 1 set above appears in the notification.
                                       message.setPushContent("[礼物]送出" + imGiftAttachment.getGiftNum() + "个" + imGiftAttachment.getGiftName());
                                       NIMClient.getService(MsgService.class)
                                               .sendMessage(message, false)
                                               .setCallback(new RequestCallback<Void>() {
                                                   @Override
                                                   public void onSuccess(Void voidData) {
                                                       if (mIvGetWx == null) return;
                                                       mIvGetWx.setVisibility(View.GONE);
                                                       wxGiftResponse = null;
                                                   }

                                                   @Override
                                                   public void onFailed(int code) {
                                                   }

                                                   @Override
                                                   public void onException(Throwable throwable) {
                                                   }
                                               });

                                       // Called right after sendMessage is issued, not from its
                                       // callback, so the success dialog appears even if message
                                       // delivery later fails.
                                       showWxSuccessDialog();
                                   }
                               }
                           }
                );
    }

    private void showWxSuccessDialog() {
        new YmCommon4Dialog.Builder(getContext())
                .setTitle("索要成功")
                .setDesc("已成功索要联系方式，去私聊看看吧")
                .setLeftText("关闭")
                .setRightText("去私聊")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Same chat entry as the private chat button, opened for this anchor's
                        // uid.
                        ChatStarter.getInstance().startChatByUid(getContext(), uid);
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        // Runs on the main thread and turns sound back on in the shared player manager, reversing
        // the mute that onStop applies when the page closes.
        GSYVideoManager.instance().setNeedMute(false);
    }
}
