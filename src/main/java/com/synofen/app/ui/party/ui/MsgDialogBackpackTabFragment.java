package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.annotation.Nullable;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.YmCache;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiService;
import app.net2.ApiClients;
import app.pager.FragmentListPagerAdapter;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Backpack tab of the gift board. It loads the scene gift list and splits it into pages of ten,
 * each shown by a MsgDialogBackpackGiftsFragment, with a dot indicator only when there is more
 * than one page.
 */
public class MsgDialogBackpackTabFragment extends BaseFragment {

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public LinearLayout emptyLayout, contentLayout;
    public List<MsgDialogBackpackGiftsFragment> fragments = new ArrayList<>();
    public View selectedIndicator;//当前选中的指示器
    public int subPosition;
    public FragmentListPagerAdapter adapter;
    public List<GiftListResponse.GiftListBean> giftList;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_backpack_tab;
    }

    @Override
    public void onInitFastView() {
        int giftPosType = YmCache.getGiftPosType();
        // Only a saved gift position type of 4 restores the last sub page. Any other value keeps
        // subPosition at 0, the first page.
        if (giftPosType == 4) {
            subPosition = YmCache.getGiftSubPosType();
        }

        // The list arrives asynchronously, and setGiftList builds the pages when it returns.
        loadGiftsList();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        viewPager = (ViewPager) v.findViewById(R.id.vp_gifts);
        indicatorLayout = (LinearLayout) v.findViewById(R.id.ll_indicator);
        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_empty);
        contentLayout = (LinearLayout) v.findViewById(R.id.ll_content);
        return v;
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onInitFastData() {
    }

    /**
     * A null or empty list shows the empty layout, stores 0 as the backpack count and turns off
     * the parent's red hint. The parent is cast to MsgDialogGiftBoardFragment, so any other parent
     * fails here.
     */
    public void setGiftList(List<GiftListResponse.GiftListBean> giftList) {
        if (giftList != null && giftList.size() > 0) {
            this.giftList = giftList;
            initGiftsViewPager();
        } else {
            SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            if (getParentFragment() != null) {
                ((MsgDialogGiftBoardFragment) getParentFragment()).redHintEnabled = false;
                ((MsgDialogGiftBoardFragment) getParentFragment()).showOrHideRedHint(false);
            }
        }
    }

    private void initGiftsViewPager() {
        if (giftList == null || giftList.size() == 0) {
            SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            if (getParentFragment() != null) {
                ((MsgDialogGiftBoardFragment) getParentFragment()).redHintEnabled = false;
                ((MsgDialogGiftBoardFragment) getParentFragment()).showOrHideRedHint(false);
            }
            return;
        }

        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // Pages are rebuilt from scratch on each call, so they never accumulate.
        fragments.clear();
        int giftCount = giftList.size();//总的礼物数
        int curIndex = 0;
        // The do-while always yields at least one page. For example, 23 gifts give pages of 10, 10
        // and 3. Exactly 10 gifts give a single page, because a full page only advances while more
        // than 10 remain.
        do {
            MsgDialogBackpackGiftsFragment fragment = new MsgDialogBackpackGiftsFragment();
            List<GiftListResponse.GiftListBean> list = new ArrayList<>();
            if (giftCount > 10) {
                for (int i = curIndex; i < curIndex + 10; i++) {
                    list.add(giftList.get(i));
                }
                giftCount -= 10;
                curIndex += 10;
            } else {
                for (int i = curIndex; i < curIndex + giftCount; i++) {
                    list.add(giftList.get(i));
                }
                giftCount = 0;
            }
            fragment.setData(list);
            fragments.add(fragment);
        } while (giftCount > 0);

        // Every page is kept created, not just the neighbours of the current one.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is only used while attached. When detached, the pages are
        // built but no adapter is set.
        if (!isAdded()) {
            return;
        }
        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        if (fragments.size() > 1) {
            initIndicator(fragments.size());
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }

        // Selecting a page saves it to YmCache as the sub position, so the next open returns to
        // it, and moves the indicator dot.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                YmCache.setGiftSubPosType(position);
                changeIndicatorPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Skips a stored page index that no longer exists after the list shrank.
        if (fragments.size() > subPosition) {
            viewPager.setCurrentItem(subPosition);
        }

        //设置红点
        if (getParentFragment() != null) {
            MsgDialogGiftBoardFragment giftsDialog = (MsgDialogGiftBoardFragment) getParentFragment();
            // While the backpack tab is showing, the user sees every gift, so the stored count
            // becomes the current size.
            if (giftsDialog.mViewPager.getCurrentItem() == giftsDialog.backpackTabIndex) {
                SpUtils.getInstance().putInt("new_backpack_gift_cnt", giftList.size());
            }
            // The hint is enabled only when the list holds more gifts than last stored. For
            // example, stored 5 and now 7 enables it, while stored 7 and now 7 does not.
            if (giftList.size() > SpUtils.getInstance().getInt("new_backpack_gift_cnt")) {
                giftsDialog.redHintEnabled = true;
            } else {
                giftsDialog.redHintEnabled = false;
            }
            // The hint is only requested while another tab is current.
            if (giftsDialog.mViewPager.getCurrentItem() != giftsDialog.backpackTabIndex) {
                giftsDialog.showOrHideRedHint(true);
            }
        }
    }

    /**
     * 加载页面指示器
     *
     * @param pageCount 页面总数
     */
    private void initIndicator(int pageCount) {
        if (indicatorLayout == null) {
            return;
        }
        indicatorLayout.removeAllViews();
        // Adds one 4dp dot per page, 6dp apart. The first dot starts selected to match page 0.
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                View v = new View(getContext());
                v.setBackgroundResource(R.drawable.select_nim_gift_indicator);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                        getResources().getDimensionPixelOffset(R.dimen.dp_4));
                if (i != 0) {
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
                }
                v.setLayoutParams(layoutParams);
                if (i == 0) {
                    v.setSelected(true);
                    selectedIndicator = v;
                }
                indicatorLayout.addView(v);
            }
        }
    }

    /**
     * 修改当前指示器位置
     */
    private void changeIndicatorPosition(int position) {
        // A position with no matching dot leaves the current selection unchanged.
        if (indicatorLayout == null || indicatorLayout.getChildAt(position) == null) {
            return;
        }
        if (selectedIndicator != null) {
            selectedIndicator.setSelected(false);
        }
        View v = indicatorLayout.getChildAt(position);
        v.setSelected(true);
        selectedIndicator = v;
    }

    /**
     * 加载礼物列表
     */
    private void loadGiftsList() {
        // The subscription is dropped on DESTROY, so no callback reaches a destroyed fragment.
        ApiClients.createYmApiService(ApiService.class)
                .listGiftByScene(1, 1)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GiftListResponse giftListResponse) throws Exception {
                        // A null response or null list leaves the current pages as they are. An
                        // empty list still reaches setGiftList and shows the empty state.
                        if (giftListResponse != null && giftListResponse.getGiftList() != null) {
                            List<GiftListResponse.GiftListBean> list = giftListResponse.getGiftList();
                            // When the combine switch is 1, a bean built from -1 is inserted
                            // first, so it takes slot 0 of page one and shifts every gift back by
                            // one.
                            if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getGiftCombineSwitch() == 1) {
                                list.add(0, new GiftListResponse.GiftListBean(-1));
                            }
                            setGiftList(list);
                        }
                    }
                });
    }

    /**
     * 重置所有item
     */
    public void refreshAllItem() {
        if (viewPager == null || fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).falseSelect();
        }
    }

    /**
     * 取消其他item的选中
     */
    public void refreshCurrentItem() {
        if (viewPager == null || fragments == null) {
            return;
        }
        // The page currently shown keeps its selection, and only the other pages are cleared.
        int pos = viewPager.getCurrentItem();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == pos) {
                continue;
            }
            fragments.get(i).falseSelect();
        }

    }

    /**
     * 重置当前item
     */
    public void falseSelectCurrent() {
        if (viewPager != null && fragments != null && viewPager.getCurrentItem() < fragments.size()) {
            fragments.get(viewPager.getCurrentItem()).falseSelect();
        }
    }

    /**
     * 刷新礼物数量
     */
    public void refreshGiftNum(int giftId, int num) {
        if (viewPager == null || fragments == null) {
            return;
        }
        boolean isHandled = false;
        //刷新数量
        for (int i = 0; i < fragments.size(); i++) {
            // Stops at the first page that reports handling the gift id, so at most one page is
            // updated.
            isHandled = fragments.get(i).refreshGiftNum(giftId, num);
            if (isHandled) {
                break;
            }
        }
        //判断刷新后背包数量
        if (isHandled) {
            // The empty state appears only when every page reports empty after the update. It also
            // stores 0 as the count and disables the parent's red hint.
            boolean isNotEmpty = false;
            for (int i = 0; i < fragments.size(); i++) {
                isNotEmpty = fragments.get(i).isNotEmpty();
                if (isNotEmpty) {
                    break;
                }
            }
            if (!isNotEmpty && emptyLayout != null) {
                SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
                if (getParentFragment() != null) {
                    ((MsgDialogGiftBoardFragment) getParentFragment()).redHintEnabled = false;
                }
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }

    }

}
