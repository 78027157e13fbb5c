/*
 * Shows the privilege-card tab of the voice-room gift dialog. Cards are handed in through setData,
 * which must happen before the view is initialised, and are shown as a horizontal RecyclerView
 * that snaps to one card at a time. A scroll listener estimates the centred card from the total
 * scrolled distance. Each time scrolling stops it moves the selection there, which shows the
 * card's stroke, updates the indicator dots, saves the index to YmCache and passes the card to the
 * parent VoiceGiftsDialogFragment.
 */
package com.synofen.app.ui.party.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.ymresponse.PrivilegeCard;
import com.synofen.app.db.help.PrivilegeCardRecordHelper;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.party.adapter.VoicePrivilegeCardAdapter;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;

import java.util.List;

import app.util.ScreenUtils;
import app.util.ToastUtils;

/**
 * @describtion 声音房-特权卡列表
 **/
public class VoicePrivilegeTabFragment extends BaseFragment {

    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;
    @BindView(R.id.rv_privilege_card)
    public RecyclerView mRvCard;
    /**
     * The dot currently drawn as selected, so that it can be deselected when another card is
     * chosen.
     */
    public View selectedIndicator;
    public List<PrivilegeCard> cards;
    public VoicePrivilegeCardAdapter cardAdapter;
    /**
     * Card index restored from YmCache; it stays 0 unless the cached gift type is 5.
     */
    public int savedPosition;
    /**
     * Index of the card that is currently selected; selectPosition uses it to clear the old
     * selection first.
     */
    public int currentPosition;
    /**
     * Width of one card in pixels, which is 68% of the screen width; the scroll maths uses it to
     * turn an offset into a card index.
     */
    public float itemWidth;

    public VoicePrivilegeTabFragment() {
    }

