package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import api2.ApiService;
import app.config.GiftCache;
import app.net2.ApiClients;
import app.pager.ChatGiftsPagerAdapter;

/**
 * Backpack tab of ChatGiftsDialogFragment: the gifts the user owns for the chat scene, as pages of
 * 10 (ChatGiftsFragment, selecting into the dialog like the gift tab), with a dot indicator when
 * there is more than one page. A sent backpack gift is deducted here (refreshGiftNum).
 */
public class ChatBackpackTabFragment extends BaseFragment {

    public ViewPager mVpGifts;
    public LinearLayout mLlIndicator;

    public List<GiftListResponse.GiftListBean> giftList;
    public List<ChatGiftsFragment> fragments = new ArrayList<>();
    public ChatGiftsPagerAdapter pagerAdapter;
    public View selectedIndicator;
    public int selectedPosition;

    public static ChatBackpackTabFragment newInstance() {
        Bundle args = new Bundle();
        ChatBackpackTabFragment fragment = new ChatBackpackTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_chat_gifts_tab;
    }

    @Override
    public void onInitFastView() {
        mVpGifts = getView().findViewById(R.id.vp_gifts);
        mLlIndicator = getView().findViewById(R.id.ll_indicator);
    }

    @Override
    public void onInitFastData() {
        // The remembered page is used only when the backpack tab (4) was the last one used.
        if (GiftCache.getGiftPosType() == 4) {
            selectedPosition = GiftCache.getGiftSubPosType();
        }
        loadGiftsList();
    }

    @Override
    public void onInitLazyData() {
    }

    private void loadGiftsList() {
        ApiClients.createYmApiService(ApiService.class)
                .listGiftByScene(2, 4)
                .compose(new YmRemoteTransformer<GiftListResponse>(getActivity()))
                .compose(((BaseActivity) getActivity()).<GiftListResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getActivity()) {
                    @Override
                    public void onCatchNext(GiftListResponse result) throws Exception {
                        if (result != null && result.getGiftList() != null && result.getGiftList().size() > 0) {
                            giftList = result.getGiftList();
                            initGiftsViewPager();
                        }
                    }
                });
    }

    private void initGiftsViewPager() {
        if (mVpGifts == null || giftList == null || giftList.size() == 0) {
            return;
        }
        fragments.clear();
        for (int index = 0; index < giftList.size(); index += 10) {
            ChatGiftsFragment fragment = ChatGiftsFragment.newInstance();
            fragment.setData(giftList.subList(index, Math.min(index + 10, giftList.size())));
            fragments.add(fragment);
        }
        mVpGifts.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new ChatGiftsPagerAdapter(getChildFragmentManager(), fragments);
        mVpGifts.setAdapter(pagerAdapter);
        if (fragments.size() > 1) {
            initIndicator(fragments.size());
            mLlIndicator.setVisibility(View.VISIBLE);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }
        mVpGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (getParentFragment() instanceof ChatGiftsDialogFragment) {
                    ((ChatGiftsDialogFragment) getParentFragment()).dismissGiftDestPop();
                }
            }

            @Override
            public void onPageSelected(int position) {
                changeIndicatorPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (fragments.size() > selectedPosition) {
            mVpGifts.setCurrentItem(selectedPosition);
        }
    }

    private void initIndicator(int count) {
        mLlIndicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View indicator = new View(getContext());
            indicator.setBackgroundResource(R.drawable.select_chat_gift_indicator);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    getResources().getDimensionPixelOffset(R.dimen.dp_4));
            if (i != 0) {
                lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            }
            indicator.setLayoutParams(lp);
            if (i == 0) {
                indicator.setSelected(true);
                selectedIndicator = indicator;
            }
            mLlIndicator.addView(indicator);
        }
    }

    private void changeIndicatorPosition(int position) {
        if (mLlIndicator == null || mLlIndicator.getChildAt(position) == null) {
            return;
        }
        if (selectedIndicator != null) {
            selectedIndicator.setSelected(false);
        }
        selectedIndicator = mLlIndicator.getChildAt(position);
        selectedIndicator.setSelected(true);
    }

    /** Clears the selection in every page. */
    public void refreshAllItem() {
        for (ChatGiftsFragment fragment : fragments) {
            fragment.falseSelect();
        }
    }

    /** Clears the selection in every page but the visible one. */
    public void refreshCurrentItem() {
        if (mVpGifts == null) {
            return;
        }
        int position = mVpGifts.getCurrentItem();
        for (int i = 0; i < fragments.size(); i++) {
            if (i != position) {
                fragments.get(i).falseSelect();
            }
        }
    }

    /**
     * Takes count sent pieces off the backpack gift with that id; a gift with none left leaves its
     * page (and the dialog's selection when it was selected).
     */
    public void refreshGiftNum(int id, int count) {
        for (ChatGiftsFragment fragment : fragments) {
            if (fragment.adapter == null) {
                continue;
            }
            List<GiftListResponse.GiftListBean> data = fragment.adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                GiftListResponse.GiftListBean gift = data.get(i);
                if (gift.getId() != id) {
                    continue;
                }
                int left = gift.getNum() - count;
                if (left > 0) {
                    gift.setNum(left);
                    fragment.adapter.notifyItemChanged(i);
                } else {
                    if (fragment.selectedPosition == i) {
                        fragment.selectedPosition = -1;
                        if (getParentFragment() instanceof ChatGiftsDialogFragment) {
                            ((ChatGiftsDialogFragment) getParentFragment()).gift = null;
                        }
                    } else if (fragment.selectedPosition > i) {
                        fragment.selectedPosition--;
                    }
                    fragment.adapter.remove(i);
                    if (giftList != null) {
                        giftList.remove(gift);
                    }
                }
                return;
            }
        }
    }
}
