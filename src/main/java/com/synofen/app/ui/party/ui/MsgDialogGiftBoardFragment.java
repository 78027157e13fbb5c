/*
 * Runs the gift board of a one-to-one chat: a tab pager with an optional lucky page, a classic
 * page and a backpack page, plus a quantity selector, a balance label and a send button. After
 * selectedGift is set, refreshSelect resets the quantity to one, recomputes the shortage flags and
 * updates the bottom bar. Later quantity changes go through refreshSendButton, which keeps the
 * chosen quantity. A send goes through sendGiftRequest; on success it posts a gift message through
 * the injected MessageSender, stores the new balance and hands off to onSendGiftResult.
 * onInitFastView must call initTitles and initFragments before initViewPager, because the pager
 * needs backpackTabIndex and both lists.
 */
package com.synofen.app.ui.party.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.nim.common.bean.clazz.LuckyPrizeBean;
import com.synofen.app.nim.common.bean.event.MsgSendSuccessEvent;
import com.synofen.app.nim.common.fragment.LuckyGiftRewardFragment;
import com.synofen.app.nim.event.LuckyBoxFinishEvent;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.party.dialog.NamingDialogFragment;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.NumCustomDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.pager.RecommendTabPagerAdapter;

import app.net2.ApiClients;
import app.net3.ErrorCodes;

import user.session.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.identity.GiftNamingPopup;

import org.greenrobot.eventbus.ThreadMode;

import app.util.ToastUtils;
import app.util.VibrateUtils;
import app.util.ScreenUtils;

import api2.ApiService;

import app.util.SpUtils;

import app.popup.GiftDescPopup;
import app.popup.NumSelectPopup;

