/*
 * Shows a room's welfare red packet in one of three panels inside rootLl: a join panel (joinRl), a
 * packet panel with a countdown and a grab button (contentRl), and a records panel (content2Ll).
 * initView picks the panel from redStatus and status of the bean that initData reads from the
 * arguments newInstance stored, so initData must have run first. The join button either calls the
 * join endpoint or hands gift details to the JoinListener, and the grab button switches to the
 * records panel, which calls the open endpoint and fills the adapter. Closing, a gift hand-off and
 * a successful join all play a 400 ms shrink-and-slide animation that ends in dismiss, which also
 * notifies the listener.
 */
package com.synofen.app.ui.party.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.JoinRedPacketResponse;
import com.synofen.app.bean.ymresponse.LiveBaseInfoResponse;
import com.synofen.app.bean.ymresponse.OpenRedPacketResponse;
import com.synofen.app.ui.party.adapter.WelfareRecordsAdapter;
import com.synofen.app.widget.widget.OvalCountDownView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.TimeFormatter;
import app.util.ScreenUtils;

import app.popup.ToastUtils;

import android.animation.AnimatorListenerAdapter;

import api2.ApiService;

import app.net2.ApiClients;

/**
 * 福利红包弹窗（已加入）
 */
public class VoiceRoomWelfareRedbagJoinedDialog extends BaseDialogFragment {


