/*
 * Shows a full-screen, transparent gift picker with two tabs, a classic gift pager and a backpack
 * pager, and sends the chosen gift to the user whose id is in sessionId. The tab fragments live in
 * mFragmentLists and are refreshed through their refresh methods, while this host keeps the shared
 * selection state (selectGiftBean, type, selectGiftNum, selectGiftAnim) and the
 * numLess/balanceLess flags. The refresh methods compute those flags, and the send paths check
 * them. A send builds a request from that state; on success it posts a SendImGiftByImEvent, stores
 * the new balance and runs sendGiftResult to update the balance text, backpack counts and naming
 * popup. The chosen tab is written to YmCache so the next opening restores it, and every dismiss
 * reports to OnDismissListener whether a gift went out.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.nim.common.bean.clazz.LuckyPrizeBean;
import com.synofen.app.nim.common.bean.event.SendImGiftByImEvent;
import com.synofen.app.nim.common.fragment.LuckyGiftRewardFragment;
import com.synofen.app.nim.common.util.SizeUtils;
import com.synofen.app.nim.event.LuckyBoxFinishEvent;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.party.dialog.NamingDialogFragment;
import com.synofen.app.widget.CustomViewPager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.identity.GiftNamingPopup;

import org.greenrobot.eventbus.ThreadMode;

import app.util.ToastUtils;
import app.util.VibrateUtils;
import app.util.SpUtils;
import app.util.StatusBarUtils;

import api2.ApiService;

import app.net2.ApiClients;
import app.net3.ErrorCodes;

import app.popup.GiftDescPopup;
import app.popup.DialogFragmentHostDialog;
import app.popup.NumSelectPopup;

import user.session.AppPrefs;

import io.reactivex.Observable;

public class NimGiftsDialogFragment extends DialogFragment implements
        View.OnClickListener {
    /**
     * The gift currently picked in the visible tab; null means nothing is selected, which disables
     * the send button look and makes both send paths stop early.
     */
    public GiftListResponse.GiftListBean selectGiftBean;
    //1幸运礼物,2普通礼物,3背包礼物
    public int type = 2;
    //礼物数量
    public int selectGiftNum = 1;
    //礼物动画
    public String selectGiftAnim = "";
    /**
     * Read from the arguments; when true, a successful send or a recharge tap closes the dialog,
     * and the value is passed on to OnDismissListener.onDismiss.
     */
    public boolean needShowVipHint;
    /**
     * Set only for backpack gifts (type 3) when selectGiftNum exceeds the owned count; the send
     * paths block on it only when type is 3.
     */
    public boolean numLess;
    /**
     * Set for non-backpack gifts when price times quantity exceeds the cached balance; the send
     * paths block on it only when type is 1 or 2.
     */
    public boolean balanceLess;
    public boolean vipRechagre;
    /**
     * Becomes true after the first successful send and stays true, so any later dismiss reports
     * that a gift was sent.
     */
    public boolean giftSended;
    /**
     * Recipient id taken from the "sessionId" argument; it is sent as toUidList or as the target
     * of the private-chat request, and it is placed in every posted SendImGiftByImEvent.
     */
    public int sessionId;
    /**
     * Index of the tab shown before the current one, so onTabSelect can clear that tab's item
     * highlight before it records the new index.
     */
    public int lastPosition = 0;

    public RelativeLayout mRlGiveaway;
    public TextView mTvGiveaway;
    public LinearLayout mLlGiftPager;
    public View mRlRoot;
    public View mRedHint;
    public TextView mTvRecharge;
    public TextView mTvBalance;
    public RelativeLayout mRlNumSelect;
    public ImageView mIvArrow;
    public TextView mTvNum;
    public CustomViewPager mViewPager;
    public SlidingTabLayout mTabLayout;
    /**
     * Pager pages in the same order as mTitles: index 0 is the classic gift tab and index
     * POSITION_BACKPACK is the backpack tab.
     */
    public List<Fragment> mFragmentLists = new ArrayList<>();
    public List<String> mTitles = new ArrayList<>();
    /**
     * Assigned 1 by initTitles; initViewPager, onTabSelect and sendGiftResult use it to find the
     * backpack page.
     */
    public int POSITION_BACKPACK;
    public OnDismissListener mOnDismissListener;
    public GiftDescPopup giftDescPop;
    public GiftNamingPopup namingUserRankPop;

    /**
     * The popup is created lazily on first use and then reused, so each call only moves it to the
     * new anchor view and text.
     */
    public void showGiftDescPop(View view, String description) {
        if (giftDescPop == null) {
            giftDescPop = new GiftDescPopup(getActivity(), true);
        }
        if (giftDescPop != null) {
            giftDescPop.showDesc(view, description);
        }
    }

    public void dismissGiftDestPop() {
        if (giftDescPop != null) {
            giftDescPop.hidePopup();
        }
    }

    /**
     * The popup appears only for naming gifts (getNamingGift() != 0); for any other selection, or
     * none, an open popup is closed instead. The click listener is set again on every call, so it
     * always opens the naming dialog for the latest giftId.
     */
    public void showNamingUserRankPop(int giftId) {
        if (selectGiftBean == null || selectGiftBean.getNamingGift() == 0) {
            dismissNamingUserRankPop();
            return;
        }
        if (namingUserRankPop == null) {
            namingUserRankPop = new GiftNamingPopup(getActivity());
        }
        namingUserRankPop.showAnchored(mLlGiftPager, selectGiftBean);
        namingUserRankPop.setListener(new GiftNamingPopup.PopClickListener() {
            @Override
            public void onPopClick() {
                showNamingDialog(giftId);
            }
        });
    }

    public void dismissNamingUserRankPop() {
        if (namingUserRankPop != null) {
            namingUserRankPop.dismiss();
        }
    }

    private void showNamingDialog(int giftId) {
        // A zero or negative id, or a fragment that is not attached, opens nothing; from_type 3
        // tags the dialog as opened from this gift panel.
        if (giftId > 0 && getFragmentManager() != null) {
            NamingDialogFragment namingDialogFragment = new NamingDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("gift_id", giftId);
            bundle.putInt("from_type", 3);
            namingDialogFragment.setArguments(bundle);
            namingDialogFragment.show(getFragmentManager(), "NamingDialogFragment");
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    /**
     * Both dismiss variants notify the listener after the dialog closes; the second value is true
     * when a gift was sent or when vipRechagre is set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(needShowVipHint, giftSended || vipRechagre);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(needShowVipHint, giftSended || vipRechagre);
        }
    }

    /**
     * Applies the same gates as the send button, except that with no selection it returns silently
     * instead of showing a toast.
     */
    public void longPressSendGift() {
        if (selectGiftBean == null) {
            return;
        }
        if (balanceLess && type <= 2) {
            ToastHelper.showToast(getContext(), "尤豆不足，请充值");
            return;
        }
        if (numLess && type == 3) {
            ToastHelper.showToast(getContext(), "礼物数量不足");
            return;
        }
        sendGift();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the bottom-sheet theme lets the inflated layout draw the whole panel
        // itself.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            sessionId = getArguments().getInt("sessionId", 0);
            needShowVipHint = getArguments().getBoolean("needShowVipHint", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_new_dialog_gifts_list, container, false);
        mTvBalance = view.findViewById(R.id.tv_balance);
        mTvRecharge = view.findViewById(R.id.tv_recharge);
        mRlGiveaway = view.findViewById(R.id.rl_giveaway);
        mTvGiveaway = view.findViewById(R.id.tv_giveaway);
        mRlNumSelect = view.findViewById(R.id.rl_num_select);
        mIvArrow = view.findViewById(R.id.iv_arrow);
        mTvNum = view.findViewById(R.id.tv_num);
        mRlRoot = view.findViewById(R.id.rl_root);
        mViewPager = view.findViewById(R.id.customVp);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mRedHint = view.findViewById(R.id.new_msg_hint);
        mLlGiftPager = view.findViewById(R.id.ll_gift_pager);
        // Registration happens here and unregistration happens in onDestroyView, so the lucky-box
        // subscription lives exactly as long as the view.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The dialog window exists by now because onCreateDialog runs before the view is created.
        StatusBarUtils.setStatusBarStyle(getDialog().getWindow(), true);
        mRlRoot.setOnClickListener(this);
        // Shows the locally cached balance; after a send, sendGiftResult rewrites it from the
        // updated AppPrefs value.
        mTvBalance.setText(AppPrefs.getYoudouCount() + "");
        mTvBalance.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mTvGiveaway.setOnClickListener(this);
        mRlNumSelect.setOnClickListener(this);
        mLlGiftPager.setOnClickListener(this);
        // Order matters here: initViewPager reads POSITION_BACKPACK from initTitles and the pages
        // built by initFragments.
        initTitles();
        initFragments();
        initViewPager();
    }

    @Override
    public void onDestroyView() {
        // The pages and adapter are dropped so that a recreated view builds fresh fragments
        // instead of reusing stale ones.
        if (mFragmentLists != null) {
            mFragmentLists.clear();
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        if (giftDescPop != null) {
            // Listeners are cleared before each popup closes, so a dismiss or click callback
            // cannot reach this fragment after its views are gone.
            giftDescPop.setDismissListener((GiftDescPopup.DismissListener) null);
            giftDescPop.hidePopup();
        }
        if (namingUserRankPop != null) {
            namingUserRankPop.setListener((GiftNamingPopup.PopClickListener) null);
            namingUserRankPop.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // SOFT_INPUT_ADJUST_NOTHING below keeps the panel from being resized or pushed up when a
        // keyboard opens.
        Dialog dialog = new DialogFragmentHostDialog(getContext(), getTheme(), this);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent, full-screen, undimmed window leaves the layout's own background to act as
        // the overlay; tapping rl_root closes the dialog through onClick.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        StatusBarUtils.setWindowDimAmount(getDialog().getWindow(), 0.0F);
    }

    private void initTitles() {
        // Clearing first keeps the titles from piling up when the view is created again.
        mTitles.clear();
        int index = 1;
        POSITION_BACKPACK = index;
        mTitles.add("经典");
        mTitles.add("背包");
    }


    private void initFragments() {
        mFragmentLists.clear();
        mFragmentLists.add(new NimGiftsTabFragment());
        mFragmentLists.add(new NimBackpackTabFragment());
    }

    private void initViewPager() {
        // Swiping is turned off, so pages change only through tab selection or setCurrentItem.
        mViewPager.setCanScroll(false);
        CommonFragmentPageAdapter adapter = new CommonFragmentPageAdapter(getChildFragmentManager()
                , mFragmentLists, mTitles);
        mViewPager.setAdapter(adapter);
        // Keeping every page alive lets the code call into either tab fragment at any time, for
        // example refreshGiftNum on the backpack page.
        mViewPager.setOffscreenPageLimit(mFragmentLists.size());
        mTabLayout.setViewPager(mViewPager);
        // Picks the starting tab from the cached tab code: 1 or any unknown value gives page 0,
        // and 4 gives the backpack page. For example, a cached 4 gives position 1.
        int position = POSITION_BACKPACK - 1;
        if (YmCache.getGiftPosType() == 1) {
            position = 0;
        } else if (YmCache.getGiftPosType() == 4) {
            position = POSITION_BACKPACK;
        }
        // Only the title of the starting tab is made bold here.
        TextView textView = mTabLayout.getTitleView(position);
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                mViewPager.setCurrentItem(index);
                // The selection belongs to the old tab, so it is cleared, and refreshLastTabSelect
                // resets the old tab before lastPosition is overwritten.
                selectGiftBean = null;
                refreshLastTabSelect(lastPosition);
                lastPosition = index;
                // setType must run after the page change because it reads mViewPager's current
                // item, and saveGiftPos reads the same item.
                setType();
                saveGiftPos();
                if (index == POSITION_BACKPACK) {
                    // Opening the backpack clears the unread flag and stores the current backpack
                    // list size under "new_backpack_gift_cnt".
                    showOrHideRedHint(false);
                    if (mFragmentLists.get(mViewPager.getCurrentItem()) instanceof NimBackpackTabFragment
                            && ((NimBackpackTabFragment) (mFragmentLists.get(mViewPager.getCurrentItem()))).mGiftList != null) {
                        SpUtils.getDefault().putInt("new_backpack_gift_cnt", ((NimBackpackTabFragment) (mFragmentLists.get(mViewPager.getCurrentItem()))).mGiftList.size());
                    }
                } else {
                    // Leaving the backpack shows the dot only when isShowBagRedHint is already
                    // true; see showOrHideRedHint.
                    showOrHideRedHint(true);
                }
                dismissGiftDestPop();
                dismissNamingUserRankPop();
            }

            @Override
            public void onTabReselect(int index) {
            }
        });
        mViewPager.setCurrentItem(position);
        setType();
        lastPosition = position;

        // Writes back the tab code for the starting page (3 classic, 1 lucky, 4 backpack). These
        // codes differ from the type values 2, 1 and 3.
        if (mFragmentLists.get(position) instanceof NimGiftsTabFragment) {
            YmCache.setGiftPosType(3);
        } else if (mFragmentLists.get(position) instanceof NimLuckyTabFragment) {
            YmCache.setGiftPosType(1);
        } else if (mFragmentLists.get(position) instanceof NimBackpackTabFragment) {
            YmCache.setGiftPosType(4);
        }
    }

    /**
     * Stores the tab code plus the inner pager page of that tab's mVpGifts, so both the tab and
     * the sub-page can be looked up on the next opening.
     */
    private void saveGiftPos() {
        if (mFragmentLists.get(mViewPager.getCurrentItem()) instanceof NimGiftsTabFragment) {
            YmCache.setGiftPosType(3);
            YmCache.setGiftSubPosType(((NimGiftsTabFragment) (mFragmentLists.get(mViewPager.getCurrentItem()))).mVpGifts.getCurrentItem());
        } else if (mFragmentLists.get(mViewPager.getCurrentItem()) instanceof NimLuckyTabFragment) {
            YmCache.setGiftPosType(1);
            YmCache.setGiftSubPosType(((NimLuckyTabFragment) (mFragmentLists.get(mViewPager.getCurrentItem()))).mVpGifts.getCurrentItem());
        } else if (mFragmentLists.get(mViewPager.getCurrentItem()) instanceof NimBackpackTabFragment) {
            YmCache.setGiftPosType(4);
            YmCache.setGiftSubPosType(((NimBackpackTabFragment) (mFragmentLists.get(mViewPager.getCurrentItem()))).mVpGifts.getCurrentItem());
        }
    }

    /**
     * 刷新页面未选中Tab选中状态
     *
     * @param position 刷新位置
     */
    public void refreshLastTabSelect(int position) {
        // The view-null guard makes this a no-op before onCreateView or after the views are
        // released. The method then resets the given tab's items and puts the send area in its
        // disabled look. selectGiftNum itself is not changed here.
        if (mViewPager == null || mFragmentLists == null || mTvGiveaway == null) {
            return;
        }
        if (mFragmentLists.get(position) instanceof NimGiftsTabFragment) {
            ((NimGiftsTabFragment) (mFragmentLists.get(position))).refreshAllItem();
        } else if (mFragmentLists.get(position) instanceof NimBackpackTabFragment) {
            ((NimBackpackTabFragment) (mFragmentLists.get(position))).refreshAllItem();
        } else if (mFragmentLists.get(position) instanceof NimLuckyTabFragment) {
            ((NimLuckyTabFragment) (mFragmentLists.get(position))).refreshAllItem();
        }

        mRlGiveaway.setBackgroundResource(0);
        mRlNumSelect.setVisibility(View.GONE);
        mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
        mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));
        selectGiftAnim = "";
        mTvNum.setText("1");
    }

    /**
     * 刷新页面选中状态
     */
    public void refreshSelect() {
        // Runs after a selection changes in the current tab. It redraws that tab's current item
        // and then derives the send-button state for a quantity of 1.
        if (mViewPager == null || mFragmentLists == null || mTvGiveaway == null) {
            return;
        }
        int index = mViewPager.getCurrentItem();
        if (mFragmentLists.get(index) instanceof NimGiftsTabFragment) {
            ((NimGiftsTabFragment) (mFragmentLists.get(index))).refreshCurrentItem();
        } else if (mFragmentLists.get(index) instanceof NimBackpackTabFragment) {
            ((NimBackpackTabFragment) (mFragmentLists.get(index))).refreshCurrentItem();
        } else if (mFragmentLists.get(index) instanceof NimLuckyTabFragment) {
            ((NimLuckyTabFragment) (mFragmentLists.get(index))).refreshCurrentItem();
        }
        if (selectGiftBean != null) {
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));
            selectGiftNum = 1;
            if (type == 3) {
                //背包礼物需要判断数量
                if (selectGiftNum > selectGiftBean.getNum()) {
                    numLess = true;
                } else {
                    numLess = false;
                }
            } else {
                //其他礼物需要判断尤豆
                if (selectGiftBean.getPrice() > AppPrefs.getYoudouCount()) {
                    balanceLess = true;
                } else {
                    balanceLess = false;
                }
            }
            // The quantity selector appears only for gifts whose luckyType is not 1 and that have
            // at least two batch options; with one option it stays hidden.
            if (selectGiftBean.getLuckyType() != 1 && selectGiftBean.getBatchList() != null && selectGiftBean.getBatchList().size() > 1) {
                mRlGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_f5f5f5);
                mRlNumSelect.setVisibility(View.VISIBLE);
            } else {
                mRlGiveaway.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            }
            selectGiftNum = 1;
            //刷新连送动画
            if (selectGiftBean.getBatchList() != null && selectGiftBean.getBatchList().size() > 0) {
                // The first batch entry supplies the default combo animation that matches a
                // quantity of 1.
                selectGiftAnim = selectGiftBean.getBatchList().get(0).getBatchAminate();
            } else {
                selectGiftAnim = "";
            }
            showNamingUserRankPop(selectGiftBean.getGiftId());
        } else {
            mRlGiveaway.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));
            selectGiftAnim = "";
            dismissNamingUserRankPop();
        }
        mTvNum.setText("1");
    }

    /**
     * 刷新按钮状态
     */
    public void refreshSendButton() {
        // Unlike refreshSelect, this keeps the chosen quantity and redraws nothing in the tab; it
        // only recomputes the flags and the button look.
        if (mViewPager == null || mFragmentLists == null || mTvGiveaway == null) {
            return;
        }
        if (selectGiftBean != null) {
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));
            if (type == 3) {
                //背包礼物需要判断数量
                if (selectGiftNum > selectGiftBean.getNum()) {
                    numLess = true;
                } else {
                    numLess = false;
                }
            } else {
                //其他礼物需要判断尤豆
                if (selectGiftBean.getPrice() * selectGiftNum > AppPrefs.getYoudouCount()) {
                    balanceLess = true;
                } else {
                    balanceLess = false;
                }
                numLess = false;
            }
            if (selectGiftBean.getLuckyType() != 1 && selectGiftBean.getBatchList() != null && selectGiftBean.getBatchList().size() > 1) {
                mRlGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_f5f5f5);
                mRlNumSelect.setVisibility(View.VISIBLE);
            } else {
                mRlGiveaway.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            }
        } else {
            mRlGiveaway.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));
            // With no selection, the quantity falls back to 1 and the label shows it.
            selectGiftNum = 1;
            mTvNum.setText(selectGiftNum + "");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // rl_root is the full-screen backdrop, so a tap outside the panel content closes the
        // dialog.
        if (i == R.id.iv_back || i == R.id.rl_root) {
            dismiss();
        } else if (i == R.id.tv_balance || i == R.id.tv_recharge) {
            // With the VIP hint pending, the dialog closes before the recharge screen opens.
            if (needShowVipHint) {
                dismiss();
            }
            Intent intent = new Intent(getContext(), NewRechargeActivity.class);
            // The recharge screen gets scene 8 when the lucky type (1) is active and 7 otherwise.
            intent.putExtra("scene", type == 1 ? 8 : 7);
            startActivity(intent);
        } else if (i == R.id.tv_giveaway) {
            if (selectGiftBean == null) {
                ToastHelper.showToast(getContext(), "请选择礼物");
                return;
            }
            // Each gate applies only to its own gift kind: the balance gate to types 1 and 2, the
            // count gate to the backpack (type 3).
            if (balanceLess && type <= 2) {
                ToastHelper.showToast(getContext(), "尤豆不足，请充值");
                return;
            }
            if (numLess && type == 3) {
                ToastHelper.showToast(getContext(), "礼物数量不足");
                return;
            }
            sendGift();
        } else if (i == R.id.rl_num_select) {
            if (selectGiftBean == null) {
                ToastHelper.showToast(getContext(), "请选择礼物");
                return;
            }

            // Gifts with luckyType 1, or with no batch options, have no quantity menu, so the tap
            // does nothing.
            if (selectGiftBean.getLuckyType() == 1 || selectGiftBean.getBatchList() == null || selectGiftBean.getBatchList().size() <= 0) {
                return;
            }
            NumSelectPopup numSelectPopup = new NumSelectPopup(getActivity(),
                    selectGiftBean.getBatchList(), selectGiftBean.getLuckyType() == 1 || selectGiftBean.getLuckyType() == 2);
            numSelectPopup.setListener(new NumSelectPopup.OnNumSelectListener() {
                @Override
                public void onYmItemClick(int num, String anime, String desc) {
                    // A value of -1 from the popup means the custom-quantity choice, which opens
                    // NumCustomDialog instead of setting a quantity.
                    if (num == -1) {
                        showNumCustomDialog();
                    } else {
                        selectGiftNum = num;
                        selectGiftAnim = anime;
                        if (mTvNum != null) {
                            mTvNum.setText(selectGiftNum + "");
                        }
                        refreshSendButton();
                    }
                }

                @Override
                public void onDismiss() {
                    if (mIvArrow != null) {
                        mIvArrow.setRotation(0);
                    }
                }
            });
            // The popup is lifted above the selector by its own estimated height: (entries + 1) ×
            // 36 + 66 dp. For example, 3 batch entries give 4 × 36 + 66 = 210 dp up, plus 1 dp
            // left.
            numSelectPopup.showAsDropDown(mRlNumSelect, -SizeUtils.dp2px(getContext(), 1), -SizeUtils.dp2px(getContext(), (selectGiftBean.getBatchList()
                    .size() + 1) * 36 + 66));
            // The arrow stays flipped while the popup is open; the popup's onDismiss turns it back
            // to 0.
            mIvArrow.setRotation(180);
        }
    }

    /**
     * 自定义礼物数量弹窗
     */
    private void showNumCustomDialog() {
        // A finishing activity gets no dialog, because it is shown on the activity's fragment
        // manager.
        if (getActivity() != null && !getActivity().isFinishing()) {
            NumCustomDialog numCustomDialog = new NumCustomDialog();
            numCustomDialog.setIssueBtnListener(new NumCustomDialog.OnIssueBtnListener() {
                @Override
                public void onIssue(String number) {
                    if (!TextUtils.isEmpty(number)) {
                        int num = Integer.valueOf(number);
                        // The entered value is clamped to at least 1. For a backpack gift it is
                        // also capped at the owned count; for example, entering 10 with 4 owned
                        // gives 4.
                        if (num < 1) {
                            num = 1;
                        }
                        //背包礼物自定义数量不可大于当前数量
                        if (type == 3 && num > selectGiftBean.getNum()) {
                            num = selectGiftBean.getNum();
                        }
                        selectGiftNum = num;
                        if (selectGiftBean != null && selectGiftBean.getBatchList() != null && selectGiftBean.getBatchList().size() > 0) {
                            // The animation starts as the first batch entry's and switches to the
                            // entry whose num equals the chosen quantity. With batch sizes 1, 10
                            // and 66, entering 10 picks the 10 entry, while entering 7 keeps the
                            // first.
                            selectGiftAnim = selectGiftBean.getBatchList().get(0).getBatchAminate();
                            for (GiftListResponse.GiftListBean.BatchListBean batchListBean : selectGiftBean.getBatchList()) {
                                if (batchListBean.getNum() == num) {
                                    selectGiftAnim = batchListBean.getBatchAminate();
                                    break;
                                }
                            }
                        }
                        if (mTvNum != null) {
                            mTvNum.setText(selectGiftNum + "");
                        }
                        refreshSendButton();
                    }
                }

                @Override
                public void onDismiss() {
                    if (mOnDismissListener != null) {
                        mOnDismissListener.showOrDismissNumCustom(false);
                    }
                }

                @Override
                public void onClickOutsideDismiss() {
                    if (mOnDismissListener != null) {
                        mOnDismissListener.showOrDismissNumCustom(false);
                    }
                }
            });
            numCustomDialog.show(getActivity().getSupportFragmentManager(), "ImGiftDialogFragment");
            if (mOnDismissListener != null) {
                // The listener hears true when the dialog opens and false on either kind of close,
                // so the host can track whether the custom-number dialog is showing.
                mOnDismissListener.showOrDismissNumCustom(true);
            }
        }
    }

    /**
     * 设置类型
     */
    private void setType() {
        // Maps the visible page class to type: classic 2, lucky 1, backpack 3. Any other class
        // leaves type unchanged.
        if (mFragmentLists.get(mViewPager.getCurrentItem()) instanceof NimGiftsTabFragment) {
            type = 2;
        } else if (mFragmentLists.get(mViewPager.getCurrentItem()) instanceof NimLuckyTabFragment) {
            type = 1;
        } else if (mFragmentLists.get(mViewPager.getCurrentItem()) instanceof NimBackpackTabFragment) {
            type = 3;
        }
    }

    private void sendGift() {
        VibrateUtils.vibrate(50L);
        // giftTypeNum is 2 only for the lucky type and 1 for everything else; it picks the
        // endpoint below and whether the success handler posts the chat event.
        int giftTypeNum = 2;
        if (type != 1) {
            giftTypeNum = 1;
        }
        // Field values are copied into locals here, so the callback uses the values from the
        // moment of sending even if the user changes the selection while the request is in flight.
        int giftId = selectGiftBean.getId();
        int num = selectGiftNum;
        //背包礼物为2，其他为1
        int giveType = type == 3 ? 2 : 1;
        int giftType = selectGiftBean.getGiftType();
        int luckyType = selectGiftBean.getLuckyType();
        String giftName = selectGiftBean.getGiftName();
        String giftPic = selectGiftBean.getOrgGiftPic();
        String giftAnim = selectGiftAnim;
        String giftAnimList = selectGiftBean.getGiftAnimateList();
        Observable apiObservable = null;
        // The lucky category goes through sendGiftV2 with a parameter map (sceneType 1, with the
        // single recipient as toUidList); all other gifts use the private-chat endpoint with
        // positional arguments.
        if (giftTypeNum == 2) {
            Map<String, Object> params = new HashMap<>();
            params.put("sceneType", 1);
            params.put("giftCategory", giftTypeNum);
            params.put("giftId", giftId);
            params.put("num", num);
            params.put("giveType", giveType);
            params.put("toUidList", sessionId);
            apiObservable = ApiClients.createYmApiService(ApiService.class).sendGiftV2(params);
        } else {
            apiObservable = ApiClients.createYmApiService(ApiService.class).sendGiftPrivateChatByType(num, giveType, giftId, sessionId, giftTypeNum);
        }
        int finalGiveType = giveType;
        int finalGiftTypeNum = giftTypeNum;
        // The cast requires the host activity to be a BaseActivity; the subscription is tied to
        // that activity's DESTROY event.
        apiObservable.compose(new YmRemoteTransformer(getContext()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(getContext()) {
                    @Override
                    public void onCatchNext(SendGiftResponse response) throws Exception {
                        if (response != null) {
                            // The chat gift event is posted for non-lucky gifts and for luckyType
                            // 2 results, even when the lucky category was sent.
                            if (finalGiftTypeNum == 1 || luckyType == 2) {
                                int amount = 0;
                                if (luckyType == 2 && response.getLuckyPrizeList() != null && !response.getLuckyPrizeList().isEmpty()) {
                                    for (int i = 0; i < response.getLuckyPrizeList().size(); i++) {
                                        for (LuckyPrizeBean prizeBean : response.getLuckyPrizeList().get(i).getGroupGiftPrizeList()) {
                                            // For luckyType 2 the refund is summed over every
                                            // prize as backYd × size × num; for example, one prize
                                            // with backYd 5, size 2 and num 3 adds 30. Otherwise
                                            // the response's backYd is used.
                                            amount += prizeBean.getBackYd() * prizeBean.getSize() * prizeBean.getNum();
                                        }
                                    }
                                } else {
                                    amount = response.getBackYd();
                                }
                                EventBus.getDefault().post(new SendImGiftByImEvent(finalGiveType, giftId,
                                        sessionId, giftPic, giftName, giftAnim, num,
                                        response.getGiftRecordId(), giftType, giftAnimList, "", amount));
                            }
                            ToastUtils.showTopToast("礼物已赠送");
                            // The balance in AppPrefs must be stored before sendGiftResult,
                            // because sendGiftResult redraws mTvBalance from AppPrefs.
                            AppPrefs.setYoudouCount(response.getYdAmount());
                            sendGiftResult(true, giftId, num, finalGiveType, response.getLuckyPrizeList(), response.getGiftRecordId(), response.getGiftNamingInfo());
                        }
                    }

                    @Override
                    public void onError(YmErrorException ex) {
                        super.onError(ex);
                        // Server codes 328 and 329 show the server's message, and 256 shows the
                        // low-balance toast and re-runs the button refresh through
                        // sendGiftResult(false). Other server codes get only the base observer's
                        // handling, and non-server errors get a generic failure toast.
                        if (ex.type == ErrorCodes.codeServer) {
                            switch (ex.code) {
                                case 328:
                                case 329:
                                    app.popup.ToastUtils.showResult(getActivity(), ex.msg, false);
                                    break;
                                case 256://余额不足
                                    ToastUtils.showTopToast("尤豆不足，请充值");
                                    sendGiftResult(false, giftId, num, finalGiveType, null, 0, null);
                                    break;
                            }
                        } else {
                            ToastUtils.showTopToast("礼物赠送失败");
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread while the view is registered. It forwards the first prize of
     * the first group as a chat gift event with give type 1, gift type 1, refund 0, and the
     * selected gift's name, or an empty string, as the description.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void luckyBoxFinishEvent(LuckyBoxFinishEvent event) {
        if (event.getPrizeBeans() != null && !event.getPrizeBeans().isEmpty()) {
            LuckyPrizeBean prizeBean = event.getPrizeBeans().get(0);
            if (prizeBean != null && prizeBean.getGroupGiftPrizeList() != null && !prizeBean.getGroupGiftPrizeList().isEmpty()) {
                String desc = "";
                if (selectGiftBean != null) {
                    desc = selectGiftBean.getGiftName();
                }
                LuckyPrizeBean giftPrize = prizeBean.getGroupGiftPrizeList().get(0);
                EventBus.getDefault().post(new SendImGiftByImEvent(1,
                        giftPrize.getGiftId(),
                        sessionId, giftPrize.getGiftPic(), giftPrize.getGiftName(), giftPrize.getGiftAnimate(),
                        giftPrize.getNum(), giftPrize.getGiftRecordId(), 1, "", desc, 0));
            }
        }
    }

    /**
     * 发送礼物结果
     *
     * @param success       是否成功
     * @param id            礼物id
     * @param num           赠送数量
     * @param type          赠送类型，2为背包礼物
     * @param luckyPrizeBen 抽奖礼物获得
     */
    public void sendGiftResult(boolean success, int id, int num, int type, List<LuckyPrizeBean> luckyPrizeBen, int giftRecordId, GiftNamingInfo namingInfo) {
        //成功显示判断是否抽中奖励
        if (success) {
            //抽奖礼物抽中奖励展示
            if (luckyPrizeBen != null && luckyPrizeBen.size() > 0 && selectGiftBean != null && selectGiftBean.getLuckyType() == 1 && selectGiftBean != null) {
                // The reward screen is shown only for luckyType 1 gifts with a non-empty prize
                // list, and the record id is attached to the first prize before it is passed on.
                luckyPrizeBen.get(0).setGiftRecordId(giftRecordId);
                LuckyGiftRewardFragment.newInstance(luckyPrizeBen, selectGiftBean.getGiftAminate()).show(getChildFragmentManager(), "NimGiftsDialogFragment");
            }
            if (mTvBalance != null) {
                mTvBalance.setText(AppPrefs.getYoudouCount() + "");
            }
            // With the VIP hint pending, the dialog closes right after a successful send, which
            // skips the backpack and naming refreshes below.
            giftSended = true;
            if (needShowVipHint) {
                dismiss();
                return;
            }
            //刷新背包礼物
            if (type == 2 && mFragmentLists != null && mFragmentLists.size() > POSITION_BACKPACK) {
                ((NimBackpackTabFragment) (mFragmentLists.get(POSITION_BACKPACK))).refreshGiftNum(id, num);
            }
            // Naming info from the response is pushed to the open popup and to the classic tab's
            // current item.
            refreshNamingUI(namingInfo);
        }
        //修改按钮状态
        refreshSendButton();
    }

    private void refreshNamingUI(GiftNamingInfo namingInfo) {
        // The selected bean and popup are updated only when the popup has already been created and
        // has a window.
        if (namingUserRankPop != null
                && namingUserRankPop.getPopupWindow() != null) {
            selectGiftBean.setGiftNamingInfo(namingInfo);
            namingUserRankPop.bindGift(selectGiftBean);
        }
        // Only the classic gift tab redraws its current item with the new naming info; other page
        // classes are left as they are.
        int index = mViewPager.getCurrentItem();
        if (mFragmentLists.get(index) instanceof NimGiftsTabFragment) {
            ((NimGiftsTabFragment) (mFragmentLists.get(index))).refreshCurrentItemUI(namingInfo);
        }

    }

    //背包是否有新礼物未读
    public boolean isShowBagRedHint;

    /**
     * 是否显示背包新礼物未读红点
     *
     * @param show 显示判断
     */
    public void showOrHideRedHint(boolean show) {
        // A false call clears the unread flag for good, and a true call shows the dot only if the
        // flag is set. This class never sets the flag to true itself.
        if (!show) {
            isShowBagRedHint = false;
        }
        if (mRedHint != null) {
            if (show && isShowBagRedHint) {
                mRedHint.setVisibility(View.VISIBLE);
            } else {
                mRedHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host to learn how the dialog closed and when the custom-number dialog
     * opens or closes.
     */
    public interface OnDismissListener {
        /**
         * @param needVipHint 是否要显示会员动画
         * @param sendGift    是否送了礼物
         */
        void onDismiss(boolean needVipHint, boolean sendGift);

        void showOrDismissNumCustom(boolean show);
    }
}
