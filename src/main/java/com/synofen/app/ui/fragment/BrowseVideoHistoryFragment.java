/*
 * Shows the video browsing history as a list grouped under date headers, with pull-to-refresh,
 * cursor-based paging, a back-to-top button and a clear-all dialog. Lazy init calls requestHistory
 * with lastIndex -1. Each response stores the server's next lastIndex, and isRefresh decides
 * whether that page replaces videoHistoryList or extends it. Every time, the accumulated entries
 * are re-sorted newest-first and regrouped by groupHistory into browseItems, the flat
 * header-and-row list the adapter displays. onRefresh and onLoadMoreRequested set isRefresh and
 * lastIndex before calling requestHistory, which reads them both when the response arrives. Login
 * events also trigger a refresh.
 */
package com.synofen.app.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.DeleteAllHistoryEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.VideoHistoryResponse;
import com.synofen.app.bean.response.history.VideoBrowserBean;
import com.synofen.app.bean.response.history.VideoBrowserList;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.adapter.VideoBrowserHistoryAdapter;
import com.synofen.app.widget.widget.WrapContentLinearLayoutManager;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import user.session.AppPrefs;

import app.net3.ErrorCodes;
import app.network.ServiceFactory;

import app.util.ToastUtils;

import app.popup.LoadMoreFooter;

import api.MainApi;

/**
 * 视频浏览历史
 */
