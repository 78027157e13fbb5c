/*
 * Shows one page of lucky gifts as a five-column grid where at most one gift is selected at a
 * time. A tap or a first long press selects a gift and reports it to the dialog two fragment
 * levels up. Selecting it again clears the choice, and a repeated long press asks that dialog to
 * send the gift. The selected gift's icon plays a zoom-and-return animation; the animator is built
 * on first use and dropped on cancel so the next selection builds it again. setData has to run
 * before the view is set up, or the grid is left without an adapter.
 */
package com.synofen.app.ui.party.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.ui.adapter.ChatGiftAdapter;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.widget.LongPressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.NumberFormatUtils;

public class VoiceLuckyGiftsFragment extends BaseFragment {

    /**
     * Set by the binding class from the layout and cleared on unbind; setViewSelect checks it for
     * null.
     */
    @BindView(R.id.rv_gift)
    public RecyclerView mRvGift;

    public ChatGiftAdapter adapter;
    /**
     * Filled by setData; the adapter is built from this same list in onInitFastView.
     */
    public List<GiftListResponse.GiftListBean> gifts = new ArrayList<>();
    //选中的position
    public int selectedPosition = -1;
    //礼物选择动画
    public AnimatorSet scaleAnimator;
    public LongPressRelativeLayout.LongPressListener longPressListener;
    //定时重启动画的手柄
    public Runnable pendingRunnable;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_voice_backpack_gifts;
    }

    @Override
    public void onInitFastView() {
        // With no data loaded yet, no layout manager, adapter or listeners are set.
        if (gifts == null || gifts.size() <= 0) {
            return;
        }
        mRvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
        longPressListener = new LongPressRelativeLayout.LongPressListener() {
            @Override
            public void onLongPress(int position) {
                // A long press on the gift that is already selected does nothing, so it is not
                // deselected.
                if (selectedPosition == position) return;

                onItemSelect(position);
            }

            @Override
            public void onLongPressAgain(int position) {
                // The dialog is the parent of the parent fragment; without both levels the long
                // press is ignored.
                if(getParentFragment() ==null || getParentFragment().getParentFragment()==null) {
                    return;
                }
                VoiceGiftsDialogFragment parent = (VoiceGiftsDialogFragment) getParentFragment().getParentFragment();
                // No second send starts while the dialog is still sending.
                if(parent.sendingFlag)return;
                parent.longPressSendGift();
            }
        };
        // The adapter shares the gifts list and passes each item's long press to
        // longPressListener.
        adapter = new ChatGiftAdapter(gifts, longPressListener);
        adapter.setSelectMode(true);
        mRvGift.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemSelect(position);
            }
        });
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {
    }

    public static VoiceLuckyGiftsFragment newInstance() {
        Bundle bundle = new Bundle();
        VoiceLuckyGiftsFragment fragment = new VoiceLuckyGiftsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the given items into this page's own list, replacing any earlier ones.
     */
    public void setData(List<GiftListResponse.GiftListBean> data) {
        this.gifts.clear();
        gifts.addAll(data);
    }

    /**
     * 取消其他item的选中状态
     */
    public void falseSelect() {
        // Clears the selected look and the stored position, but leaves the dialog's chosen gift as
        // it is.
        if (selectedPosition != -1) {
            setViewSelect(selectedPosition, false);
            selectedPosition = -1;
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel, so cancelling here does not call the animator
        // listener.
        if(scaleAnimator!=null)
        {
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
        }
        if(adapter!=null)
        {
            adapter.setOnItemClickListener(null);
        }
        super.onDestroyView();
    }

    /**
     * item的选择操作
     * @param position position
     */
    private void onItemSelect(int position) {
        // Without the dialog two levels up, a tap changes nothing.
        if(getParentFragment() ==null || getParentFragment().getParentFragment()==null) {
            return;
        }
        VoiceGiftsDialogFragment parent = (VoiceGiftsDialogFragment) getParentFragment().getParentFragment();

        // While the dialog is sending, selection changes are ignored.
        if(parent.sendingFlag)return;

        // Any selection change first calls the dialog's finishBatter and closes its popup.
        parent.finishBatter();

        parent.dismissGiftDestPop();

        // Switching to a different gift first clears the old one's look.
        if (selectedPosition != -1 && selectedPosition != position) {
            setViewSelect(selectedPosition, false);
        }

        // Tapping the selected gift again clears it both here and in the dialog.
        if (selectedPosition == position) {
            selectedPosition = -1;
            setViewSelect(position, false);
            parent.gift =null;
        } else {
            /* 详情功能 */
            if(!NumberFormatUtils.isEmpty(adapter.getData().get(position).getGiftDesc()))
            {
                // When the gift has a description, a popup is shown next to the tapped item's
                // view.
                View targetView = mRvGift.findViewHolderForAdapterPosition(position).itemView;
                parent.showGiftDescPop(targetView,adapter.getData().get(position).getGiftDesc());
            }

            setViewSelect(position, true);
            selectedPosition = position;
            // The dialog's gift field is set to the data item at this position, and refreshSelect
            // then updates the dialog.
            parent.gift = adapter.getData().get(position);
        }

        parent.refreshSelect();
    }

    /**
     * 改变当前选中item的UI
     * @param position position
     * @param isSelect isSelect
     */
    private void setViewSelect(int position, boolean isSelect) {
        // Does nothing before the view or adapter exists, or for position -1.
        if(mRvGift ==null || adapter==null || position==-1) return;

        // getViewByPosition gives null for items that are not laid out, so each part below is
        // updated only if present.
        View giftIconView = adapter.getViewByPosition(mRvGift, position, R.id.iv_gift);
        if(giftIconView != null)
        {
            if(isSelect)
            {
                startScaleAnimator(giftIconView);
            }
            else
            {
                cancelScaleAnimator(giftIconView);
            }
        }
        else if(!isSelect)
        {
            // If the icon is not found, deselecting still stops the animation and resets the scale
            // on the grid itself.
            cancelScaleAnimator(mRvGift);
        }

        // The root's selected state, pink text for the name, count and price, and white or faded
        // text otherwise, together mark the choice.
        View rootView = adapter.getViewByPosition(mRvGift, position, R.id.ll_root);
        if(rootView !=null) rootView.setSelected(isSelect);

        View giftNameView = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_name);
        if(giftNameView !=null) {
            if(isSelect){
                ((TextView)giftNameView).setTextColor(getResources().getColor(R.color.color_ff3276));
            }
            else{
                ((TextView)giftNameView).setTextColor(getResources().getColor(R.color.white));
            }
        }

        View countView = adapter.getViewByPosition(mRvGift, position, R.id.tv_count);
        if(countView !=null) {
            if(isSelect){
                ((TextView)countView).setTextColor(getResources().getColor(R.color.color_ff3276));
            }
            else{
                ((TextView)countView).setTextColor(getResources().getColor(R.color.white));
            }
        }

        View priceView = adapter.getViewByPosition(mRvGift, position, R.id.tv_gift_price);
        if(priceView !=null) {
            if(isSelect){
                ((TextView)priceView).setTextColor(getResources().getColor(R.color.color_ff3276));
            }
            else{
                ((TextView)priceView).setTextColor(getResources().getColor(R.color.color_4dffffff));
            }
        }


    }

    private void startScaleAnimator(View view)
    {
        // The animator is built only once per selection and is tied to the first view passed in;
        // later calls replay it on that view until cancelScaleAnimator sets it to null.
        if(scaleAnimator == null)
        {
            //缩放动画
            //先缩放，再回缩放
            final View target = view;
            // Grows the icon to 1.1 times its size over 280 ms. scaleBack then returns it to 1
            // over 400 ms, 680 ms in total.
            ValueAnimator scaleZoom = ValueAnimator.ofFloat(1f, 1.1f).setDuration(280);
            scaleZoom.setRepeatCount(0);
            scaleZoom.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(target!=null) {
                        target.setScaleX((float) animation.getAnimatedValue());
                        target.setScaleY((float) animation.getAnimatedValue());
                    }
                }

            });
            ValueAnimator scaleBack = ValueAnimator.ofFloat(1.1f,1f).setDuration(400);
            scaleBack.setRepeatCount(0);
            scaleBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(target!=null) {
                        target.setScaleX((float) animation.getAnimatedValue());
                        target.setScaleY((float) animation.getAnimatedValue());
                    }
                }

            });
            scaleAnimator = new AnimatorSet();
            // The listener gets this fragment and the view; it can reach selectedPosition and
            // pendingRunnable through the static helpers below.
            scaleAnimator.addListener(new ScaleAnimatorListener.ForVoiceLuckyGifts(this, view));

            // The return step plays after the zoom ends.
            scaleAnimator.play(scaleBack).after(scaleZoom);
        }
        scaleAnimator.start();
    }

    private void cancelScaleAnimator(View view)
    {
        if(scaleAnimator !=null)
        {
            // Besides stopping the set, this removes any pending runnable posted to the view and
            // resets its scale to 1.
            scaleAnimator.cancel();
            if(view!=null && pendingRunnable !=null)
            {
                view.removeCallbacks(pendingRunnable);
            }
            if(view!=null)
            {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            // Cleared so the next selection builds a fresh animator for its own icon view.
            scaleAnimator = null;
        }
    }

    /**
     * Static helpers for the animator listener: they read state, select an item or restart the
     * animation.
     */
    public static int getSelectedPosition(VoiceLuckyGiftsFragment fragment)
    {
        return fragment.selectedPosition;
    }

    public static Runnable getPendingRunnable(VoiceLuckyGiftsFragment fragment)
    {
        return fragment.pendingRunnable;
    }

    public static void selectItem(VoiceLuckyGiftsFragment fragment,int position)
    {
        fragment.onItemSelect(position);
    }

    public static void startScaleAnimation(VoiceLuckyGiftsFragment fragment,View view)
    {
        fragment.startScaleAnimator(view);
    }

    public static Runnable setPendingRunnable(VoiceLuckyGiftsFragment fragment,Runnable value)
    {
        // Stores the runnable so cancelScaleAnimator can remove it from the view later.
        fragment.pendingRunnable = value;
        return value;
    }
}