import io.reactivex.Observable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class MsgDialogGiftBoardFragment extends BaseFragment {

    /**
     * Red-dot view; only showOrHideRedHint changes its visibility, and only while redHintEnabled
     * is true.
     */
    @BindView(R.id.new_msg_hint)
    public View mRedHint;
    @BindView(R.id.ll_gift_pager)
    public LinearLayout mLlGiftPager;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.customVp)
    public CustomViewPager mViewPager;
    @BindView(R.id.rl_giveaway)
    public RelativeLayout mRlGiveaway;
    @BindView(R.id.tv_giveaway)
    public TextView mTvGiveaway;
    @BindView(R.id.rl_num_select)
    public RelativeLayout mRlNumSelect;
    @BindView(R.id.iv_arrow)
    public ImageView mIvArrow;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    /**
     * Read from the arguments in onInitFastData and left at 0 without them. It is used as the
     * recipient uid of a send and, as a string, as the P2P session id of outgoing gift messages.
     */
    public int sessionId;

    /**
     * setType derives this from the class of the current page, not from its index, so it stays
     * correct whether or not the lucky page exists. It selects giveType and giftCategory for a
     * send and decides which shortage flag blocks it.
     */
    public int currentTabType = 2; // 当前类型（1-幸运，2-经典，3-背包）
    /**
     * Set back to 1 on each new selection and when nothing is selected. The batch popup or the
     * custom-quantity dialog changes it, and the dialog caps it at the owned count on the backpack
     * page.
     */
    public int giftNum = 1; //送礼数量
    /**
     * Empty when nothing is selected. Otherwise it holds the animation of the chosen batch,
     * falling back to the first batch entry.
     */
    public String giftAnimate = ""; //动效
    public GiftDescPopup giftDescPop;

    /**
     * Null means nothing is chosen. Both send entry points return early on null, and every tab
     * switch clears it.
     */
    public GiftListResponse.GiftListBean selectedGift;
    /**
     * Kept in the same order as titles, so index i of one matches index i of the other. The pager
     * adapter is built from both.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    /**
     * initViewPager takes backpackTabIndex - 1 as the default (classic) tab, so initTitles must
     * set this first.
     */
    public int backpackTabIndex; // 背包Tab的索引，如果开启了幸运，背包将在第三个tab，否则在第二个
    /**
     * Holds the page being left, so onTabSelect can clear that page's selection before it is
     * overwritten.
     */
    public int selectedTabIndex = 0; // 当前选中的Tab
    public GiftNamingPopup namingUserRankPop; // 取名
    /**
     * Recomputed from price times giftNum against the stored balance. It blocks sends only on the
     * lucky and classic pages (type 1 or 2).
     */
    public boolean notEnoughYoudou; //余额不足
    /**
     * Checked only on the backpack page (type 3), where giftNum is compared with the owned count.
     */
    public boolean notEnoughGiftNum; //礼物数量不够
    /**
     * Only ever cleared in this class: once showOrHideRedHint(false) runs, later show requests
     * keep the dot hidden.
     */
    public boolean redHintEnabled; //红点是否可显示

    /**
     * When null, the send request still goes out, but no chat message is built on success or on a
     * lucky-box event.
     */
    public MessageSender messageSender;

    /**
     * Builds the pages in tab order. The lucky page comes first only when the cached switch equals
     * 1, the same test initTitles uses, so pages and titles line up. Clearing first lets it rerun
     * without duplicates.
     */
    private void initFragments() {
        fragments.clear();

        if (YmCache.getLuckyGiftTabSwitch() == 1) {
            fragments.add(new MsgDialogLuckyTabFragment());
        }
        fragments.add(new MsgDialogGiftsTabFragment());
        fragments.add(new MsgDialogBackpackTabFragment());
    }

    /**
     * Example: with the switch on, titles are [lucky name, 经典, 背包] and backpackTabIndex is 2. With
     * it off, titles are [经典, 背包] and backpackTabIndex is 1. An empty cached lucky name falls back
     * to the default label.
     */
    private void initTitles() {
        titles.clear();
        if (YmCache.getLuckyGiftTabSwitch() == 1) {
            if (TextUtils.isEmpty(YmCache.luckyGiftTabName)) {
                titles.add("幸运");
            } else {
                titles.add(YmCache.luckyGiftTabName);
            }
            backpackTabIndex = 2;
        } else {
            backpackTabIndex = 1;
        }
        titles.add("经典");
        titles.add("背包");
    }

    private void initViewPager() {
        // Swiping is turned off, so pages change only through the tab strip and its listener,
        // which keeps selectedTabIndex, the type and the selection reset in step.
        mViewPager.setCanScroll(false);
        RecommendTabPagerAdapter pagerAdapter = new RecommendTabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // Every page stays alive, so a page left behind keeps its state and refreshLastTabSelect
        // or reset can still reach it.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);

        // The default is the classic tab, just before the backpack. Cached type 1 restores index 0
        // and type 4 restores the backpack; type 3 (classic) keeps the default. Example: lucky on
        // and type 4 gives index 2. With lucky off, type 1 also yields 0, which is then the
        // classic tab.
        int lastViewPagerIndex = backpackTabIndex - 1;
        if (YmCache.getGiftPosType() == 1) {
            //  恢复历史tab
            lastViewPagerIndex = 0;
        } else if (YmCache.getGiftPosType() == 4) {
            lastViewPagerIndex = backpackTabIndex;
        }

        // Bolds the restored tab's title; the check covers a title view that is not there.
        TextView tabTitleView = mTabLayout.getTitleView(lastViewPagerIndex);
        if (tabTitleView != null) {
            tabTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The order matters. The page switches first, so setType and saveGiftPos read the
                // new page. refreshLastTabSelect receives the old index before selectedTabIndex is
                // replaced.
                mViewPager.setCurrentItem(position);
                // Any selection belonged to the old page, so it is dropped before the bottom bar
                // is reset.
                selectedGift = null;
                refreshLastTabSelect(selectedTabIndex);
                selectedTabIndex = position;
                setType();
                saveGiftPos();
                // Opening the backpack hides the red dot for good and stores the number of
                // backpack gifts seen under new_backpack_gift_cnt. Any other tab asks to show the
                // dot, which only appears while redHintEnabled is still true.
                if (position == backpackTabIndex) {
                    // 选中了背包
                    showOrHideRedHint(false);
                    // The instanceof and null-list checks guard the cast and skip a backpack page
                    // whose list has not loaded.
                    if (fragments.get(mViewPager.getCurrentItem()) instanceof MsgDialogBackpackTabFragment && ((MsgDialogBackpackTabFragment) fragments.get(mViewPager.getCurrentItem())).giftList != null) {
                        // 记录看过的礼物数量
                        SpUtils.getInstance().putInt("new_backpack_gift_cnt", ((MsgDialogBackpackTabFragment) fragments.get(mViewPager.getCurrentItem())).giftList.size());
                    }
                } else {
                    showOrHideRedHint(true);
                }
                // 消失弹框
                dismissGiftDestPop();
                dismissNamingUserRankPop();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //初始化结束后恢复上次Tab
        mViewPager.setCurrentItem(lastViewPagerIndex);
        setType();
        selectedTabIndex = lastViewPagerIndex;
    }

    /**
     * Puts the naming info from a send into the selected gift and the open naming popup. It then
     * passes the info to the current page, but only when that is the classic page. A null info is
     * handed on unchanged.
     */
    private void refreshNamingUI(GiftNamingInfo namingInfo) {
        if (namingUserRankPop != null && namingUserRankPop.getPopupWindow() != null && selectedGift != null) {
            selectedGift.setGiftNamingInfo(namingInfo);
            namingUserRankPop.bindGift(selectedGift);
        }
        Fragment fragment = fragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof MsgDialogGiftsTabFragment) {
            ((MsgDialogGiftsTabFragment) fragment).refreshCurrentItemUI(namingInfo);
        }
    }

    /**
     * Records the kind of page showing (3 classic, 1 lucky, 4 backpack) and that page's inner
     * pager index. initViewPager reads only the outer type back.
     */
    private void saveGiftPos() {
        Fragment fragment = fragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof MsgDialogGiftsTabFragment) {
            YmCache.setGiftPosType(3);
            YmCache.setGiftSubPosType(((MsgDialogGiftsTabFragment) fragment).mVpGifts.getCurrentItem());
        } else if (fragment instanceof MsgDialogLuckyTabFragment) {
            YmCache.setGiftPosType(1);
            YmCache.setGiftSubPosType(((MsgDialogLuckyTabFragment) fragment).viewPager.getCurrentItem());
        } else if (fragment instanceof MsgDialogBackpackTabFragment) {
            YmCache.setGiftPosType(4);
            YmCache.setGiftSubPosType(((MsgDialogBackpackTabFragment) fragment).viewPager.getCurrentItem());
        }
    }

    /**
     * Vibrates for 50 ms, then maps the page type to request codes. Backpack (3) gives giveType 2
     * and anything else gives 1; lucky (1) gives giftCategory 2 and anything else gives 1.
     * Example: the classic page sends giveType 1 and giftCategory 1. Callers have already checked
     * that selectedGift is not null.
     */
    private void sendGift() {
        VibrateUtils.vibrate(50L);
        sendGiftRequest(selectedGift, currentTabType == 3 ? 2 : 1, selectedGift.getId(), sessionId, selectedGift.getOrgGiftPic(), selectedGift.getGiftName(), giftAnimate, giftNum, selectedGift.getGiftType(), selectedGift.getGiftAnimateList(), currentTabType == 1 ? 2 : 1);
    }

    /**
     * Uses the page class rather than its position, because positions shift when the lucky page is
     * missing.
     */
    private void setType() {
        if (fragments.get(mViewPager.getCurrentItem()) instanceof MsgDialogGiftsTabFragment) {
            currentTabType = 2;
        } else if (fragments.get(mViewPager.getCurrentItem()) instanceof MsgDialogLuckyTabFragment) {
            currentTabType = 1;
        } else if (fragments.get(mViewPager.getCurrentItem()) instanceof MsgDialogBackpackTabFragment) {
            currentTabType = 3;
        }
    }

    @Override
    public void onDestroyView() {
        // Empties the pages and detaches the adapter so the pager drops its child pages. Popup
        // listeners are cleared before dismissal so no callback reaches this fragment once its
        // views are gone.
        if (fragments != null) {
            fragments.clear();
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        if (namingUserRankPop != null) {
            namingUserRankPop.setListener(null);
            namingUserRankPop.dismiss();
        }
        if (giftDescPop != null) {
            giftDescPop.setDismissListener(null);
            giftDescPop.hidePopup();
        }
        super.onDestroyView();
    }

    /**
     * The id stored under sessionId is read back in onInitFastData.
     */
    public static MsgDialogGiftBoardFragment newInstance(int sessionId) {
        MsgDialogGiftBoardFragment fragment = new MsgDialogGiftBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sessionId", sessionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示取名弹框
     */
    private void showNamingDialog(int giftId) {
        // Ignores non-positive ids. A detached fragment has no manager to show the dialog with.
        if (giftId <= 0) {
            return;
        }
        if (getFragmentManager() == null) {
            return;
        }
        NamingDialogFragment dialogFragment = new NamingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gift_id", giftId);
        bundle.putInt("from_type", 3);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "NamingDialogFragment");
    }

    /**
     * 显示自定义数量弹框
     */
    private void showNumCustomDialog() {
        // Returns when there is no live host activity for the dialog.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        NumCustomDialog numCustomDialog = new NumCustomDialog();
        numCustomDialog.setListener(new NumCustomDialog.OnIssueListener() {
            @Override
            public void onIssue(String numStr) {
                if (!TextUtils.isEmpty(numStr)) {
                    // Values below 1 become 1. On the backpack page the amount is capped at the
                    // owned count; for example, owning 5 and typing 8 sends 5.
                    int num = Integer.valueOf(numStr);
                    if (num < 1) {
                        num = 1;
                    }
                    //背包有限制数量
                    if (currentTabType == 3 && num > selectedGift.getNum()) {
                        num = selectedGift.getNum();
                    }
                    giftNum = num;
                    //选中batchList可获取到batchAminate
                    if (selectedGift != null && selectedGift.getBatchList() != null && selectedGift.getBatchList().size() > 0) {
                        //先赋值一个基础动画，如果动效没有就拿1个数量的
                        giftAnimate = selectedGift.getBatchList().get(0).getBatchAminate();
                        // An exact match on the batch quantity replaces the fallback animation.
                        // Example: with batches for 1, 10 and 66, input 10 picks the 10 animation,
                        // while input 20 keeps the first one.
                        for (GiftListResponse.GiftListBean.BatchListBean batchListBean : selectedGift.getBatchList()) {
                            if (batchListBean.getNum() == num) {
                                giftAnimate = batchListBean.getBatchAminate();
                                break;
                            }
                        }
                    }
                    if (mTvNum != null) {
                        mTvNum.setText(giftNum + "");
                    }
                    // Rechecks the shortage flags against the new quantity and redraws the button.
                    refreshSendButton();
                }
            }

            @Override
            public void onClickOutsideDismiss() {

            }

            @Override
            public void onDismiss() {

            }
        });
        numCustomDialog.show(getActivity().getSupportFragmentManager(), "ImGiftDialogFragment");
    }

    /**
     * 批量数量选择弹框
     */
    private void showBatchNumPop() {
        // A missing selection prompts the user. Blind-box gifts (luckyType 1) and gifts without
        // batch options get no popup.
        if (selectedGift == null) {
            ToastHelper.showToast(getContext(), "请选择礼物");
            return;
        }
        if (selectedGift.getLuckyType() == 1) {
            //为盲盒，则不显示
            return;
        }
        if (selectedGift.getBatchList() == null || selectedGift.getBatchList().size() <= 0) {
            return;
        }

        // luckyType 1 already returned above, so this flag is true only for luckyType 2.
        NumSelectPopup mNumSelectPopup = new NumSelectPopup(getActivity(), selectedGift.getBatchList(), selectedGift.getLuckyType() == 1 || selectedGift.getLuckyType() == 2);
        mNumSelectPopup.setListener(new NumSelectPopup.OnNumSelectListener() {
            @Override
            public void onYmItemClick(int position, String imageUrl, String number) {
                // Position -1 opens the custom-quantity dialog. For any other entry, the popup's
                // position value becomes giftNum and its image url becomes giftAnimate.
                if (position == -1) {
                    //自定义弹框
                    showNumCustomDialog();
                } else {
                    giftNum = position;
                    giftAnimate = imageUrl;
                    if (mTvNum != null) {
                        mTvNum.setText(giftNum + "");
                    }
                    refreshSendButton();
                }
            }

            @Override
            public void onDismiss() {
                // The arrow turns to 180 while the popup is open and back to 0 once it closes.
                if (mIvArrow != null) {
                    mIvArrow.setRotation(0);
                }
            }
        });

        // Estimated popup height: 66dp plus 36dp for each batch entry plus one extra row. Example:
        // 3 entries give 66 + 4*36 = 210dp. The negative y offset lifts the popup above the
        // selector.
        int highValue = ScreenUtils.dp2px(66 + (selectedGift.getBatchList().size() + 1) * 36);
        mNumSelectPopup.showAsDropDown(mRlNumSelect, -ScreenUtils.dp2px(1), -highValue);
        mIvArrow.setRotation(180);
    }

    public void dismissGiftDestPop() {
        // The popup instance is kept so showGiftDescPop can reuse it.
        if (giftDescPop != null) {
            giftDescPop.hidePopup();
        }
    }

    public void dismissNamingUserRankPop() {
        if (namingUserRankPop != null) {
            namingUserRankPop.dismiss();
        }
    }

    /**
     * 长按赠送礼物 回调接口
     */
    public void longPressSendGift() {
        // Runs the same checks as the send button, but returns silently when nothing is selected
        // instead of prompting.
        if (selectedGift == null) {
            return;
        }

        if (notEnoughYoudou && currentTabType <= 2) {
            ToastHelper.showToast(getContext(), "尤豆不足，请充值");
            return;
        }

        if (notEnoughGiftNum && currentTabType == 3) {
            ToastHelper.showToast(getContext(), "礼物数量不足");
            return;
        }

        sendGift();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void luckyBoxFinishEvent(LuckyBoxFinishEvent event) {
        // Posts the first group prize of the first prize entry to the chat as a gift message,
        // labelled with the selected gift's name. The check at each level of the prize list stops
        // it when that level is missing or empty.
        if (event.getPrizeBeans() == null || event.getPrizeBeans().isEmpty()) {
            return;
        }
        LuckyPrizeBean prizeBean = event.getPrizeBeans().get(0);
        if (prizeBean == null) {
            return;
        }
        if (prizeBean.getGroupGiftPrizeList() == null || prizeBean.getGroupGiftPrizeList().isEmpty()) {
            return;
        }
        //连开只取第一个
        LuckyPrizeBean groupPrizeBean = prizeBean.getGroupGiftPrizeList().get(0);

        // Stays empty when the selection was cleared before the event arrived.
        String luckGiftName = "";
        if (selectedGift != null) {
            luckGiftName = selectedGift.getGiftName();
        }

        if (messageSender != null) {
            ImGiftAttachment giftAttachment = new ImGiftAttachment();
            // Uses fixed values: subtype 1, status 0, gift type 1, no animation list and a backYd
            // of 0. The send path computes backYd instead.
            giftAttachment.setSubType(1);
            giftAttachment.setGiftId(groupPrizeBean.getGiftId());
            giftAttachment.setGiftPic(groupPrizeBean.getGiftPic());
            giftAttachment.setGiftName(groupPrizeBean.getGiftName());
            giftAttachment.setAminateUrl(groupPrizeBean.getGiftAnimate());
            giftAttachment.setGiftNum(groupPrizeBean.getNum());
            giftAttachment.setGiftRecordId(groupPrizeBean.getGiftRecordId());
            giftAttachment.setStatus(0);
            giftAttachment.setGiftType(1);
            giftAttachment.setGiftAnimateList("");
            giftAttachment.setLuckyGiftName(luckGiftName);
            giftAttachment.setBackYd(0);

            // The session id doubles as the P2P account. The config counts the message as unread,
            // keeps it in history and roaming, and pushes text that shows the count and the gift
            // name.
            IMMessage message = MessageBuilder.createCustomMessage("" + sessionId, SessionTypeEnum.P2P, "", giftAttachment);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = true;
            config.enableHistory = true;
            config.enableRoaming = true;
            config.enablePush = true;
            message.setConfig(config);
            message.setPushContent("[礼物]送出" + giftAttachment.getGiftNum() + "个" + giftAttachment.getGiftName());
            messageSender.sendMessage(message);
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_layout_gift_pager;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onInitFastData() {
        // Missing arguments leave sessionId at 0.
        if (getArguments() != null) {
            sessionId = getArguments().getInt("sessionId", 0);
        }
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastView() {
        // Shows the stored balance before the pages are built.
        mTvBalance.setText("" + AppPrefs.getYoudouCount());
        initTitles();
        initFragments();
        initViewPager();
    }

    @OnClick({R.id.tv_giveaway, R.id.rl_num_select, R.id.tv_balance, R.id.tv_recharge})
    public void onViewClicked(View view) {
        // The send button repeats the checks of longPressSendGift but prompts when nothing is
        // selected. Tapping either the balance or the recharge label opens recharge.
        switch (view.getId()) {
            case R.id.tv_giveaway:
                if (selectedGift == null) {
                    ToastHelper.showToast(getContext(), "请选择礼物");
                    return;
                }
                if (notEnoughYoudou && currentTabType <= 2) {
                    ToastHelper.showToast(getContext(), "尤豆不足，请充值");
                    return;
                }
                if (notEnoughGiftNum && currentTabType == 3) {
                    ToastHelper.showToast(getContext(), "礼物数量不足");
                    return;
                }
                sendGift();
                break;
            case R.id.rl_num_select:
                showBatchNumPop();
                break;
            case R.id.tv_balance:
            case R.id.tv_recharge:
                RechargeDialogActivity.launch(getActivity(), 0, 0, "充值", "");
                break;
            default:
                break;
        }
    }

    /**
     * Clears the visual selection on the page at tabIndex, the one being left. It then puts the
     * bottom bar in its inactive look: hidden selector, faded button, label 1 and no animation. It
     * returns early before the views are bound.
     */
    public void refreshLastTabSelect(int tabIndex) {
        if (mViewPager == null) {
            return;
        }
        if (fragments == null) {
            return;
        }
        if (mTvGiveaway == null) {
            return;
        }
        Fragment fragment = fragments.get(tabIndex);
        if (fragment instanceof MsgDialogGiftsTabFragment) {
            ((MsgDialogGiftsTabFragment) fragment).refreshAllItem();
        } else if (fragment instanceof MsgDialogBackpackTabFragment) {
            ((MsgDialogBackpackTabFragment) fragment).refreshAllItem();
        } else if (fragment instanceof MsgDialogLuckyTabFragment) {
            ((MsgDialogLuckyTabFragment) fragment).refreshAllItem();
        }
        mRlGiveaway.setBackgroundResource(0);
        mRlNumSelect.setVisibility(View.GONE);
        mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
        mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));
        giftAnimate = "";
        mTvNum.setText("1");
    }

    public void refreshSelect() {
        if (mViewPager == null) {
            return;
        }
        if (fragments == null) {
            return;
        }
        if (mTvGiveaway == null) {
            return;
        }

        // Redraws the current page's chosen item, then enables or disables the bottom bar to match
        // selectedGift.
        Fragment fragment = fragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof MsgDialogGiftsTabFragment) {
            ((MsgDialogGiftsTabFragment) fragment).refreshCurrentItem();
        } else if (fragment instanceof MsgDialogBackpackTabFragment) {
            ((MsgDialogBackpackTabFragment) fragment).refreshCurrentItem();
        } else if (fragment instanceof MsgDialogLuckyTabFragment) {
            ((MsgDialogLuckyTabFragment) fragment).refreshCurrentItem();
        }

        if (selectedGift != null) {
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));

            // The quantity restarts at 1, so both checks use a single unit. The backpack compares
            // 1 with the owned count; other pages compare the unit price with the balance stored
            // under youdou_count.
            giftNum = 1;
            if (currentTabType == 3) {
                //背包
                if (giftNum > selectedGift.getNum()) {
                    notEnoughGiftNum = true;
                } else {
                    notEnoughGiftNum = false;
                }
            } else {
                if (selectedGift.getPrice() > SpUtils.getInstance().getInt("youdou_count", 0)) {
                    notEnoughYoudou = true;
                } else {
                    notEnoughYoudou = false;
                }
            }

            // The selector appears only for gifts that are not blind boxes and have at least two
            // batch options, since one option leaves nothing to choose.
            if (selectedGift.getLuckyType() == 1 || selectedGift.getBatchList() == null || selectedGift.getBatchList().size() <= 1) {
                mRlGiveaway.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            } else {
                mRlGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_f5f5f5);
                mRlNumSelect.setVisibility(View.VISIBLE);
            }

            //切换active后需要初始化
            giftNum = 1;
            //计算动效

            if (selectedGift.getBatchList() != null && selectedGift.getBatchList().size() > 0) {
                // The default animation is the first batch entry's, the same fallback the custom
                // dialog uses.
                giftAnimate = selectedGift.getBatchList().get(0).getBatchAminate();
            } else {
                giftAnimate = "";
            }

            // showNamingUserRankPop itself dismisses the popup when this gift has no naming.
            showNamingUserRankPop(selectedGift.getGiftId());
        } else {
            mRlGiveaway.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));

            giftAnimate = "";
            dismissNamingUserRankPop();
        }
        mTvNum.setText("1");
    }

    /**
     * Recomputes the shortage flags for the current giftNum and updates the button and selector,
     * keeping the chosen quantity and animation. Example: price 20 × giftNum 10 = 200 against a
     * balance of 150 sets notEnoughYoudou.
     */
    public void refreshSendButton() {
        if (mViewPager == null) {
            return;
        }
        if (fragments == null) {
            return;
        }
        if (mTvGiveaway == null) {
            return;
        }

        if (selectedGift != null) {
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_white));

            if (currentTabType == 3) {
                //背包
                if (giftNum > selectedGift.getNum()) {
                    notEnoughGiftNum = true;
                } else {
                    notEnoughGiftNum = false;
                }
            } else {
                if (selectedGift.getPrice() * giftNum > SpUtils.getInstance().getInt("youdou_count", 0)) {
                    notEnoughYoudou = true;
                } else {
                    notEnoughYoudou = false;
                }
                // Outside the backpack the count flag is cleared. On the backpack the balance flag
                // is left as it was, since it is not checked there.
                notEnoughGiftNum = false;
            }

            if (selectedGift.getLuckyType() == 1 || selectedGift.getBatchList() == null || selectedGift.getBatchList().size() <= 1) {
                mRlGiveaway.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            } else {
                mRlGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_f5f5f5);
                mRlNumSelect.setVisibility(View.VISIBLE);
            }

        } else {
            mRlGiveaway.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));

            // With no selection, the quantity and its label return to 1.
            giftNum = 1;
            mTvNum.setText(giftNum + "");
        }
    }

    public void showGiftDescPop(View itemView, String desc) {
        // The popup is created on first use and reused for later items.
        if (giftDescPop == null) {
            giftDescPop = new GiftDescPopup(getActivity(), true);
        }
        if (giftDescPop != null) {
            giftDescPop.showDesc(itemView, desc);
        }
    }

    public void showNamingUserRankPop(final int giftId) {
        // Only a gift with a non-zero naming flag shows the popup, anchored to the gift pager. The
        // popup is created once and rebound each time, and its listener is replaced so a click
        // opens the naming dialog for this giftId.
        if (selectedGift == null) {
            dismissNamingUserRankPop();
            return;
        }
        if (selectedGift.getNamingGift() == 0) {
            dismissNamingUserRankPop();
            return;
        }
        if (namingUserRankPop == null) {
            namingUserRankPop = new GiftNamingPopup(getActivity());
        }
        namingUserRankPop.showAnchored(mLlGiftPager, selectedGift);
        namingUserRankPop.setListener(new GiftNamingPopup.PopClickListener() {
            @Override
            public void onPopClick() {
                showNamingDialog(giftId);
            }
        });
    }

    /**
     * 展示隐藏红点
     *
     * @param shouldShow 是否显示
     */
    public void showOrHideRedHint(boolean shouldShow) {
        // The flag is updated even while the view is unbound, so a later call still respects it.
        if (!shouldShow) {
            redHintEnabled = false;
        }
        if (mRedHint == null) {
            return;
        }
        //控制红点
        if (shouldShow && redHintEnabled) {
            mRedHint.setVisibility(View.VISIBLE);
        } else {
            mRedHint.setVisibility(View.GONE);
        }
    }

    public void reset() {
        // Selection and popups are cleared first, so this state resets even when the views are
        // gone. The bar redraw and page deselection run only once the pager, pages and button
        // exist.
        selectedGift = null;
        giftAnimate = "";
        dismissGiftDestPop();
        dismissNamingUserRankPop();
        if (mViewPager == null) {
            return;
        }
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        if (mTvGiveaway == null) {
            return;
        }
        mRlGiveaway.setBackgroundResource(0);
        mRlNumSelect.setVisibility(View.GONE);
        mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_7fff2d91_7fff3e35);
        mTvGiveaway.setTextColor(getResources().getColor(R.color.color_7fffffff));
        mTvNum.setText("1");

        // Each page type clears its selection through its own method.
        Fragment fragment = fragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof MsgDialogGiftsTabFragment) {
            ((MsgDialogGiftsTabFragment) fragment).clearSelectedItem();
        } else if (fragment instanceof MsgDialogBackpackTabFragment) {
            ((MsgDialogBackpackTabFragment) fragment).falseSelectCurrent();
        } else if (fragment instanceof MsgDialogLuckyTabFragment) {
            ((MsgDialogLuckyTabFragment) fragment).deselectCurrentItem();
        }
    }

    public void refreshBalance() {
        if (mTvBalance != null) {
            // Reads the balance that sendGiftRequest stores on success.
            mTvBalance.setText("" + AppPrefs.getYoudouCount());
        }
    }

    /**
     * 送礼物
     * giveType 2-背包赠送，1-普通赠送
     * toUid  对象uid
     */
    private void sendGiftRequest(GiftListResponse.GiftListBean gift, int giveType, final int giftId, final int toUid, final String giftPic,
                                 final String giftName, final String aminateUrl, final int giftNum, final int giftType, final String giftAnimateList, final int giftCategory) {
        // Lucky sends (giftCategory 2) go to the V2 endpoint as a map with sceneType 1 and a
        // single uid under toUidList. Other sends use the per-field private-chat endpoint.
        Observable observable = null;
        if (giftCategory == 2) {
            Map<String, Object> params = new HashMap<>();
            params.put("sceneType", 1);
            params.put("giftCategory", giftCategory);
            params.put("giftId", giftId);
            params.put("num", giftNum);
            params.put("giveType", giveType);
            params.put("toUidList", toUid);
            observable = ApiClients.createYmApiService(ApiService.class).sendGiftV2(params);
        } else {
            observable = ApiClients.createYmApiService(ApiService.class).sendGiftPrivateChatByType(giftNum, giveType, giftId, toUid, giftCategory);
        }
        // Binding to the DESTROY event stops delivery once the fragment is destroyed.
        observable.compose(new YmRemoteTransformer<SendGiftResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new YmToastObserver<SendGiftResponse>(getContext()) {
            @Override
            public void onCatchNext(SendGiftResponse response) throws Exception {
                // A response that arrives while the fragment is being removed is dropped: no
                // message, toast or UI update.
                if (isRemoving()) {
                    return;
                }
                if (response != null) {
                    // A chat message is built for category 1 sends (classic and backpack) and for
                    // lucky gifts of luckyType 2. Other lucky sends post nothing here.
                    if (giftCategory == 1 || gift.getLuckyType() == 2) {
                        if (messageSender != null) {
                            ImGiftAttachment giftAttachment = new ImGiftAttachment();
                            giftAttachment.setSubType(1);
                            giftAttachment.setGiftId(giftId);
                            giftAttachment.setGiftPic(giftPic);
                            giftAttachment.setGiftName(giftName);
                            giftAttachment.setAminateUrl(aminateUrl);
                            giftAttachment.setGiftNum(giftNum);
                            giftAttachment.setGiftRecordId(response.getGiftRecordId());
                            giftAttachment.setStatus(0);
                            giftAttachment.setGiftType(giftType);
                            giftAttachment.setGiftAnimateList(giftAnimateList);
                            giftAttachment.setLuckyGiftName("");

                            //计算尤币
                            int backYd = 0;
                            // For luckyType 2 the refund is summed over every group prize as
                            // backYd × size × num; for example, backYd 5, size 2 and num 3 add 30.
                            // Otherwise the response's own value is used.
                            if (gift.getLuckyType() == 2 && response.getLuckyPrizeList() != null && !response.getLuckyPrizeList().isEmpty()) {
                                for (int i = 0; i < response.getLuckyPrizeList().size(); i++) {
                                    LuckyPrizeBean prizeBean = response.getLuckyPrizeList().get(i);
                                    for (LuckyPrizeBean groupPrizeBean : prizeBean.getGroupGiftPrizeList()) {
                                        backYd += groupPrizeBean.getBackYd() * groupPrizeBean.getSize() * groupPrizeBean.getNum();
                                    }
                                }
                            } else {
                                backYd = response.getBackYd();
                            }
                            giftAttachment.setBackYd(backYd);
                            IMMessage message = MessageBuilder.createCustomMessage("" + sessionId, SessionTypeEnum.P2P, "", giftAttachment);
                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enableUnreadCount = true;
                            config.enableHistory = true;
                            config.enableRoaming = true;
                            config.enablePush = true;
                            message.setConfig(config);
                            message.setPushContent("[礼物]送出" + giftAttachment.getGiftNum() + "个" + giftAttachment.getGiftName());
                            messageSender.sendMessage(message);
                            // 通知消息发送成功
                            EventBus.getDefault().post(new MsgSendSuccessEvent(toUid));
                        }
                    }

                    ToastUtils.showTopToast("礼物已赠送");

                    // The new balance is stored before onSendGiftResult redraws the label from it.
                    AppPrefs.setYoudouCount(response.getYdAmount());

                    onSendGiftResult(true, giftId, giftNum, giveType, response.getLuckyPrizeList(), response.getGiftRecordId(), response.getGiftNamingInfo());
                }
            }

            @Override
            public void onError(YmErrorException e) {
                // The base observer runs first. Code 256 is handled as a balance shortage and also
                // reaches onSendGiftResult(false), so the button is rechecked. Codes 328 and 329
                // show the server message; other server codes add nothing here, and non-server
                // errors show a generic failure.
                super.onError(e);
                if (e.type == ErrorCodes.codeServer) {
                    if (e.code == 256) {
                        ToastUtils.showTopToast("尤豆不足，请充值");
                        onSendGiftResult(false, giftId, giftNum, giveType, null, 0, null);
                    } else if (e.code == 328 || e.code == 329) {
                        app.popup.ToastUtils.showResult(getContext(), e.msg, false);
                    }
                } else {
                    ToastUtils.showTopToast("礼物赠送失败");
                }
            }
        });
    }

    public void onSendGiftResult(boolean isSuccess, int giftId, int giftNum, int sendType, final List<LuckyPrizeBean> prizeBeans, int giftRecordId, GiftNamingInfo namingInfo) {
        // On success, a blind box (luckyType 1) with prizes opens the reward animation, with the
        // record id set on the first prize. The balance label is redrawn, a backpack send passes
        // the gift id and count to that page, and the naming info is refreshed. The button is
        // rechecked whether or not the send succeeded.
        if (isSuccess) {

            //盲盒礼物的动效打开礼物特效
            if (prizeBeans != null && prizeBeans.size() > 0 && selectedGift != null && selectedGift.getLuckyType() == 1) {
                if (selectedGift != null) {

                    prizeBeans.get(0).setGiftRecordId(giftRecordId);
                    LuckyGiftRewardFragment.newInstance(prizeBeans, selectedGift.getGiftAminate()).show(getChildFragmentManager(), "LuckyGiftRewardFragment");
                }
            }

            if (mTvBalance != null) {
                mTvBalance.setText("" + AppPrefs.getYoudouCount());
            }
            if (sendType == 2) {
                //背包送
                if (fragments != null && fragments.size() > backpackTabIndex) {
                    Fragment fragment = fragments.get(backpackTabIndex);
                    ((MsgDialogBackpackTabFragment) fragment).refreshGiftNum(giftId, giftNum);
                }
            }

            //刷新名栏数据
            refreshNamingUI(namingInfo);
        }
        refreshSendButton();
    }

    public void setMessageSender(MessageSender messageSender) {
        // Without this, successful sends and lucky-box events build no chat message.
        this.messageSender = messageSender;
    }


    /**
     * Supplied by the host to deliver each IM message built here.
     */
    public interface MessageSender {
        void sendMessage(IMMessage imMessage);
    }
}
