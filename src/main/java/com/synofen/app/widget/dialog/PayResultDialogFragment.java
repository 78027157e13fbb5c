/*
 * Shows the outcome of a payment as a bottom-side dialog. newInstance packs a result code, a bean
 * count and a gift list into the arguments. initView reads them once the views are bound, picks
 * the success or failure layout, and on success calls showGiftRewards to fill up to four reward
 * slots. The tv_next click branches on the stored result and on the static
 * YmCache.sInterruptChatByRechargeBean: on success with that bean set, it posts events to redial
 * instead of closing; otherwise it dismisses. One DismissListener receives onNextClick on the
 * failure path, and onDismiss whenever dismissAllowingStateLoss runs, carrying the nextConfirmed
 * flag set just before.
 */
package com.synofen.app.widget.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.bean.clazz.GiftPackageListBean;
import com.synofen.app.bean.eventbus.RecallAfterRechargeEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.nim.YmCache;

import app.config.GiftCache;
import app.dialog2.CameraStateSelectDialog;
import app.ads.helper.ChatStarter;
import org.greenrobot.eventbus.EventBus;
import app.core.ImageLoader2;
import user.session.AppPrefs;
import app.util.ClickThrottle;
import app.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayResultDialogFragment extends BaseDialogFragment {

    /**
     * Copy of the pay_result argument, set in initView. 1 takes the success path and any other
     * value takes the failure path, both in initView and in the tv_next click.
     */
    public int payResult;
    /**
     * The single listener set through setOnDismissListener. It may be null, so every call site
     * checks it first.
     */
    public DismissListener dismissListener5;
    /**
     * Becomes true only when tv_next is pressed after a failed payment, and is then passed to
     * onDismiss. Closing with iv_close or finishing a success leaves it false.
     */
    public boolean nextConfirmed;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_im_server)
    public TextView mTvImServer;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.iv_failed)
    public ImageView mIvFailed;
    @BindView(R.id.tv_failed)
    public TextView mTvFailed;
    @BindView(R.id.tv_next)
    public TextView mTvNext;
    @BindView(R.id.tv_interrupt_hint)
    public TextView mTvInterruptHint;
    /**
     * Container for all reward slots; made visible only when showGiftRewards has at least one
     * entry, and hidden on failure.
     */
    @BindView(R.id.ll_yd_and_reward)
    public LinearLayout mLlYdAndReward;
    @BindView(R.id.iv_reward0)
    public ImageView mIvReward0;
    @BindView(R.id.tv_reward_type0)
    public TextView mTvRewardType0;
    @BindView(R.id.tv_reward0)
    public TextView mTvReward0;
    @BindView(R.id.fl_reward0)
    public FrameLayout mFlReward0;
    @BindView(R.id.iv_reward1)
    public ImageView mIvReward1;
    @BindView(R.id.tv_reward_type1)
    public TextView mTvRewardType1;
    @BindView(R.id.tv_reward1)
    public TextView mTvReward1;
    @BindView(R.id.fl_reward1)
    public FrameLayout mFlReward1;
    @BindView(R.id.iv_reward2)
    public ImageView mIvReward2;
    @BindView(R.id.tv_reward_type2)
    public TextView mTvRewardType2;
    @BindView(R.id.tv_reward2)
    public TextView mTvReward2;
    @BindView(R.id.fl_reward2)
    public FrameLayout mFlReward2;
    /**
     * Second row holding slots 3 and 4, made visible only in the four-entry layout.
     */
    @BindView(R.id.ll_reward_second)
    public LinearLayout mLlRewardSecond;
    @BindView(R.id.iv_reward3)
    public ImageView mIvReward3;
    @BindView(R.id.tv_reward_type3)
    public TextView mTvRewardType3;
    @BindView(R.id.tv_reward3)
    public TextView mTvReward3;
    @BindView(R.id.fl_reward3)
    public FrameLayout mFlReward3;
    @BindView(R.id.iv_reward4)
    public ImageView mIvReward4;
    @BindView(R.id.tv_reward_type4)
    public TextView mTvRewardType4;
    @BindView(R.id.tv_reward4)
    public TextView mTvReward4;
    @BindView(R.id.fl_reward4)
    public FrameLayout mFlReward4;

    /**
     * Builds the reward list from the goods_count and first_recharge_gift arguments and maps it
     * onto fixed slots by its size: one entry uses slot 0, two use slots 0 and 2, three use slots
     * 0, 1 and 2, and four use slots 0 and 2 plus 3 and 4 on the second row. Only the entry in
     * slot 0 is checked for the bean flag; every other slot loads its image from
     * AppPrefs.getYmUrlPrefixPic() plus getImg(). Example: goods_count 50 and two gifts give three
     * entries, with the bean entry showing "+50豆" in slot 0 and the two gifts in slots 1 and 2.
     */
    private void showGiftRewards() {
        int likeCount = getArguments().getInt("goods_count", 0);
        List<GiftPackageListBean> firstRechargeGift = (List<GiftPackageListBean>) getArguments().getSerializable("first_recharge_gift");
        // A null argument, as stored by newInstance when given no gifts, becomes an empty list so
        // the size checks below need no null guard.
        if (firstRechargeGift == null) firstRechargeGift = new ArrayList<>();
        // A positive count is prepended as a synthetic entry flagged with setYd(true), so it
        // always lands in slot 0 and shows the local icon instead of a loaded image. A count of
        // zero or less adds nothing.
        if (likeCount > 0) {
            GiftPackageListBean likeGift = new GiftPackageListBean();
            likeGift.setTypeDesc("尤豆");
            likeGift.setDesc("");
            likeGift.setNumDesc("+" + likeCount + "豆");
            likeGift.setYd(true);
            firstRechargeGift.add(0, likeGift);
        }
        List<GiftPackageListBean> rewards;
        // Caps the display at four entries; subList is a view of the first four and the rest are
        // not shown. Example: a bean entry plus four gifts makes five, so the last gift is
        // dropped.
        if (firstRechargeGift.size() > 4) {
            rewards = firstRechargeGift.subList(0, 4);
        } else {
            rewards = new ArrayList<>(firstRechargeGift);
        }
        // With no entries, the container's visibility is left unchanged.
        if (!rewards.isEmpty()) {
            mLlYdAndReward.setVisibility(View.VISIBLE);

            // A single entry keeps the container's own padding; every larger count clears it.
            if (rewards.size() == 1) {
                GiftPackageListBean giftPackageListBean = rewards.get(0);
                if (giftPackageListBean.isYd()) {
                    mIvReward0.setImageResource(R.mipmap.icon_yd_big);
                } else {
                    ImageLoader2
                            .getRequestManager(getContext())
                            .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean.getImg())
                            .into(mIvReward0);
                }
                mTvRewardType0.setText(giftPackageListBean.getTypeDesc());
                mTvReward0.setText(giftPackageListBean.getNumDesc());

            } else if (rewards.size() == 2) {
                mLlYdAndReward.setPadding(0, 0, 0, 0);
                GiftPackageListBean giftPackageListBean = rewards.get(0);
                if (giftPackageListBean.isYd()) {
                    mIvReward0.setImageResource(R.mipmap.icon_yd_big);
                } else {
                    ImageLoader2
                            .getRequestManager(getContext())
                            .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean.getImg())
                            .into(mIvReward0);
                }
                mTvRewardType0.setText(giftPackageListBean.getTypeDesc());
                mTvReward0.setText(giftPackageListBean.getNumDesc());

                GiftPackageListBean giftPackageListBean1 = rewards.get(1);
                // The second entry goes to slot 2 rather than slot 1; this branch never makes slot
                // 1 visible.
                mFlReward2.setVisibility(View.VISIBLE);
                mTvRewardType2.setText(giftPackageListBean1.getTypeDesc());
                mTvReward2.setText(giftPackageListBean1.getNumDesc());
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean1.getImg())
                        .into(mIvReward2);
            } else if (rewards.size() == 3) {
                mLlYdAndReward.setPadding(0, 0, 0, 0);
                GiftPackageListBean giftPackageListBean = rewards.get(0);
                if (giftPackageListBean.isYd()) {
                    mIvReward0.setImageResource(R.mipmap.icon_yd_big);
                } else {
                    ImageLoader2
                            .getRequestManager(getContext())
                            .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean.getImg())
                            .into(mIvReward0);
                }
                mTvRewardType0.setText(giftPackageListBean.getTypeDesc());
                mTvReward0.setText(giftPackageListBean.getNumDesc());

                GiftPackageListBean giftPackageListBean1 = rewards.get(1);
                // With three entries, slots 1 and 2 are both made visible next to slot 0.
                mFlReward1.setVisibility(View.VISIBLE);
                mTvRewardType1.setText(giftPackageListBean1.getTypeDesc());
                mTvReward1.setText(giftPackageListBean1.getNumDesc());
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean1.getImg())
                        .into(mIvReward1);
                GiftPackageListBean giftPackageListBean2 = rewards.get(2);
                mFlReward2.setVisibility(View.VISIBLE);
                mTvRewardType2.setText(giftPackageListBean2.getTypeDesc());
                mTvReward2.setText(giftPackageListBean2.getNumDesc());
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean2.getImg())
                        .into(mIvReward2);
            } else if (rewards.size() == 4) {
                ((ViewGroup.MarginLayoutParams) mLlYdAndReward.getLayoutParams()).topMargin = ScreenUtils.dp2px(12);
                // Beyond the 12dp top margin set above, this branch resizes slots 0 and 2 in code:
                // 70dp wide, a 70x70dp image with inner padding, a 70x19dp type label 51dp from
                // the top, the amount 77dp from the top, and text at 9sp and 13sp.
                mLlYdAndReward.setPadding(0, 0, 0, 0);

                ViewGroup.MarginLayoutParams flLp0 = (ViewGroup.MarginLayoutParams) mFlReward0.getLayoutParams();
                flLp0.rightMargin = 0;
                flLp0.width = ScreenUtils.dp2px(70);
                mIvReward0.getLayoutParams().width = ScreenUtils.dp2px(70);
                mIvReward0.getLayoutParams().height = ScreenUtils.dp2px(70);
                mIvReward0.setPadding(ScreenUtils.dp2px(12.5f), ScreenUtils.dp2px(6), ScreenUtils.dp2px(12.5f), ScreenUtils.dp2px(19));
                ((ViewGroup.MarginLayoutParams) mTvReward0.getLayoutParams()).topMargin = ScreenUtils.dp2px(77);
                mTvReward0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                ViewGroup.MarginLayoutParams lpType0 = (ViewGroup.MarginLayoutParams) mTvRewardType0.getLayoutParams();
                lpType0.width = ScreenUtils.dp2px(70);
                lpType0.height = ScreenUtils.dp2px(19);
                lpType0.topMargin = ScreenUtils.dp2px(51);
                mTvRewardType0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

                ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) mFlReward2.getLayoutParams();
                // Slot 2 gets a 47dp left margin. Slot 1 is not made visible here, so slots 0 and
                // 2 make up the first row.
                lp2.leftMargin = ScreenUtils.dp2px(47);
                lp2.width = ScreenUtils.dp2px(70);
                mIvReward2.getLayoutParams().width = ScreenUtils.dp2px(70);
                mIvReward2.getLayoutParams().height = ScreenUtils.dp2px(70);
                mIvReward2.setPadding(ScreenUtils.dp2px(12.5f), ScreenUtils.dp2px(6), ScreenUtils.dp2px(12.5f), ScreenUtils.dp2px(19));
                ((ViewGroup.MarginLayoutParams) mTvReward2.getLayoutParams()).topMargin = ScreenUtils.dp2px(77);
                mTvReward2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                ViewGroup.MarginLayoutParams lpType2 = (ViewGroup.MarginLayoutParams) mTvRewardType2.getLayoutParams();
                lpType2.width = ScreenUtils.dp2px(70);
                lpType2.height = ScreenUtils.dp2px(19);
                lpType2.topMargin = ScreenUtils.dp2px(51);
                mTvRewardType2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

                mFlReward2.setVisibility(View.VISIBLE);
                // Showing the second row exposes slots 3 and 4, which receive entries 2 and 3
                // below.
                mLlRewardSecond.setVisibility(View.VISIBLE);

                GiftPackageListBean giftPackageListBean = rewards.get(0);
                if (giftPackageListBean.isYd()) {
                    mIvReward0.setImageResource(R.mipmap.icon_yd_big);
                } else {
                    ImageLoader2
                            .getRequestManager(getContext())
                            .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean.getImg())
                            .into(mIvReward0);
                }
                mTvRewardType0.setText(giftPackageListBean.getTypeDesc());
                mTvReward0.setText(giftPackageListBean.getNumDesc());

                // Entries 1, 2 and 3 fill slots 2, 3 and 4 in that order, skipping slot 1.
                GiftPackageListBean giftPackageListBean1 = rewards.get(1);
                mTvRewardType2.setText(giftPackageListBean1.getTypeDesc());
                mTvReward2.setText(giftPackageListBean1.getNumDesc());
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean1.getImg())
                        .into(mIvReward2);
                GiftPackageListBean giftPackageListBean2 = rewards.get(2);
                mTvRewardType3.setText(giftPackageListBean2.getTypeDesc());
                mTvReward3.setText(giftPackageListBean2.getNumDesc());
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean2.getImg())
                        .into(mIvReward3);
                GiftPackageListBean giftPackageListBean3 = rewards.get(3);
                mTvRewardType4.setText(giftPackageListBean3.getTypeDesc());
                mTvReward4.setText(giftPackageListBean3.getNumDesc());
                ImageLoader2
                        .getRequestManager(getContext())
                        .load(AppPrefs.getYmUrlPrefixPic() + giftPackageListBean3.getImg())
                        .into(mIvReward4);
            }
        }
    }

    /**
     * Packs the arguments later read by initView and showGiftRewards. The list is cast to
     * Serializable, so a list type that does not implement it throws ClassCastException here. A
     * null list passes the cast and is treated as no gifts.
     */
    public static PayResultDialogFragment newInstance(int result, int likeCount, List<GiftPackageListBean> firstRechargeGift) {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_result", result);
        bundle.putInt("goods_count", likeCount);
        bundle.putSerializable("first_recharge_gift", (Serializable) firstRechargeGift);

        PayResultDialogFragment fragment = new PayResultDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getDialogHeight() {
        // Fixed height of 420dp, converted to pixels for the current screen density.
        return ScreenUtils.dp2px(420);
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (dismissListener5 != null)
            dismissListener5.onDismiss(nextConfirmed);
    }

    @Override
    public void initView() {
        // A missing argument reads as 0, which shows the failure layout.
        payResult = getArguments().getInt("pay_result", 0);

        // Success hides the close button and the failure views, leaving tv_next as the only
        // control this class wires up for leaving the dialog.
        if (payResult == 1) {
            mTvTitle.setText("充值成功");
            mIvClose.setVisibility(View.GONE);
            mTvImServer.setVisibility(View.GONE);
            mIvFailed.setVisibility(View.GONE);
            mTvFailed.setVisibility(View.GONE);
            showGiftRewards();

            // A non-null static bean marks a call that the recharge interrupted. The hint and the
            // relabelled button go with the redial branch in onViewClicked rather than a plain
            // finish.
            if (YmCache.sInterruptChatByRechargeBean != null) {
                mTvInterruptHint.setVisibility(View.VISIBLE);
                mTvNext.setText("再拨打");
            } else {
                mTvInterruptHint.setVisibility(View.GONE);
                mTvNext.setText("完成");
            }
        } else {
            // Failure hides the reward container and shows the close button and the
            // customer-service view.
            mTvTitle.setText("支付失败");
            mIvClose.setVisibility(View.VISIBLE);
            mTvImServer.setVisibility(View.VISIBLE);
            mIvFailed.setVisibility(View.VISIBLE);
            mTvFailed.setVisibility(View.VISIBLE);
            mLlYdAndReward.setVisibility(View.GONE);
            mTvNext.setText("重新支付");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_pay_result;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public boolean usePopAnimation() {
        return true;
    }

    @OnClick({R.id.tv_im_server, R.id.iv_close, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_im_server:
                if (ClickThrottle.isFastClick())
                    return;
                ChatStarter.getInstance().startChat(getContext());
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_next:
                if (ClickThrottle.isFastClick()) return;
                if (payResult == 1) {
                    if (YmCache.sInterruptChatByRechargeBean != null) {
                        // While GiftCache.giftPosCache is positive, the click is ignored before
                        // any event is posted.
                        if (GiftCache.giftPosCache > 0) return;
                        // Posted on every click that passes the checks above, before the camera
                        // state is read.
                        EventBus.getDefault().post(new RecallAfterRechargeEvent());
                        int cameraState = AppPrefs.getCameraState();
                        boolean popupCameraCloseConfirm;
                        // For state 0, the VideoLiveEvent waits for the CameraStateSelectDialog
                        // callback and carries the user's choice as its last argument.
                        if (cameraState == 0) {
                            // 状态为0时先弹窗选择
                            new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                                @Override
                                public void selectResult(boolean alreadyCheck) {
                                    // Checked again because the static bean can change between
                                    // showing the selection dialog and the user's choice.
                                    if (YmCache.sInterruptChatByRechargeBean != null) {
                                        EventBus.getDefault().post(
                                                new VideoLiveEvent(
                                                        YmCache.sInterruptChatByRechargeBean.getModelAvatar(),
                                                        2,
                                                        YmCache.sInterruptChatByRechargeBean.getMid(),
                                                        YmCache.sInterruptChatByRechargeBean.getModelUid(),
                                                        33,
                                                        alreadyCheck
                                                )
                                        );
                                    }
                                }
                            }).show();
                        } else {
                            // For any state other than 0, state 1 passes true and any other value
                            // passes false as the last VideoLiveEvent argument; 2 and 33 are
                            // fixed. The dialog is not dismissed on this path.
                            popupCameraCloseConfirm = cameraState == 1;
                            EventBus.getDefault().post(
                                    new VideoLiveEvent(
                                            YmCache.sInterruptChatByRechargeBean.getModelAvatar(),
                                            2,
                                            YmCache.sInterruptChatByRechargeBean.getMid(),
                                            YmCache.sInterruptChatByRechargeBean.getModelUid(),
                                            33,
                                            popupCameraCloseConfirm
                                    )
                            );
                        }
                    } else {
                        // A success with no interrupted call just closes, and nextConfirmed stays
                        // false.
                        dismissAllowingStateLoss();
                    }
                } else {
                    // Failure retry: the listener gets onNextClick first, then the flag is set
                    // before dismissing so that onDismiss receives true. Swapping the last two
                    // statements would report false.
                    if (dismissListener5 != null)
                        dismissListener5.onNextClick();
                    nextConfirmed = true;
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * onNextClick fires only for tv_next after a failed payment; onDismiss fires from
     * dismissAllowingStateLoss with the current nextConfirmed value.
     */
    public interface DismissListener {
        void onDismiss(boolean confirmed);

        void onNextClick();
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        // Keeps one listener, replacing any earlier one; passing null turns off both callbacks.
        dismissListener5 = dismissListener;
    }
}
