/*
 * Shows one page of gifts as a five-column grid and keeps at most one gift selected, tracked by
 * selectedPosition. Taps, long presses and selectGiftById all go through onGiftClicked. That
 * method toggles the selection, restyles rows via setViewSelect and writes the chosen gift into
 * the grandparent VoiceGiftsDialogFragment before calling its refreshSelect. The selected icon
 * pulses through one shared AnimatorSet, which startScaleAnimator starts and cancelScaleAnimator
 * and onDestroyView tear down. setData has to fill gifts before onInitFastView, because the grid
 * and adapter are only created when that list is non-empty.
 */
package com.synofen.app.ui.party.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.eventbus.ClickGiftRedBagEvent;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.ui.adapter.ChatGiftAdapter;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.widget.LongPressRelativeLayout;

import app.ads.StatisticLogger;
import app.config.GiftCache;
import app.util.NumberFormatUtils;
import user.session.AppPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VoiceGiftsFragment extends BaseFragment {

    @BindView(R.id.rv_gift)
    public RecyclerView mRvGift;              // 礼物列表

    /**
     * setData refills this same list object in place, and it is the object passed to
     * ChatGiftAdapter in onInitFastView.
     */
    public List<GiftListResponse.GiftListBean> gifts = new ArrayList<>();
    public ChatGiftAdapter adapter;
    /**
     * Read from the "intent_type" argument, default 0. Value 4 routes red-packet gifts to an event
     * instead of selecting them, and value 5 enables lock-text popups.
     */
    public int intentType;

    public LongPressRelativeLayout.LongPressListener longPressListener;


    /**
     * 当前选中的礼物位置
     */
    public int selectedPosition = -1;


    /**
     * Built lazily in startScaleAnimator for the view given on its first call. Later starts reuse
     * it until cancelScaleAnimator sets it back to null.
     */
    public AnimatorSet scaleAnimatorSet;
    /**
     * Other classes read and write this through the static accessors below. cancelScaleAnimator
     * removes it from the view's pending callbacks.
     */
    public Runnable restartRunnable;

    public static Runnable getRestartRunnable(VoiceGiftsFragment fragment) {
        return fragment.restartRunnable;
    }

    /**
     * Returns the runnable it stores, so a caller can assign and use it in one expression.
     */
    public static Runnable setRestartRunnable(VoiceGiftsFragment fragment, Runnable runnable) {
        fragment.restartRunnable = runnable;
        return runnable;
    }

    /**
     * Static entry that RestartScaleRunnable uses to reach the private startScaleAnimator.
     */
    public static void runScaleAnimator(VoiceGiftsFragment fragment, View view) {
        fragment.startScaleAnimator(view);
    }

    /**
     * 取消放大和恢复动画
     */
    private void cancelScaleAnimator(View view) {
        // With no set built, nothing happens, so the view's scale is only reset when an animation
        // existed.
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
            if (view != null && restartRunnable != null) {

                // Drops a pending replay, so a deselected icon does not start pulsing again later.
                view.removeCallbacks(restartRunnable);
            }
            if (view != null) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            // Setting this to null makes the next startScaleAnimator build a fresh set bound to
            // whichever view it is given.
            scaleAnimatorSet = null;
        }

    }

    /**
     * Stores type under "intent_type", which onInitFastView reads back.
     */
    public static VoiceGiftsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        VoiceGiftsFragment fragment = new VoiceGiftsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_voice_gifts;
    }

    @Override
    public void onInitFastView() {
        if (getArguments() != null) {
            intentType = getArguments().getInt("intent_type", 0);
        }
        // If gifts is still empty here, no layout manager, adapter or listeners are created and
        // adapter stays null.
        if (gifts != null && gifts.size() > 0) {
            //礼物列表
            mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
            longPressListener = new LongPressRelativeLayout.LongPressListener() {
                @Override
                public void onLongPress(int position) {
                    // A long press on the gift that is already selected is ignored, so it does not
                    // toggle the selection off the way a tap would.
                    if (selectedPosition == position) return;
                    onGiftClicked(position);
                }

                @Override
                public void onLongPressAgain(int position) {
                    //扔礼物
                    if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                        // The cast assumes the grandparent fragment is always the gift dialog.
                        VoiceGiftsDialogFragment fragment = (VoiceGiftsDialogFragment) getParentFragment().getParentFragment();
                        // While the dialog is sending, a repeated long press does not queue
                        // another send.
                        if (fragment.sendingFlag) {
                            return;//正在发送，忽略
                        }
                        fragment.longPressSendGift();
                    }
                }
            };
            adapter = new ChatGiftAdapter(gifts, intentType, longPressListener);

            adapter.setSelectMode(true);
            mRvGift.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onGiftClicked(position);
                }
            });
        }


    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Clears only the row styling and selectedPosition, not the dialog's gift. The -1 check makes
     * repeated calls do nothing.
     */
    public void falseSelect() {
        if (selectedPosition != -1) {
            setViewSelect(selectedPosition, false);
            selectedPosition = -1;
        }
    }


    /**
     * 设置指定位置礼物的选中样式
     */

    private void setViewSelect(int position, boolean isSelect) {

        // getViewByPosition gives null for items not laid out, so each block below skips a missing
        // view, except that a deselect still clears the animator set.
        if (mRvGift == null || adapter == null || position == -1) {
            return;
        }
        {//图片
            View view = adapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
            if (view != null || !isSelect) {
                if (isSelect) {
                    startScaleAnimator(view);
                } else {
                    cancelScaleAnimator(view);
                }
            }
        }
        {//背景
            View view = adapter.getViewByPosition(mRvGift, position, R.id.ll_root);
            if (view != null) {
                view.setSelected(isSelect);
            }
        }
        //礼物名字
        {
            View view = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
            if (view != null) {
                if (isSelect) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_ff3276));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
        //价格
        {
            View view = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_price);
            if (view != null) {
                if (isSelect) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_ff3276));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_4dffffff));
                }
            }
        }

        //限定标识
        {
            // The badge shows only for a selected gift with level 6 that is enabled. Its text is
            // "已驻留" when getNum() is above 0, otherwise "未赠送". A deselect or any other case hides
            // it.
            LinearLayout ll_limit = (LinearLayout) adapter.getViewByPosition(mRvGift, position, R.id.ll_limit);
            if (ll_limit != null) {
                GiftListResponse.GiftListBean bean = adapter.getData().get(position);
                if (isSelect && bean.getLevel() == 6 && bean.isEnable()) {
                    TextView tv_limit = (TextView) adapter.getViewByPosition(mRvGift, position, R.id.tv_limit);
                    ll_limit.setVisibility(View.VISIBLE);
                    tv_limit.setText(bean.getNum() > 0 ? "已驻留" : "未赠送");
                } else {
                    ll_limit.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * 放大再恢复的缩放动画，结束后延时重播
     *
     * @param view 要缩放的视图
     */
    private void startScaleAnimator(View view) {
        // A later call only restarts the existing set. Its update listeners still scale the view
        // captured when the set was built, whatever view is passed now.
        if (scaleAnimatorSet == null) {
            // Timing: 280 ms from 1.0 to 1.1, then 400 ms back to 1.0, so one pulse lasts 680 ms.
            ValueAnimator scaleUp = ValueAnimator.ofFloat(
                    1f,
                    1.1f).setDuration(280);
            scaleUp.setRepeatCount(0);
            scaleUp.addUpdateListener(
                    (ValueAnimator animation) -> {
                        if (view != null) {
                            view.setScaleX((Float) animation.getAnimatedValue());
                            view.setScaleY((Float) animation.getAnimatedValue());
                        }

                    });

            ValueAnimator scaleDown = ValueAnimator.ofFloat(
                    1.1f,
                    1f).setDuration(400);
            scaleDown.setRepeatCount(0);
            scaleDown.addUpdateListener(
                    (ValueAnimator animation) -> {
                        if (view != null) {
                            view.setScaleX((Float) animation.getAnimatedValue());
                            view.setScaleY((Float) animation.getAnimatedValue());
                        }

                    });
            scaleAnimatorSet = new AnimatorSet();
            // The listener is built from this fragment and the view. RestartScaleRunnable reads a
            // fragment and a view from such a listener to replay the pulse.
            scaleAnimatorSet.addListener(new ScaleAnimatorListener.ForVoiceGifts(this, view));

            // Runs scaleUp first and scaleDown after it.
            scaleAnimatorSet.play(scaleDown).after(scaleUp);
        }
        scaleAnimatorSet.start();
    }


    //通知点击了红包礼物
    private void postRedBagEvent() {
        EventBus.getDefault().post(new ClickGiftRedBagEvent());
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed first so that cancel() fires no onAnimationCancel or
        // onAnimationEnd on the scale listener.
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet.cancel();
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
        }
        super.onDestroyView();
    }

    /**
     * list must be non-null, because addAll throws on null.
     */
    public void setData(List<GiftListResponse.GiftListBean> list) {
        gifts.clear();
        gifts.addAll(list);

    }

    /**
     * Toggle rules: tapping the selected position deselects it and clears fragment.gift, while
     * tapping another position restyles both rows and sets fragment.gift. Example: with 2
     * selected, tapping 5 unstyles 2, styles 5 and makes selectedPosition 5. Tapping 5 again makes
     * it -1 and sets gift to null.
     */
    private void onGiftClicked(int position) {
        // Without the grandparent dialog nothing changes, not even the selection.
        if (getParentFragment() == null || getParentFragment().getParentFragment() == null) {
            return;
        }
        // In type 4, a red-packet gift only posts ClickGiftRedBagEvent. It returns before the
        // sending check and before any selection change.
        if (intentType == 4) {
            if (gifts.get(position).isRedPacket()) {
                //红包
                postRedBagEvent();
                return;
            }
        }
        VoiceGiftsDialogFragment fragment = (VoiceGiftsDialogFragment) getParentFragment().getParentFragment();
        // While a send is in progress, taps change nothing.
        if (fragment.sendingFlag) return;

        //强制结束动画
        fragment.finishBatter();
        fragment.dismissGiftDestPop();

        //取消之前的选中
        if (selectedPosition != -1 && selectedPosition != position) {
            setViewSelect(selectedPosition, false);
        }
        if (selectedPosition == position) {
            //此次礼物是取消选中
            selectedPosition = -1;
            setViewSelect(position, false);
            fragment.gift = null;
            {
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), VoiceGiftsDialogFragment.class.getSimpleName()
                        , "语音直播（用户）|（礼物键盘）取消选中礼物", "giftId=" + adapter.getData().get(position).getId());
            }
        } else {
            //此次礼物是选中
            GiftListResponse.GiftListBean bean = adapter.getData().get(position);
            // In type 5, a locked gift that has lock text shows that text in the popup. Otherwise
            // the gift's description is shown when it is not empty. The anchor is the row's root
            // view.
            if (intentType == 5 && !bean.isUnlockStatus() && !TextUtils.isEmpty(bean.getLockText())) {
                fragment.showGiftDescPop(adapter.getViewByPosition(mRvGift, position, R.id.ll_root), bean.getLockText());
            } else {
                if (!NumberFormatUtils.isEmpty(bean.getGiftDesc())) {
                    fragment.showGiftDescPop(adapter.getViewByPosition(mRvGift, position, R.id.ll_root), bean.getGiftDesc());
                }
            }
            setViewSelect(position, true);
            selectedPosition = position;
            fragment.gift = bean;

            {
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), VoiceGiftsDialogFragment.class.getSimpleName()
                        , "语音直播（用户）|（礼物键盘）选中礼物", "giftId=" + bean.getId());
            }
        }
        // Runs after both branches, so the dialog sees the new gift, including null after a
        // deselect.
        fragment.refreshSelect();
        // A visible new-gift badge is marked seen in GiftCache and hidden, on both select and
        // deselect taps.
        ImageView ivNewGift = (ImageView) adapter.getViewByPosition(mRvGift, position, R.id.iv_new_gift);
        if (ivNewGift != null && ivNewGift.getVisibility() == View.VISIBLE) {//是新礼物
            GiftCache.markGiftSeen(adapter.getData().get(position).getGiftId());
            View view = adapter.getViewByPosition(mRvGift, position, R.id.iv_new_gift);

            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear search by giftId over the adapter's data, so adapter must already exist. The first
     * match moves the parent pager to npcPosition without smooth scrolling, then goes through
     * onGiftClicked, so a match that is already selected is deselected. Returns false when no gift
     * matches.
     */
    public boolean selectGiftById(int giftId, int npcPosition) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getGiftId() == giftId) {
                if (getParentFragment() instanceof VoiceGiftsTabFragment
                        && ((VoiceGiftsTabFragment) getParentFragment()).mVpGifts != null) {
                    ((VoiceGiftsTabFragment) getParentFragment()).mVpGifts.setCurrentItem(npcPosition, false);
                }
                onGiftClicked(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Acts on the row at selectedPosition. Only when its tv_naming view is laid out does it store
     * the naming info on that gift. The nickname is shown only when getNamingGift() is 1 and the
     * nickname is non-empty. A limit text that is already visible switches to "已驻留".
     */
    public void refreshTvNaming(GiftNamingInfo giftNamingInfo) {
        {//更新冠名
            TextView tvNaming = (TextView) adapter.getViewByPosition(mRvGift, selectedPosition, R.id.tv_naming);
            if (tvNaming != null) {
                GiftListResponse.GiftListBean gift = adapter.getData().get(selectedPosition);
                gift.setGiftNamingInfo(giftNamingInfo);
                if (gift == null || gift.getNamingGift() != 1 || gift.getGiftNamingInfo() == null || TextUtils.isEmpty(gift.getGiftNamingInfo().getNickname())) {
                    tvNaming.setVisibility(View.GONE);
                } else {
                    tvNaming.setVisibility(View.VISIBLE);
                    tvNaming.setText(gift.getGiftNamingInfo().getNickname());
                }
            }
        }
        {//更新是否赠送
            TextView tvLimit = (TextView) adapter.getViewByPosition(mRvGift, selectedPosition, R.id.tv_limit);
            if (tvLimit != null && tvLimit.getVisibility() == View.VISIBLE) {
                tvLimit.setText("已驻留");
            }
        }
    }
}
