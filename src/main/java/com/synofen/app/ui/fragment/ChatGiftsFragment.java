/*
 * Shows one page of gifts as a five-column grid and tracks which gift is selected. Each choice is
 * pushed up to the ChatGiftsDialogFragment two levels up in the fragment tree. Taps, long presses
 * and selectGiftById all go through handleGiftSelect, which toggles the selection, updates the
 * dialog's gift and popups, and calls setViewSelect to restyle rows. A selected gift's icon pulses
 * in a loop: startScaleAnimator plays the grow-and-shrink set, ScaleAnimatorListener posts a
 * ScaleEndRunnable when it ends, and that runnable restarts the set until cancelScaleAnimator
 * removes the pending post. setData must fill the list before the view is initialised.
 */
package com.synofen.app.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.ui.adapter.ChatGiftAdapter;
import com.synofen.app.widget.LongPressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.config.GiftCache;
import user.session.AppPrefs;
import app.ads.StatisticLogger;
import app.util.NumberFormatUtils;

public class ChatGiftsFragment extends BaseFragment {

    @BindView(R.id.rv_gift)
    public RecyclerView mRvGift;

    /**
     * The same list instance is handed to the adapter in onInitFastData; setData refills it in
     * place and never replaces it or notifies the adapter.
     */
    public List<GiftListResponse.GiftListBean> gifts = new ArrayList<>();
    public ChatGiftAdapter adapter;
    public int selectedPosition = -1;
    public LongPressRelativeLayout.LongPressListener longPressListener;
    public AnimatorSet scaleAnimatorSet;
    /**
     * Pending restart posted on the icon between pulses, kept here so cancelScaleAnimator can
     * remove it.
     */
    public Runnable scaleEndCallback;

    void startScaleAnimator(View view) {
        // The set is built once and stays tied to its first view until cancelScaleAnimator nulls
        // it. One cycle is 280 ms up to 1.1x, 400 ms back to 1.0x, then the listener's 200 ms
        // pause, 880 ms in all.
        if (scaleAnimatorSet == null) {
            ValueAnimator scale1 = ValueAnimator.ofFloat(1f, 1.1f).setDuration(280);
            scale1.setRepeatCount(0);
            scale1.addUpdateListener(animation -> {
                if (view != null) {
                    view.setScaleX((Float) animation.getAnimatedValue());
                    view.setScaleY((Float) animation.getAnimatedValue());
                }

            });

            ValueAnimator scale2 = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(400);
            scale2.setRepeatCount(0);
            scale2.addUpdateListener(animation -> {
                if (view != null) {
                    view.setScaleX((Float) animation.getAnimatedValue());
                    view.setScaleY((Float) animation.getAnimatedValue());
                }
            });

            scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.addListener(new ScaleAnimatorListener(this, view));
            scaleAnimatorSet.play(scale2).after(scale1);
        }
        scaleAnimatorSet.start();
    }

    private void cancelScaleAnimator(View view) {
        if (scaleAnimatorSet != null) {
            // Cancelling also reports the end to the set's listeners, which posts a new restart.
            // Removing the callback after cancel drops that one as well. The scale is then reset
            // because cancel leaves it mid-way.
            scaleAnimatorSet.cancel();
            if (view != null && scaleEndCallback != null) {
                view.removeCallbacks(scaleEndCallback); // 取消未执行的延时任务
            }
            if (view != null) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            scaleAnimatorSet = null;
        }
    }

