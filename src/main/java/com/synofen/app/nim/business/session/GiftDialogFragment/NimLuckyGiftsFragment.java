/*
 * Shows one page of gifts as a five-column grid and tracks which gift on that page is selected,
 * passing the choice up to the grandparent fragment, cast to NimGiftsDialogFragment. setData must
 * fill the list before onInitFastData runs, because the adapter and listeners are only created
 * when the list is non-empty. Taps and first long presses go through onItemSelect. That method
 * restyles item views through setViewSelect and writes selectGiftBean on the dialog, and a
 * repeated long press asks the dialog to send. The selected gift image pulses through one shared
 * AnimatorSet that keeps restarting itself until the selection is cleared.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.common.ui.widget.LongPressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class NimLuckyGiftsFragment extends BaseFragment {
    @BindView(R.id.nim_rv_gift)
    public RecyclerView mRvGift;

    /**
     * Filled by setData and never reassigned, so onInitFastData only has to check its size.
     */
    public List<GiftListResponse.GiftListBean> mGiftList = new ArrayList<>();
    public NimGiftAdapter mGiftAdapter;
    public LongPressRelativeLayout.LongPressListener mLongPressListener;

    /**
     * Adapter position of the selected gift on this page, or -1 when nothing here is selected.
     */
    public int selectPosition = -1;

    /**
     * One pulse animation shared by the whole page. It stays bound to the view passed on the call
     * that built it, and cancelScaleAnimator nulls it so the next selection builds a fresh set for
     * its own view.
     */
    public AnimatorSet mAnimatorSet;
    /**
     * The latest delayed restart posted after a pulse ends, kept so cancelScaleAnimator can take
     * it off the view's queue.
     */
    public Runnable mReStartRunnable;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_lucky_gifts;
    }

    @Override
    public void onInitFastData() {
        if (mGiftList != null && mGiftList.size() > 0) {
            // The tab fragment gives each page at most ten gifts, so five columns make at most two
            // rows.
            mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));

            mLongPressListener = new LongPressRelativeLayout.LongPressListener() {
                @Override
                public void onLongPress(int position) {
                    // A long press on the gift that is already selected returns here, so unlike a
                    // tap it never toggles the selection off.
                    if (selectPosition == position) {
                        return;
                    }
                    onItemSelect(position);
                }

                @Override
                public void onLongPressAgain(int position) {
                    // A second long press sends the selected gift through the grandparent dialog;
                    // nothing happens unless this fragment is nested two levels deep.
                    if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                        NimGiftsDialogFragment dialogFragment = (NimGiftsDialogFragment) getParentFragment().getParentFragment();
                        dialogFragment.longPressSendGift();
                    }
                }
            };
            mGiftAdapter = new NimGiftAdapter(mGiftList, mLongPressListener);
            mRvGift.setAdapter(mGiftAdapter);

            // Taps share onItemSelect with first long presses, but a tap on the selected gift
            // clears it.
            mGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onItemSelect(position);
                }
            });
        }
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Toggles the selection at position. Example: with selectPosition 2, tapping 2 unstyles it,
     * sets selectPosition to -1 and clears the dialog's selectGiftBean. Tapping 5 instead unstyles
     * 2, shows 5's description popup when it has text, styles 5 and stores its bean. In both cases
     * any open description popup is dismissed first, and the dialog's refreshSelect runs last.
     */
    private void onItemSelect(int position) {
        if (getParentFragment() == null || getParentFragment().getParentFragment() == null) {
            return;
        }
        NimGiftsDialogFragment dialogFragment = (NimGiftsDialogFragment) getParentFragment().getParentFragment();
        // The previous item is unstyled before the branch so that at most one item on the page
        // looks selected.
        if (selectPosition != -1) {
            setViewSelect(selectPosition, false);
        }
        dialogFragment.dismissGiftDestPop();
        if (selectPosition == position) {
            selectPosition = -1;
            setViewSelect(position, false);
            dialogFragment.selectGiftBean = null;
        } else {
            // The popup is anchored to the item's view and is shown only for gifts with a
            // non-empty description.
            if (!TextUtils.isEmpty(mGiftAdapter.getData().get(position).getGiftDesc())) {
                dialogFragment.showGiftDescPop(mRvGift.findViewHolderForAdapterPosition(position).itemView, mGiftAdapter.getData().get(position).getGiftDesc());
            }
            setViewSelect(position, true);
            selectPosition = position;
            dialogFragment.selectGiftBean = mGiftAdapter.getData().get(position);
        }
        dialogFragment.refreshSelect();
    }

    /**
     * Restyles the item at position by looking up its child views one by one. getViewByPosition
     * gives null for items with no laid-out view, and each null view is skipped.
     */
    private void setViewSelect(int position, boolean select) {
        if (mRvGift == null || mGiftAdapter == null) {
            return;
        }
        if (position == -1) {
            return;
        }
        View giftImgView = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        // A deselect runs cancelScaleAnimator even when the image view is missing, so the shared
        // set is still stopped and nulled; a select needs the view in order to animate it.
        if (giftImgView != null || !select) {
            if (select) {
                startScaleAnimator(giftImgView);
            } else {
                cancelScaleAnimator(giftImgView);
            }
        }

        View giftRootView = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if (giftRootView != null) {
            giftRootView.setSelected(select);
        }

        View giftNameView = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if (giftNameView != null) {
            if (select) {
                ((TextView) giftNameView).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) giftNameView).setTextColor(getResources().getColor(R.color.color_262626));
            }
        }

        View giftPriceView = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.tv_gift_price);
        if (giftPriceView != null) {
            if (select) {
                ((TextView) giftPriceView).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) giftPriceView).setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    /**
     * On first use, builds a set that scales the view from 1.0 to 1.1 in 280 ms and then back to
     * 1.0 in 400 ms. Each end posts a restart 200 ms later, so one beat lasts 880 ms and repeats
     * until cancelScaleAnimator runs. Later calls reuse the existing set unchanged, and it still
     * drives the view captured when it was built.
     */
    private void startScaleAnimator(View view) {
        if (mAnimatorSet == null) {
            ValueAnimator smallValueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f).setDuration(280);
            smallValueAnimator.setRepeatCount(0);
            smallValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    }
                }
            });

            ValueAnimator bigValueAnimator = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(400);
            bigValueAnimator.setRepeatCount(0);
            bigValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    }
                }
            });

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (view != null) {
                        mReStartRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    startScaleAnimator(view);
                                }
                            }
                        };
                        view.postDelayed(mReStartRunnable, 200);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Plays the grow step first, then the shrink step.
            mAnimatorSet.play(bigValueAnimator).after(smallValueAnimator);
        }
        mAnimatorSet.start();
    }

    /**
     * Stops the pulse, drops the pending restart, resets the scale to 1 and nulls the set.
     */
    private void cancelScaleAnimator(View view) {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            // Cancelling a running set calls onAnimationEnd, which stores a newly posted restart
            // in mReStartRunnable. Removing callbacks only after the cancel drops that fresh
            // runnable rather than an older one.
            if (view != null && mReStartRunnable != null) {
                view.removeCallbacks(mReStartRunnable);
            }
            if (view != null) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            mAnimatorSet = null;
        }
    }

    /**
     * Replaces this page's gifts; the tab fragment calls it right after construction, before the
     * page builds its views.
     */
    public void setData(List<GiftListResponse.GiftListBean> giftList) {
        mGiftList.clear();
        mGiftList.addAll(giftList);
    }

    /**
     * Clears this page's selection styling and index but leaves the dialog's selectGiftBean as it
     * is; the tab fragment uses it to reset pages.
     */
    public void falseSelect() {
        if (selectPosition != -1) {
            setViewSelect(selectPosition, false);
            selectPosition = -1;
        }
    }
}
