/*
 * Shows one tab of gifts as a paged grid, ten gifts per page, with a row of dot indicators when
 * there is more than one page. When the view is ready it reads its type and room from the
 * arguments, picks the page to open from the cached gift position, and requests the gift list. The
 * response fills gifts, may put a red packet entry first, and then initGiftsViewPager rebuilds the
 * pages. The parent dialog then uses the refresh and select methods to clear or update selection
 * across pages, and page changes are written back to YmCache.
 */
package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.LiveBaseInfoResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.net2.ApiClients;
import api2.ApiService;

import app.pager.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物Tab嵌套Fragment
 */
public class VoiceGiftsTabFragment extends BaseFragment {

    /**
     * The four views below are set by the binding class when the layout is inflated and set back
     * to null on unbind, which is why the methods check mVpGifts before using it.
     */
    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;
    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;
    /**
     * mLlEmpty and mLlContent are toggled as a pair, so only one of them is shown at a time.
     */
    @BindView(R.id.ll_empty)
    public LinearLayout mLlEmpty;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;


    /**
     * Full gift list for this tab, including the red packet entry when one is inserted;
     * initGiftsViewPager splits it into pages.
     */
    public List<GiftListResponse.GiftListBean> gifts;
    /**
     * Read from the arguments in onInitFastView (default 2), sent in the list request and used to
     * decide whether the cached sub position applies.
     */
    public int intentType;
    public int roomId = 0;
    //当前选中的indicator
    public View selectedIndicator;
    //定位的位置(索引页）和子界面内的位置（二级界面）
    public int initialPosition;

    /**
     * One page per group of up to ten gifts, rebuilt by initGiftsViewPager, so each list index is
     * also a ViewPager page index.
     */
    public List<VoiceGiftsFragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter pagerAdapter;

