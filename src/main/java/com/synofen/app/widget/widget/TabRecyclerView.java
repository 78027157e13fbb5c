/*
 * Shows a horizontal strip of tab titles in a RecyclerView, keeps one tab marked selected, and
 * scrolls so the chosen tab sits near the middle of the screen. Selection is held in two places,
 * the select flag on each TabRvItem and selectedIndex, and both the click handler and
 * setCenterItem update them together before restyling the visible row views through
 * updateTabStyle. Titles reach the adapter through setTabs, because the adapter is built from the
 * empty default list during construction. Clicks are reported to OnTabSelectListener, and a repeat
 * tap on the current tab within two seconds is reported as a reselect.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.TabRvItem;
import com.synofen.app.ui.adapter.TabRvAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

import app.decoration.EdgeMarginDecoration;

public class TabRecyclerView extends FrameLayout {

    public Context context;
    public RecyclerView recyclerView;
    public TabRvAdapter adapter;
    public OnTabSelectListener listener;
    public int selectedIndex = 0;
    public List<String> titles = new ArrayList<>();
    /**
     * Time of the last click reported as onTabSelected; reselects do not update it, so the
     * two-second window counts from the original selection.
     */
    public long lastClickTime = 0;
    /**
     * When false, updateTabStyle leaves the typeface alone and changes only the background and
     * text color.
     */
    public boolean boldSelected = true;

    public TabRecyclerView(Context context) {
        this(context, null);
    }

    public TabRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.tab_recyclerview, this);
        setupRecyclerView(rootView);
    }

    private void setupRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.tab_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new EdgeMarginDecoration(ScreenUtils.dp2px(13.0F), ScreenUtils.dp2px(16.0F)));
        // Runs during construction while titles is still the empty default, so the adapter starts
        // with no items.
        List<TabRvItem> tabItems = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            if (i == selectedIndex) {
                tabItems.add(new TabRvItem(titles.get(i), true));
            } else {
                tabItems.add(new TabRvItem(titles.get(i)));
            }
        }
        adapter = new TabRvAdapter(tabItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old tab is cleared before the new one is set, so tapping the tab that is
                // already selected leaves it selected.
                TabRecyclerView.this.adapter.getData().get(selectedIndex).setSelect(false);
                updateTabStyle(selectedIndex, false);

                TabRecyclerView.this.adapter.getData().get(position).setSelect(true);
                updateTabStyle(position, true);

                // With more than two tabs, indices 2 to total - 3 are centered, the first two
                // scroll to the start and the last two to the end; with total 6, taps on 2 or 3
                // center, 0 or 1 go to index 0, and 4 or 5 go to index 5. Two or fewer tabs never
                // scroll.
                int total = titles.size();
                if (total > 2) {
                    if (position > 1 && position < total - 2) {
                        centerItemView(view, recyclerView);
                    } else {
                        if (position >= 0 && position < 2) {
                            recyclerView.smoothScrollToPosition(0);
                        } else {
                            recyclerView.smoothScrollToPosition(total - 1);
                        }
                    }
                }
                if (listener != null) {
                    // selectedIndex still holds the previous tab here, because it is assigned only
                    // after the listener call.
                    if (selectedIndex == position && System.currentTimeMillis() - lastClickTime < 2000) {
                        listener.onTabReselected(position);
                    } else {
                        lastClickTime = System.currentTimeMillis();
                        listener.onTabSelected(position);
                    }
                }
                selectedIndex = position;
            }
        });
    }

    public void setOnItemClickListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The given index sets both the item flags and the selectedIndex field.
     */
    public void setTabs(List<String> titles, int selectedIndex) {
        // Replaces the adapter data wholesale; an index outside the list leaves no item flagged,
        // and lastClickTime keeps its old value.
        this.titles = titles;
        this.selectedIndex = selectedIndex;
        List<TabRvItem> tabItems = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            if (i == selectedIndex) {
                tabItems.add(new TabRvItem(titles.get(i), true));
            } else {
                tabItems.add(new TabRvItem(titles.get(i), false));
            }
        }
        adapter.setNewData(tabItems);
    }

    public void setSelectBold(boolean bold) {
        boldSelected = bold;
        if (adapter != null) {
            adapter.setBoldSelected(boldSelected);
        }
    }

    /**
     * Moves the selection to position and scrolls to it the way a tap does, but without calling
     * the listener; positions at or past the data size are ignored.
     */
    public void setCenterItem(int position) {
        if (adapter == null) {
            return;
        }
        if (position >= adapter.getData().size()) {
            return;
        }
        // The new tab is flagged first and the old one is cleared only when it differs, so passing
        // the current index keeps it selected.
        adapter.getData().get(position).setSelect(true);
        updateTabStyle(position, true);
        if (position != selectedIndex) {
            adapter.getData().get(selectedIndex).setSelect(false);
            updateTabStyle(selectedIndex, false);
        }
        selectedIndex = position;
        // The row view may not be found, for example when it is off screen; centerItemView then
        // returns without scrolling.
        View view = adapter.getViewByPosition(recyclerView, position, R.id.item_fl);
        int total = titles.size();
        if (total > 2) {
            if (position > 1 && position < total - 2) {
                centerItemView(view, recyclerView);
            } else {
                if (position >= 0 && position < 2) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.smoothScrollToPosition(total - 1);
                }
            }
        }
    }

    private void updateTabStyle(int position, boolean select) {
        // Restyles only a row view the adapter can find for the position; when none is found,
        // nothing is restyled here.
        View contentView = adapter.getViewByPosition(recyclerView, position, R.id.content_tv);
        if (contentView != null) {
            if (select) {
                if (boldSelected) {
                    ((TextView) contentView).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
                contentView.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff8387_ff71cf);
                ((TextView) contentView).setTextColor(getResources().getColor(R.color.color_white));
            } else {
                if (boldSelected) {
                    ((TextView) contentView).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                }
                contentView.setBackgroundResource(0);
                ((TextView) contentView).setTextColor(getResources().getColor(R.color.color_919191));
            }
        }
    }

    /**
     * Scrolls by the distance between the item's horizontal center on screen and the screen's
     * center; e.g. an item at x 700 that is 200 px wide has its center at 800, and on a 1080 px
     * screen the list scrolls by 800 - 540 = 260 px.
     */
    private void centerItemView(View view, RecyclerView rv) {
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int itemWidth = view.getWidth();
        int iScrollX = location[0];
        int center = iScrollX + itemWidth / 2;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int mScrollXDistance = center - width / 2;
        rv.smoothScrollBy(mScrollXDistance, 0);
    }

    public interface OnTabSelectListener {

        // 选中回调
        void onTabSelected(int position);

        // 再次选中回调（当前已选中的item再次被点击）
        void onTabReselected(int position);

    }

    public void setMsgNum(int position, int num) {
        // Stores the count on the item even when its row is not visible, then updates the badge if
        // the view is found; counts above 99 show as 99, and zero or less hide the badge.
        if (adapter != null && adapter.getData().size() > position) {
            adapter.getData().get(position).setMsgNum(num);
            View tvNum = adapter.getViewByPosition(recyclerView, position, R.id.tv_msg_num);
            if (tvNum != null) {
                if (num > 0) {
                    ((TextView) tvNum).setText(num > 99 ? "99" : String.valueOf(num));
                    tvNum.setVisibility(VISIBLE);
                } else {
                    tvNum.setVisibility(GONE);
                }
            }
        }
    }
}
