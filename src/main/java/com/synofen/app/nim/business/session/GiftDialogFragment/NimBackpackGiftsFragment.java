/*
 * Shows one page of the gift backpack as a five-column grid and keeps at most one gift selected. A
 * tap or a long press selects a gift, and the tapped entry is passed to the dialog two fragment
 * levels up through selectGiftBean. A second long press on the selected gift asks that dialog to
 * send it. The selected cell pulses through a single reused AnimatorSet that restarts itself after
 * each cycle. setData must fill mGiftList before onInitFastData builds the grid. refreshGiftNum
 * later lowers counts and removes gifts that are used up, while keeping selectPosition pointing at
 * the same gift.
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
import com.synofen.app.nim.event.FusionGiftEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NimBackpackGiftsFragment extends BaseFragment {

    @BindView(R.id.nim_rv_gift)
    public RecyclerView mRvGift;
    public NimBackpackGiftAdapter mGiftAdapter;
    public List<GiftListResponse.GiftListBean> mGiftList = new ArrayList<>();
    /**
     * Adapter index of the selected gift, or -1 when nothing is selected.
     */
    public int selectPosition = -1;
    public LongPressRelativeLayout.LongPressListener mLongPressListener;
    /**
     * Built only for the first selected view and set back to null by cancelScaleAnimator, so at
     * most one pulse runs at a time.
     */
    public AnimatorSet mAnimatorSet;
    /**
     * Holds the pending restart. A runnable posted earlier runs its body only while it is still
     * this field's value.
     */
    public Runnable mReStartRunnable;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_gifts;
    }

    @Override
    public void onInitFastData() {
        if (mGiftList != null && mGiftList.size() > 0) {
            // Nothing is built when the list is empty, so mGiftAdapter stays null and the other
            // methods return early.
            mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
            mLongPressListener = new LongPressRelativeLayout.LongPressListener() {
                @Override
                public void onLongPress(int position) {
                    // A long press only selects a gift. Because of this early return, it never
                    // clears the gift that is already selected.
                    if (selectPosition == position) {
                        //同一礼物只有点击才有效
                        return;
                    }
                    onItemSelect(position);
                }

                @Override
                public void onLongPressAgain(int position) {
                    //同一礼物长按 马上开始送出礼物
                    if (getParentFragment() == null || getParentFragment().getParentFragment() == null) {
                        return;
                    }
                    // The grandparent must be a NimGiftsDialogFragment, or this cast throws.
                    NimGiftsDialogFragment dialogFragment = (NimGiftsDialogFragment) getParentFragment().getParentFragment();
                    dialogFragment.longPressSendGift();
                }
            };
            mGiftAdapter = new NimBackpackGiftAdapter(mGiftList, mLongPressListener);
            mRvGift.setAdapter(mGiftAdapter);
            mGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //点击礼物条目
                    onItemSelect(position);
                }
            });
        }
    }

    /**
     * Handles a tap or a first long press. The fusion tile closes the dialog instead of selecting.
     * Otherwise the previous highlight is cleared, the description popup is dismissed, and the
     * selection is toggled: tapping the selected gift clears it, and tapping another gift selects
     * that one. The dialog's selectGiftBean is updated, and then refreshSelect is called.
     */
    private void onItemSelect(int position) {
        if (getParentFragment() == null || getParentFragment().getParentFragment() == null) {
            return;
        }
        NimGiftsDialogFragment dialogFragment = (NimGiftsDialogFragment) getParentFragment().getParentFragment();
        if (mGiftAdapter.getData().get(position).getId() == -1) {
            showFusionGiftDialog();
            return;
        }
        if (selectPosition != -1) {
            setViewSelect(selectPosition, false);
        }
        //点击其他礼物 关闭说明界面
        dialogFragment.dismissGiftDestPop();
        if (selectPosition == position) {
            //同一礼物再次点击 取消选中
            selectPosition = -1;
            setViewSelect(position, false);
            dialogFragment.selectGiftBean = null;
        } else {
            //点击显示礼物说明 礼物没有说明则不显示说明界面
            if (!TextUtils.isEmpty(mGiftAdapter.getData().get(position).getGiftDesc())) {
                // The popup is anchored to the cell's item view, so this relies on the tapped cell
                // being laid out.
                dialogFragment.showGiftDescPop(mRvGift.findViewHolderForAdapterPosition(position)
                        .itemView, mGiftAdapter.getData().get(position).getGiftDesc());
            }
            setViewSelect(position, true);
            selectPosition = position;
            dialogFragment.selectGiftBean = mGiftAdapter.getData().get(position);
        }
        dialogFragment.refreshSelect();
    }

    /**
     * Changes the pulse, the root selected state, and the name and price colours of one cell.
     * getViewByPosition can return null for a cell that is not bound, so each view is checked
     * before use.
     */
    private void setViewSelect(int position, boolean select) {
        if (mRvGift == null || mGiftAdapter == null || position == -1) {
            //未加载页面
            return;
        }
        View viewByPosition = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        if (select) {
            if (viewByPosition != null) {
                startScaleAnimator(viewByPosition);
            }
        } else {
            // The set is cancelled even when the cell's view is gone, so a pulse never keeps
            // running on a gift that is no longer selected.
            cancelScaleAnimator(viewByPosition);
        }
        View rlView = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if (rlView != null) {
            rlView.setSelected(select);
        }
        View tvName = mGiftAdapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if (tvName != null) {
            if (select) {
                ((TextView) tvName).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) tvName).setTextColor(getResources().getColor(R.color.color_262626));
            }
        }
        TextView tvPrice = (TextView) mGiftAdapter.getViewByPosition(mRvGift, position, R.id.tv_price);
        if (tvPrice != null) {
            if (select) {
                tvPrice.setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                tvPrice.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }

    }

    /**
     * Closes the gift dialog first, then posts a FusionGiftEvent carrying the activity's fragment
     * manager so that a subscriber can open the fusion flow.
     */
    private void showFusionGiftDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        NimGiftsDialogFragment fragment = (NimGiftsDialogFragment) getParentFragment().getParentFragment();
        fragment.dismiss();
        EventBus.getDefault().post(new FusionGiftEvent(getActivity().getSupportFragmentManager()));
    }

    /**
     * A single cycle scales the view from 1 to 1.1 over 280 ms and back to 1 over 400 ms. After a
     * 200 ms pause it starts again, so one pulse takes about 880 ms. The set and its listeners
     * keep the giftView given on the first call until cancelScaleAnimator clears mAnimatorSet.
     */
    private void startScaleAnimator(View giftView) {
        if (mAnimatorSet == null) {
            ValueAnimator firstAnim = ValueAnimator.ofFloat(1f, 1.1f)
                    .setDuration(280);//280
            firstAnim.setRepeatCount(0);
            firstAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (giftView != null) {
                        giftView.setScaleX((Float) animation.getAnimatedValue());
                        giftView.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });
            ValueAnimator restoreAnim = ValueAnimator.ofFloat(1.1f, 1f)
                    .setDuration(400);//400
            restoreAnim.setRepeatCount(0);
            restoreAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (giftView != null) {
                        giftView.setScaleX((Float) animation.getAnimatedValue());
                        giftView.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (giftView != null) {
                        mReStartRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The identity check stops a runnable that was left behind after a
                                // cancel or a newer post from restarting the pulse.
                                if (giftView != null && mReStartRunnable == this) {
                                    startScaleAnimator(giftView);
                                }
                            }
                        };
                        giftView.postDelayed(mReStartRunnable,200);//200
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // restoreAnim runs only after firstAnim ends, giving one grow-then-shrink cycle.
            mAnimatorSet.play(restoreAnim).after(firstAnim);

        }
        mAnimatorSet.start();

    }

    /**
     * On Android, cancelling a running set also fires onAnimationEnd, which posts a fresh restart
     * runnable. For that reason removeCallbacks runs after cancel(), so it removes that newly
     * posted runnable. Setting the scale back to 1 clears any partial pulse, and the nulled fields
     * make the next selection build a new set.
     */
    private void cancelScaleAnimator(View giftView) {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            if (giftView != null && mReStartRunnable != null) {
                giftView.removeCallbacks(mReStartRunnable);
            }
            if (giftView != null) {
                giftView.setScaleX(1f);
                giftView.setScaleY(1f);
            }
            mAnimatorSet = null;
            mReStartRunnable = null;
        }
    }

    /**
     * Counts only non-null entries whose id is not -1, so a page that holds only the fusion tile
     * counts as empty. It also counts as empty before the grid is built.
     */
    public boolean isNotEmpty() {
        boolean isNotEmpty = false;
        if (mGiftAdapter != null) {
            int giftPos = 0;
            for (GiftListResponse.GiftListBean giftListBean : mGiftAdapter.getData()) {
                if (giftListBean != null && giftListBean.getId() != -1) {
                    giftPos++;
                }
            }
            if (giftPos > 0) {
                isNotEmpty = true;
            }
        }
        return isNotEmpty;
    }

    /**
     * Takes useNum off the first gift whose id matches giftId. For example, 3 owned and 1 used
     * leaves 2, and the bound count label is updated in place. If the result is zero or below, the
     * gift is removed. If that gift was the selected one, the selection is cleared in this
     * fragment and in the dialog. Returns false when there is no adapter or no id matches.
     */
    public boolean refreshGiftNum(int giftId, int useNum) {
        if (mGiftAdapter != null) {
            List<GiftListResponse.GiftListBean> datas = mGiftAdapter.getData();
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    GiftListResponse.GiftListBean giftListBean = datas.get(i);
                    if (giftListBean.getId() == giftId) {
                        int nowNum = giftListBean.getNum() - useNum;
                        if (nowNum > 0) {
                            //刷新数量
                            giftListBean.setNum(nowNum);
                            TextView viewById = (TextView) mGiftAdapter.getViewByPosition(mRvGift, i, R.id.tv_count);
                            if (viewById != null) {
                                mGiftAdapter.setGiftCount(viewById, nowNum);
                            }
                        } else {
                            //数量为0
                            if (selectPosition == i) {
                                //选中的是该礼物
                                setViewSelect(i, false);
                                selectPosition = -1;
                                if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                                    NimGiftsDialogFragment fragment = (NimGiftsDialogFragment) getParentFragment().getParentFragment();
                                    fragment.selectGiftBean = null;
                                }
                            } else if (selectPosition > i) {
                                // Removing an earlier entry moves the selected gift up one index,
                                // for example from 4 to 3 when index 2 is removed.
                                selectPosition--;
                            }
                            mGiftAdapter.remove(i);
                        }
                        // Only the first entry with the matching id is changed.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces the list contents in place, so mGiftList stays the same object.
     */
    public void setData(List<GiftListResponse.GiftListBean> giftList) {
        mGiftList.clear();
        mGiftList.addAll(giftList);
    }

    /**
     * Clears this page's highlight and pulse but leaves the dialog's selectGiftBean unchanged.
     */
    public void falseSelect() {
        if (selectPosition != -1) {
            setViewSelect(selectPosition, false);
            selectPosition = -1;
        }
    }

    @Override
    public void onInitLazyData() {

    }
}
