/*
 * Shows backpack gifts in a five-column grid where the user can toggle one item as selected. The
 * selection is tracked by index here and mirrored into the grandparent
 * HomepageGiftsDialogFragment's selectedGift. The selected item's icon pulses through a repeating
 * scale animation. setData must fill gifts before onInitFastData runs, since the adapter is only
 * created when the list is non-empty then. refreshGiftNum later subtracts sent counts, removing
 * exhausted items and shifting the selected index to stay on the same gift.
 */
package com.synofen.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.ui.adapter.HomepageBackpackGiftAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.NumberFormatUtils;

public class HomepageBackpackGiftsFragment extends BaseFragment {


    @BindView(R.id.rv_gift)
    public RecyclerView mRvGift;
    public Unbinder unbinder;
    /**
     * Stays null when gifts was empty at init; every method that uses it checks for null first.
     */
    public HomepageBackpackGiftAdapter adapter;
    /**
     * Adapter index of the highlighted gift, or -1 when nothing is selected.
     */
    public int selectedPosition = -1;
    /**
     * Filled by setData and handed to the adapter at init.
     */
    public List<GiftListResponse.GiftListBean> gifts = new ArrayList<>();
    /**
     * Built once per selection by startScaleAnimator and nulled by cancelScaleAnimator, so a
     * non-null value means a pulse is active.
     */
    public AnimatorSet scaleAnimatorSet;
    /**
     * The pending restart callback; the runnable compares itself with this field to know whether
     * it is still current.
     */
    public Runnable scaleRunnable;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_homepage_backpack_gifts;
    }

    @Override
    public void onInitFastData() {
        // With no gifts at this point, no layout manager or adapter is set, so isNotEmpty returns
        // false and refreshGiftNum does nothing.
        if (gifts != null && gifts.size() > 0) {
            mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
            adapter = new HomepageBackpackGiftAdapter(gifts);
            mRvGift.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The old highlight is removed first in both branches, so at most one item is
                    // styled as selected.
                    if (selectedPosition != -1) {
                        // 有选中，取消选中
                        setViewSelect(selectedPosition, false);
                    }
                    ((HomepageGiftsDialogFragment)getParentFragment().getParentFragment()).dismissGiftDestPop();

                    // Tapping the selected item clears the index and the dialog's selectedGift, so
                    // a repeat tap toggles the selection off.
                    if (selectedPosition == position) {//如果是以前选中的，就设为未选中状态
                        selectedPosition = -1;//标记清除
                        setViewSelect(position, false);
                        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                            ((HomepageGiftsDialogFragment)getParentFragment().getParentFragment()).selectedGift = null;
                        }
                    } else {
                        // 展示弹窗
                        if (!NumberFormatUtils.isEmpty(HomepageBackpackGiftsFragment.this.adapter.getData().get(position).getGiftDesc())) {
                            ((HomepageGiftsDialogFragment)getParentFragment().getParentFragment()).showGiftDescPop(view, HomepageBackpackGiftsFragment.this.adapter.getData().get(position).getGiftDesc());
                        }
                        // 点击则选中
                        setViewSelect(position, true);
                        // Example: tap item 2 then item 4; item 2 is unstyled above and
                        // selectedPosition becomes 4.
                        selectedPosition = position;//标记位置
                        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                            ((HomepageGiftsDialogFragment)getParentFragment().getParentFragment()).selectedGift = (GiftListResponse.GiftListBean)adapter.getData().get(position);
                        }
                    }
                    // Runs after either branch so the dialog refreshes against the selectedGift
                    // just written.
                    if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                        ((HomepageGiftsDialogFragment)getParentFragment().getParentFragment()).refreshSelect();
                    }

                }
            });
        }
    }

    /**
     * Clears only this fragment's highlight and index; the dialog's selectedGift is left as it is.
     */
    public void falseSelect() {
        if (selectedPosition != -1) {
            setViewSelect(selectedPosition, false);
            selectedPosition = -1;
        }
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Each child view is looked up by position and null-checked, so a position with no bound view
     * is skipped without error.
     */
    private void setViewSelect(final int position, boolean select) {
        if (mRvGift == null) return;
        if (adapter == null) return;
        if (position == -1) return;
        View giftIv = adapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        if (select) {
            if (giftIv != null) {
                startScaleAnimator(giftIv);
            }
        } else {
            // Cancelling runs even when the icon is not found, so the pulse stops even for an item
            // that is no longer shown.
            cancelScaleAnimator(giftIv);
        }
        View viewByPosition = adapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if (viewByPosition != null) {
            viewByPosition.setSelected(select);
        }
        View tvGiftName = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if (tvGiftName != null) {
            if (select) {
                ((TextView) tvGiftName).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) tvGiftName).setTextColor(getResources().getColor(R.color.color_262626));
            }
        }
        View tvCount = adapter.getViewByPosition(mRvGift, position, R.id.tv_count);
        if (tvCount != null) {
            if (select) {
                ((TextView) tvCount).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) tvCount).setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    /**
     * Finds the first gift whose id matches and subtracts count. Example: num 5, count 2 leaves 3
     * and updates the count text. Num 2, count 2 leaves 0 and removes the item. Returns true once
     * the id is found, false when there is no adapter or no match.
     */
    public boolean refreshGiftNum(int id, int count) {
        if (adapter != null) {
            List<GiftListResponse.GiftListBean> data = adapter.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    GiftListResponse.GiftListBean giftListBean = data.get(i);
                    if (giftListBean.getId() == id) {
                        int min = giftListBean.getNum() - count;
                        if (min > 0) {
                            giftListBean.setNum(min);
                            TextView viewByPosition = (TextView) adapter.getViewByPosition(mRvGift, i, R.id.tv_count);
                            if (viewByPosition != null) {
                                adapter.setGiftCount(viewByPosition, min);
                            }
                        } else {
                            // Removing an item shifts later indices down by one. Example: with
                            // selectedPosition 4 and item 2 removed, the index becomes 3 and still
                            // points at the same gift.
                            if (selectedPosition == i) {
                                setViewSelect(i, false);
                                selectedPosition = -1;
                                if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                                    ((HomepageGiftsDialogFragment)getParentFragment().getParentFragment()).selectedGift = null;
                                }
                            } else if (selectedPosition > i) {
                                selectedPosition--;
                            }
                            // The index is adjusted before the removal so selection styling and
                            // the dialog state never refer to the removed item.
                            adapter.remove(i);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * When a running set is cancelled, its end listener can post a new restart runnable. Removing
     * callbacks after cancel drops that runnable, and nulling scaleRunnable makes any still-queued
     * one do nothing. Resetting the scale leaves the icon at normal size.
     */
    private void cancelScaleAnimator(final View giftIv) {
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
            if (giftIv != null && scaleRunnable != null) {
                giftIv.removeCallbacks(scaleRunnable);
            }
            if (giftIv != null) {
                giftIv.setScaleX(1f);
                giftIv.setScaleY(1f);
            }
            scaleAnimatorSet = null;
            scaleRunnable = null;
        }
    }


    /**
     * Grows the view from 1.0 to 1.1 over 280 ms, shrinks it back over 400 ms, then waits 200 ms
     * and restarts. One full cycle takes 880 ms. The set is built only when none exists, so later
     * starts reuse it.
     */
    private void startScaleAnimator(final View view) {
        if (scaleAnimatorSet == null) {
            ValueAnimator scaleAnimator1 = ValueAnimator.ofFloat(1.0f, 1.1f).setDuration(280);
            scaleAnimator1.setRepeatCount(0);
            scaleAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });
            ValueAnimator scaleAnimator2 = ValueAnimator.ofFloat(1.1f, 1f).setDuration(400);
            scaleAnimator2.setRepeatCount(0);
            scaleAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });
            scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (view != null) {
                        // Restart the pulse after a short pause
                        scaleRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // cancelScaleAnimator nulls scaleRunnable, so a runnable left over
                                // from a cancelled pulse fails this check and does not restart it.
                                if (view != null && scaleRunnable == this) {
                                    startScaleAnimator(view);
                                }
                            }
                        };
                        view.postDelayed(scaleRunnable, 200);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            scaleAnimatorSet.play(scaleAnimator2).after(scaleAnimator1);
        }
        scaleAnimatorSet.start();
    }


    /**
     * The arguments are empty; the gift list arrives only through setData.
     */
    public static HomepageBackpackGiftsFragment newInstance() {

        Bundle args = new Bundle();

        HomepageBackpackGiftsFragment fragment = new HomepageBackpackGiftsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only when an adapter exists and still holds at least one gift, so it turns false after
     * refreshGiftNum removes the last one.
     */
    public boolean isNotEmpty() {
        return adapter != null && adapter.getData().size() > 0;
    }

    /**
     * Copies the elements into the existing list instead of replacing it; a null argument throws
     * NullPointerException from addAll.
     */
    public void setData(List<GiftListResponse.GiftListBean> data) {
        gifts.clear();
        gifts.addAll(data);
    }
}
