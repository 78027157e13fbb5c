/*
 * Shows one page of gifts as a five-column grid and lets the user pick at most one of them. The
 * page's list is filled through setData before the view initialises, because onInitFastData builds
 * the adapter only when that list is non-empty. A tap first resets the previous cell. It then
 * updates the dialog fragment two levels up (description popup, selectedGift, refreshSelect) and
 * highlights the new cell. The highlighted icon pulses through a two-step scale animation, which
 * cancelScaleAnimator stops and resets.
 */
package com.synofen.app.ui.fragment;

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
import com.synofen.app.ui.adapter.HomepageGiftAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.NumberFormatUtils;

public class HomepageGiftsFragment extends BaseFragment {
    public Unbinder unbinder;

    @BindView(R.id.rv_gift)
    public RecyclerView mRvGift;

    /**
     * Holds this page's slice of gifts; the adapter is built on this same list object, so setData
     * must run before onInitFastData for any cell to appear.
     */
    public List<GiftListResponse.GiftListBean> gifts = new ArrayList<>();

    public HomepageGiftAdapter adapter;
    /**
     * Adapter position of the highlighted cell, or -1 when nothing on this page is selected.
     */
    public int selectedPosition = -1;

    /**
     * Built lazily by startScaleAnimator and set back to null by cancelScaleAnimator, so null
     * means no pulse is prepared for any icon.
     */
    public AnimatorSet scaleAnimatorSet;
    /**
     * Removed from the icon's callbacks when the pulse is cancelled, so a restart posted on that
     * icon is dropped on deselection.
     */
    public Runnable scaleRunnable;

    public static HomepageGiftsFragment newInstance() {
        Bundle args = new Bundle();
        HomepageGiftsFragment fragment = new HomepageGiftsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_homepage_gifts;
    }

    @Override
    public void onInitFastData() {
        // With an empty list no layout manager or adapter is set, so the grid stays blank and
        // later setViewSelect calls return early because adapter is null.
        if (gifts != null && gifts.size() > 0) {
            mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
            this.adapter = new HomepageGiftAdapter(gifts);
            mRvGift.setAdapter(adapter);

            this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The old cell is reset first, even on a repeat tap of the same cell, which
                    // the branch below then treats as a toggle.
                    if (selectedPosition != -1) {
                        setViewSelect(selectedPosition, false);
                    }
                    ((HomepageGiftsDialogFragment) getParentFragment().getParentFragment()).dismissGiftDestPop();

                    // Tapping the selected cell again turns it off: with selectedPosition 3 and
                    // position 3, nothing stays selected and the dialog's selectedGift is cleared.
                    if (selectedPosition == position) {
                        selectedPosition = -1;
                        setViewSelect(position, false);
                        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                            ((HomepageGiftsDialogFragment) getParentFragment().getParentFragment()).selectedGift = null;
                        }
                    } else {
                        // The description popup opens only when the gift has a non-empty
                        // description, and the dismiss above has already closed any popup from the
                        // previous cell.
                        if (!NumberFormatUtils.isEmpty(HomepageGiftsFragment.this.adapter.getData().get(position).getGiftDesc())) {
                            ((HomepageGiftsDialogFragment) getParentFragment().getParentFragment()).showGiftDescPop(view, HomepageGiftsFragment.this.adapter.getData().get(position).getGiftDesc());
                        }
                        setViewSelect(position, true);
                        selectedPosition = position;
                        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                            ((HomepageGiftsDialogFragment) getParentFragment().getParentFragment()).selectedGift = (GiftListResponse.GiftListBean) adapter.getData().get(position);
                        }
                    }

