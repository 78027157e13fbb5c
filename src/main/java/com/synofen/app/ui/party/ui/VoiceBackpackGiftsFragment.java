/*
 * Shows the user's backpack gifts in a five-column grid and keeps one selected item in step with
 * the gift dialog two fragment levels up, whose gift field receives the selected bean. The grid,
 * adapter and listeners are created only if giftList already holds data when onInitFastView runs,
 * so setData has to come first. Taps and long presses go through onItemSelect. It ignores input
 * while the dialog is sending, opens a web page for the entry with id -1, and otherwise toggles
 * the highlight and a looping scale pulse on the icon. refreshGiftNum lowers counts after a send
 * and removes entries that run out, shifting selectedPosition to match.
 */
package com.synofen.app.ui.party.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.eventbus.ShowH5GameEvent;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.ui.adapter.ChatBackpackGiftAdapter;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.widget.LongPressRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.ads.StatisticLogger;

import app.util.NumberFormatUtils;

/**
 * 背包列表
 */

public class VoiceBackpackGiftsFragment extends BaseFragment {


    /**
     * Filled by VoiceBackpackGiftsFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.rv_gift)
    public RecyclerView mRvGift;

    /**
     * setData refills this list in place, so the instance handed to the adapter stays the same.
     */
    public List<GiftListResponse.GiftListBean> giftList = new ArrayList<>();

    public ChatBackpackGiftAdapter adapter;
    public LongPressRelativeLayout.LongPressListener longPressListener;
    /**
     * Adapter index of the highlighted gift, or -1 when nothing is selected.
     */
    public int selectedPosition = -1;

    public static VoiceBackpackGiftsFragment newInstance() {
        Bundle args = new Bundle();
        VoiceBackpackGiftsFragment fragment = new VoiceBackpackGiftsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_voice_backpack_gifts;
    }

