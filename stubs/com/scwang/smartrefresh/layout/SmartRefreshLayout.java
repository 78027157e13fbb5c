// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), not served by any
// registry (only the 2.x AndroidX line is). Written from the app's calls: a vertical layout around the content view
// of its XML, with a refresh header above and a load-more footer below (made by the default creators, else plain
// ones built in code), both shown only while working. autoRefresh() or a pull down at the top calls the
// OnRefreshListener; a pull up at the end, or a RecyclerView content scrolled to its end, calls the
// OnLoadMoreListener. finishRefresh/finishLoadMore hide them again; no-more-data stops further loads.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private View mScrollTarget;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;

    private float mFooterTriggerRate = 1f;
    private float mFooterMaxDragRate = 2f;
    private int mReboundDuration = 300;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) mContent = getChildAt(0);
        if (mContent != null) {
            mContent.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            mScrollTarget = findScrollTarget(mContent);
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) startLoadMore();
                    }
                });
            }
        }
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new MaterialHeader(getContext());
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new PlainFooter(getContext());
        addEdge(mHeader.getView(), 0);
        addEdge(mFooter.getView(), -1);
    }

    private void addEdge(View view, int index) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view.setVisibility(GONE);
        addView(view, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- listeners and switches

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    // ---------------------------------------------------------------- refresh

    /** Shows the header and calls the refresh listener, unless a refresh or load is running. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) return false;
        mRefreshing = true;
        if (mHeader != null) mHeader.getView().setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) mHeader.getView().setVisibility(GONE);
        return this;
    }

    // ---------------------------------------------------------------- load more

    private void startLoadMore() {
        if (mRefreshing || mLoading || !mEnableLoadMore || mNoMoreData || mLoadMoreListener == null) return;
        mLoading = true;
        if (mFooter != null) mFooter.getView().setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        if (mFooter != null) mFooter.getView().setVisibility(GONE);
        return this;
    }

    /** Ends the load and asks for no further pages until setNoMoreData(false). */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    // ---------------------------------------------------------------- pulls

    private boolean canScroll(int direction) {
        View target = mScrollTarget != null ? mScrollTarget : mContent;
        return target != null && target.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mRefreshing || mLoading) break;
                if (dy > mTouchSlop && mRefreshListener != null && !canScroll(-1)) {
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null && !canScroll(1)) {
                    mDragDirection = -1;
                }
                break;
            default:
                break;
        }
        return mDragDirection != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragDirection == 0) return super.onTouchEvent(ev);
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float max = mDragDirection > 0 ? mTriggerDistance * 2 : mTriggerDistance * mFooterMaxDragRate;
                if (mContent != null) mContent.setTranslationY(Math.max(-max, Math.min(max, dy / 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mContent != null) mContent.animate().translationY(0).setDuration(mReboundDuration).start();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (mDragDirection > 0 && dy / 2 >= mTriggerDistance) {
                        autoRefresh();
                    } else if (mDragDirection < 0 && -dy / 2 >= mTriggerDistance * mFooterTriggerRate) {
                        startLoadMore();
                    }
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** The footer used when no default footer creator is set: one line of text. */
    private static final class PlainFooter extends TextView implements RefreshFooter {
        PlainFooter(Context context) {
            super(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setGravity(Gravity.CENTER);
            setTextColor(0xff999999);
            setText("正在加载...");
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            setText(noMoreData ? "没有更多数据了" : "正在加载...");
            return true;
        }
    }
}