                    // The dialog is asked to refresh after either branch, so it reflects the
                    // selectedGift just set or cleared.
                    if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                        ((HomepageGiftsDialogFragment) getParentFragment().getParentFragment()).refreshSelect();
                    }
                }
            });
        }
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Replaces the contents rather than the list object, so an adapter already built on gifts
     * holds the new items.
     */
    public void setData(List<GiftListResponse.GiftListBean> giftList) {
        gifts.clear();
        gifts.addAll(giftList);
    }

    /**
     * Clears this page's highlight; the tab fragment calls it across its pages to reset selection.
     */
    public void falseSelect() {
        if (selectedPosition != -1) {
            setViewSelect(selectedPosition, false);
            selectedPosition = -1;
        }
    }

    public Runnable getScaleRunnable() {
        return scaleRunnable;
    }

    public void setScaleRunnable(Runnable scaleRunnable) {
        this.scaleRunnable = scaleRunnable;
    }

    /**
     * Static entry point that lets ScaleResetRunnable start the private pulse on a given fragment
     * and view.
     */
    public static void startScaleAnimatorFor(HomepageGiftsFragment fragment, View view) {
        fragment.startScaleAnimator(view);
    }

    // Highlights or resets the gift cell at the given position.
    private void setViewSelect(int position, boolean isSelected) {
        // Returns before the view is bound, before an adapter exists, or when position is the -1
        // no-selection marker.
        if (mRvGift == null || adapter == null || position == -1) {
            return;
        }

        // getViewByPosition returns null for cells that are not currently laid out, so each view
        // below is checked before use.
        View iconView = adapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        // Cancelling still runs when the icon is missing, because cancelScaleAnimator accepts a
        // null view and still drops the animator set.
        if (iconView != null || !isSelected) {
            if (isSelected) {
                startScaleAnimator(iconView);
            } else {
                cancelScaleAnimator(iconView);
            }
        }

        View layoutView = adapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if (layoutView != null) {
            layoutView.setSelected(isSelected);
        }

        View nameView = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if (nameView != null) {
            if (isSelected) {
                ((TextView) nameView).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) nameView).setTextColor(getResources().getColor(R.color.color_262626));
            }
        }

        View priceView = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_price);
        if (priceView != null) {
            if (isSelected) {
                ((TextView) priceView).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) priceView).setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    private void startScaleAnimator(final View view) {
        // The set is built only when null, so its listeners keep the view passed at that moment.
        // Later calls restart it on that same view until cancelScaleAnimator clears it.
        if (scaleAnimatorSet == null) {
            // Grows the icon from 1x to 1.1x over 280 ms.
            ValueAnimator scaleAnimatorMax = ValueAnimator.ofFloat(1f, 1.1f).setDuration(280);
            scaleAnimatorMax.setRepeatCount(0);
            scaleAnimatorMax.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    }
                }
            });

            // Shrinks it back from 1.1x to 1x over 400 ms; play(min).after(max) chains the two
            // steps, so one pulse lasts 680 ms.
            ValueAnimator scaleAnimatorMin = ValueAnimator.ofFloat(1.1f, 1f).setDuration(400);
            scaleAnimatorMin.setRepeatCount(0);
            scaleAnimatorMin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    }
                }
            });

            scaleAnimatorSet = new AnimatorSet();
            // The listener receives this fragment and the view, which ScaleResetRunnable reads to
            // start the pulse again.
            scaleAnimatorSet.addListener(new ScaleAnimatorListener.ForHomepageGifts(this, view));
            scaleAnimatorSet.play(scaleAnimatorMin).after(scaleAnimatorMax);
        }
        scaleAnimatorSet.start();
    }

    private void cancelScaleAnimator(View view) {
        if (scaleAnimatorSet != null) {
            // Cancel first, then clear any posted restart and force the scale back to 1, since a
            // cancelled animator leaves the view at whatever scale it had reached.
            scaleAnimatorSet.cancel();
            if (view != null && scaleRunnable != null) {
                view.removeCallbacks(scaleRunnable);
            }
            if (view != null) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            // Nulling the set makes the next startScaleAnimator build a fresh one bound to the
            // newly selected icon.
            scaleAnimatorSet = null;
        }
    }

}