    /**
     * Root container that runDismissAnimation slides and shrinks before the dialog closes.
     */
    @BindView(R.id.root_ll)
    public LinearLayout rootLl;
    /**
     * Join panel, shown only when redStatus is 1 and status is 0.
     */
    @BindView(R.id.join_rl)
    public RelativeLayout joinRl;
    @BindView(R.id.avatar_join_iv)
    public ImageView avatarJoinIv;
    @BindView(R.id.name_join_tv)
    public TextView nameJoinTv;
    @BindView(R.id.wish_tv)
    public TextView wishTv;
    @BindView(R.id.price_join_tv)
    public TextView priceJoinTv;
    @BindView(R.id.condition_tv)
    public TextView conditionTv;
    @BindView(R.id.join_tv)
    public TextView joinTv;
    /**
     * Join-panel countdown; when it finishes, showResult(1) swaps to the packet panel with the
     * grab button already visible.
     */
    @BindView(R.id.countdown)
    public OvalCountDownView countdown;
    @BindView(R.id.avatar_iv)
    public ImageView avatarIv;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.wish2_tv)
    public TextView wish2Tv;
    /**
     * Packet-panel countdown, used only when showResult gets openState 0; at its end it is hidden
     * and qiangIv is shown.
     */
    @BindView(R.id.countdown2)
    public OvalCountDownView countdown2;
    @BindView(R.id.price_tv)
    public TextView priceTv;
    /**
     * Grab button; clicking it opens the records panel through showRecordResult.
     */
    @BindView(R.id.qiang_iv)
    public ImageView qiangIv;
    @BindView(R.id.content_rl)
    public RelativeLayout contentRl;
    @BindView(R.id.avatar2_iv)
    public ImageView avatar2Iv;
    @BindView(R.id.name3_tv)
    public TextView name3Tv;
    @BindView(R.id.content2_ll)
    public LinearLayout content2Ll;
    @BindView(R.id.record_rv)
    public RecyclerView recordRv;
    @BindView(R.id.result_num_tv)
    public TextView resultNumTv;
    @BindView(R.id.result_num_iv)
    public ImageView resultNumIv;
    @BindView(R.id.result_desc_tv)
    public TextView resultDescTv;

    /**
     * Filled by initData from the "redpacket_info" argument and read by every display method and
     * click handler, so it must be set before initView runs.
     */
    public LiveBaseInfoResponse.RedPacketInfoBean redPacketInfo;
    /**
     * Created anew on each showRecordResult call; openRedPacket replaces its data when the
     * response carries records.
     */
    public WelfareRecordsAdapter recordsAdapter;

    /**
     * Callbacks to the host; every call site checks listener for null first, so the host may leave
     * it unset.
     */
    public interface JoinListener {
        /**
         * Called once the join request returns a non-null response, before onFollowRequired.
         */
        void onJoinSuccess();

        /**
         * Receives the status from the open response, whatever its value, after the result views
         * are updated.
         */
        void onStatusChanged(int status);

        /**
         * Called when the packet needs a gift that has not yet been sent (redPacketGiftStatus
         * other than 1); the dialog then animates closed.
         */
        void onGiftJoin(String gift, String icon, int price, int redId);

        /**
         * Called after onJoinSuccess when the join response has followStatus 1.
         */
        void onFollowRequired();

        /**
         * Called after the fragment's own dismiss or dismissAllowingStateLoss has run.
         */
        void dismiss();
    }

    public JoinListener listener;

    public void setListener(JoinListener listener) {
        this.listener = listener;
    }

    /**
     * The bean goes into the arguments under "redpacket_info", the same key initData reads back.
     */
    public static VoiceRoomWelfareRedbagJoinedDialog newInstance(LiveBaseInfoResponse.RedPacketInfoBean redPacketInfo) {
        Bundle args = new Bundle();
        args.putParcelable("redpacket_info", redPacketInfo);
        VoiceRoomWelfareRedbagJoinedDialog fragment = new VoiceRoomWelfareRedbagJoinedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_voice_room_welfare_redbag_joined;
    }

    /**
     * redStatus 1 with status 0 shows the join panel; redStatus 1 with another status shows the
     * packet panel still counting down (openState 0); redStatus 3 with status 2 shows the packet
     * panel with the grab button ready; every other case goes straight to the records panel, which
     * requests the open result at once.
     */
    @Override
    public void initView() {
        if (redPacketInfo.getRedStatus() == 1) {
            if (redPacketInfo.getStatus() == 0) {
                joinRl.setVisibility(View.VISIBLE);
                contentRl.setVisibility(View.GONE);
                content2Ll.setVisibility(View.GONE);
                ImageLoader2.getRequestManager(getContext()).load(redPacketInfo.getAvatarUrl()).circleCrop().placeholder(R.mipmap.default_avatar).into(avatarJoinIv);
                nameJoinTv.setText(redPacketInfo.getNickname());
                wishTv.setText(redPacketInfo.getWish());
                priceJoinTv.setText(String.valueOf(redPacketInfo.getPrice()));
                // joinUser 1 adds a follow condition and a non-empty gift name adds a gift
                // condition; the four combinations pick the text, and with neither the condition
                // line is hidden.
                if (redPacketInfo.getJoinUser() == 1 && !TextUtils.isEmpty(redPacketInfo.getGiftName())) {
                    //关注&礼物
                    conditionTv.setText("关注房间并赠送 " + redPacketInfo.getGiftName() + "*1 抢红包");
                    joinTv.setText("一键参与");
                } else if (redPacketInfo.getJoinUser() == 1 && TextUtils.isEmpty(redPacketInfo.getGiftName())) {
                    //关注
                    conditionTv.setText("关注房间抢红包");
                    joinTv.setText("一键参与");
                } else if (redPacketInfo.getJoinUser() != 1 && !TextUtils.isEmpty(redPacketInfo.getGiftName())) {
                    //赠送礼物
                    conditionTv.setText("赠送 " + redPacketInfo.getGiftName() + "*1 抢红包");
                    joinTv.setText("一键参与");
                } else {
                    conditionTv.setVisibility(View.GONE);
                    joinTv.setText("立即参与");
                }
                // diff is appTime minus the server's systemTime, the offset between the two
                // clocks; adding it to openTime moves the open time onto the device clock.
                // Example: systemTime 10:00:00, appTime 10:00:05 gives diff 5000 ms; openTime
                // 10:01:00 and now 10:00:20 give totalTime 45 s, and createTime 09:59:00 gives
                // mTotal 120 s.
                long diff = redPacketInfo.getAppTime() - TimeFormatter.toMillis(redPacketInfo.getSystemTime());
                int totalTime = (int) ((TimeFormatter.toMillis(redPacketInfo.getOpenTime()) + diff - System.currentTimeMillis()) / 1000L);
                int mTotal = (int) ((TimeFormatter.toMillis(redPacketInfo.getOpenTime()) - TimeFormatter.toMillis(redPacketInfo.getCreateTime())) / 1000L);
                // If the open time has already passed (totalTime 0 or less), no countdown runs and
                // the packet panel opens with the grab button showing.
                if (totalTime > 0) {
                    countdown.setCountDownTime(mTotal, totalTime);
                    countdown.startCountDown();
                    countdown.setAddCountDownListener(new OvalCountDownView.OnCountDownListener() {
                        @Override
                        public void onCountDownFinish() {
                            showResult(1);
                        }
                    });
                } else {
                    showResult(1);
                }
            } else {
                showResult(0);
            }
        } else if (redPacketInfo.getRedStatus() == 3) {
            if (redPacketInfo.getStatus() == 2) {
                showResult(1);
            } else {
                showRecordResult();
            }
        } else {
            showRecordResult();
        }
    }

    /**
     * The null checks matter because this method is reached from the countdown callback, which may
     * run after unbind has cleared the view fields.
     */
    private void showResult(int openState) {
        if (joinRl == null || contentRl == null || content2Ll == null)
            return;
        joinRl.setVisibility(View.GONE);
        contentRl.setVisibility(View.VISIBLE);
        content2Ll.setVisibility(View.GONE);
        ImageLoader2.getRequestManager(getContext()).load(redPacketInfo.getAvatarUrl()).circleCrop().placeholder(R.mipmap.default_avatar).into(avatarIv);
        nameTv.setText(redPacketInfo.getNickname());
        // An empty wish hides the wish line instead of showing a blank one.
        if (!TextUtils.isEmpty(redPacketInfo.getWish())) {
            wish2Tv.setText(redPacketInfo.getWish());
        } else {
            wish2Tv.setVisibility(View.GONE);
        }
        priceTv.setText(String.valueOf(redPacketInfo.getPrice()));
        // openState 0 keeps the grab button hidden and runs countdown2 with the same clock-offset
        // arithmetic as initView; any other value shows the button at once.
        if (openState == 0) {
            //显示倒计时 在不展示抢的情况下
            qiangIv.setVisibility(View.GONE);
            long diff = redPacketInfo.getAppTime() - TimeFormatter.toMillis(redPacketInfo.getSystemTime());
            int totalTime = (int) ((TimeFormatter.toMillis(redPacketInfo.getOpenTime()) + diff - System.currentTimeMillis()) / 1000L);
            int mTotal = (int) ((TimeFormatter.toMillis(redPacketInfo.getOpenTime()) - TimeFormatter.toMillis(redPacketInfo.getCreateTime())) / 1000L);
            countdown2.setCountDownTime(mTotal, totalTime);
            countdown2.startCountDown();
            countdown2.setAddCountDownListener(new OvalCountDownView.OnCountDownListener() {
                @Override
                public void onCountDownFinish() {
                    // Checked again because the callback may fire after the views were unbound.
                    if (qiangIv != null && countdown2 != null) {
                        qiangIv.setVisibility(View.VISIBLE);
                        countdown2.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            //直接展示抢
            qiangIv.setVisibility(View.VISIBLE);
            countdown2.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from initView or the grab button; each call builds a fresh layout manager and
     * adapter, then openRedPacket fills the adapter.
     */
    private void showRecordResult() {
        joinRl.setVisibility(View.GONE);
        contentRl.setVisibility(View.GONE);
        content2Ll.setVisibility(View.VISIBLE);
        ImageLoader2.getRequestManager(getContext()).load(redPacketInfo.getAvatarUrl()).circleCrop().placeholder(R.mipmap.default_avatar).into(avatar2Iv);
        name3Tv.setText(redPacketInfo.getNickname() + "的红包");
        recordRv.setLayoutManager(new LinearLayoutManager(getContext()));
        recordsAdapter = new WelfareRecordsAdapter();
        recordRv.setAdapter(recordsAdapter);
        openRedPacket();
    }

    @OnClick({R.id.close_iv, R.id.join_tv, R.id.qiang_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                runDismissAnimation();
                break;
            case R.id.join_tv:
                // Joins directly when no gift is named or the gift has already been sent
                // (redPacketGiftStatus 1); otherwise passes gift name, icon, price and red id to
                // the listener and closes the dialog without calling the join endpoint.
                if (TextUtils.isEmpty(redPacketInfo.getGiftName()) || redPacketInfo.getRedPacketGiftStatus() == 1) {
                    joinRedPacket();
                } else {
                    if (listener != null)
                        listener.onGiftJoin(redPacketInfo.getGiftName(), redPacketInfo.getGiftIcon(), redPacketInfo.getPrice(), redPacketInfo.getRedId());
                    runDismissAnimation();
                }
                break;
            case R.id.qiang_iv:
                showRecordResult();
                break;
        }
    }


    //加入红包
    private void joinRedPacket() {
        // bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed, so a late
        // response is dropped. A null response does nothing; otherwise the listener callbacks run
        // if a listener is set, and the toast and closing animation run in either case.
        ApiClients.createYmApiService(ApiService.class).joinRedPacket(redPacketInfo.getRedId())
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<JoinRedPacketResponse>(getContext()) {
                    @Override
                    public void onCatchNext(JoinRedPacketResponse joinRedPacketResponse) throws Exception {
                        if (joinRedPacketResponse != null) {
                            if (listener != null) {
                                listener.onJoinSuccess();
                                if (joinRedPacketResponse.getFollowStatus() == 1) {
                                    listener.onFollowRequired();
                                }
                            }
                            ToastUtils.showWarning(getContext(), "参与成功");
                            runDismissAnimation();
                        }
                    }
                });
    }

    //打开红包
    private void openRedPacket() {
        // Same lifecycle binding as joinRedPacket; the response updates the result views, the
        // record list and the listener, in that order.
        ApiClients.createYmApiService(ApiService.class).openRedPacket(redPacketInfo.getRedId())
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<OpenRedPacketResponse>(getContext()) {
                    @Override
                    public void onCatchNext(OpenRedPacketResponse openRedPacketResponse) throws Exception {
                        if (openRedPacketResponse != null) {
                            // Status 1 stores ydAmount through AppPrefs and shows the user's
                            // opened amount at 40 sp with its icon; 0 and 3 show a message at 22
                            // sp with the icon hidden; any other status leaves the result views as
                            // they were.
                            switch (openRedPacketResponse.getStatus()) {
                                case 1:
                                    //获得
                                    AppPrefs.setYoudouCount(openRedPacketResponse.getYdAmount());
                                    resultNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                                    resultNumTv.setText(String.valueOf(openRedPacketResponse.getUserOpenedRecord().getNum()));
                                    resultNumIv.setVisibility(View.VISIBLE);
                                    resultDescTv.setText("已存入我的钱包-余额");
                                    break;
                                case 0:
                                    resultNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                                    resultNumTv.setText("未参与");
                                    resultNumIv.setVisibility(View.GONE);
                                    resultDescTv.setText("您未参与此次福利红包");
                                    break;
                                case 3:
                                    //抢完了
                                    resultNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                                    resultNumTv.setText("很遗憾");
                                    resultNumIv.setVisibility(View.GONE);
                                    resultDescTv.setText("红包被抢完，再接再厉");
                                    break;
                            }
                            // A null record list keeps the adapter's current (initially empty)
                            // data.
                            if (openRedPacketResponse.getRecords() != null) {
                                recordsAdapter.setNewData(openRedPacketResponse.getRecords());
                            }
                            if (listener != null) {
                                listener.onStatusChanged(openRedPacketResponse.getStatus());
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Error code 9106 closes the dialog straight away, with no animation,
                        // after the default handling in super.onError.
                        if (e.code == 9106) {
                            VoiceRoomWelfareRedbagJoinedDialog.this.dismiss();
                        }
                    }
                });
    }

    private void runDismissAnimation() {
        // Slides rootLl left by half the screen width less 20 dp and up by half the height less
        // 120 dp while scaling it to 10%, all over 400 ms. Example: 1080 px wide at 3x density
        // gives translationX -(540 - 60) = -480 px.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rootLl, "translationX", -(ScreenUtils.getScreenWidth(getContext()) / 2 - ScreenUtils.dp2px(20)));
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rootLl, "translationY", -(ScreenUtils.getScreenHeight(getContext()) / 2 - ScreenUtils.dp2px(120)));
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(rootLl, "scaleX", 1, 0.1f);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(rootLl, "scaleY", 1, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4);
        animatorSet.setDuration(400);
        animatorSet.start();
        // The listener is added after start but still receives the end, since the set runs over
        // later frames; its dismiss also notifies the JoinListener.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // Must run before initView, which reads redPacketInfo without a null check.
        redPacketInfo = getArguments().getParcelable("redpacket_info");
    }

    @Override
    public void dismiss() {
        // The fragment is dismissed first, then the host is told through the listener.
        super.dismiss();
        if (listener != null) {
            listener.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Same order as dismiss: the state-loss variant dismisses first, then notifies the
        // listener.
        super.dismissAllowingStateLoss();
        if (listener != null) {
            listener.dismiss();
        }
    }

}
