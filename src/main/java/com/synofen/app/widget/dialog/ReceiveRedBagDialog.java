/*
 * A dialog fragment for one red packet in a voice room. It loads the packet's details by id, shows
 * the sender, amount and join condition, and counts down to the packet's end time. The single
 * button performs the join condition for the packet type: follow the room, pay to join the fans
 * group, or send a preset bullet comment. Each path ends with satisfyCondtion set to 1 and the
 * button redrawn as disabled. When the countdown ends, a satisfied user gets the grab dialog, and
 * this dialog always dismisses itself. Follow-change events from the event bus also count as
 * meeting the condition.
 */
package com.synofen.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.VoiceRoomFollowChangeEvent;
import com.synofen.app.bean.ymresponse.JoinFensGroupResponse;
import com.synofen.app.bean.ymresponse.RedBagDetailBean;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.party.ui.BaseVoiceActivity;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;
import com.synofen.app.widget.CircleProgressBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import app.util.ScreenUtils;
import app.util.TimeFormatter;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.net2.ApiClients;

import api2.ApiService;

public class ReceiveRedBagDialog extends BaseDialogFragment {
    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.progress_bar)
    public CircleProgressBar mProgressBar;
    @BindView(R.id.tv_button)
    public TextView mTvButton;
    @BindView(R.id.tv_condition)
    public TextView mTvCondition;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_value)
    public TextView mTvValue;
    @BindView(R.id.tv_danmu)
    public TextView mTvDanmu;
    /**
     * Read from the arguments in initData. redBagId keys every server call, and roomId is passed
     * to the follow toggle.
     */
    public int roomId;
    public int redBagId;

    /**
     * Null until loadRedBagDetail succeeds. Button taps and follow events are ignored until then,
     * and the countdown that dereferences it starts only after it is set.
     */
    public RedBagDetailBean redBagDetail;

    public CountDownTimer countDownTimer;

    /**
     * One-shot listener, cleared after its first call by whichever dismiss path runs.
     */
    public OnDismissListener dismissListener6;

    /**
     * The argument keys "room_id" and "redBagId" must match the ones initData reads back.
     */
    public static ReceiveRedBagDialog newInstance(int roomId, int redBagId) {
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        args.putInt("redBagId", redBagId);
        ReceiveRedBagDialog receiveRedBagDialog = new ReceiveRedBagDialog();
        receiveRedBagDialog.setArguments(args);
        return receiveRedBagDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_receive_red_bag;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.dp2px(264);
    }

    @Override
    public void initData() {
        roomId = getArguments().getInt("room_id");
        redBagId = getArguments().getInt("redBagId");
    }

    @Override
    public void initView() {
        loadRedBagDetail();
    }

    /**
     * Handles both the close icon and the action button. The action depends on the packet type,
     * and nothing happens until the details have loaded.
     */
    @OnClick({R.id.iv_close, R.id.tv_button})
    public void onclick(View view) {
        FragmentActivity activity = getActivity();
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_button:
                if (redBagDetail == null) {
                    return;
                }
                switch (redBagDetail.getRedPacketType()) {
                    case 1:
                        // Type 1 only toggles the follow here. The satisfied state is set when the
                        // follow-change event reaches subscribeFollow, not by this branch.
                        if (activity instanceof VoiceRoomListActivity) {
                            ((BaseVoiceActivity) activity).toggleFollow(1, roomId);
                        }
                        break;
                    case 2:
                        // Type 2 is a paid join. Success and failure are handled in joinFansGroup.
                        joinFansGroup();
                        break;
                    case 3:
                        // Type 3 with join condition 2 also needs a follow, so it is toggled
                        // before the preset comment is sent.
                        if (redBagDetail.getJoinCondition() == 2) {
                            if (activity instanceof VoiceRoomListActivity) {
                                ((BaseVoiceActivity) activity).toggleFollow(1, roomId);
                            }
                        }
                        if (activity instanceof VoiceRoomListActivity) {
                            ((BaseVoiceActivity) activity).sendCommentMessage(redBagDetail.getDanmuContent(), 0, "", null, false);
                        }
                        // Reported to the server right after the send call, without waiting for
                        // any send result.
                        markSatisfied();
                        break;
                }
                break;
        }
    }


    /**
     * Fetches the packet details, with the subscription bound to the fragment lifecycle. On
     * success it stores them, fills every view, sets the button state and starts the countdown, in
     * that order.
     */
    private void loadRedBagDetail() {
        ApiClients.createYmApiService(ApiService.class)
                .getRedPacketInfo(redBagId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new YmToastObserver<RedBagDetailBean>(getContext()) {
                    @Override
                    public void onCatchNext(RedBagDetailBean youdouRecyclingListBean) {
                        redBagDetail = youdouRecyclingListBean;
                        // The bullet-comment preview is shown only for type 3 packets.
                        mTvDanmu.setVisibility(redBagDetail.getRedPacketType() == 3 ? View.VISIBLE : View.GONE);
                        mTvDanmu.setText(redBagDetail.getDanmuContent());
                        // Concatenated with an empty string so setText receives text rather than a
                        // number, which TextView would treat as a resource id.
                        mTvValue.setText("" + redBagDetail.getYdAmt());
                        ImageLoader2.getRequestManager(getContext()).load(youdouRecyclingListBean.getFromUserAvatar())
                                .placeholder(R.mipmap.default_avatar)
                                .into(mIvAvatar);
                        mTvName.setText(youdouRecyclingListBean.getFromUserName());
                        // Condition text: type 2 is always the fans group. Type 3 reads
                        // joinCondition as 1 for a bullet comment, else a follow. Any other type
                        // reads 1 as no condition, else a follow.
                        if (youdouRecyclingListBean.getRedPacketType() == 2) {
                            mTvCondition.setText("参与条件：粉丝团");
                        } else if (youdouRecyclingListBean.getRedPacketType() == 3) {
                            if (youdouRecyclingListBean.getJoinCondition() == 1) {
                                mTvCondition.setText("参与条件：发送弹幕");
                            } else {
                                mTvCondition.setText("参与条件：关注派对房");
                            }
                        } else {
                            if (youdouRecyclingListBean.getJoinCondition() == 1) {
                                mTvCondition.setText("参与条件：无门槛");
                            } else {
                                mTvCondition.setText("参与条件：关注派对房");
                            }
                        }


                        updateButtonState();
                        // 启动倒计时
                        startCountDown(youdouRecyclingListBean.getEndTime());
                    }
                });
    }

    /**
     * Cancels the countdown so a tick or finish cannot run on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Counts down from now to the parsed end time in one-second ticks. A non-positive remainder,
     * meaning the end time has already passed, goes straight to showGrabDialog.
     */
    private void startCountDown(String endTime) {
        long endMillis = TimeFormatter.parseToMillis(endTime);
        long remainingMillis = endMillis - System.currentTimeMillis();
        if (remainingMillis > 0) {
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining time is passed as whole seconds. For example, 65,400 ms left gives
                    // 65.
                    mTvTime.setText(TimeFormatter.formatDuration((int) (millisUntilFinished / 1000)));
                    // 更新进度条
                    int totalMillis = 3 * 60 * 1000; // 总倒计时时间
                    // Percent elapsed against a fixed three-minute total. For example, 60,000 ms
                    // left gives (180000 - 60000) * 100 / 180000 = 66.
                    int progress = (int) ((totalMillis - millisUntilFinished) * 100 / totalMillis);
                    mProgressBar.setValue(progress);
                }

                @Override
                public void onFinish() {
                    // 倒计时结束后，满足条件则弹出抢红包弹窗，并关闭当前弹窗
                    showGrabDialog();
                }
            }.start();
        } else {
            showGrabDialog();
        }
    }

    /**
     * Shows the grab dialog only when the condition is met, then dismisses this dialog in every
     * case.
     */
    private void showGrabDialog() {
        if (redBagDetail.getSatisfyCondtion() == 1) {
            // Fetched now, while the fragment is still attached, because the grab listener runs
            // after this dialog has been dismissed.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            new GrabRedBagDialog.Builder(getContext())
                    .setUserName(redBagDetail.getFromUserName())
                    .setAvatarUrl(redBagDetail.getFromUserAvatar())
                    .setGrabListener(() -> GrabRedBagDetailDialog.newInstance(redBagId).show(fragmentManager, ""))
                    .build()
                    .show();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Pays to join the sender's fans group. The subscription lasts until the fragment's DESTROY
     * event.
     */
    private void joinFansGroup() {
        ApiClients.createYmApiService(ApiService.class)
                .joinFensGroup(redBagDetail.getMid(), 4)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<JoinFensGroupResponse>(getContext()) {
                    @Override
                    public void onCatchNext(JoinFensGroupResponse joinFensGroupResponse) throws Exception {
                        // The stored balance is replaced with the amount the server reports as
                        // left after paying.
                        AppPrefs.setYoudouCount(joinFensGroupResponse.getYdLeftAmt());
                        redBagDetail.setSatisfyCondtion(1);
                        updateButtonState();
                    }

                    @Override
                    public void onError(YmErrorException exception) {
                        super.onError(exception);
                        // Error code 256 opens the recharge screen. Other errors get only the
                        // observer's default handling from super.onError.
                        if (exception.code == 256) {
                            // 余额不足，跳转充值
                            RechargeDialogActivity.launch(getActivity(), 0, 401, "余额不足", "");
                        }
                    }
                });
    }


    /**
     * Tells the server this packet's condition is met, and on success mirrors that locally.
     */
    private void markSatisfied() {
        ApiClients.createYmApiService(ApiService.class)
                .notifySatisfied(redBagId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 baseResponse2) throws Exception {
                        redBagDetail.setSatisfyCondtion(1);
                        updateButtonState();
                    }
                });
    }

    /**
     * Redraws the button from satisfyCondtion, joinCondition and the packet type. Once the
     * condition is met, the button loses its background, turns white and is disabled. Nothing in
     * this class enables it again.
     */
    private void updateButtonState() {
        if (redBagDetail == null) {
            return;
        }

        boolean hasReceived = redBagDetail.getSatisfyCondtion() == 1;
        int joinCondition = redBagDetail.getJoinCondition();
        if (hasReceived) {
            mTvButton.setBackgroundResource(0);
            mTvButton.setEnabled(false);
            mTvButton.setTextColor(Color.WHITE);
        }

        switch (redBagDetail.getRedPacketType()) {
            case 1:
                if (hasReceived) {
                    if (joinCondition == 1) {
                        mTvButton.setText("已参与，倒计时结束后可抢");
                    } else {
                        mTvButton.setText("已关注，倒计时结束后可抢");
                    }
                } else {
                    mTvButton.setText("关注并参与红包抽奖");
                }
                break;
            case 2:
                if (hasReceived) {
                    // The longer joined text needs a wider button, fixed at 220 dp.
                    ViewGroup.LayoutParams layoutParams = mTvButton.getLayoutParams();
                    layoutParams.width = ScreenUtils.dp2px(220);
                    mTvButton.setLayoutParams(layoutParams);
                    mTvButton.setText("已加入粉丝团，倒计时结束后可抢");
                } else {
                    mTvButton.setText("支付 1 豆加入粉丝团");
                }
                break;
            case 3:
                if (hasReceived) {
                    mTvButton.setText("已参与，倒计时结束后可抢");
                } else {
                    mTvButton.setText("一键发送弹幕并参与抽奖");
                }
                break;
        }
    }


    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Whichever dismissal path runs first notifies the listener, once.
        if (dismissListener6 != null) {
            dismissListener6.onDismiss();
            dismissListener6 = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener6 != null) {
            dismissListener6.onDismiss();
            dismissListener6 = null;
        }
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener6 = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }


    /**
     * Any follow-change event marks the condition met. The event's contents are not checked
     * against this room. Events that arrive before the details load are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFollow(VoiceRoomFollowChangeEvent event) {
        if (redBagDetail == null) {
            return;
        }
        redBagDetail.setSatisfyCondtion(1);
        updateButtonState();
    }
}
