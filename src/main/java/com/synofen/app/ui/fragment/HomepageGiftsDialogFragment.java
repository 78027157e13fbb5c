/*
 * Runs the bottom-sheet gift picker that sends a gift to one user from their homepage. It has a
 * classic tab and a backpack tab on a pager that cannot be swiped, and it tracks the chosen gift,
 * count and animation across them. On send it calls the server, updates the stored coin balance
 * and sends a custom NIM P2P message holding the gift attachment. The tab fragments keep
 * `selectedGift` current and call back into the refresh methods here. The dialog's view binding
 * and its EventBus registration both run from `onCreateView` to `onDestroyView`.
 */
package com.synofen.app.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.NoLeakBottomSheetDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.business.session.GiftDialogFragment.NimLuckyTabFragment;
import com.synofen.app.nim.common.bean.clazz.LuckyPrizeBean;
import com.synofen.app.nim.common.bean.event.RefreshMessageListEvent;
import com.synofen.app.nim.common.fragment.LuckyGiftRewardFragment;
import com.synofen.app.nim.event.LuckyBoxFinishEvent;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.NumCustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiService;

import app.net2.ApiClients;
import app.net3.ErrorCodes;

import app.pager.GiftTabPagerAdapter;

import app.popup.BeanBuyPopup;
import app.popup.GiftDescPopup;
import app.popup.NumSelectPopup;
import app.popup.ToastUtils;

import app.util.ScreenUtils;
import app.util.VibrateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.SpUtils;

import user.session.AppPrefs;

public class HomepageGiftsDialogFragment extends NoLeakBottomSheetDialogFragment {