    public static VoicePrivilegeTabFragment newInstance() {
        return new VoicePrivilegeTabFragment();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_voice_privilege_tab;
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitFastView() {
        if (YmCache.getGiftPosType() == 5) {
            //判断是否显示历史数据位置
            savedPosition = YmCache.getGiftSubPosType();
        }
        setupCardList();
    }

    @Override
    public void onInitLazyData() {
    }

    /**
     * Must be called before onInitFastView; with no cards there, setupCardList returns and the
     * list stays empty.
     */
    public void setData(List<PrivilegeCard> cards) {
        this.cards = cards;
    }

    //使用RecyclerView实现
    private void setupCardList() {
        if (cards == null || cards.size() == 0) {
            return;
        }
        // Set before the scroll listener below is created, because that listener's initializer
        // reads it.
        itemWidth = ScreenUtils.getScreenWidth(getContext()) * 0.68f;
        cardAdapter = new VoicePrivilegeCardAdapter(cards, itemWidth);
        mRvCard.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRvCard.setAdapter(cardAdapter);
        // Snapping leaves one card centred after each fling, which the offset-to-index rounding
        // below relies on.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mRvCard);
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a card scrolls it to the centre, and the idle scroll state then selects
                // it.
                mRvCard.smoothScrollToPosition(position);
            }
        });

        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_report) {
                    PrivilegeCard card = cardAdapter.getData().get(position);
                    if (card == null) {
                        return;
                    }
                    // Cards with no stored send records show a toast and do not open the report
                    // screen.
                    String ids = PrivilegeCardRecordHelper.getInstance().getRecordIds(card.getId());
                    if (TextUtils.isEmpty(ids)) {
                        ToastUtils.showTopToast("此卡没有赠送记录");
                        return;
                    }
                    Intent intent = new Intent(getContext(), PrivilegeCardReportActivity.class);
                    intent.putExtra("intent_id", ids);
                    startActivity(intent);
                }
            }
        });

        //Card左右的边距，是动态计算的。
        mRvCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at the left margin of a centred card and grows by every horizontal scroll
            // step. For example, on a 1080px screen at density 3, itemWidth is 734.4 and 26dp is
            // 78px, so the start is (1080 - 734.4 - 78) / 2, truncated to 133. After a scroll of
            // one card width, 734px, the offset is 867.
            int offset;

            {
                offset = (int) ((ScreenUtils.getScreenWidth(getContext()) - itemWidth - ScreenUtils.dp2px(26.0F)) / 2.0F);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Rounds offset / itemWidth to the nearest index. With the numbers above, 133
                    // / 734.4 + 0.5 truncates to 0, and 867 / 734.4 + 0.5 truncates to 1.
                    int select = (int) (offset / itemWidth + 0.5f);
                    selectPosition(select);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                offset += dx;
            }
        });

        // With a single card the dots are hidden, and changeIndicatorPosition then does nothing
        // because it checks visibility.
        if (cards.size() > 1) {
            //指示器
            initIndicator(cards.size());
            mLlIndicator.setVisibility(View.VISIBLE);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }
        // A saved index outside the current card list falls back to the first card.
        currentPosition = savedPosition >= 0 && savedPosition < cards.size() ? savedPosition : 0;
        // Posted so the saved card is selected after layout, when getViewByPosition can find its
        // stroke view.
        mRvCard.post(new Runnable() {
            @Override
            public void run() {
                selectCard(currentPosition, true);
                changeIndicatorPosition(currentPosition);
                // The list starts at card 0, so it only needs to scroll when the restored card is
                // a later one.
                if (currentPosition > 0) {
                    mRvCard.smoothScrollToPosition(currentPosition);
                }
            }
        });
    }

    /**
     * Builds one 4dp dot per card with 6dp gaps between them and marks the first dot as selected.
     */
    private void initIndicator(int count) {
        if (mLlIndicator != null) {
            mLlIndicator.removeAllViews();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View view = new View(getContext());
                    view.setBackgroundResource(R.drawable.select_chat_gift_indicator);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));
                    if (i != 0) {
                        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    }
                    view.setLayoutParams(params);
                    if (i == 0) {
                        view.setSelected(true);
                        selectedIndicator = view;
                    }
                    mLlIndicator.addView(view);
                }
            }
        }
    }

    private void changeIndicatorPosition(int position) {
        if (mLlIndicator == null || mLlIndicator.getVisibility() != View.VISIBLE || mLlIndicator.getChildAt(position) == null) {
            return;
        }
        if (selectedIndicator != null) {
            selectedIndicator.setSelected(false);
        }
        View target = mLlIndicator.getChildAt(position);
        target.setSelected(true);
        selectedIndicator = target;
    }

    /**
     * Deselects the previous card before selecting the new one, so at most one card keeps its
     * selected flag and stroke. The index is saved so that the next opening of the tab restores
     * it.
     */
    private void selectPosition(int position) {
        selectCard(currentPosition, false);
        currentPosition = position;
        selectCard(currentPosition, true);
        YmCache.setGiftSubPosType(position);
        changeIndicatorPosition(position);
    }

    /**
     * The flag on the data item is always updated, but the stroke view is changed only if the row
     * is currently bound; otherwise getViewByPosition returns null. Selecting also hands the card
     * to the parent, which must be a VoiceGiftsDialogFragment.
     */
    private void selectCard(int position, boolean select) {
        if (cardAdapter == null || position >= cardAdapter.getData().size()) {
            return;
        }
        PrivilegeCard card = cardAdapter.getData().get(position);
        card.setSelect(select);
        View cardView = cardAdapter.getViewByPosition(mRvCard, position, R.id.view_stroke);
        if (cardView != null) {
            cardView.setVisibility(select ? View.VISIBLE : View.GONE);
        }
        if (select && getParentFragment() != null) {
            ((VoiceGiftsDialogFragment) getParentFragment()).setPrivilegeCard(cardAdapter.getData().get(position));
        }
    }

    /**
     * 更新特权卡剩余数
     */
    public void updateLeftCount(int cardId, int leftCount) {
        // Changes only the matching card objects; no adapter notification is made here. Any card
        // that shares the id is updated.
        if (cardAdapter == null) {
            return;
        }
        for (PrivilegeCard card : cardAdapter.getData()) {
            if (card.getId() == cardId) {
                card.setLeftCount(leftCount);
            }
        }
    }
}