public class BrowseVideoHistoryFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.bga_refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_video_history)
    public RecyclerView rv_video_history;
    @BindView(R.id.article_to_top)
    public RelativeLayout toTop;
    public WrapContentLinearLayoutManager layoutManager;
    public VideoBrowserHistoryAdapter historyAdapter;
    public LoadingWindow loadingWindow;
    /**
     * Flat list backing the adapter: one header bean per date group, followed by that group's
     * rows. groupHistory rebuilds it in place, and it is then handed back through setNewData.
     */
    public List<VideoBrowserBean> browseItems = new ArrayList<>();
    /**
     * Every history entry fetched since the last refresh. It stays null until the first non-empty
     * refresh response, and load-more pages are appended to it before regrouping.
     */
    public List<VideoHistoryResponse.VideoHistory> videoHistoryList;
    /**
     * True when the next response should replace the list (first load, pull-to-refresh, login),
     * false when it is a load-more page.
     */
    public boolean isRefresh = true;
    /**
     * Paging cursor sent to the server. -1 asks for the first page, and each response supplies the
     * value for the next request.
     */
    public int lastIndex = -1;
    /**
     * Empty-state view, inflated once in setupRecyclerView and reused whenever there is no
     * history.
     */
    public View emptyView;
    public AlertDialog clearDialog;

    public BrowseVideoHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_browse_video_history;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onInitFastData() {
        initBeforeViews();
        setupRecyclerView();
        initAfterViews();
    }

    @Override
    public void onInitLazyData() {
        // First page request. lastIndex is still -1 and isRefresh is still true, so the response
        // replaces the list.
        requestHistory();
    }

    private void initBeforeViews() {
    }

    private void initAfterViews() {

    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        setupRefreshLayout(refreshLayout);
        layoutManager = new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_video_history.setLayoutManager(layoutManager);
        // The adapter is built on browseItems itself, with separate layouts for video rows and
        // date headers.
        historyAdapter = new VideoBrowserHistoryAdapter(R.layout.item_history_video,
                R.layout.layout_video_history_head, browseItems);
        rv_video_history.setAdapter(historyAdapter);
        historyAdapter.openLoadAnimationFrom(1, 9);
        historyAdapter.setEnableLoadMore(true);
        // Reaching the end of the list calls onLoadMoreRequested on this fragment.
        historyAdapter.setOnLoadMoreListener(this);
        historyAdapter.setLoadMoreView(new LoadMoreFooter());
        rv_video_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling stops with adapter position 0 or 1 fully visible, the
                    // back-to-top button hides. Otherwise it reappears with a one-second fade from
                    // transparent to opaque.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || layoutManager.findFirstCompletelyVisibleItemPosition() == 1) {
                            if (toTop != null)
                                toTop.setVisibility(View.GONE);
                        } else {
                            if (toTop != null) {
                                toTop.setVisibility(View.VISIBLE);
                                ObjectAnimator alpha = ObjectAnimator.ofFloat(toTop, "alpha", 0f, 1f);
                                alpha.setDuration(1000);
                                alpha.start();
                            }
                        }
                        break;
                    // Hidden while the user drags, so it can only reappear after scrolling stops.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (toTop != null)
                            toTop.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 惯性滑动
                        break;
                }
            }
        });
        // Inflated against the RecyclerView's parent to get layout params but not attached; the
        // adapter attaches it through setEmptyView.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.history_empty,
                (ViewGroup) rv_video_history.getParent(), false);
        ((ImageView) emptyView.findViewById(R.id.iv_requst)).setImageResource(R.drawable.icon_video_his_none);
        ((TextView) emptyView.findViewById(R.id.tv_history_hint)).setText("还没有浏览任何视频哦~");
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the video container react. A logged-out user is sent to
                // LoginActivity and the detail screen is not opened.
                if (view.getId() == R.id.pll_video) {
                    MobclickAgent.onEvent(mActivity, "7");
                    if (!AppPrefs.isUserLoggedIn()) {
                        startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                        return;
                    }
                    Intent intent = new Intent(mActivity, NewVideoDetailsActivity.class);
                    intent.putExtra("subtype", 4);
                    // position indexes the adapter's combined header-and-row data, in the order
                    // groupHistory produced.
                    intent.putExtra("avid", ((VideoBrowserBean) adapter.getData().get(position)).t.getAvid());
                    startActivity(intent);
                }
            }
        });
        rv_video_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void requestHistory() {
        // Fetches one page starting at lastIndex. The subscription is dropped when the fragment is
        // destroyed.
        ServiceFactory.createService(MainApi.class)
                .getVideoBrowsingHistoryList(lastIndex)
                .compose(new RemoteTransformer(mActivity))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<VideoHistoryResponse>(mActivity) {
                    @Override
                    public void onNext(VideoHistoryResponse response) {
                        // Stored before anything else, so the next load-more continues from this
                        // cursor even when this page is empty.
                        lastIndex = response.getLastIndex();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // An empty page during a refresh wipes both lists and shows the empty
                        // view. During a load-more it only finishes the pending load. Either way,
                        // loadMoreEnd(true) marks paging as finished.
                        if (response.getVideoBrowsingHistory() == null || response.getVideoBrowsingHistory().size() == 0) {
                            if (isRefresh) {
                                browseItems.clear();
                                if (videoHistoryList != null) {
                                    videoHistoryList.clear();
                                }
                                historyAdapter.setNewData(null);
                                historyAdapter.setEmptyView(emptyView);
                                historyAdapter.loadMoreEnd(true);
                            } else {
                                historyAdapter.loadMoreComplete();
                                historyAdapter.loadMoreEnd(true);
                            }
                            return;
                        }
                        if (isRefresh) {
                            // Turns load-more back on after onRefresh switched it off for the
                            // reset.
                            historyAdapter.setEnableLoadMore(true);
                            // The response list becomes the accumulated list, so later pages are
                            // appended to it.
                            videoHistoryList = response.getVideoBrowsingHistory();
                            groupHistory(videoHistoryList);
                            historyAdapter.setNewData(browseItems);
                        } else {
                            List<VideoHistoryResponse.VideoHistory> hisList = response.getVideoBrowsingHistory();
                            // Everything is appended and then regrouped. An entry whose createTime
                            // already has a group joins that group instead of getting a second
                            // header.
                            videoHistoryList.addAll(hisList);
                            groupHistory(videoHistoryList);
                            historyAdapter.setNewData(browseItems);
                            historyAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                        // Only connection-type errors, and not code 1108, swap the list for the
                        // network-error layout. Other errors leave the current items in place.
                        if (e.code != 1108 && e.type == ErrorCodes.codeConnect) {
                            historyAdapter.setNewData(null);
                            historyAdapter.setEmptyView(R.layout.network_error_margin_bottom100, rv_video_history);
                        }
                    }
                });
    }

    /**
     * 根据Time分类
     */
    private void groupHistory(List<VideoHistoryResponse.VideoHistory> browseData) {
        // Sorts browseData newest-first, buckets entries into groups keyed by their exact
        // createTime string, then flattens the groups into browseItems. Example: entries dated B,
        // A, A, where A is the later day, sort to A, A, B. They become groups [A: 2 rows] and [B:
        // 1 row], then flatten to header A, row, row, header B, row.
        VideoBrowserList browserList = new VideoBrowserList();
        // Cleared first because each call rebuilds the whole flat list from every accumulated
        // entry.
        browseItems.clear();
        // Collections.sort reorders browseData itself, so videoHistoryList is left sorted too.
        List<VideoHistoryResponse.VideoHistory> sortList = sortByCreateTime(browseData);
        for (VideoHistoryResponse.VideoHistory videoHistory : sortList) {
            boolean isSame = false;
            if (browserList.getBrowseGroup() == null) {
                browserList.setBrowseGroup(new ArrayList<>());
            }
            // The first entry always opens a new group. Later entries search the existing groups
            // for a matching title.
            if (browserList.getBrowseGroup().size() == 0) {
                VideoBrowserList.VideoBrowserDayListBean dayBrowser = new VideoBrowserList.VideoBrowserDayListBean();
                dayBrowser.setGroupTitle(videoHistory.getCreateTime());
                if (dayBrowser.getBrowseList() == null) {
                    dayBrowser.setBrowseList(new ArrayList<>());
                }
                dayBrowser.getBrowseList().add(videoHistory);
                browserList.getBrowseGroup().add(dayBrowser);
                continue;
            } else {
                // Group titles are unique, so at most one group matches and gets the entry.
                for (VideoBrowserList.VideoBrowserDayListBean dayBrowser : browserList.getBrowseGroup()) {
                    if (videoHistory.getCreateTime().equals(dayBrowser.getGroupTitle())) {
                        dayBrowser.getBrowseList().add(videoHistory);
                        isSame = true;
                    }
                }
            }
            // No group had this createTime, so a new group is appended. Groups keep the order of
            // their first entry, which after sorting is newest first.
            if (!isSame) {
                VideoBrowserList.VideoBrowserDayListBean dayBrowser = new VideoBrowserList.VideoBrowserDayListBean();
                dayBrowser.setGroupTitle(videoHistory.getCreateTime());
                if (dayBrowser.getBrowseList() == null) {
                    dayBrowser.setBrowseList(new ArrayList<>());
                }
                dayBrowser.getBrowseList().add(videoHistory);
                browserList.getBrowseGroup().add(dayBrowser);
            }
        }
        for (int i = 0; i < browserList.getBrowseGroup().size(); i++) {
            for (int j = 0; j < browserList.getBrowseGroup().get(i).getBrowseList().size(); j++) {
                // A header bean carrying the group title is emitted just before each group's first
                // row.
                if (j == 0) {
                    browseItems.add(new VideoBrowserBean(true, browserList.getBrowseGroup().get(i).getGroupTitle()));
                    browseItems.add(new VideoBrowserBean(browserList.getBrowseGroup().get(i).getBrowseList().get(j)));
                } else {
                    browseItems.add(new VideoBrowserBean(browserList.getBrowseGroup().get(i).getBrowseList().get(j)));
                }
            }
        }
    }

    private List<VideoHistoryResponse.VideoHistory> sortByCreateTime(List<VideoHistoryResponse.VideoHistory> list) {
        // Sorts in place and returns the same list. Collections.sort is stable, so entries that
        // compare equal keep their server order.
        Collections.sort(list, new CreateTimeComparator());
        return list;
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during the reset; requestHistory turns it back on after a
        // non-empty result.
        historyAdapter.setEnableLoadMore(false);
        isRefresh = true;
        // Resets to the first-page cursor.
        lastIndex = -1;
        requestHistory();
    }

    @Override
    public void onLoadMoreRequested() {
        // lastIndex keeps the value from the previous response and serves as the cursor for the
        // next page.
        isRefresh = false;
        requestHistory();
    }

    private void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.pink);
    }

    @Override
    public void showLoadingPop(String hintText) {
        // Does nothing while the activity is finishing. A null hint means hide rather than show.
        if (mActivity.isFinishing()) {
            return;
        }
        if (hintText == null) {
            dismissLoadingPop();
            return;
        }
        // The window is created once and reused; later calls only update its message.
        if (loadingWindow == null) {
            loadingWindow = new LoadingWindow.Builder(mActivity)
                    .setOutsideTouchable(false)
                    .setProgressColor(Color.parseColor("#CFFFFFFF"))
                    .setTextColor(Color.parseColor("#CFFFFFFF"))
                    .setMessage(hintText)
                    .create();
        }
        if (!loadingWindow.createHideAnimator().equals(hintText)) {
            loadingWindow.setMessage(hintText);
        }
        // A window that is already showing is dismissed before configureContentView is given the
        // activity's decor view.
        if (loadingWindow.isShowing()) {
            loadingWindow.dismiss();
        }
        Window window = mActivity.getWindow();
        // Returns without showing when the activity has no window or decor view.
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        loadingWindow.configureContentView(decorView);
    }

    @Override
    public void dismissLoadingPop() {
        if (mActivity.isFinishing()) {
            return;
        }
        if (loadingWindow != null && loadingWindow.isShowing()) {
            loadingWindow.dismiss();
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        onRefresh();
    }

    @Subscribe()
    public void getLoginData(LoginEvent content) {
        onRefresh();
    }

    @Subscribe
    public void delAll(DeleteAllHistoryEvent event) {
        event.getType();
    }

    @OnClick({R.id.article_to_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.article_to_top:
                rv_video_history.scrollToPosition(0);
                if (toTop != null)
                    toTop.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading window still showing whenever the fragment resumes.
        dismissLoadingPop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 按日期倒序排列，最新的在前
     */
    public static final class CreateTimeComparator implements Comparator<VideoHistoryResponse.VideoHistory> {
        @Override
        public int compare(VideoHistoryResponse.VideoHistory o1, VideoHistoryResponse.VideoHistory o2) {
            // Orders entries by the yyyy-MM-dd date at the start of createTime, later days first.
            // Parsing stops after the pattern, so any trailing time part is ignored and entries
            // from the same day compare equal. Each createTime must begin with a parseable date.
            String o1s = o1.getCreateTime();
            String o2s = o2.getCreateTime();
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
            ParsePosition p1 = new ParsePosition(0);
            ParsePosition p2 = new ParsePosition(0);
            java.util.Date dt1 = sdf.parse(o1s, p1);
            java.util.Date dt2 = sdf.parse(o2s, p2);
            // Returning 1 when o1 is the earlier day places it after o2, which gives the
            // newest-first order.
            if (dt1.before(dt2)) {
                return 1;
            } else if (dt1.equals(dt2)) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    public void showClearHistoryDialog() {
        // Shows a toast instead of the dialog when nothing is listed.
        if (browseItems == null || browseItems.size() == 0) {
            ToastUtils.showTopToast(getActivity(), "没有浏览历史，无法清空");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.CustomDialogStyle);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cache, null);
        builder.setView(contentView);
        final Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        final Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);

        // Created before the listeners are set, so both buttons can dismiss it.
        clearDialog = builder.create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once. The local list is cleared only once the server
                // request succeeds.
                clearDialog.dismiss();
                ServiceFactory.createService(MainApi.class)
                        .cleanBrowsingHistory(2)
                        .compose(new RemoteTransformer(mActivity))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new ToastObserver<EmptyResponse>(mActivity) {
                            @Override
                            public void onNext(EmptyResponse emptyResponse) {
                                ToastUtils.showTopToast(BrowseVideoHistoryFragment.this.getActivity(), "清除成功");
                                // On success, the flat list and the adapter are emptied and the
                                // empty-state view is shown.
                                browseItems.clear();
                                historyAdapter.setNewData(null);
                                historyAdapter.setEmptyView(emptyView);
                            }
                        });
            }
        });
        clearDialog.show();
    }
}