    /**
     * 刷新所有Fragment
     */
    public void refreshAllItem() {
        if(mVpGifts == null || fragments == null) {
            return;
        }
        // Clears the selection on every page, including the one on screen.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).falseSelect();
        }
    }

    /**
     * 刷新非当前的Fragment
     */
    public void refreshCurrentItem() {
        ViewPager mVpGifts = this.mVpGifts;
        if (mVpGifts == null || fragments == null) {
            return;
        }
        // Keeps the selection on the visible page and clears it on all the others.
        int currentItem = mVpGifts.getCurrentItem();
        for (int i = 0; i < fragments.size(); i++) {
            if (i != currentItem) {
                fragments.get(i).falseSelect();
            }
        }
    }

    /**
     * 刷新当前Fragment的冠名信息
     */
    public void refreshCurrentItemUI(GiftNamingInfo giftNamingInfo) {
        ViewPager mVpGifts = this.mVpGifts;
        if (mVpGifts == null || fragments == null) {
            return;
        }
        int currentItem = mVpGifts.getCurrentItem();
        // Skips the update when pages are not built yet or the pager index has no matching page.
        if (currentItem < 0 || currentItem >= fragments.size()) {
            return;
        }
        fragments.get(currentItem).refreshTvNaming(giftNamingInfo);
    }

    /**
     * 获取当前礼物界面对应的type
     *
     * @return type
     */
    public int getIntentType() {
        return intentType;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_voice_gifts_tab;
    }

    @Override
    public void onInitFastView() {
        // Both values default when missing: type 2 and room 0.
        intentType = getArguments().getInt("intent_type", 2);
        roomId = getArguments().getInt("room_id", 0);


        // The cached sub position is used only when the cached position type pairs with this tab's
        // type (4 with 2, 2 with 3, 5 with 6, 6 with 7). For example, intentType 2 with a cached
        // type of 3 opens the cached page. Any other pair leaves initialPosition at 0.
        int giftPosType = YmCache.getGiftPosType();
        if (intentType == 4) {
            if (giftPosType == 2) {
                initialPosition = YmCache.getGiftSubPosType();
            }
        } else if (intentType == 2) {
            if (giftPosType == 3) {
                initialPosition = YmCache.getGiftSubPosType();
            }
        } else if (intentType == 5) {
            if (giftPosType == 6) {
                initialPosition = YmCache.getGiftSubPosType();
            }
        } else if (intentType == 6) {
            if (giftPosType == 7) {
                initialPosition = YmCache.getGiftSubPosType();
            }
        }

        // The pager is built only after the response arrives, so pages are empty until then.
        loadGiftsList();
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * 静态对象创建
     */
    public static VoiceGiftsTabFragment newInstance(int type, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        bundle.putInt("room_id", roomId);
        VoiceGiftsTabFragment fragment = new VoiceGiftsTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 网络请求礼物list
     */
    private void loadGiftsList() {
        // The request is bound to the fragment's DESTROY event, so results that arrive after that
        // are not delivered to the observer below.
        ApiClients.createYmApiService(ApiService.class)
                .listGift(intentType, 5, roomId)
                .compose(new YmRemoteTransformer(getActivity()))
                .compose(this.<GiftListResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getActivity()) {

                    @Override
                    public void onError(YmErrorException e) {
                        // A failed request shows the empty layout instead of the grid.
                        super.onError(e);
                        if (mLlEmpty != null) {
                            mLlContent.setVisibility(View.GONE);
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCatchNext(GiftListResponse giftListResponse) throws Exception {
                        // A null response or an empty list shows the empty layout, and no pages
                        // are built.
                        if (giftListResponse == null || giftListResponse.getGiftList() == null || giftListResponse.getGiftList().size() <= 0) {
                            if (mLlEmpty != null) {
                                mLlContent.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        setGifts(VoiceGiftsTabFragment.this, giftListResponse.getGiftList());
                        //红包开关打开时在首位插入红包项
                        if(getIntentTypeOf(VoiceGiftsTabFragment.this)==4 && checkRedPacketSwitch(VoiceGiftsTabFragment.this)){
                            GiftListResponse.GiftListBean giftListBean = new GiftListResponse.GiftListBean();
                            giftListBean.setRedPacket(true);
                            getGifts(VoiceGiftsTabFragment.this).add(0, giftListBean);
                        }
                        reloadGiftsViewPager(VoiceGiftsTabFragment.this);
                    }

                });
    }

    /**
     * 初始化viewPager
     */
    private void initGiftsViewPager() {
        // No gifts, or no pager view, means the empty layout is shown and the old pages are left
        // as they are.
        if (mVpGifts == null || gifts == null || gifts.size() == 0) {
            if (mLlEmpty != null) {
                mLlContent.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (mLlEmpty != null) {
            mLlContent.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        }
        // Old pages are dropped so a reload does not add to the previous set.
        fragments.clear();
        int gifts_size = gifts.size();
        int i = 0;
        // Takes ten gifts while more than ten remain, then takes the rest. For example, 23 gifts
        // give pages of 10, 10 and 3, and exactly 20 gives two full pages. The do loop always
        // makes at least one page, which the size check above keeps from being empty.
        do {
            VoiceGiftsFragment fragment = VoiceGiftsFragment.newInstance(intentType);
            List<GiftListResponse.GiftListBean> list = new ArrayList<>();
            if (gifts_size > 10) {
                //每十个一组
                for (int j = i; j < i + 10; j++) {
                    list.add(gifts.get(j));
                }
                i += 10;
                gifts_size -= 10;
            } else {
                for (int j = i; j < i + gifts_size; j++) {
                    list.add(gifts.get(j));
                }
                gifts_size = 0;
            }
            fragment.setData(list);
            fragments.add(fragment);
        } while (gifts_size > 0);

        // The limit equals the page count, so every page stays alive off screen and its selection
        // can still be cleared.
        mVpGifts.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mVpGifts.setAdapter(pagerAdapter);
        // A single page hides the indicator row.
        if (fragments.size() > 1) {
            initIndicator(fragments.size());
            mLlIndicator.setVisibility(View.VISIBLE);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }

        mVpGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll movement closes the gift popup held by the parent, which must be a
                // VoiceGiftsDialogFragment for this cast to work.
                VoiceGiftsDialogFragment parent = (VoiceGiftsDialogFragment) getParentFragment();
                parent.dismissGiftDestPop();
            }

            @Override
            public void onPageSelected(int position) {
                // The page is saved so the next opening of this tab can start on it through
                // onInitFastView.
                YmCache.setGiftSubPosType(position);
                moveIndicator(VoiceGiftsTabFragment.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is attached before this jump so that the initial page also updates the
        // cache and indicator. A cached index past the last page leaves the pager on page 0.
        if (fragments.size() > initialPosition) {
            mVpGifts.setCurrentItem(initialPosition);
        }
    }


    /**
     * 保存所有的选项
     *
     * @param fragment fragment
     * @param gifts gifts
     * @return gifts
     */
    public static List setGifts(VoiceGiftsTabFragment fragment, List gifts) {
        // Stores the given list itself, so adding to getGifts later changes this same list.
        fragment.gifts = gifts;
        return gifts;
    }

    /**
     * 初始化指示灯
     * @param count count
     */
    private void initIndicator(int count) {
        if (mLlIndicator == null) {
            return;
        }
        mLlIndicator.removeAllViews();
        if (count <= 0) {
            return;
        }
        // Builds one 4dp dot per page with a 6dp gap before every dot after the first. The first
        // dot starts selected to match page 0.
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.select_chat_gift_indicator);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));
            if (i != 0) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            }
            view.setLayoutParams(layoutParams);
            if (i == 0) {
                view.setSelected(true);
                selectedIndicator = view;
            }
            mLlIndicator.addView(view);
        }
    }

    /**
     * 移动指示灯位置
     * @param position position
     */
    private void changeIndicatorPosition(int position) {
        // getChildAt returns null for an index outside the row, so an out-of-range position
        // changes nothing.
        if (mLlIndicator == null || mLlIndicator.getChildAt(position) == null) {
            return;
        }
        // Only one dot is selected at a time: the previous one is cleared before the new one is
        // marked.
        if (selectedIndicator != null) {
            selectedIndicator.setSelected(false);
        }
        View view = mLlIndicator.getChildAt(position);
        view.setSelected(true);
        selectedIndicator = view;
    }

    /**
     * Asks each page in order to select the gift, passing the page index. It stops at the first
     * page that reports a match.
     */
    public void selectGiftPosition(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if(fragments.get(i).selectGiftById(position,i)){
                return;
            }
        }
    }

    /**
     * These static helpers are how the response observer and the page listener reach this
     * fragment's fields and private methods.
     */
    public static List getGifts(VoiceGiftsTabFragment fragment)
    {
        return fragment.gifts;
    }

    public static int getIntentTypeOf(VoiceGiftsTabFragment fragment)
    {
        return fragment.intentType;
    }

    public static boolean checkRedPacketSwitch(VoiceGiftsTabFragment fragment)
    {
        return fragment.isRedPacketSwitchOn();
    }

    public static void reloadGiftsViewPager(VoiceGiftsTabFragment fragment)
    {
        fragment.initGiftsViewPager();
    }

    public static void moveIndicator(VoiceGiftsTabFragment fragment, int position)
    {
        fragment.changeIndicatorPosition(position);
    }

    private boolean isRedPacketSwitchOn()
    {
        // Outside a VoiceRoomListActivity there is no red packet entry.
        if (!(this.getActivity() instanceof VoiceRoomListActivity))
        {
            return false;
        }
        // A missing response or a missing switch config counts as switched off; otherwise the
        // config's show flag is returned.
        LiveBaseInfoResponse response = ((VoiceRoomListActivity) (getActivity())).sendGreetingMessage();
        if (response == null)
        {
            return false;
        }
        LiveBaseInfoResponse.RedPacketSwitchConfig switchConfig = response.getRedPacketSwitchConfig();
        if (switchConfig == null)
        {
            return false;
        } else
        {
            return switchConfig.getShowSwitch();
        }
    }

}
