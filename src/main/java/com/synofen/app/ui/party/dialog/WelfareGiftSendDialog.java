/*
 * Shows a centered confirmation dialog that asks whether to give a gift to join a red packet, and
 * on confirmation calls the joinRedPacket API with the stored packet id. Callers build it through
 * newInstance, which packs name, icon, price and packet id into the arguments. initData reads them
 * back into fields, and initView then fills the image and texts from those fields. Results go out
 * through GiftSendListener, which has to be set with setListener before send is tapped, or the
 * callbacks are skipped.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.JoinRedPacketResponse;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiService;

import app.core.ImageLoader2;

import app.net2.ApiClients;

import app.popup.ToastUtils;

import app.util.DensityUtils;

public class WelfareGiftSendDialog extends BaseDialogFragment {

    @BindView(R.id.gift_iv)
    public ImageView giftIv;

    @BindView(R.id.gift_name_tv)
    public TextView giftNameTv;

    @BindView(R.id.amount_tv)
    public TextView amountTv;

    /**
     * Filled from the arguments in initData; a missing string key leaves null and a missing int
     * key leaves 0.
     */
    public String giftName;
    public String redGiftIcon;
    public int giftPrice;
    public int redbagId;
    public GiftSendListener listener;

    @Override
    public boolean isBottomSide() {
        return false;
    }

    @Override
    public int getDialogWidth() {
        return DensityUtils.dp2px(264.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_welfare_gift_send;
    }

    /**
     * Reads the fields that initData sets, so it depends on initData having run first. For a gift
     * named Rose the prompt reads 是否赠送 [Rose] 参与本次红包.
     */
    @Override
    public void initView() {
        ImageLoader2.with(giftIv)
                .load(redGiftIcon)
                .into(giftIv);
        amountTv.setText(String.valueOf(giftPrice));
        giftNameTv.setText("是否赠送 [" + giftName + "] 参与本次红包");
    }

    @Override
    public void initData() {
        // getArguments() is null unless arguments were set, as newInstance does, so these reads
        // would throw a NullPointerException on a dialog built with the plain constructor.
        giftName = getArguments().getString("gift_name");
        redGiftIcon = getArguments().getString("red_gift_icon");
        giftPrice = getArguments().getInt("gift_price", 0);
        redbagId = getArguments().getInt("redbag_id", 0);
    }

    @OnClick({R.id.send_tv, R.id.cancel_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv:
                joinRedPacket();
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
        }
    }

    private void joinRedPacket() {
        // bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed, so a late
        // response does not reach a dead dialog's views or listener.
        ApiClients.createYmApiService(ApiService.class)
                .joinRedPacket(redbagId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<JoinRedPacketResponse>(getContext()) {
                    @Override
                    public void onCatchNext(JoinRedPacketResponse infoResponse) throws Exception {
                        // Only a non-null response counts as success. The callbacks then run in
                        // order: join, follow when followStatus is 1, and gift when chatGift is
                        // present. The toast and dismiss happen even when no listener is set.
                        if (infoResponse != null) {
                            if (listener != null) {
                                listener.onJoinSuccess();
                                if (infoResponse.getFollowStatus() == 1) {
                                    listener.onFollowRequired();
                                }
                                if (infoResponse.getChatGift() != null) {
                                    listener.onGiftSelected(infoResponse.getChatGift(),
                                            infoResponse.getRedNickname(), infoResponse.getRedUid());
                                }
                            }
                            ToastUtils.showWarning(getContext(), "参与成功");
                            WelfareGiftSendDialog.this.dismiss();
                        }
                    }
                });
    }

    /**
     * The values go into arguments rather than fields so the framework restores them when the
     * fragment is recreated.
     */
    public static WelfareGiftSendDialog newInstance(String giftName, String redGiftIcon, int giftPrice, int redbagId) {
        Bundle arguments = new Bundle();
        arguments.putString("gift_name", giftName);
        arguments.putString("red_gift_icon", redGiftIcon);
        arguments.putInt("gift_price", giftPrice);
        arguments.putInt("redbag_id", redbagId);
        WelfareGiftSendDialog fragment = new WelfareGiftSendDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setListener(GiftSendListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the join response; onJoinSuccess comes before the other two, which fire only
     * when the response asks for them.
     */
    public interface GiftSendListener {
        void onJoinSuccess();
        void onGiftSelected(GiftListResponse.GiftListBean gift, String nickName, int redUid);
        void onFollowRequired();
    }
}
