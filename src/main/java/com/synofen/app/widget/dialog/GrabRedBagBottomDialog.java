/*
 * Shows the red packets of one room as a bottom list and lets the user open them. The list is
 * fetched again on every resume and drawn by RedBagListAdapter, which runs a CountDownTimer for
 * each row in state 0. When a countdown ends, the adapter reports the row's position, and one
 * second later grabRedBag re-fetches that packet's state without opening anything. A tap also
 * re-fetches the state, then opens a follow-up dialog chosen by that state, and some of those
 * dialogs reload the list when dismissed. The dialog must be created through newInstance so
 * initData finds the room id, and onDestroy stops all timers and pending callbacks.
 */
package com.synofen.app.widget.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.RedBagDetailBean;
import com.synofen.app.bean.ymresponse.RedBagListBean;

import app.core.ImageLoader2;

import app.util.TimeFormatter;
import app.util.ClickThrottle;

import app.net2.ApiClients;
import api2.ApiService;

/**
 * 红包列表（去抢红包）
 */
public class GrabRedBagBottomDialog extends BaseDialogFragment {
    @BindView(R.id.rv)
    public RecyclerView mRv;

    /**
     * Read from the "room_id" argument in initData, then used by the list request and passed on to
     * ReceiveRedBagDialog.
     */
    public int roomId;
    /**
     * One adapter is used by the list load, by grabRedBag through getItem and notifyItemChanged,
     * and by onDestroy to cancel timers.
     */
    public final RedBagListAdapter mAdapter = new RedBagListAdapter();
    /**
     * Only carries the delayed re-fetch posted after a countdown ends, so onDestroy can drop every
     * pending one with a single removeCallbacksAndMessages(null).
     */
    public final Handler mHandler = new Handler();
    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_red_bag;
    }

    @Override
    public void initView() {
        mRv.setAdapter(mAdapter);
        // The one-second delay runs before the state is re-fetched, and doClick is false, so an
        // expired row is only redrawn with its new state and no dialog opens by itself.
        mAdapter.setCountdownListener(position -> mHandler.postDelayed(() -> grabRedBag(position, false), 1000));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps that ClickThrottle reports as too fast are dropped, so a double tap does not
            // send two requests or open two dialogs.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            //去抢红包
            grabRedBag(position, true);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before the handler is cleared, so no timer can finish afterwards
        // and post a new delayed re-fetch into a handler that was already emptied.
        mAdapter.cancelAllTimers();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initView refreshes the list each time the dialog comes back
        // to the front, for example after another screen was shown over it.
        loadRedBags();
    }

    @Override
    public void initData() {
        // getArguments() is null unless the dialog was created through newInstance, and getInt
        // returns 0 if the key is missing.
        roomId = getArguments().getInt("room_id");
    }

    private void loadRedBags() {
        ApiClients.createYmApiService(ApiService.class)
                .listRedPackets(roomId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new YmToastObserver<RedBagListBean>(getContext()) {
                    @Override
                    public void onCatchNext(RedBagListBean redBagListBean) throws Exception {
                        // setNewData replaces the whole list and rebinds every row, and convert
                        // cancels the timer that a reused position or holder still had.
                        mAdapter.setNewData(redBagListBean.getRecords());
                    }
                });
    }


    /**
     * position is an adapter position, and doClick decides whether a dialog is opened after the
     * state arrives or only the row is refreshed.
     */
    private void grabRedBag(int position, boolean doClick) {
        RedBagListBean.RedPacketBean redPacketBean = mAdapter.getItem(position);
        // getItem gives null for a position outside the list, for example -1 from a detached row,
        // or a stale position when a reload shrank the list before the delayed call ran.
        if(redPacketBean == null) {
            return;
        }
        final int redBagId = redPacketBean.getId();
        ApiClients.createYmApiService(ApiService.class)
                .getRedPacketInfo(redBagId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new YmToastObserver<RedBagDetailBean>(getContext()) {
                    @Override
                    public void onCatchNext(RedBagDetailBean openRedBagBean) {
                        //通知重新获取列表中的某一项
                        redPacketBean.setRedPacketState(openRedBagBean.getRedPacketState());
                        mAdapter.notifyItemChanged(position);
                        if(doClick) { //触发点击
                            // State 0 opens ReceiveRedBagDialog and state 1 opens
                            // GrabRedBagDialog, both reloading the list once their follow-up
                            // dialog is dismissed. Every other value shows the detail dialog
                            // directly and does not reload.
                            switch (openRedBagBean.getRedPacketState()) {
                                case 0:
                                    ReceiveRedBagDialog dialog = ReceiveRedBagDialog.newInstance(roomId, redBagId);
                                    dialog.show(getChildFragmentManager(), "");
                                    dialog.setOnDismissListener((ReceiveRedBagDialog.OnDismissListener) () -> loadRedBags());
                                    break;
                                case 1:
                                    new GrabRedBagDialog.Builder(getContext())
                                            .setAvatarUrl(openRedBagBean.getFromUserAvatar())
                                            .setUserName(openRedBagBean.getFromUserName())
                                            .setGrabListener(() -> {
                                                GrabRedBagDetailDialog d = GrabRedBagDetailDialog.newInstance(redBagId);
                                                d.show(getChildFragmentManager(), "");
                                                d.setDismissListener(() -> loadRedBags());
                                            })
                                            .build()
                                            .show();
                                    break;
                                case 2: //直接显示详情
                                case 3: //直接显示详情
                                case 4: //直接显示详情
                                default:
                                    GrabRedBagDetailDialog detail = GrabRedBagDetailDialog.newInstance(redBagId);
                                    detail.show(getChildFragmentManager(), "");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * The room id goes into the arguments Bundle because Android restores fragment arguments when
     * the fragment is recreated, and initData reads it back from there.
     */
    public static GrabRedBagBottomDialog newInstance(int roomId) {
        final Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        final GrabRedBagBottomDialog dialog = new GrabRedBagBottomDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Binds one packet per row. Each running countdown is kept twice, in countdownTimers by
     * adapter position and as a tag on the row view, so both can be cancelled when a row is
     * rebound or the dialog is destroyed.
     */
    public static class RedBagListAdapter extends BaseQuickAdapter<RedBagListBean.RedPacketBean, BaseViewHolder> {
        /**
         * Keys are the adapter positions at bind time; an entry is overwritten when the same
         * position starts a new timer.
         */
        public final SparseArray<CountDownTimer> countdownTimers = new SparseArray<>();
        public OnCountdownFinishListener countdownListener;

        public RedBagListAdapter() {
            super(R.layout.list_item_red_bag);
        }

        public void setCountdownListener(OnCountdownFinishListener countdownListener) {
            this.countdownListener = countdownListener;
        }

        @Override
        public void convert(BaseViewHolder holder, RedBagListBean.RedPacketBean item) {
            // Stop any timer already stored for this position or started on this holder before a
            // new one may start. Otherwise two countdowns would write the same row.
            final CountDownTimer countDownTimer = countdownTimers.get(holder.getAdapterPosition());
            if(countDownTimer != null) {
                countDownTimer.cancel();
            }
            // R.id.tv_center is used here only as a unique key for the view tag, matching the
            // setTag call further down.
            final Object holderTimer = holder.itemView.getTag(R.id.tv_center);
            if(holderTimer instanceof CountDownTimer) {
                ((CountDownTimer) holderTimer).cancel();
            }
            String typeStr;
            // A type of 1 or 2 gets its own label, and any other value, including 0, gets the
            // third label.
            if(item.getRedPacketType() == 1) { //1：福利红包，2：粉丝团红包
                typeStr = "福利红包";
            }else if(item.getRedPacketType() == 2){
                typeStr = "粉丝团红包";
            }else {
                typeStr = "弹幕红包";
            }
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getFromUserAvatar())
                    .fitCenter()
                    .placeholder(R.mipmap.default_avatar)
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_name, item.getFromUserName())
                    .setText(R.id.tv_type, typeStr);
            // State 1 swaps the text for the image, and every other state shows the text.
            holder.setVisible(R.id.tv_center, item.getRedPacketState() != 1);
            holder.setVisible(R.id.iv_center, item.getRedPacketState() == 1);
            TextView tvCenter = holder.getView(R.id.tv_center);

            switch (item.getRedPacketState()) {
                case 0:
                    tvCenter.setTextSize(14);
                    // With an end time 90,500 ms after now, timeDiff is 90,500 and a timer with
                    // one-second ticks starts. When the end time has already passed, no timer is
                    // started and no text is set here.
                    long endTime = TimeFormatter.toMillis(item.getEndTime());
                    final long timeDiff = endTime - System.currentTimeMillis();
                    if (timeDiff > 0) {
                        //启动定时器
                        CountDownTimer timer = new CountDownTimer(timeDiff, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division drops the remainder, so 90,500 ms remaining
                                // becomes 90 seconds before formatting.
                                int seconds = (int) (millisUntilFinished / 1000);
                                String time = TimeFormatter.formatMinutesSeconds(seconds);
                                holder.setText(R.id.tv_center, time);
                            }

                            @Override
                            public void onFinish() {
                                if (countdownListener != null) {
                                    // The position is read when the timer finishes, not when it
                                    // started, so a moved row reports where it is now; a detached
                                    // row gives -1, which grabRedBag turns away through the null
                                    // getItem result.
                                    countdownListener.onItemCountdownFinished(holder.getAdapterPosition());
                                }
                            }
                        };
                        timer.start();
                        // Stored under the bind-time position so the next convert for that
                        // position, or cancelAllTimers, can find and cancel it.
                        countdownTimers.put(holder.getAdapterPosition(), timer); //保存在集合中
                        holder.itemView.setTag(R.id.tv_center, timer);
                    }
                    break;
                // Nothing to set: the image for state 1 was already made visible above.
                case 1:
                    break;
                case 2:
                    tvCenter.setTextSize(10);
                    holder.setText(R.id.tv_center, "未参与");
                    break;
                case 3:
                case 4:
                    tvCenter.setTextSize(10);
                    holder.setText(R.id.tv_center, "已领取");
                    break;
            }
        }

        /**
         * 取消所有的定时器
         */
        public void cancelAllTimers() {
            // Walks the SparseArray by index and reads each key with keyAt. The timers are
            // cancelled, but the map entries are left in place.
            for (int i = 0; i < countdownTimers.size(); i++) {
                final int key = countdownTimers.keyAt(i);
                CountDownTimer timer = countdownTimers.get(key);
                if(timer != null) {
                    timer.cancel();
                }
            }
        }

    }

    /**
     * Called with the position the finished row had at that moment, which can be -1.
     */
    public interface OnCountdownFinishListener {
        /**
         * 某一项的倒计时结束了
         * @param position 位置
         */
        void onItemCountdownFinished(int position);
    }
}
