/*
 * Handles the server result of one heart-gift send started by LiveGroundFragment.sendGift, holding
 * the fragment, the row's data index and the gift. On success it stores the remaining free-send
 * count and marks the row as sent through the fragment. For each lucky-prize entry it also builds
 * a P2P gift custom message and schedules a GiftMessageSender for it. On error it branches on the
 * server code: a recharge prompt wired to RechargeDialogListener, a direct update of the heart
 * button, the server's own message, or a generic retry toast.
 */
package com.synofen.app.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.synofen.app.R;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.bean.ymresponse.HeartModelResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.common.bean.clazz.LuckyPrizeBean;
import com.synofen.app.ui.adapter.LiveGroundListAdapter;
import com.synofen.app.widget.YmCommon4Dialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import user.session.AppPrefs;

import app.popup.ToastUtils;


public class GiftSendObserver extends YmToastObserver<SendGiftResponse> {
    /**
     * Index into the adapter's data list, not an adapter position; the header count is added
     * before any view lookup.
     */
    private final int position;
    private final HeartModelResponse.Gift gift;
    /**
     * Package-private so RechargeDialogListener can start the recharge screen from this fragment.
     */
    final LiveGroundFragment fragment;

    public GiftSendObserver(LiveGroundFragment fragment, Context context, int position, HeartModelResponse.Gift gift) {
        super(context);
        this.fragment = fragment;
        this.position = position;
        this.gift = gift;
    }

    // 供充值弹窗的监听器取得上下文
    Context getObserverContext() {
        return getContext();
    }

    @Override
    public void onError(YmErrorException e) {
        // super.onError runs first for every code, and the switch adds code-specific handling on
        // top of it.
        super.onError(e);
        switch (e.code) {
            // Code 256 opens a two-button dialog whose title reports the balance as insufficient;
            // only the right button acts, through RechargeDialogListener.
            case 256: {
                YmCommon4Dialog.Builder builder = new YmCommon4Dialog.Builder(getContext());
                builder.setTitle("余额不足")
                        .setLeftText("再想想")
                        .setRightText("去充值")
                        .setListener(new RechargeDialogListener(this))
                        .create().show();
                break;
            }
            case 903: {
                ToastUtils.showWarning(getContext(), "已向她心动过，快去搭讪吧");
                // Only list mode (showType 2) has the heart button, so other layouts get just the
                // toast. The row status is set to 2, the same value markHeartSent writes after a
                // successful send.
                if (fragment.showType == 2 && fragment.adapter != null) {
                    ((LiveGroundListAdapter) fragment.adapter).getData().get(position).setSquareSendImpressGiftStatus(2);
                    // getViewByPosition takes an adapter position, which counts header views: with
                    // one header, data index 3 is row 4.
                    int row = position + fragment.adapter.getHeaderLayoutCount();
                    View heartView = fragment.adapter.getViewByPosition(fragment.mRvGround, row, R.id.iv_heart_im);
                    View sivHeart = fragment.adapter.getViewByPosition(fragment.mRvGround, row, R.id.siv_heart_im);
                    // Either view is null when the row is not currently laid out, and then only
                    // the data status changes.
                    if (heartView != null && sivHeart != null) {
                        ((ImageView) heartView).setImageResource(R.mipmap.icon_ground_im);
                        sivHeart.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 328:
            case 329:
                ToastUtils.showResult(getContext(), e.msg, false);
                break;
            default:
                app.util.ToastUtils.showTopToast("赠送失败，请重试");
                break;
        }
    }

    @Override
    public void onCatchNext(SendGiftResponse response) throws Exception {
        // A null response leaves the stored free-send count and the row untouched.
        if (null == response) {
            return;
        }
        // checkBalanceAndSendGift reads this count on the next tap to choose between sending at
        // once and asking first.
        AppPrefs.setHeartGiftFreeTimes(response.getImpressGiftFreeTimes());
        app.util.ToastUtils.showTopToast("今日还能免费送出" + response.getImpressGiftFreeTimes() + "个心动");
        fragment.markHeartSent(position);
        // Each lucky-prize entry yields one message to its own recipient, carrying the sent gift's
        // id, picture, name and animation, a count of 1 and that entry's record id.
        if (null != response.getLuckyPrizeList()) {
            for (LuckyPrizeBean bean : response.getLuckyPrizeList()) {
                ImGiftAttachment attachment = new ImGiftAttachment();
                attachment.setSubType(1);
                attachment.setGiftId(gift.getId());
                attachment.setGiftPic(gift.getGiftPic());
                attachment.setGiftName(gift.getName());
                attachment.setAminateUrl(gift.getGiftAnimate());
                attachment.setGiftNum(1);
                attachment.setGiftRecordId(bean.getGiftRecordId());
                attachment.setStatus(0);
                attachment.setGiftType(gift.getGiftTypeCode());
                // Concatenating with an empty string turns the numeric uid into the account string
                // the builder takes.
                IMMessage customMessage = MessageBuilder.createCustomMessage("" + bean.getToUid(), SessionTypeEnum.P2P, "", attachment);
                CustomMessageConfig customMessageConfig = new CustomMessageConfig();
                // Unread count, history, roaming and push are all switched on for this message.
                customMessageConfig.enableUnreadCount = true;
                customMessageConfig.enableHistory = true;
                customMessageConfig.enableRoaming = true;
                customMessageConfig.enablePush = true;
                customMessage.setConfig(customMessageConfig);
                Map<String, Object> pushMap = new HashMap<>();
                // The push payload carries the sender's account under the key accid.
                pushMap.put("accid", customMessage.getFromAccount());
                customMessage.setPushPayload(pushMap);
                customMessage.setPushContent("[礼物]送出" + attachment.getGiftNum() + "个" + attachment.getGiftName());
                // new Handler() binds to the calling thread's Looper. Each message is delayed 100
                // ms from the moment it is posted in this loop, so several prizes fire at about
                // the same time rather than 100 ms apart.
                new Handler().postDelayed(new GiftMessageSender(this, customMessage), 100);
            }
        }
    }
}
