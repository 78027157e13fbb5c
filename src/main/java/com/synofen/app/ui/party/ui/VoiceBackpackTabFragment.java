/*
 * Shows a voice room's backpack gifts as swipeable pages inside a gift dialog. loadGiftsList
 * requests the list for the room id taken from the arguments and may insert a placeholder item at
 * the front. It then hands the list to initGiftsViewPager, which cuts it into pages of up to ten
 * gifts, builds a dot indicator and restores the remembered page. Page changes write the page
 * index to YmCache and move the selected dot. The parent dialog's red hint flag comes from
 * comparing the list size with a count stored in SpUtils, and public methods clear selections,
 * update a gift's count or fetch again.
 */
package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.pager.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import api2.ApiService;

import app.net2.ApiClients;

import app.util.SpUtils;

public class VoiceBackpackTabFragment extends BaseFragment {

    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;
    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;
    @BindView(R.id.ll_empty)
    public LinearLayout mLlEmpty;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    /**
     * Read from the "room_id" argument, defaulting to 0, and sent with the list request.
     */
    public int roomId;
    /**
     * Holds the gifts from the last non-empty response, possibly with a placeholder at index 0,
     * and stays null until one arrives.
     */
    public List<GiftListResponse.GiftListBean> giftList;
    /**
     * The dot currently marked selected, so that changeIndicatorPosition can unselect it before
     * selecting the next one.
     */
    public View selectedIndicator;
    /**
     * One fragment per page, rebuilt on each initGiftsViewPager call and walked by the refresh
     * methods.
     */
    public List<VoiceBackpackGiftsFragment> giftFragments = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * The page to show after building, which stays 0 unless onInitFastView restores it from
     * YmCache.
     */
    public int initialSubPosition;
    /**
     * Kept so that a rebuild removes the previous listener before adding a new one, which stops
     * duplicate callbacks after a reload.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    @Override
    public void onInitFastData() {
        if (getArguments() != null) {
            roomId = getArguments().getInt("room_id", 0);
        }
    }

    @Override
    public void onInitFastView() {
        // The cached sub-page is restored only when the cached position type equals 4; otherwise
        // the pager opens on page 0.
        if (YmCache.getGiftPosType() == 4) {
            initialSubPosition = YmCache.getGiftSubPosType();
        }
        loadGiftsList();


    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Rebuilds the pages from giftList, while a null or empty list shows the empty layout, resets
     * the stored count to 0 and clears the parent's red hint.
     */
    private void initGiftsViewPager() {
        if (mVpGifts != null && giftList != null && giftList.size() != 0) {
            if (mLlEmpty != null) {
                mLlContent.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
            }
            giftFragments.clear();
            VoiceBackpackGiftsFragment fragment;
            int giftSize = giftList.size();
            int i = 0;
            // Split the gift list into pages of at most 10 items
            do {
                fragment = VoiceBackpackGiftsFragment.newInstance();
                List<GiftListResponse.GiftListBean> Gifts = new ArrayList<>();
                // For 23 items, the first pass copies 0–9 (i=10, size=13), the second copies 10–19
                // (i=20, size=3) and the third copies 20–22 (size=0), giving three pages.
                if (giftSize > 10) {
                    for (int j = i; j < i + 10; j++) {
                        Gifts.add(giftList.get(j));
                    }
                    i += 10;
                    giftSize -= 10;
                } else {
                    for (int j = i; j < i + giftSize; j++) {
                        Gifts.add(giftList.get(j));
                    }
                    giftSize = 0;
                }
                fragment.setData(Gifts);
                giftFragments.add(fragment);
            } while (giftSize > 0);

            // A limit equal to the page count keeps every page's fragment alive, so the refresh
            // methods can reach all of them.
            mVpGifts.setOffscreenPageLimit(giftFragments.size());
            pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), giftFragments);
            mVpGifts.setAdapter(pagerAdapter);

            // Dots are built only when there is more than one page.
            if (giftFragments.size() > 1) {
                initIndicator(giftFragments.size());
                mLlIndicator.setVisibility(View.VISIBLE);
            } else {
                mLlIndicator.setVisibility(View.GONE);
            }
            if (pageChangeListener != null) {
                mVpGifts.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                // Any scroll movement dismisses the parent's gift destination popup.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ((VoiceGiftsDialogFragment) getParentFragment()).dismissGiftDestPop();
                }

