package com.synofen.app.ui.party.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.business.session.GiftDialogFragment.NimGiftAdapter;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.nim.common.ui.widget.LongPressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of gifts in a five-column grid. It tracks a single selected position and pulses the
 * selected icon. It reports the selection to the MsgDialogGiftBoardFragment two fragment levels
 * up.
 */
public class MsgDialogGiftsFragment extends Fragment {

    public RecyclerView recyclerView;
    public List<GiftListResponse.GiftListBean> gifts = new ArrayList<>();
    public NimGiftAdapter adapter;
    /**
     * -1 means nothing is selected, and every path that clears the selection resets it to -1.
     */
    public int selectedPosition = -1;
    public LongPressRelativeLayout.LongPressListener longPressListener;
    public AnimatorSet scaleAnimatorSet;
    public Runnable pendingRestart;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nim_fragment_gifts, null);
        recyclerView = (RecyclerView) v.findViewById(R.id.nim_rv_gift);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitFastView();
    }

    public void onInitFastView() {
        // setData must run before the view is created. An empty page gets no layout manager or
        // adapter, and adapter stays null.
        if (gifts == null || gifts.size() <= 0) {
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        longPressListener = new LongPressRelativeLayout.LongPressListener() {
            @Override
            public void onLongPress(int position) {
                // A long press on the already selected item does nothing, so unlike a tap it never
                // clears the selection.
                if (getSelectedPosition() == position) {
                    return;
                }
                onItemSelect(position);
            }

            @Override
            public void onLongPressAgain(int position) {
                // A repeated long press sends the gift through the board two fragment levels up.
                if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                    ((MsgDialogGiftBoardFragment) getParentFragment().getParentFragment()).longPressSendGift();
                }
            }
        };
        adapter = new NimGiftAdapter(gifts, longPressListener);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemSelect(position);
            }
        });
    }

    /**
     * 设置选中item
     */
    private void onItemSelect(int selectPosition) {
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            MsgDialogGiftBoardFragment parent = ((MsgDialogGiftBoardFragment) getParentFragment().getParentFragment());
            // The old selection is cleared first. Choosing the same item again then leaves nothing
            // selected, so a tap acts as a toggle.
            if (getSelectedPosition() != -1) {
                setViewSelect(getSelectedPosition(), false);
            }
            parent.dismissGiftDestPop();
            if (getSelectedPosition() == selectPosition) {
                selectedPosition = -1;
                setViewSelect(selectPosition, false);
                parent.selectedGift = null;
            } else {
                // The description popup appears only for gifts with non-empty text and is anchored
                // on that item's view.
                if (!TextUtils.isEmpty(adapter.getData().get(selectPosition).getGiftDesc())) {
                    parent.showGiftDescPop(recyclerView.findViewHolderForAdapterPosition(selectPosition).itemView, adapter.getData().get(selectPosition).getGiftDesc());
                }
                setViewSelect(selectPosition, true);
                selectedPosition = selectPosition;
                parent.selectedGift = adapter.getData().get(selectPosition);
            }
            parent.refreshSelect();
        }
    }

    /**
     * 设置选中状态
     */
    private void setViewSelect(int selectPosition, boolean selected) {
        // Views come from bound holders, so a position without a view simply skips that styling.
        if (recyclerView == null || adapter == null || selectPosition == -1) {
            return;
        }

        View view = adapter.getViewByPosition(recyclerView, selectPosition, R.id.iv_gift);
        if (selected) {
            if (view != null) {
                startScaleAnimator(view);
            }
        } else {
            cancelScaleAnimator(view);
        }

        View viewById = adapter.getViewByPosition(recyclerView, selectPosition, R.id.ll_root);
        if (viewById != null) {
            viewById.setSelected(selected);
        }

        View tvGiftName = adapter.getViewByPosition(recyclerView, selectPosition, R.id.tv_gift_name);
        if (tvGiftName != null) {
            if (selected) {
                ((TextView) tvGiftName).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) tvGiftName).setTextColor(getResources().getColor(R.color.color_262626));
            }
        }

        View tvGiftPrice = adapter.getViewByPosition(recyclerView, selectPosition, R.id.tv_gift_price);
        if (tvGiftPrice != null) {
            if (selected) {
                ((TextView) tvGiftPrice).setTextColor(getResources().getColor(R.color.color_ff3276));
            } else {
                ((TextView) tvGiftPrice).setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    private void startScaleAnimator(View v) {
        // The set is built once and captures this view. Later starts reuse it until
        // cancelScaleAnimator clears it. One pulse scales from 1 to 1.1 in 280 ms and back in 400
        // ms, 680 ms in total.
        if (scaleAnimatorSet == null) {
            ValueAnimator in = ValueAnimator.ofFloat(1f, 1.1f).setDuration(280);
            in.setRepeatCount(0);
            in.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (v != null) {
                        v.setScaleX((Float) animation.getAnimatedValue());
                        v.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });
            ValueAnimator out = ValueAnimator.ofFloat(1.1f, 1f).setDuration(400);
            out.setRepeatCount(0);
            out.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (v != null) {
                        v.setScaleX((Float) animation.getAnimatedValue());
                        v.setScaleY((Float) animation.getAnimatedValue());
                    }
                }
            });
            scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.addListener(new ScaleAnimatorListener(this, v));
            scaleAnimatorSet.play(out).after(in);
        }
        scaleAnimatorSet.start();
    }

    private void cancelScaleAnimator(View v) {
        // cancel() also fires onAnimationEnd, which posts a fresh restart into pendingRestart.
        // Removing pendingRestart afterwards drops that one too, so this order stops the loop.
        // Clearing the set lets the next selection build one for its own view.
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
            if (v != null && pendingRestart != null) {
                v.removeCallbacks(pendingRestart);
            }
            if (v != null) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            scaleAnimatorSet = null;
        }
    }

    /**
     * Items are copied into the existing list that the adapter is later built over.
     */
    public void setData(List<GiftListResponse.GiftListBean> data) {
        gifts.clear();
        gifts.addAll(data);
    }

    public void refreshTvNaming(GiftNamingInfo rspInfo) {
        TextView textView = (TextView) adapter.getViewByPosition(recyclerView, selectedPosition, R.id.tv_naming);
        if (textView != null) {
            GiftListResponse.GiftListBean itemData = adapter.getData().get(selectedPosition);
            itemData.setGiftNamingInfo(rspInfo);
            if (itemData != null && itemData.getNamingGift() == 1 && itemData.getGiftNamingInfo() != null && !TextUtils.isEmpty(itemData.getGiftNamingInfo().getNickname())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(itemData.getGiftNamingInfo().getNickname());
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public void falseSelect() {
        if (getSelectedPosition() != -1) {
            setViewSelect(getSelectedPosition(), false);
            selectedPosition = -1;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 供动画监听重新开始放大动画
    public static void restartScaleAnimator(MsgDialogGiftsFragment fragment, View view) {
        if (fragment.scaleAnimatorSet == null) {
            return;
        }
        fragment.startScaleAnimator(view);
    }
}