    @Override
    public void onInitFastView() {
        // With an empty list, adapter stays null; setViewSelect, isNotEmpty and refreshGiftNum all
        // check for that.
        if (giftList != null && giftList.size() > 0) {
            mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
            longPressListener = new LongPressRelativeLayout.LongPressListener() {
                @Override
                public void onLongPress(int position) {//选中
                    // A long press on the item that is already selected does nothing, so unlike a
                    // tap it never deselects.
                    if (selectedPosition == position) {//重复选中的item忽略
                        return;
                    }
                    onItemSelect(position);
                }

                @Override
                public void onLongPressAgain(int position) {
                    // A further long press sends the current gift through the dialog, unless a
                    // send is already in progress.
                    if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                        VoiceGiftsDialogFragment voiceGiftsDialogFragment = (VoiceGiftsDialogFragment) getParentFragment().getParentFragment();
                        if (voiceGiftsDialogFragment.sendingFlag) {
                            return;
                        }
                        voiceGiftsDialogFragment.longPressSendGift();
                    }
                }
            };
            adapter = new ChatBackpackGiftAdapter(giftList, longPressListener);
            mRvGift.setAdapter(adapter);

                // Taps also go through onItemSelect, so tapping the selected item a second time
                // deselects it.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onItemSelect(position);
                    }
                });

        }
    }

    /**
     * Drops the highlight only; the dialog's gift field is left as it is and nothing is logged.
     */
    public void falseSelect() {
        if (selectedPosition != -1) {
            setViewSelect(selectedPosition, false);
            selectedPosition = -1;
        }
    }

    private void onItemSelect(int position) {
        if (getParentFragment() == null || getParentFragment().getParentFragment() == null) {
            return;
        }
        VoiceGiftsDialogFragment voiceGiftsDialogFragment = (VoiceGiftsDialogFragment) getParentFragment().getParentFragment();
        if (voiceGiftsDialogFragment.sendingFlag) {
            return;
        }

        // The entry with id -1 is not a real gift: it closes the dialog and opens the gift-combine
        // page instead of being selected.
        if (adapter.getData().get(position).getId() == -1) {
            showFusionGiftDialog();
            return;
        }

        // Any running combo and any open description popup are ended before the selection changes.
        voiceGiftsDialogFragment.finishBatter();
        voiceGiftsDialogFragment.dismissGiftDestPop();
        // Only one item is highlighted at a time, so the previous item is unstyled first.
        if (selectedPosition != -1 && selectedPosition != position) {
            setViewSelect(selectedPosition, false);
        }
        // Selecting the same item again toggles it off and clears the dialog's gift.
        if (selectedPosition == position) {
            selectedPosition = -1;
            setViewSelect(position, false);
            voiceGiftsDialogFragment.gift = null;
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(),
                    "VoiceGiftsDialogFragment",
                    "语音直播（用户）|（礼物键盘）取消选中背包礼物",
                    "giftId=" + adapter.getData().get(position).getId());
        } else {
            // The description popup is anchored to the item's view and appears only when the gift
            // has a description.
            if (!NumberFormatUtils.isEmpty(adapter.getData().get(position).getGiftDesc())) {
                voiceGiftsDialogFragment.showGiftDescPop(mRvGift.findViewHolderForAdapterPosition(position).itemView,
                        adapter.getData().get(position).getGiftDesc());
            }
            setViewSelect(position, true);
            selectedPosition = position;
            voiceGiftsDialogFragment.gift = adapter.getData().get(position);
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(),
                    "VoiceGiftsDialogFragment",
                    "语音直播（用户）|（礼物键盘）选中背包礼物",
                    "giftId=" + adapter.getData().get(position).getId());
        }

        // The dialog updates its own selection-dependent state after every change made here.
        voiceGiftsDialogFragment.refreshSelect();
    }

    /**
     * True if at least one non-null entry has an id other than -1. False when the list has only
     * the special tile, or when the adapter was never created.
     */
    public boolean isNotEmpty() {
        if (adapter != null) {
            for (GiftListResponse.GiftListBean bean : adapter.getData()) {
                if (bean != null && bean.getId() != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }

    public void setData(List<GiftListResponse.GiftListBean> data) {
        this.giftList.clear();
        this.giftList.addAll(data);
    }


    /**
     * Matches on getGiftId, not getId. Every matching entry is reduced by count, and the method
     * returns true as soon as one reaches zero or below and is removed. Otherwise it returns
     * false. Example: num 3, count 1 leaves 2 and updates the label; num 1, count 1 gives 0 and
     * removes the row.
     */
    public boolean refreshGiftNum(int giftId, int count) {//礼物数量更新
        if (adapter == null) {
            return false;
        }
        List<GiftListResponse.GiftListBean> data = adapter.getData();
        if (data == null || data.size() <= 0) {
            return false;
        }
        for (int i = 0; i < data.size(); i++) {
            GiftListResponse.GiftListBean bean = data.get(i);
            if (bean.getGiftId() == giftId) {
                int num = bean.getNum();
                num -= count;
                if (num <= 0) {//礼物数量小于等于0时刷新礼物列表
                    // If the gift running out is the selected one, the dialog loses its gift, its
                    // combo and its send-button state.
                    if (selectedPosition == i) {
                        setViewSelect(i, false);
                        selectedPosition = -1;
                        ((VoiceGiftsDialogFragment) (getParentFragment().getParentFragment())).finishBatter();
                        ((VoiceGiftsDialogFragment) (getParentFragment().getParentFragment())).gift = null;
                        ((VoiceGiftsDialogFragment) (getParentFragment().getParentFragment())).refreshSendButton();
                    } else if (selectedPosition > i) {
                        // Removing a row before the selection shifts it down one: selected 4 and
                        // removed 2 gives 3, which is still the same gift.
                        selectedPosition--;
                    }
                    adapter.remove(i);
                    return true;
                } else {
                    bean.setNum(num);
                    // getViewByPosition returns null for a row with no bound view, and then only
                    // the bean's num is changed.
                    TextView tvCount = (TextView) adapter.getViewByPosition(mRvGift, i, R.id.tv_count);
                    if (tvCount != null) {
                        adapter.setGiftCount(tvCount, num);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Selected means a pulsing icon, the root's selected state, and the name and price in the pink
     * color. Deselected means a stopped pulse, white name and translucent price. Views that cannot
     * be found are skipped.
     */
    private void setViewSelect(int position, boolean selected) {
        if (mRvGift == null || adapter == null || position == -1) {
            return;
        }

        View view = adapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        if (selected) {
            if (view != null) {
                startScaleAnimator(view);
            }
        } else {
            // Called even when view is null, so the shared animator state is still reset.
            cancelScaleAnimator(view);
        }

        view = adapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if (view != null) {
            view.setSelected(selected);
        }

        view = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if (view != null) {
            if (selected) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
            }
        }

        view = adapter.getViewByPosition(mRvGift, position, R.id.tv_price);
        if (view != null) {
            if (selected) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_4dffffff));
            }
        }
    }

    /**
     * One AnimatorSet, tied to the view of the item selected when it was built.
     */
    public AnimatorSet scaleAnimator;

    /**
     * The most recently posted restart; ScaleRestartTask compares itself with this, so older posts
     * do nothing.
     */
    public Runnable restartRunnable;

    /**
     * Restarts the scale animation 200 ms after it ends.
     */
    private static class ScaleAnimatorListener implements Animator.AnimatorListener {
        private final VoiceBackpackGiftsFragment fragment;
        private final View view;

        ScaleAnimatorListener(VoiceBackpackGiftsFragment fragment, View v) {
            this.fragment = fragment;
            this.view = v;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        /**
         * Ending the set posts a restart 200 ms later, so one cycle takes 280 + 400 + 200 = 880
         * ms. Android also calls this after cancel(), which is why cancelScaleAnimator removes the
         * task that cancel has just posted.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if (view != null) {
                fragment.restartRunnable = new ScaleRestartTask(this);
                view.postDelayed(fragment.restartRunnable, 200);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private static class ScaleRestartTask implements Runnable {
        private final ScaleAnimatorListener listener;

        ScaleRestartTask(ScaleAnimatorListener scaleAnimatorListener) {
            this.listener = scaleAnimatorListener;
        }

        @Override
        public void run() {
            // Runs only if it is still the current task, so a replaced or cancelled restart does
            // not bring the pulse back.
            if (listener.view != null && listener.fragment.restartRunnable == this) {
                listener.fragment.startScaleAnimator(listener.view);
            }
        }
    }

    /**
     * The set is built once and bound to the view given at that time; later calls just restart it.
     */
    private void startScaleAnimator(final View view) {
        if (scaleAnimator == null) {
            ValueAnimator scaleAnimator1 = ValueAnimator.ofFloat(1f, 1.1f).setDuration(280);
            scaleAnimator1.setRepeatCount(0);
            scaleAnimator1.addUpdateListener(animation -> {
                if (view != null) {
                    view.setScaleX((Float) animation.getAnimatedValue());
                    view.setScaleY((Float) animation.getAnimatedValue());
                }
            });
            ValueAnimator scaleAnimator2 = ValueAnimator.ofFloat(1.1f, 1f).setDuration(400);
            scaleAnimator2.setRepeatCount(0);
            scaleAnimator2.addUpdateListener(animation -> {
                if (view != null) {
                    view.setScaleX((Float) animation.getAnimatedValue());
                    view.setScaleY((Float) animation.getAnimatedValue());
                }
            });
            scaleAnimator = new AnimatorSet();
            scaleAnimator.addListener((new ScaleAnimatorListener(this, view)));
            // The icon grows from 1 to 1.1 over 280 ms, then shrinks back over 400 ms.
            scaleAnimator.play(scaleAnimator2).after(scaleAnimator1);
        }
        scaleAnimator.start();
    }

    private void cancelScaleAnimator(final View view) {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            // Must come after cancel(), because cancel's end callback posts a fresh restart that
            // is removed here.
            if (view != null && restartRunnable != null) {
                view.removeCallbacks(restartRunnable);
            }
            if (view != null) {
                // The icon is reset to normal size, since cancelling may stop it part-way through
                // the pulse.
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            restartRunnable = null;
            // Clearing the set means the next selection builds a new one bound to its own view.
            scaleAnimator = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (scaleAnimator != null) {
            // Listeners are removed before cancel, so the end callback cannot post another
            // restart.
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
        }
        super.onDestroyView();
    }


    private void showFusionGiftDialog() {
        // Does nothing if the host activity is missing or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        VoiceGiftsDialogFragment voiceGiftsDialogFragment = (VoiceGiftsDialogFragment) getParentFragment().getParentFragment();
        // The gift dialog is closed before the page opens.
        voiceGiftsDialogFragment.dismiss();
        if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getWebUrlList() != null) {
            String url = MApplication.getInstance().getYmInitResponse().getWebUrlList().getGiftCombineUrl();
            // Posted as a sticky event, so a subscriber that registers after this post still
            // receives it.
            EventBus.getDefault().postSticky(new ShowH5GameEvent(url, 1.3466667f, 1));
        }
    }
}