    private void setViewSelect(int position, boolean isSelect) {
        if (mRvGift == null || adapter == null || position == -1) return;
        View giftIcon = adapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        // Selecting needs a non-null icon to animate. Deselecting always cancels, even when the
        // lookup returned null, so the pulse loop still stops.
        if (giftIcon != null || !isSelect) {
            if (isSelect)
                startScaleAnimator(giftIcon);
            else
                cancelScaleAnimator(giftIcon);
        }
        View view = adapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if (view != null) {
            view.setSelected(isSelect);
        }
        View textName = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if (textName != null) {
            if (isSelect) {
                ((TextView) textName).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) textName).setTextColor(getResources().getColor(R.color.white));
            }
        }
        View textPrice = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_price);
        if (textPrice != null) {
            if (isSelect) {
                ((TextView) textPrice).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) textPrice).setTextColor(getResources().getColor(R.color.color_4dffffff));
            }
        }
        LinearLayout llLimit = (LinearLayout) adapter.getViewByPosition(mRvGift, position, R.id.ll_limit);
        if (llLimit != null) {
            GiftListResponse.GiftListBean gift = adapter.getData().get(position);
            // The limit badge shows only for a selected, enabled gift of level 6, and any other
            // case hides it. Its text depends on whether getNum() is above zero.
            if (isSelect && gift.getLevel() == 6 && gift.isEnable()) {
                TextView tvLimit = (TextView) adapter.getViewByPosition(mRvGift, position, R.id.tv_limit);
                llLimit.setVisibility(View.VISIBLE);
                if (tvLimit != null) tvLimit.setText(gift.getNum() > 0 ? "已驻留" : "未赠送");
            } else {
                llLimit.setVisibility(View.GONE);
            }
        }
    }

    public static ChatGiftsFragment newInstance() {
        Bundle args = new Bundle();
        ChatGiftsFragment fragment = new ChatGiftsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_chat_gifts;
    }

    @Override
    public void onInitFastData() {
        // With no gifts, neither a layout manager nor an adapter is set, so adapter stays null for
        // later calls.
        if (gifts == null || gifts.size() <= 0) return;
        mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));

        longPressListener = new LongPressRelativeLayout.LongPressListener() {
            @Override
            public void onLongPress(int position) {
                // A long press on the gift that is already selected is ignored, where a tap would
                // toggle it off.
                if (selectedPosition == position) return;
                handleGiftSelect(position);

            }

            @Override
            public void onLongPressAgain(int position) {

                // Sending is delegated to the dialog two fragment levels up. The cast assumes that
                // grandparent is a ChatGiftsDialogFragment, and nothing is sent while it is
                // already sending.
                if (getParentFragment() == null || getParentFragment().getParentFragment() == null)
                    return;
                ChatGiftsDialogFragment dialogFragment = (ChatGiftsDialogFragment) (getParentFragment().getParentFragment());
                if (dialogFragment.sending) return;
                dialogFragment.longPressSendGift();


            }
        };
        adapter = new ChatGiftAdapter(gifts, longPressListener);
        mRvGift.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(),"HomepageGiftsFragment", "视频通话页（用户）|（礼物键盘）选中礼物", "giftId=" + ((GiftListResponse.GiftListBean) adapter.getData().get(position)).getId());
                handleGiftSelect(position);
            }
        });
    }

    @Override
    public void onInitLazyData() {

    }

    public void setData(List<GiftListResponse.GiftListBean> data) {
        gifts.clear();
        gifts.addAll(data);
    }

    public void updateLimitText() {
        TextView tvLimit = (TextView) adapter.getViewByPosition(mRvGift, selectedPosition, R.id.tv_limit);
        if (tvLimit != null && tvLimit.getVisibility() == View.VISIBLE) {
            tvLimit.setText("已驻留");
        }
    }

    public void falseSelect() {
        // Unlike a toggle in handleGiftSelect, this leaves the dialog's gift untouched.
        if (selectedPosition != -1) {
            setViewSelect(selectedPosition, false);
            selectedPosition = -1;
        }
    }

    /**
     * 精准选中
     */
    public boolean selectGiftById(int giftId, int tab) {
        // Scans for the first gift whose getGiftId matches. A true result only means a match was
        // found, because the selection itself runs later on the grid's message queue.
        for (int i = 0; i < adapter.getData().size(); i++) {
            int position = i;
            if (adapter.getData().get(i).getGiftId() == giftId) {
                if (mRvGift != null) {
                    // The posted task switches the parent's tab without smooth scrolling, then
                    // selects the gift. Fragment state is checked again because the fragment may
                    // be torn down before the post runs. If that gift is already selected,
                    // handleGiftSelect toggles it off.
                    mRvGift.post(() -> {
                        if (getParentFragment() == null || mRvGift == null || adapter == null)
                            return;

                        if (getParentFragment() instanceof ChatGiftsTabFragment
                                && ((ChatGiftsTabFragment) getParentFragment()).mVpGifts != null) {
                            ((ChatGiftsTabFragment) getParentFragment()).mVpGifts.setCurrentItem(tab, false);
                        }
                        handleGiftSelect(position);
                    });
                }
                return true;
            }
        }
        return false;
    }


    private void handleGiftSelect(int position) {
        if (getParentFragment() == null || getParentFragment().getParentFragment() == null)
            return;
        ChatGiftsDialogFragment dialogFragment = (ChatGiftsDialogFragment) (getParentFragment().getParentFragment());
        // Selection is frozen while a send is in progress. Otherwise any running batter is
        // finished and the description popup is dismissed before the change.
        if (dialogFragment.sending) return;
        dialogFragment.finishBatter();
        dialogFragment.dismissGiftDestPop();
        int preSelect = selectedPosition;
        // Example: with 2 selected, tapping 5 unhighlights 2, highlights 5 and sets the dialog's
        // gift to item 5. Tapping 5 again takes the branch below, which sets selectedPosition to
        // -1 and clears the dialog's gift.
        if (preSelect != -1 && preSelect != position) {
            setViewSelect(preSelect, false);
        }
        if (selectedPosition == position) {
            selectedPosition = -1;
            setViewSelect(position, false);
            dialogFragment.gift = null;
        } else {
            // The description popup is anchored on the row's root view and appears only when the
            // gift has a non-empty description.
            if (!NumberFormatUtils.isEmpty(adapter.getData().get(position).getGiftDesc())) {
                dialogFragment.showGiftDescPop(adapter.getViewByPosition(mRvGift, position, R.id.ll_root),
                        adapter.getData().get(position).getGiftDesc());
            }
            setViewSelect(position, true);
            selectedPosition = position;
            dialogFragment.gift = adapter.getData().get(position);
        }
        // Runs after dialogFragment.gift is set or cleared, so the dialog refreshes from the new
        // choice.
        dialogFragment.refreshSelect();
        ImageView ivNew = (ImageView) adapter.getViewByPosition(mRvGift, position, R.id.iv_new_gift);
        // The gift is marked seen in GiftCache only while its new badge is visible, and the badge
        // is then hidden.
        if (ivNew != null && ivNew.getVisibility() == View.VISIBLE) {
            GiftCache.markGiftSeen(adapter.getData().get(position).getGiftId());
            ivNew.setVisibility(View.GONE);
        }
    }
}