    /**
     * Set by `setType()` from the class of the fragment on the current page:
     * `HomepageGiftsTabFragment` gives 2, `NimLuckyTabFragment` gives 1 and
     * `HomepageBackpackTabFragment` gives 3. The send request, the balance checks and the count
     * checks all branch on it.
     */
    public int tabType = 2; // 1-惊喜礼物，2-经典礼物 3-背包
    @BindView(R.id.tv_giveaway)
    public TextView mTvGiveaway;
    @BindView(R.id.iv_arrow)
    public ImageView mIvArrow;
    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    @BindView(R.id.customVp)
    public CustomViewPager mViewPager;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.new_msg_hint)
    public View mRedHint;
    @BindView(R.id.rl_send)
    public RelativeLayout mRlSend;
    @BindView(R.id.rl_num_select)
    public RelativeLayout mRlNumSelect;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTabLayout;

    /**
     * Read from the arguments but not used for sending; the receiver of requests and messages is
     * `uid`.
     */
    public int mid;
    public int uid;

    public Unbinder unbinder;
    /**
     * Guard against overlapping send requests. `sendGift` sets it, and both the success and error
     * callbacks clear it.
     */
    public boolean sending = false;
    /**
     * Number of gifts to send. It resets to 1 when a gift or tab changes, and is set from the
     * batch popup or from the custom number dialog.
     */
    public int giftCount = 1;
    /**
     * Animation URL copied into the outgoing message. It is empty when no gift is selected or the
     * gift has no batch list.
     */
    public String animateUrl = "";
    public DismissListener dismissListener;
    /**
     * Set when price times `giftCount` exceeds the stored coin balance. Only checked for tab types
     * 1 and 2.
     */
    public boolean insufficientYd;
    /**
     * Set when `giftCount` exceeds the owned number of the selected backpack gift. Only checked
     * for tab type 3.
     */
    public boolean insufficientCount;
    /**
     * Indexed in step with `titles`. The pager adapter, `backpackTabIndex` and `tabIndex` all
     * assume the same order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public GiftListResponse.GiftListBean selectedGift;
    public GiftDescPopup giftDescPopup;
    /**
     * Sent to the server as the position argument of the send request. It defaults to 1 when the
     * arguments lack "intent_pos".
     */
    public int intentPos = 1;
    /**
     * Overwritten to 1 by `initTitles()` before the pager is built, which matches the backpack
     * fragment's index in `fragments`.
     */
    public int backpackTabIndex = 2;
    public boolean showRedHint;
    /**
     * Index of the tab selected before the current change. It lets `onTabSelect` clear that tab's
     * selection before the index moves on.
     */
    public int tabIndex = 0;

    @Override
    public void dismiss() {
        // Each of the three closing paths (dismiss, cancel, dismiss allowing state loss) notifies
        // `dismissListener` after the superclass runs.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            // Missing arguments leave `mid` and `uid` at 0 and `intentPos` at 1.
            mid = getArguments().getInt("mid", 0);
            uid = getArguments().getInt("uid", 0);
            intentPos = getArguments().getInt("intent_pos", 1);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);//点击外部区域关闭
        Window window = dialog.getWindow();
        window.getAttributes();
        // Keeps the window from resizing or panning when a soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_homepage_gifts, container, false);
        // Fixes the sheet height at 328dp whatever the inflated layout asks for.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(328f)));
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in `onDestroyView`, so `luckyBoxFinishEvent` is only
        // delivered while the bound views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Shows the cached balance until a send response replaces it.
        mTvBalance.setText(String.valueOf(AppPrefs.getYoudouCount()));
        // Titles must run first, because they set `backpackTabIndex`, which `initViewPager` uses
        // to choose the starting tab.
        initTitles();
        initFragments();
        initViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 底部弹窗被拖至隐藏时关闭对话框
     */
    @Override
    public void onStart() {
        // The behavior lookup is posted so that it runs after the view is attached under the
        // sheet's CoordinatorLayout parent. The cast relies on that parent.
        super.onStart();
        final View view = getView();
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    View parent = (View) view.getParent();
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                    final BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                    if (behavior != null) {
                        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                // Any sheet state change, including drags, hides the gift
                                // description popup so it does not float over a moving sheet.
                                dismissGiftDestPop();
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    dismiss();
                                    // After dismissing, the behavior is put back to collapsed so
                                    // the sheet is not left in the hidden state.
                                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                }
                            }

                            @Override
                            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                            }
                        });
                    }
                }
            });
        }
    }

    private void initFragments() {
        // Clearing first keeps the list at exactly two fragments even if the view is created
        // again.
        fragments.clear();
        fragments.add(HomepageGiftsTabFragment.newInstance());
        fragments.add(HomepageBackpackTabFragment.newInstance());
    }

    private void initTitles() {
        titles.clear();
        backpackTabIndex = 1;
        titles.add("经典");
        titles.add("背包");
    }

    private void initViewPager() {
        // Tabs change only through the tab strip, so page changes always pass through
        // `onTabSelect` and its bookkeeping.
        mViewPager.setCanScroll(false);
        GiftTabPagerAdapter mTabPagerAdapter = new GiftTabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mTabPagerAdapter);
        // A limit equal to the fragment count keeps both tab fragments alive, so casts on
        // `fragments` entries reach live views.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);

        int pos;
        // Start tab from the saved position type. 1 maps to index 0 and 4 maps to the backpack tab
        // at index 1. Anything else, including 3, maps to `backpackTabIndex - 1` = 0.
        pos = backpackTabIndex - 1;       //经典
        if (YmCache.getGiftPosType() == 1) {
            pos = 0;        //躺赚
        } else if(YmCache.getGiftPosType() == 4){
            pos = backpackTabIndex;     //背包
        }

        TextView textView = mTabLayout.getTitleView(pos);
        if (textView != null) {
            // Bold is applied only to the starting tab's title.
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // Switching tabs drops the selection, so the send button and count start over on
                // the new tab.
                selectedGift = null;
                // Uses the old `tabIndex` before it is updated, so the previous tab's items are
                // cleared.
                refreshLastTabSelect(tabIndex);
                tabIndex = position;
                // `setType` and `saveGiftPos` read the pager's current item, so they must run
                // after `setCurrentItem` above.
                setType();
                saveGiftPos();
                if (position == backpackTabIndex) {
                    showOrHideRedHint(false);
                    // The cast is valid because this branch runs only when the current page is the
                    // backpack fragment. Its gift count is saved under "new_backpack_gift_cnt".
                    if (((HomepageBackpackTabFragment) fragments.get(mViewPager.getCurrentItem())).gifts != null)
                        SpUtils.getInstance().putInt("new_backpack_gift_cnt", ((HomepageBackpackTabFragment) fragments.get(mViewPager.getCurrentItem())).gifts.size());
                } else {
                    showOrHideRedHint(true);
                }
                dismissGiftDestPop();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Setting the item and `tabIndex` directly does not trigger `onTabSelect`, so `setType` is
        // called by hand.
        mViewPager.setCurrentItem(pos);
        tabIndex = pos;
        setType();
    }

    private void saveGiftPos() {
        // Stores the position type (gifts 3, lucky 1, backpack 4) with the inner pager page, so
        // the next opening can reopen the same tab.
        if (fragments.get(mViewPager.getCurrentItem()) instanceof HomepageGiftsTabFragment) {
            YmCache.setGiftPosType(3);
            YmCache.setGiftSubPosType(((HomepageGiftsTabFragment) fragments.get(mViewPager.getCurrentItem())).mVpGifts.getCurrentItem());
        } else if (fragments.get(mViewPager.getCurrentItem()) instanceof NimLuckyTabFragment) {
            YmCache.setGiftPosType(1);
            YmCache.setGiftSubPosType(((NimLuckyTabFragment) fragments.get(mViewPager.getCurrentItem())).mVpGifts.getCurrentItem());
        } else if (fragments.get(mViewPager.getCurrentItem()) instanceof HomepageBackpackTabFragment) {
            YmCache.setGiftPosType(4);
            YmCache.setGiftSubPosType(((HomepageBackpackTabFragment) fragments.get(mViewPager.getCurrentItem())).mVpGifts.getCurrentItem());
        }
    }

    private void setType() {
        if (fragments.get(mViewPager.getCurrentItem()) instanceof HomepageGiftsTabFragment) {
            tabType = 2;
        } else if (fragments.get(mViewPager.getCurrentItem()) instanceof NimLuckyTabFragment) {
            tabType = 1;
        } else if (fragments.get(mViewPager.getCurrentItem()) instanceof HomepageBackpackTabFragment) {
            tabType = 3;
        }
    }

    /**
     * 刷新选中状态
     */
    public void refreshSelect() {
        // The bound views become null after `onDestroyView` unbinds them. Tab fragments may call
        // this after that, so the method returns early.
        if (mViewPager == null || fragments == null || mTvGiveaway == null) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        if (fragments.get(currentItem) instanceof HomepageGiftsTabFragment) {
            ((HomepageGiftsTabFragment) fragments.get(currentItem)).refreshCurrentItem();
        } else if (fragments.get(currentItem) instanceof HomepageBackpackTabFragment) {
            ((HomepageBackpackTabFragment) fragments.get(currentItem)).refreshCurrentItem();
        } else if (fragments.get(currentItem) instanceof NimLuckyTabFragment) {
            ((NimLuckyTabFragment) fragments.get(currentItem)).refreshCurrentItem();
        }
        if (selectedGift != null) {
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));
            // The check uses a count of 1 because `giftCount` is reset to 1 at the end of this
            // method. Example: price 20 with a balance of 15 sets `insufficientYd`.
            if (tabType == 3) {
                if (1 > selectedGift.getNum()) {
                    insufficientCount = true;
                } else {
                    insufficientCount = false;
                }
            } else {
                if (selectedGift.getPrice() > AppPrefs.getYoudouCount()) {
                    insufficientYd = true;
                } else {
                    insufficientYd = false;
                }
            }
            // The count selector appears only when the gift offers more than one batch. With one
            // batch or none it is hidden.
            if (selectedGift.getBatchList() != null && selectedGift.getBatchList().size() > 1) {
                mRlSend.setBackgroundResource(R.drawable.shape_18dp_rectangle_f5f5f5);
                mRlNumSelect.setVisibility(View.VISIBLE);
            } else {
                mRlSend.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            }
            if (selectedGift.getBatchList() != null && selectedGift.getBatchList().size() > 0) {
                // The first batch entry supplies the default animation for a count of 1.
                animateUrl = selectedGift.getBatchList().get(0).getBatchAminate();
            } else {
                animateUrl = "";
            }
        } else {
            mRlSend.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));
            animateUrl = "";
        }
        giftCount = 1;
        mTvNum.setText("1");
    }

    /**
     * 刷新上次选中的之
     */
    public void refreshLastTabSelect(int selectIndex) {
        // Called with the previous tab index. It clears that tab's items and resets the send area
        // to its unselected look.
        if (mViewPager == null || fragments == null || mTvGiveaway == null) {
            return;
        }
        if (fragments.get(selectIndex) instanceof HomepageGiftsTabFragment) {
            ((HomepageGiftsTabFragment) fragments.get(selectIndex)).refreshAllItem();
        } else if (fragments.get(selectIndex) instanceof HomepageBackpackTabFragment) {
            ((HomepageBackpackTabFragment) fragments.get(selectIndex)).refreshAllItem();
        } else if (fragments.get(selectIndex) instanceof NimLuckyTabFragment) {
            ((NimLuckyTabFragment) fragments.get(selectIndex)).refreshAllItem();
        }
        mRlSend.setBackgroundResource(0);
        mRlNumSelect.setVisibility(View.GONE);
        mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
        mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));
        animateUrl = "";
        // Only the label is reset here. `giftCount` itself is reset by the next `refreshSelect` or
        // `refreshSendButton` call with no selection.
        mTvNum.setText("1");
    }

    /**
     * Recomputes the send button's state for the current `giftCount` without resetting the count
     * or `animateUrl`. It is called after a count change and after each send response.
     */
    public void refreshSendButton() {
        if (mViewPager == null || fragments == null || mTvGiveaway == null) {
            return;
        }
        if (selectedGift != null) {
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));
            if (tabType == 3) {
                if (giftCount > selectedGift.getNum()) {
                    insufficientCount = true;
                } else {
                    insufficientCount = false;
                }
            } else {
                // Example: price 10, `giftCount` 5 and balance 40 gives 50 > 40, so
                // `insufficientYd` becomes true and the send is refused with a recharge toast.
                if (selectedGift.getPrice() * giftCount > AppPrefs.getYoudouCount()) {
                    insufficientYd = true;
                } else {
                    insufficientYd = false;
                }
            }
            if (selectedGift.getBatchList() != null && selectedGift.getBatchList().size() > 1) {
                mRlSend.setBackgroundResource(R.drawable.shape_18dp_rectangle_f5f5f5);
                mRlNumSelect.setVisibility(View.VISIBLE);
            } else {
                mRlSend.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            }
        } else {
            mRlSend.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));
            giftCount = 1;
            mTvNum.setText("" + giftCount);
        }
    }

    /**
     * Hiding clears the flag. Showing displays the dot only if showRedHint was already set.
     */
    public void showOrHideRedHint(boolean show) {
        if (!show) {
            showRedHint = false;
        }
        if (mRedHint != null) {
            // The dot shows only when both the argument and the flag are true.
            if (show && showRedHint) {
                mRedHint.setVisibility(View.VISIBLE);
            } else {
                mRedHint.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void luckyBoxFinishEvent(LuckyBoxFinishEvent event) {
        if (getActivity() == null) return;
        // Expects the event to carry at least one prize. Only the first prize is sent as a
        // message.
        LuckyPrizeBean luckyPrizeBean = event.getPrizeBeans().get(0);
        String luckyGiftName = "";
        if (selectedGift != null) {
            luckyGiftName = selectedGift.getGiftName();
        }
        // The message is built from the prize, with the selected gift's name as the lucky gift
        // name. The gift type is 1, the animation list is empty and the returned coin amount is 0.
        sendGiftMessage(luckyPrizeBean.getGiftId(), luckyPrizeBean.getGiftPic(), luckyPrizeBean.getGiftName(), luckyPrizeBean.getGiftAnimate(), luckyPrizeBean.getNum(),
                luckyPrizeBean.getGiftRecordId(), 1, "", luckyGiftName, 0);
    }

    @OnClick({R.id.rl_num_select, R.id.tv_balance, R.id.tv_giveaway, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_num_select:
                if (selectedGift == null) {
                    app.util.ToastUtils.showTopToast("请选择礼物");
                    return;
                }
                if (selectedGift.getBatchList() == null || selectedGift.getBatchList().size() <= 0) {
                    return;
                }
                // The third argument is true for gifts whose lucky type is 1 or 2.
                NumSelectPopup numSelectPopup = new NumSelectPopup(getActivity(), selectedGift.getBatchList(),
                        selectedGift.getLuckyType() == 1 || selectedGift.getLuckyType() == 2);
                numSelectPopup.setListener(new NumSelectPopup.OnNumSelectListener() {
                    @Override
                    public void onYmItemClick(int pos, String url, String mBigBatchUrl) {
                        // -1 asks for a custom count. Any other value is used directly as the gift
                        // count, together with its batch animation URL.
                        if (pos == -1) {
                            showNumCustomDialog();
                        } else {
                            giftCount = pos;
                            animateUrl = url;
                            if (mTvNum != null) {
                                mTvNum.setText("" + giftCount);
                            }
                            refreshSendButton();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (mIvArrow != null)
                            mIvArrow.setRotation(0);
                    }
                });
                // The negative y offset lifts the popup above the anchor by one 36dp row per batch
                // plus one, and 66dp more. Example: 3 batches gives (3+1)*36+66 = 210dp.
                numSelectPopup.showAsDropDown(mRlNumSelect, -ScreenUtils.dp2px(1f), -ScreenUtils.dp2px((selectedGift.getBatchList().size() + 1) * 36 + 66));
                // The arrow flips while the popup is open and turns back in the popup's
                // `onDismiss`.
                mIvArrow.setRotation(180);
                break;
            case R.id.tv_balance:
            case R.id.tv_recharge:
                // The sheet closes before the recharge screen opens.
                dismiss();
                startActivity(new Intent(getContext(), NewRechargeActivity.class));
                break;
            case R.id.tv_giveaway:
                if (selectedGift == null) {
                    app.util.ToastUtils.showTopToast("请选择礼物");
                    return;
                } else if (insufficientYd && tabType <= 2) {
                    app.util.ToastUtils.showTopToast("尤豆不足，请充值");
                    return;
                } else if (insufficientCount && tabType == 3) {
                    app.util.ToastUtils.showTopToast("礼物数量不足");
                    return;
                }

                // `uid` is passed in the `mid` parameter, so it becomes the receiver in the
                // request.
                sendGift(selectedGift, giftCount, selectedGift.getId(), uid, selectedGift.getOrgGiftPic(), selectedGift.getGiftName(), animateUrl, selectedGift.getGiftType(), selectedGift.getGiftAnimateList());
                break;
        }
    }

    private void sendGift(GiftListResponse.GiftListBean gift, int count, int giftId, int mid, String pic, String name, String animateUrl, int giftType, String giftAnimateList) {
        // The vibration comes before the `sending` check, so a tap during a pending send still
        // vibrates but sends nothing.
        VibrateUtils.vibrate(50);
        if (sending) return;
        sending = true;
        // The lucky tab (type 1) sends luckyType 2 and every other tab sends 1. The backpack (type
        // 3) sends gift type 2 and the others send 1.
        int luckyType = tabType == 1 ? 2 : 1;
        int requestGiftType = tabType == 3 ? 2 : 1;
        ApiClients.createYmApiService(ApiService.class)
                .sendGiftPrivateChatByTypeWithPosition(count, requestGiftType, giftId, mid, intentPos, luckyType)
                .compose(new YmRemoteTransformer<>(getActivity()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(getActivity()) {
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        sending = false;
                        if (e.type == ErrorCodes.codeServer) {
                            // Server code 256 opens the recharge popup. Codes 328 and 329 show the
                            // server's own message. Other server codes get only the base
                            // observer's handling, and non-server errors show a generic failure
                            // toast.
                            if (e.code == 256) {
                                showRechargePop();
                                refreshSendButton();
                            } else if (e.code == 328 || e.code == 329) {
                                ToastUtils.showResult(getActivity(), e.msg, false);
                            }
                        } else {
                            app.util.ToastUtils.showTopToast(getActivity(), "礼物赠送失败");
                        }
                    }

                    @Override
                    public void onCatchNext(SendGiftResponse responseBean) throws Exception {
                        sending = false;
                        if (responseBean == null) return;
                        // A lucky-type-1 gift sent from the lucky tab gets no message here. Its
                        // prizes are shown by the reward fragment below.
                        if (tabType != 1 || gift.getLuckyType() != 1) {
                            sendGiftMessage(giftId, pic, name, animateUrl, count, responseBean.getGiftRecordId(), giftType, giftAnimateList, "", responseBean.getBackYd());
                            if (getActivity() != null && intentPos != 1) {
                            }
                        }

                        // The server's remaining balance becomes the stored one, so the next
                        // insufficient-coin check uses it.
                        AppPrefs.setYoudouCount(responseBean.getYdAmount());
                        if (mTvBalance != null) {
                            mTvBalance.setText("" + responseBean.getYdAmount());
                        }

                        app.util.ToastUtils.showTopToast(getActivity(), "礼物已赠送");
                        // Re-evaluates the insufficient flags against the new balance while
                        // keeping the current count.
                        refreshSendButton();

                        if (tabType == 3) {
                            // The size check guards the cast at `backpackTabIndex`, and
                            // `refreshGiftNum` then lowers the owned number of the sent gift by
                            // `count`.
                            if (fragments != null && fragments.size() > backpackTabIndex)
                                ((HomepageBackpackTabFragment) fragments.get(backpackTabIndex)).refreshGiftNum(giftId, count);
                        }

                        if (tabType == 1 && gift.getLuckyType() == 1
                                && responseBean.getLuckyPrizeList() != null && responseBean.getLuckyPrizeList().size() > 0) {
                            // Only the first prize gets the record id from the response before the
                            // list goes to the reward fragment.
                            responseBean.getLuckyPrizeList().get(0).setGiftRecordId(responseBean.getGiftRecordId());
                            LuckyGiftRewardFragment.newInstance(responseBean.getLuckyPrizeList(), gift.getGiftAminate()).show(getChildFragmentManager(), "HomepageGiftsDialogFragment");
                        }
                    }
                });
    }

    public void sendGiftMessage(int giftId, String giftPic, String giftName, String aminateUrl, int giftNum, int giftRecordId, int giftType, String giftAnimateList,
                                String luckyGiftName, int backYd) {
        ImGiftAttachment attachment = new ImGiftAttachment();
        attachment.setSubType(1);
        attachment.setGiftId(giftId);
        attachment.setGiftPic(giftPic);
        attachment.setGiftName(giftName);
        attachment.setAminateUrl(aminateUrl);
        attachment.setGiftNum(giftNum);
        attachment.setGiftRecordId(giftRecordId);
        attachment.setStatus(0);
        attachment.setGiftType(giftType);
        attachment.setGiftAnimateList(giftAnimateList);
        attachment.setLuckyGiftName(luckyGiftName);
        attachment.setBackYd(backYd);
        // The message goes to `uid` as a P2P session with empty text. The attachment always has
        // sub type 1 and status 0.
        IMMessage message = MessageBuilder.createCustomMessage(uid + "", SessionTypeEnum.P2P, "", attachment);

        CustomMessageConfig config = new CustomMessageConfig();
        // These flags make the message count as unread, stay in local history, roam across devices
        // and trigger a push.
        config.enableUnreadCount = true;
        config.enableHistory = true;
        config.enableRoaming = true;
        config.enablePush = true;
        message.setConfig(config);

        Map<String, Object> payload = new HashMap<>();
        // The push payload carries the sender's account.
        payload.put("accid", message.getFromAccount());
        message.setPushPayload(payload);
        // Example push text: 3 gifts of a gift named X gives "[礼物]送出3个X".
        message.setPushContent("[礼物]送出" + attachment.getGiftNum() + "个" + attachment.getGiftName());
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // On success, listeners refresh the message list. Failures and exceptions are
                // ignored.
                EventBus.getDefault().post(new RefreshMessageListEvent());
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void showNumCustomDialog() {
        // A finishing activity cannot show a new fragment dialog, so nothing is shown.
        if (getActivity() == null || getActivity().isFinishing()) return;
        NumCustomDialog dialog = new NumCustomDialog();
        dialog.setListener(new NumCustomDialog.OnIssueListener() {
            @Override
            public void onIssue(String result) {
                if (!TextUtils.isEmpty(result)) {
                    int giftNum = Integer.valueOf(result);
                    // Entries below 1 are raised to 1. On the backpack tab the count is also
                    // capped at the owned number, so entering 8 with 5 owned sends 5.
                    if (giftNum < 1) {
                        giftNum = 1;
                    }
                    //当切换到背包时，判断礼物数量是否足够
                    if (tabType == 3 && giftNum > selectedGift.getNum()) {
                        giftNum = selectedGift.getNum();
                    }
                    giftCount = giftNum;

                    if (selectedGift != null && selectedGift.getBatchList() != null && selectedGift.getBatchList().size() > 0) {
                        // The default is the first batch's animation. It is replaced when a
                        // batch's number equals the entered count. Example: batches 1, 10 and 66
                        // with an entry of 10 use the animation of batch 10, and an entry of 7
                        // keeps the first one.
                        animateUrl = selectedGift.getBatchList().get(0).getBatchAminate();
                        for (GiftListResponse.GiftListBean.BatchListBean b : selectedGift.getBatchList()) {
                            if (b.getNum() == giftNum) {
                                animateUrl = b.getBatchAminate();
                                break;
                            }
                        }
                    }
                    if (mTvNum != null) {
                        mTvNum.setText("" + giftCount);
                    }
                    // Runs after `giftCount` is set, so the coin and count checks use the new
                    // number.
                    refreshSendButton();
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickOutsideDismiss() {

            }
        });
        // Shown on the activity's fragment manager, not this dialog's child manager.
        dialog.show(getActivity().getSupportFragmentManager(), "GiftDialogFragment");
    }

    /**
     * 尤豆不足提示
     */
    public void showRechargePop() {
        // A null `mRlSend` means the view has been unbound, so there is no anchor for the popup.
        if (mRlSend == null) {
            return;
        }
        BeanBuyPopup beanBuyPopup = new BeanBuyPopup(getActivity());
        beanBuyPopup.setListener(new BeanBuyPopup.BeanBuyListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming opens the recharge screen but leaves this sheet open, unlike the
                // balance and recharge taps.
                startActivity(new Intent(getContext(), NewRechargeActivity.class));
            }
        });
        beanBuyPopup.showOn(mRlSend);
    }

    public void showGiftDescPop(View view, String desc) {
        // One description popup is created lazily and reused for every gift.
        if (giftDescPopup == null) {
            giftDescPopup = new GiftDescPopup(getActivity(), true);
        }
        if (giftDescPopup != null) {
            giftDescPopup.showDesc(view, desc);
        }
    }

    /**
     * Called on every sheet state change and tab switch. Does nothing before the first description
     * has been shown.
     */
    public void dismissGiftDestPop() {
        if (giftDescPopup != null) {
            giftDescPopup.hidePopup();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Callback run whenever the sheet is dismissed or cancelled through the overridden methods
     * above.
     */
    public interface DismissListener {
        void onDismiss();
    }




}
