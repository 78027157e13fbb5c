/*
 * Shows one page of up to ten gifts as a five-column grid and tracks which gift is selected on
 * that page. A tap or long press goes to onItemSelect, which clears the old cell, toggles
 * selectPosition and reports the chosen bean to the NimGiftsDialogFragment two parent levels up.
 * setViewSelect restyles one cell and starts or stops a looping pulse animation held in
 * mAnimatorSet. setData must run before onInitFastData, because the grid is built only from a
 * non-empty mGiftList.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.nim.common.ui.widget.LongPressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class NimGiftsFragment extends BaseFragment {

    @BindView(R.id.nim_rv_gift)
    public RecyclerView mRvGift;

    /**
     * Filled by setData before the view is built; the adapter is created over this same list.
     */
    public List<GiftListResponse.GiftListBean> mGiftList = new ArrayList<>();

    public NimGiftAdapter mGiftAdapter;
    /**
     * Kept in a field because the adapter receives it and passes it to each cell's long-press
     * layout.
     */
    public LongPressRelativeLayout.LongPressListener mLongPressListener;

    /**
     * Index of the selected cell within this page, or -1 when nothing is selected; every restyle
     * and refresh reads it.
     */
    public int selectPosition = -1;
    /**
     * The pending restart of the pulse loop, kept so cancelScaleAnimator can remove it from the
     * view's queue.
     */
    public Runnable mReStartRunnable;

    /**
     * One set per selected cell; it is null when no cell is pulsing, and that null makes
     * startScaleAnimator build a new set for the next cell.
     */
    public AnimatorSet mAnimatorSet;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_gifts;
    }

    public void setData(List<GiftListResponse.GiftListBean> data) {
        this.mGiftList.clear();
        this.mGiftList.addAll(data);
    }

    /**
     * 设置选中状态
     *
     * @param position 位置
     */
    private void setViewSelect(int position, boolean isSelect) {
        // -1 is the "no selection" value, so there is no cell to restyle.
        if (mRvGift == null || mGiftAdapter == null || position == -1) {
            return;
        }
        View contentView = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        // When deselecting, the animator is cancelled even if the image view was not found, so the
        // shared set is still stopped and cleared.
        if (contentView != null || !isSelect) {
            if (isSelect) {
                startScaleAnimator(contentView);
            } else {
                cancelScaleAnimator(contentView);
            }
        }
        View viewByPositionRoot = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if (viewByPositionRoot != null) {
            viewByPositionRoot.setSelected(isSelect);
        }
        View viewByPositionName = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if (viewByPositionName != null) {
            if (isSelect) {
                ((TextView) viewByPositionName).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) viewByPositionName).setTextColor(getResources().getColor(R.color.color_262626));
            }
        }
        View viewByPositionPrice = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.tv_gift_price);
        if (viewByPositionPrice != null) {
            if (isSelect) {
                ((TextView) viewByPositionPrice).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) viewByPositionPrice).setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }

        // The limit row is shown only for a selected, enabled gift whose level is 6; its text
        // depends on whether getNum() is above zero.
        LinearLayout viewLimit = (LinearLayout) mGiftAdapter.getViewByPosition(mRvGift, position, R.id.ll_limit);
        if (viewLimit != null) {
            GiftListResponse.GiftListBean bean = mGiftAdapter.getData().get(position);
            if (isSelect && bean.getLevel() == 6 && bean.isEnable()) {
                TextView viewLimitTv = (TextView) mGiftAdapter.getViewByPosition(mRvGift, position, R.id.tv_limit);
                viewLimit.setVisibility(View.VISIBLE);
                viewLimitTv.setText(bean.getNum() > 0 ? "已驻留" : "未赠送");
            } else {
                viewLimit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pulses the view in a loop: it grows from 1.0 to 1.1 over 280 ms, shrinks back over 400 ms,
     * waits 200 ms, then runs again. One cycle takes 880 ms.
     */
    private void startScaleAnimator(final View view) {
        //view 是你要完成动画的View
        if (mAnimatorSet == null) {
            ValueAnimator scaleBigAnimator = ValueAnimator.ofFloat(1f, 1.1f).setDuration(280);
            scaleBigAnimator.setRepeatCount(0);
            scaleBigAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });

            ValueAnimator scaleSmallAnimator = ValueAnimator.ofFloat(1.1f, 1f).setDuration(400);
            scaleSmallAnimator.setRepeatCount(0);
            scaleSmallAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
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
                        // Restarting from onAnimationEnd rather than with a repeat count gives the
                        // 200 ms pause between pulses; the runnable is stored so it can be removed
                        // later.
                        mReStartRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (view != null){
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
            // The shrink runs only after the grow finishes, so the scale returns to 1.0 at the end
            // of each cycle.
            mAnimatorSet.play(scaleSmallAnimator).after(scaleBigAnimator);
        }

        // On a restart mAnimatorSet already exists, so only this start call runs.
        mAnimatorSet.start();
    }

    /**
     * Stops the pulse loop on view and resets its scale to 1.0.
     */
    private void cancelScaleAnimator(View view) {
        if (mAnimatorSet != null) {
            // Animator.cancel also calls onAnimationEnd, which posts a new restart runnable.
            // Removing mReStartRunnable after the cancel therefore removes that newest one.
            mAnimatorSet.cancel();
            if (view != null && mReStartRunnable != null) {
                view.removeCallbacks(mReStartRunnable);
            }
            if (view != null) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            // Clearing the set makes the next selection build a set bound to its own cell.
            mAnimatorSet = null;
        }
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onInitFastData() {
        // An empty page builds no grid or adapter, so the other methods find mGiftAdapter null.
        if (mGiftList != null && mGiftList.size() > 0) {
            mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
            mLongPressListener = new LongPressRelativeLayout.LongPressListener() {
                @Override
                public void onLongPress(int position) {
                    // A long press on the cell that is already selected does nothing, so a long
                    // press never clears a selection.
                    if (selectPosition == position) return;
                    onItemSelect(position);
                }

                @Override
                public void onLongPressAgain(int position) {
                    // A second long press on a cell asks the dialog fragment to send the gift.
                    if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                        NimGiftsDialogFragment parentFragment = (NimGiftsDialogFragment) getParentFragment().getParentFragment();
                        parentFragment.longPressSendGift();
                    }
                }
            };
            mGiftAdapter = new NimGiftAdapter(mGiftList,mLongPressListener);
            mRvGift.setAdapter(mGiftAdapter);
            mGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onItemSelect(position);
                }

            });
        }
    }

    /**
     * Toggles the selection. Example: with 3 selected, tapping 7 clears 3, sets 7 and passes bean
     * 7 to the parent; tapping 7 again clears it and sets the parent's selectGiftBean to null. In
     * both cases the description popup is dismissed and refreshSelect is called.
     */
    private void onItemSelect(int position) {
        // Returns early when the fragment is not nested two levels deep, because the selection is
        // stored in that grandparent.
        if (getParentFragment() == null || getParentFragment().getParentFragment() == null)
            return;
        NimGiftsDialogFragment parentFragment = (NimGiftsDialogFragment) getParentFragment().getParentFragment();
        // Clearing the old cell first also cancels its animation before the new cell starts its
        // own.
        if (selectPosition != -1) {
            setViewSelect(selectPosition, false);
        }
        parentFragment.dismissGiftDestPop();
        if (selectPosition == position) {
            selectPosition = -1;
            setViewSelect(position, false);
            parentFragment.selectGiftBean = null;
        } else {
            // The description popup is anchored to the selected cell and is shown only when the
            // gift has a description.
            if (!TextUtils.isEmpty(mGiftAdapter.getData().get(position).getGiftDesc())) {
                RecyclerView.ViewHolder giftViewHolder = mRvGift.findViewHolderForAdapterPosition(position);
                parentFragment.showGiftDescPop(giftViewHolder.itemView, mGiftAdapter.getData().get(position).getGiftDesc());
            }
            setViewSelect(position, true);
            selectPosition = position;
            parentFragment.selectGiftBean = mGiftAdapter.getData().get(position);
        }
        parentFragment.refreshSelect();
    }

    /**
     * Stores the naming info on the selected bean and shows its nickname on the cell when the gift
     * is a naming gift with a non-empty nickname.
     */
    public void refreshTvNaming(final GiftNamingInfo giftNamingInfo) {
        // Relies on selectPosition, so it acts only when a cell on this page is selected.
        TextView viewNaming = (TextView) mGiftAdapter.getViewByPosition(mRvGift, selectPosition, R.id.tv_naming);
        if (viewNaming != null) {
            GiftListResponse.GiftListBean giftListBean = mGiftAdapter.getData().get(selectPosition);
            giftListBean.setGiftNamingInfo(giftNamingInfo);
            if (giftListBean!=null && (giftListBean.getNamingGift() == 1 && giftListBean.getGiftNamingInfo() != null) && (!TextUtils.isEmpty(giftListBean.getGiftNamingInfo().getNickname()))) {
                viewNaming.setVisibility(View.VISIBLE);
                viewNaming.setText(giftListBean.getGiftNamingInfo().getNickname());
            } else {
                viewNaming.setVisibility(View.GONE);
            }
        }
        // A visible limit label switches to its "given" text, the same label setViewSelect uses
        // when getNum() > 0.
        TextView viewLimit = (TextView) mGiftAdapter.getViewByPosition(mRvGift, selectPosition, R.id.tv_limit);
        if (viewLimit != null && viewLimit.getVisibility() == View.VISIBLE) {
            viewLimit.setText("已驻留");
        }
    }

    /**
     * Clears this page's selection without notifying the dialog fragment; the tab fragment calls
     * it on pages whose selection must be dropped.
     */
    public void falseSelect() {
        if (selectPosition!=-1){
            setViewSelect(selectPosition,false);
            selectPosition = -1;
        }
    }

}