                @Override
                public void onPageSelected(int position) {
                    // Saves the page index so that a later creation can restore it through
                    // initialSubPosition.
                    YmCache.setGiftSubPosType(position);
                    changeIndicatorPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            mVpGifts.addOnPageChangeListener(pageChangeListener);
            // A saved index that is beyond the current page count, for example after the list
            // shrank, is ignored and page 0 stays.
            if (giftFragments.size() > initialSubPosition) {
                mVpGifts.setCurrentItem(initialSubPosition);
            }

            if (getParentFragment() != null) {
                // While the backpack tab is the current one, the list size is stored as the seen
                // count, so the next comparison has no excess.
                if (((VoiceGiftsDialogFragment) getParentFragment()).mViewPager.getCurrentItem() == ((VoiceGiftsDialogFragment) getParentFragment()).backpackTabIndex) {
                    SpUtils.getInstance().putInt("new_backpack_gift_cnt", giftList.size());
                }
                // A list larger than the stored count means new items; with a stored 8 and a list
                // of 10, redHintShown becomes true. The placeholder counts toward the size.
                if (giftList.size() > SpUtils.getInstance().getInt("new_backpack_gift_cnt")) {
                    ((VoiceGiftsDialogFragment) getParentFragment()).redHintShown = true;
                } else {
                    ((VoiceGiftsDialogFragment) getParentFragment()).redHintShown = false;
                }
                // The hint is shown only while another tab of the parent is current.
                if (((VoiceGiftsDialogFragment) getParentFragment()).mViewPager.getCurrentItem() != ((VoiceGiftsDialogFragment) getParentFragment()).backpackTabIndex) {
                    ((VoiceGiftsDialogFragment) getParentFragment()).showOrHideRedHint(true);
                }
            }
        } else {
            SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
            if (mLlEmpty != null) {
                mLlContent.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            }

            if (getParentFragment() != null) {
                ((VoiceGiftsDialogFragment) getParentFragment()).redHintShown = false;
                ((VoiceGiftsDialogFragment) getParentFragment()).showOrHideRedHint(false);
            }
        }
    }

    /**
     * Builds count dots, each 4dp square, with a 6dp left margin on every dot except the first;
     * the first dot starts selected and is remembered.
     */
    private void initIndicator(int count) {
        if (mLlIndicator != null) {
            mLlIndicator.removeAllViews();

            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View point = new View(getContext());
                    point.setBackgroundResource(R.drawable.select_chat_gift_indicator);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                            getResources().getDimensionPixelOffset(R.dimen.dp_4));
                    if (i != 0) {
                        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    }
                    point.setLayoutParams(params);
                    if (i == 0) {
                        point.setSelected(true);
                        selectedIndicator = point;
                    }
                    mLlIndicator.addView(point);
                }
            }
        }
    }

    /**
     * Positions without a dot are ignored, such as on a single page where no dots were built.
     */
    private void changeIndicatorPosition(int curPosition) {
        if (mLlIndicator != null) {
            if (mLlIndicator.getChildAt(curPosition) != null) {
                if (selectedIndicator != null) {
                    selectedIndicator.setSelected(false);
                }

                View currentView = mLlIndicator.getChildAt(curPosition);
                currentView.setSelected(true);
                selectedIndicator = currentView;
            }
        }
    }

    /**
     * Clears the selection on every page.
     */
    public void refreshAllItem() {
        if (mVpGifts != null && giftFragments != null) {
            for (int i = 0; i < giftFragments.size(); i++) {
                giftFragments.get(i).falseSelect();
            }
        }
    }

    /**
     * Clears the selection on every page except the one being shown.
     */
    public void refreshCurrentItem() {
        if (mVpGifts != null && giftFragments != null) {
            int currentItem = mVpGifts.getCurrentItem();
            for (int i = 0; i < giftFragments.size(); i++) {
                if (i != currentItem) {
                    giftFragments.get(i).falseSelect();
                }
            }
        }
    }

    /**
     * Offers pos and num to each page until one handles them. After that, if no page still has
     * items, the stored count is reset, the parent's hint flag is cleared and the empty layout is
     * shown.
     */
    public void refreshGiftNum(int pos, int num) {
        if (mVpGifts != null && giftFragments != null) {
            boolean findPos = false;
            for (int i = 0; i < giftFragments.size(); i++) {
                // The loop stops at the first page that returns true, so only one page is updated.
                findPos = giftFragments.get(i).refreshGiftNum(pos, num);
                if (findPos) {
                    break;
                }
            }

            if (findPos) {
                boolean isNotEmpty = false;

                for (int i = 0; i < giftFragments.size(); i++) {
                    isNotEmpty = giftFragments.get(i).isNotEmpty();
                    if (isNotEmpty) {
                        break;
                    }
                }

                if (!isNotEmpty && mLlEmpty != null) {
                    SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
                    if (getParentFragment() != null) {
                        ((VoiceGiftsDialogFragment) getParentFragment()).redHintShown = false;
                    }
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mLlContent.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadGiftsList() {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so the
        // callback does not run against released views.
        ApiClients.create(ApiService.class).listGift(1, 5, roomId)
                .compose(new YmRemoteTransformer(getActivity()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getActivity()) {
                    @Override
                    public void onCatchNext(GiftListResponse response) throws Exception {
                        if (response != null && response.getGiftList() != null && response.getGiftList().size() > 0) {
                            giftList = response.getGiftList();
                            // With gift combining enabled, a placeholder item goes at the head of the list
                            if (null != MApplication.getInstance().getYmInitResponse() && MApplication.getInstance().getYmInitResponse().getGiftCombineSwitch() == 1) {
                                // The placeholder with id -1 shifts every real gift down by one
                                // position, which also changes how they fall across pages.
                                giftList.add(0, new GiftListResponse.GiftListBean(-1));
                            }
                            initGiftsViewPager();
                        } else {
                            // An empty or missing response gets the same handling as the empty
                            // branch of initGiftsViewPager.
                            SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
                            if (mLlEmpty != null) {
                                mLlContent.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                            }

                            if (getParentFragment() != null) {
                                ((VoiceGiftsDialogFragment) getParentFragment()).redHintShown = false;
                                ((VoiceGiftsDialogFragment) getParentFragment()).showOrHideRedHint(false);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the list again; the response rebuilds all pages and the indicator.
     */
    public void reloadGiftsList() {
        loadGiftsList();
    }

    /**
     * Stores roomId under "room_id", which onInitFastData reads back.
     */
    public static VoiceBackpackTabFragment newInstance(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        VoiceBackpackTabFragment fragment = new VoiceBackpackTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_voice_backpack_tab;
    }
}
