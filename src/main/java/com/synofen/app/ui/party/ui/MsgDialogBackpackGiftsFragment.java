/*
 * Shows the user's backpack gifts in a five-column grid and keeps one selected gift in step with
 * the board fragment two levels up, which it reaches by casting the grandparent fragment. A tap or
 * long press selects an item, sets the board's selectedGift, may show a description pop-up, and
 * tells the board to refresh. An entry with id -1 is the fusion gift: selecting it posts a
 * FusionGiftEvent instead of selecting it. The selected icon pulses through a shared AnimatorSet
 * that ScaleEndListener and ScaleRestartRunnable restart after each run. refreshGiftNum subtracts
 * sent amounts and removes used-up gifts while keeping selectedIndex pointing at the same item.
 */
package com.synofen.app.ui.party.ui;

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
import com.synofen.app.bean.ymresponse.GiftListResponse.GiftListBean;
import com.synofen.app.nim.business.session.GiftDialogFragment.NimBackpackGiftAdapter;
import com.synofen.app.nim.common.ui.widget.LongPressRelativeLayout;
import com.synofen.app.nim.event.FusionGiftEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MsgDialogBackpackGiftsFragment extends BaseFragment {

    @BindView(R.id.nim_rv_gift)
    public RecyclerView mRvGift;

    public List<GiftListBean> giftList = new ArrayList<>();
    public NimBackpackGiftAdapter adapter;

    //当前已选中的礼物位置
    public int selectedIndex = -1;
    /**
     * Counts the entries that are not null and whose id is not -1. For example, data holding the
     * fusion gift and one gift with id 7 gives a count of 1, so the result is true. With no
     * adapter the result is false.
     */
    public boolean isNotEmpty() {//除去融合礼物以外是否为空
        if (adapter != null) {
            int count = 0;
            List<GiftListBean> data = adapter.getData();
            for (GiftListBean datum : data) {
                if (datum != null && datum.getId() != -1) {//融合礼物
                    count++;
                }
            }
            if (count > 0) {
                return true;
            } else {//只有融合礼物
                return false;
            }
        }
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_gifts;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitFastView() {
        // The adapter is built only if setData filled giftList before the view was created.
        // Otherwise it stays null, so isNotEmpty and refreshGiftNum return false.
        if (giftList != null && giftList.size() > 0) {
            mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
            longPressListener = new LongPressRelativeLayout.LongPressListener() {
                @Override
                public void onLongPress(int position) {
                    // A long press on the item that is already selected is ignored, so holding a
                    // selected gift does not deselect it the way a tap does.
                    if (selectedIndex == position) {//一样
                        return;
                    }
                    onItemSelect(position);
                }

                @Override
                public void onLongPressAgain(int position) {
                    //长按的同时继续点击  继续送
                    if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                        ((MsgDialogGiftBoardFragment) getParentFragment().getParentFragment()).longPressSendGift();
                    }
                }
            };
            adapter = new NimBackpackGiftAdapter(giftList, longPressListener);
            mRvGift.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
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

    public LongPressRelativeLayout.LongPressListener longPressListener;
    /**
     * Does nothing without a grandparent fragment, and it assumes that grandparent is a
     * MsgDialogGiftBoardFragment.
     */
    private void onItemSelect(int position) {
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            MsgDialogGiftBoardFragment fragment = (MsgDialogGiftBoardFragment) getParentFragment().getParentFragment();
            // The fusion gift is checked before the selection is touched, so tapping it keeps the
            // current selection.
            if (adapter.getData().get(position).getId() == -1) {//融合礼物
                showFusionGiftDialog();
                return;
            }
            // The old highlight and its animation are cleared first, which also stops the shared
            // animator before any new one is built for another item.
            if (selectedIndex != -1) {
                setViewSelect(selectedIndex, false);
            }
            fragment.dismissGiftDestPop();//取消当前弹窗
            // Tapping the selected item again toggles it off and clears the board's selectedGift.
            if (selectedIndex == position) {//本身就选中了 取消
                selectedIndex = -1;
                setViewSelect(position, false);
                fragment.selectedGift = null;
            } else {
                //展示描述
                if (!TextUtils.isEmpty(adapter.getData().get(position).getGiftDesc())) {
                    fragment.showGiftDescPop(mRvGift.findViewHolderForAdapterPosition(position).itemView, adapter.getData().get(position).getGiftDesc());
                }
                setViewSelect(position, true);
                selectedIndex = position;
                fragment.selectedGift = adapter.getData().get(position);
            }
            // Runs after selectedGift is updated, whether the item was selected or deselected.
            fragment.refreshSelect();
        }
    }

    private void showFusionGiftDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        EventBus.getDefault().post(new FusionGiftEvent(getActivity().getSupportFragmentManager()));
    }

    private void setViewSelect(int position, boolean select) {
        if (mRvGift == null || adapter == null) {
            return;
        }
        // A position of -1 means there is nothing to update.
        if (position == -1) {
            return;
        }
        //大小变化动画
        View animateView = adapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        // Deselecting cancels the animation even when the icon view is not found, because
        // cancelScaleAnimator still stops and drops the animator.
        if (select) {
            if (animateView != null) {
                startScaleAnimator(animateView);
            }
        } else {
            cancelScaleAnimator(animateView);
        }
        View rlRootView = adapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if (rlRootView != null) {
            rlRootView.setSelected(select);
        }

        View ivSelectedView = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if (ivSelectedView != null) {
            if (select) {
                ((TextView) ivSelectedView).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) ivSelectedView).setTextColor(getResources().getColor(R.color.color_262626));
            }
        }
        TextView tvDiamondCount = (TextView) adapter.getViewByPosition(mRvGift, position, R.id.tv_price);
        if (tvDiamondCount != null) {
            if (select) {
                tvDiamondCount.setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                tvDiamondCount.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    /**
     * A non-null value means a pulse loop is active, and setting it to null makes pending restarts
     * do nothing.
     */
    public AnimatorSet scaleAnimator;
    /**
     * Holds the last restart that ScaleEndListener posted, so a cancel can remove it from the
     * view.
     */
    public Runnable resetRunnable;
    private void startScaleAnimator(final View view) {
        // The set is built once per selection and then reused on each restart. One cycle grows the
        // icon from 1 to 1.1 over 280 ms, then shrinks it back over 400 ms. ScaleEndListener waits
        // another 200 ms, so a cycle repeats about every 880 ms.
        if (scaleAnimator == null) {
            // 设置放大动画
            ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(1, 1.1f).setDuration(280);
            scaleUpAnimator.setRepeatCount(0);
            scaleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });
            // 设置缩小动画
            ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.1f, 1).setDuration(400);
            scaleDownAnimator.setRepeatCount(0);
            scaleDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });
            scaleAnimator = new AnimatorSet();
            scaleAnimator.addListener(new ScaleEndListener(MsgDialogBackpackGiftsFragment.this, view));
            scaleAnimator.play(scaleDownAnimator).after(scaleUpAnimator);
        }
        scaleAnimator.start();
    }

    private void cancelScaleAnimator(View view) {
        if (scaleAnimator != null) {
            // Animator.cancel also delivers onAnimationEnd, which posts a new restart. Removing
            // resetRunnable after the cancel drops that callback as well.
            scaleAnimator.cancel();
            if (view != null && resetRunnable != null) {
                view.removeCallbacks(resetRunnable);
            }
            if (view != null) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            scaleAnimator = null;
        }
    }

    //供动画结束监听在延迟后重新开始缩放动画
    public static void startScaleAnimatorFor(MsgDialogBackpackGiftsFragment fragment, View view) {
        // When the animator has been cleared by a deselect, a restart that fires late does
        // nothing.
        if (fragment.scaleAnimator == null) {
            return;
        }
        fragment.startScaleAnimator(view);
    }

    /**
     * Replaces the contents of giftList, which onInitFastView passes to the adapter. No adapter
     * refresh is triggered here.
     */
    public void setData(List<GiftListBean> data) {
        giftList.clear();
        giftList.addAll(data);
    }

    /**
     * Only the first item with a matching id is changed. If the remaining count is above zero, the
     * number is updated and its label redrawn. At zero or below the item is removed. For example,
     * sending 5 from a stack of 3 gives -2 and removes the item. The result is true when the id
     * was found.
     */
    public boolean refreshGiftNum(int id, int num) {
        if (adapter != null) {
            final List<GiftListBean> list = adapter.getData();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    GiftListBean giftListBean = list.get(i);
                    if (giftListBean.getId() == id) {
                        int remain = giftListBean.getNum() - num;
                        if (remain > 0) {
                            giftListBean.setNum(remain);
                            TextView tvGiftNum = (TextView) adapter.getViewByPosition(mRvGift, i, R.id.tv_count);//数量

                            if (tvGiftNum != null) {
                                adapter.setGiftCount(tvGiftNum, remain);
                            }
                        } else {
                            //刷新选中索引
                            if (selectedIndex == i) {
                                // Removing the selected item stops its pulse and clears the
                                // board's selectedGift.
                                cancelScaleAnimator(adapter.getViewByPosition(mRvGift, i, R.id.iv_gift));
                                selectedIndex = -1;
                                if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                                    ((MsgDialogGiftBoardFragment) getParentFragment().getParentFragment()).selectedGift = null;
                                }
                            } else if (selectedIndex > i) {
                                // A selection below the removed row moves up one, for example from
                                // index 3 to 2 when row 1 is removed.
                                selectedIndex--;
                            }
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
     * Clears only the local highlight and index, and leaves the board's selectedGift and pop-up
     * unchanged.
     */
    public void falseSelect() {
        if (selectedIndex != -1) {
            setViewSelect(selectedIndex, false);
            selectedIndex = -1;
        }
    }
}
