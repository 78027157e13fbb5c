/*
 * Shows search results for one keyword, in one of three modes held in type: 0 shows a combined
 * preview of up to three pictures and three videos, 1 shows only a paged picture list, and 2 shows
 * only a paged video list. onInitFastData reads the arguments, builds the header and footer views,
 * and wires the adapters for the chosen mode. It then calls onRefresh, which resets the cursor and
 * calls requestSearchData. Each server response is routed by type, and the refresh flag decides
 * whether it replaces the list or appends a page. Footer clicks open a new instance of this
 * fragment in mode 1 or 2, and item clicks hand a list of items to the detail activities.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import api.LabelApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.EasyFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.ExamineEvent;
import com.synofen.app.bean.eventbus.LoadMorePicEvent;
import com.synofen.app.bean.eventbus.LoadMoreSuccessEvent;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.SearchResponse;
import com.synofen.app.bean.netresponse.VideoBean;
import app.config.GiftCache;
import app.network.ServiceFactory;
import app.popup.LoadMoreFooter;
import com.synofen.app.ui.activity.NewSearchActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.adapter.SearchPicListAdapter;
import com.synofen.app.ui.adapter.SearchVideoListAdapter;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import app.util.AppConstants;
import app.util.ClickThrottle;
import com.synofen.app.widget.widget.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class SearchContentFragment extends EasyFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Bundle keys. The creator must supply both, because onInitFastData reads them
     * unconditionally.
     */
    public static final String TYPE_KEY = "type";
    public static final String KEYWORD_KEY = "keyword";
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.rv_pic_muilty)
    RecyclerView rvPicMuilty;
    @BindView(R.id.rv_video_muilty)
    RecyclerView rvVideoMuilty;
    @BindView(R.id.srl_search)
    SwipeRefreshLayout srlSearch;
    @BindView(R.id.search_empty)
    LinearLayout search_empty;
    @BindView(R.id.sv_search)
    NestedScrollView sv_search;
    private SearchPicListAdapter picAdapter;
    private SearchVideoListAdapter videoAdapter;
    /**
     * Display mode from the arguments: 0 is the combined preview, 1 is pictures only, 2 is videos
     * only. It is also sent to the server as contentType.
     */
    private int type = 0;
    /**
     * Paging cursor sent as lastId. onRefresh resets it to -1, and after each mode 1 or 2 page it
     * becomes the apid or avid of the last item.
     */
    private int lastId = -1;
    /**
     * In mode 0, the avid of the last video shown in the preview. The video click handler passes
     * it as last_index in that mode.
     */
    private int lastVideoId = -1;
    private List<ArticleBean> articleList;
    private List<VideoBean> videoList;
    /**
     * True for a pull-to-refresh or the initial load, and false for a load-more. It decides
     * whether a response replaces the list or is appended.
     */
    private boolean refresh;
    private String keyword = "美女";
    private View picHeaderView, videoHeaderView;
    private View picFooterView, videoFooterView;
    private View extraView;
    /**
     * Keyword that onResume pushes back into the activity's search box.
     */
    private String searchKeyword = "";


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_content;
    }

    @Override
    public void onInitFastData() {
        // Runs before anything else so the refresh listener is in place before the first onRefresh
        // at the end of this method.
        setupRefreshLayout();
        type = getArguments().getInt(TYPE_KEY);
        keyword = getArguments().getString(KEYWORD_KEY);
        searchKeyword = keyword;
        // The header text puts the keyword in double quotes. The inflate calls pass the parent
        // only for layout params and do not attach the view; the adapter attaches it later.
        picHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.layout_search_head, (ViewGroup) rvPicMuilty.getParent(), false);
        ((TextView)picHeaderView.findViewById(R.id.tv_search_head)).setText("私照" + '"' + keyword + '"');
        picFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_search_foot, (ViewGroup) rvPicMuilty.getParent(), false);
        // Opens a pictures-only fragment (mode 1) for the same keyword. From the combined mode, it
        // goes through the activity and also switches the activity's search type to 1. From other
        // modes, the fragment adds it itself.
        picFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchContentFragment fragment = new SearchContentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(TYPE_KEY, 1);
                bundle.putString(KEYWORD_KEY, keyword);
                fragment.setArguments(bundle);
                if(type == 0) {
                    ((NewSearchActivity) getEasyActivity()).updateSearchType(1);
                    getEasyActivity().addFragment(fragment, false);
                }else {
                    SearchContentFragment.this.addFragment(fragment, false);
                }

            }
        });
        ((TextView)picFooterView.findViewById(R.id.tv_search_foot)).setText("查看更多私照");
        videoHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.layout_search_head, (ViewGroup) rvVideoMuilty.getParent(), false);
        ((TextView)videoHeaderView.findViewById(R.id.tv_search_head)).setText("视频" + '"' + keyword + '"');
        videoFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_search_foot, (ViewGroup) rvVideoMuilty.getParent(), false);
        // Same as the picture footer, but opens a videos-only fragment (mode 2) and sets the
        // activity's search type to 2.
        videoFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchContentFragment fragment = new SearchContentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(TYPE_KEY, 2);
                bundle.putString(KEYWORD_KEY, keyword);
                fragment.setArguments(bundle);
                if(type == 0) {
                    getEasyActivity().addFragment(fragment, false);
                    ((NewSearchActivity) getEasyActivity()).updateSearchType(2);
                }else {
                    SearchContentFragment.this.addFragment(fragment, false);
                }

            }
        });
        ((TextView)videoFooterView.findViewById(R.id.tv_search_foot)).setText("查看更多视频");


        // Chooses which RecyclerView is visible and creates only the adapters that mode needs.
        // Mode 1 leaves videoAdapter null and mode 2 leaves picAdapter null, so later code
        // null-checks each adapter. Load-more starts disabled. The response handler enables it
        // after the first successful refresh in modes 1 and 2, and never enables it in mode 0.
        switch (type){
            case 0:
                rvPic.setVisibility(View.GONE);
                rvVideo.setVisibility(View.GONE);
                sv_search.setVisibility(View.VISIBLE);
                articleList = new ArrayList<>();
                picAdapter = new SearchPicListAdapter(type);
                picAdapter.setOnLoadMoreListener(this,rvPicMuilty);
                picAdapter.setLoadMoreView(new LoadMoreFooter());
                picAdapter.isFirstOnly(false);
                picAdapter.setEnableLoadMore(false);
                rvPicMuilty.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
                rvPicMuilty.setAdapter(picAdapter);
                videoList = new ArrayList<>();
                videoAdapter = new SearchVideoListAdapter(type);
                videoAdapter.setOnLoadMoreListener(this,rvVideoMuilty);
                videoAdapter.setLoadMoreView(new LoadMoreFooter());
                videoAdapter.isFirstOnly(false);
                videoAdapter.setEnableLoadMore(false);
                rvVideoMuilty.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
                rvVideoMuilty.setAdapter(videoAdapter);
                break;
            case 1:
                rvPic.setVisibility(View.VISIBLE);
                rvVideo.setVisibility(View.GONE);
                sv_search.setVisibility(View.GONE);
                articleList = new ArrayList<>();
                picAdapter = new SearchPicListAdapter(type);
                picAdapter.setOnLoadMoreListener(this,rvPic);
                picAdapter.setLoadMoreView(new LoadMoreFooter());
                picAdapter.isFirstOnly(false);
                picAdapter.setEnableLoadMore(false);
                rvPic.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
                rvPic.setAdapter(picAdapter);
                break;
            case 2:
                rvPic.setVisibility(View.GONE);
                rvVideo.setVisibility(View.VISIBLE);
                sv_search.setVisibility(View.GONE);
                videoList = new ArrayList<>();
                videoAdapter = new SearchVideoListAdapter(type);
                videoAdapter.setOnLoadMoreListener(this,rvVideo);
                videoAdapter.setLoadMoreView(new LoadMoreFooter());
                videoAdapter.isFirstOnly(false);
                videoAdapter.setEnableLoadMore(false);
                rvVideo.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
                rvVideo.setAdapter(videoAdapter);
                break;
        }
        if(picAdapter != null) {
            picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ads cannot be opened.
                    final ArticleBean articleBean = (ArticleBean) adapter.getData().get(position);
                    if (articleBean.isAd()) {
                        return;
                    }
                    // Builds the list without ads and finds the clicked item's index in that list.
                    // For example, for data [A, ad, B, C] with a click at position 2, articleBeans
                    // becomes [A, B, C] and detailPosition becomes 1. The list goes to the detail
                    // page through GiftCache. Any exception is printed and swallowed, so a bad
                    // click does nothing.
                    try {
                        List<ArticleBean> articleBeans = new ArrayList<>();
                        int detailPosition = 0;
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (!((ArticleBean) adapter.getData().get(i)).isAd()) {
                                if (i == position) {
                                    detailPosition = articleBeans.size();
                                }
                                articleBeans.add((ArticleBean) adapter.getData().get(i));
                            }
                        }
                        final ArticleBean clickedArticle = articleBeans.get(detailPosition);
                        //跳转到详情页
                        GiftCache.articleList = articleBeans;//传递数据给详情...
                        //跳转到详情页
                        PicDetailActivity.launch(getContext(), 1, 6, detailPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Any child-view click on a picture item opens the VIP page, whichever child was
            // tapped.
            picAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position)-> VipRightsInfoDialog.launchVipPage(getContext()));
        }

        if(videoAdapter != null) {
            videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Drops rapid repeat taps and ignores clicks when the list is empty.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        return;
                    }
                    List videoBeans = adapter.getData();
                    int lastIndex = 0;
                    // Cuts a window of the list around the click to pass to the detail page.
                    // lastIndex is inclusive: it is at most position + DEFAULT_HUNDRED, or
                    // otherwise the last index. For example, with 10 items and a click at 4, where
                    // 6 does not exceed DEFAULT_HUNDRED, lastIndex is 9.
                    if (videoBeans.size() - position > AppConstants.DEFAULT_HUNDRED) {
                        lastIndex = position + AppConstants.DEFAULT_HUNDRED;
                    } else {
                        lastIndex = videoBeans.size() - 1;
                    }
                    // position of the clicked video inside the sublist handed to the detail page
                    int videoPosition = AppConstants.DEFAULT_LIMIT;
                    int firstIndex = 0;
                    // When the click is at or beyond DEFAULT_LIMIT, the window starts
                    // DEFAULT_LIMIT items earlier, so the clicked video sits at index
                    // DEFAULT_LIMIT. Otherwise the window starts at 0, and for example a click at
                    // 2 keeps index 2.
                    if (position >= AppConstants.DEFAULT_LIMIT) {
                        firstIndex = position - AppConstants.DEFAULT_LIMIT;
                    } else {
                        firstIndex = 0;
                        videoPosition = position;
                    }
                    // The +1 is needed because subList excludes its end index. The window is
                    // copied into an ArrayList so it can be put into the Intent.
                    ArrayList videoList = new ArrayList<>(videoBeans.subList(firstIndex, lastIndex + 1));
                    final VideoBean data = (VideoBean) adapter.getData().get(position);
                    // Only videos whose type is not 1 open the detail page. Clicks on type 1 do
                    // nothing.
                    if (data.getType() != 1) {
                        Intent intent = new Intent(mActivity, NewVideoDetailsActivity.class);
                        intent.putExtra("subtype", 5);
                        intent.putExtra("video_list", videoList);
                        intent.putExtra("video_position", videoPosition);
                        intent.putExtra("keyword", keyword);
                        // The detail page receives the paging cursor that matches the mode: the
                        // last previewed video id in mode 0, or the current page cursor otherwise.
                        if(type == 0) {
                            intent.putExtra("last_index", lastVideoId);
                        }else {
                            intent.putExtra("last_index", lastId);
                        }
                        // With three or fewer items, the detail page is told not to load more.
                        if(videoBeans.size() <= 3){
                            intent.putExtra("loadMore",false);
                        }
                        startActivity(intent);
                    }
                }
            });
        }
        // Starts the first load, with refresh set to true and lastId set to -1.
        onRefresh();

    }

    @Override
    public void onInitLazyData() {

    }

    private void setupRefreshLayout() {
        srlSearch.setOnRefreshListener(this);
        srlSearch.setColorSchemeResources(R.color.pink);
    }

    /**
     * Builds the query from keyword, mode, a fixed page size of 12 and the cursor.
     * bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed.
     */
    private void requestSearchData(){
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keyword);
        map.put("contentType", "" + type);
        map.put("pageSize", "12");
        map.put("lastId", "" + lastId);
        ServiceFactory.createService(LabelApi.class).search(map)
                .compose(new RemoteTransformer(mActivity))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<SearchResponse>(mActivity) {
                    @Override
                    public void onNext(SearchResponse response) {
                        // Drops the response if the activity is closing. The views are
                        // null-checked because they may be gone by the time the callback arrives.
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        if (srlSearch != null) {
                            srlSearch.setRefreshing(false);
                        }
                        // Mode 0 shows only the first three of each kind. It adds the header once,
                        // and adds the "see more" footer only when more than three were returned.
                        // Calling loadMoreEnd(true) ends paging for the preview.
                        switch (type) {
                            case 0:
                                articleList = response.getArticleList();
                                videoList = response.getVideoList();
                                if (articleList == null || articleList.size() == 0) {
                                    if (rvPicMuilty != null) {
                                        rvPicMuilty.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A missing adapter returns from the whole callback, so the
                                    // video section and the empty-view update below are skipped.
                                    if(picAdapter == null){
                                        return;
                                    }
                                    if (rvPicMuilty != null) {
                                        rvPicMuilty.setVisibility(View.VISIBLE);
                                    }
                                    if (picAdapter.getHeaderLayoutCount() == 0) {
                                        picAdapter.addHeaderView(picHeaderView);
                                    }
                                    if (picAdapter.getFooterLayoutCount() == 0 && articleList.size() > 3) {
                                        picAdapter.addFooterView(picFooterView);
                                    }
                                    for (ArticleBean articleBean : articleList) {
                                        if (articleBean != null && !articleBean.isAd()) {
                                            // Item type 4 is set on non-ad entries before they are
                                            // handed to the adapter, so the adapter can pick its
                                            // layout.
                                            articleBean.setItemType(4);
                                        }
                                    }
                                    if (articleList.size() >= 3) {
                                        picAdapter.setNewData(articleList.subList(0, 3));
                                    } else {
                                        picAdapter.setNewData(articleList);
                                    }
                                    picAdapter.loadMoreEnd(true);
                                }
                                if (videoList == null || videoList.size() == 0) {
                                    if (rvVideoMuilty != null) {
                                        rvVideoMuilty.setVisibility(View.GONE);
                                    }
                                } else {
                                    if(videoAdapter == null){
                                        return;
                                    }
                                    if (rvVideoMuilty != null) {
                                        rvVideoMuilty.setVisibility(View.VISIBLE);
                                    }
                                    if (videoAdapter.getHeaderLayoutCount() == 0) {
                                        videoAdapter.addHeaderView(videoHeaderView);
                                    }
                                    if (videoAdapter.getFooterLayoutCount() == 0 && videoList.size() > 3) {
                                        videoAdapter.addFooterView(videoFooterView);
                                    }
                                    if(videoList.size() >= 3){
                                        videoAdapter.setNewData(videoList.subList(0, 3));
                                    }else{
                                        videoAdapter.setNewData(videoList);
                                    }
                                    // Stores the avid of the last previewed video, which is at
                                    // most the third, for use as last_index when a preview video
                                    // is clicked.
                                    lastVideoId = videoAdapter.getData().get(videoAdapter.getData().size() - 1).getAvid();
                                    videoAdapter.loadMoreEnd(true);
                                }
                                // The empty view is shown only when both kinds of result are
                                // missing or empty.
                                if((videoList == null || videoList.size() == 0)
                                        && (articleList == null || articleList.size() == 0)){
                                    if(search_empty != null)
                                        search_empty.setVisibility(View.VISIBLE);
                                }else{
                                    if(search_empty != null)
                                    search_empty.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                if (picAdapter != null && picAdapter.getHeaderLayoutCount() == 0) {
                                    picAdapter.addHeaderView(picHeaderView);
                                }
                                // An empty page shows the empty view on refresh. On a load-more it
                                // marks the list as finished, so the adapter stops asking for
                                // more.
                                if (response.getArticleList() == null || response.getArticleList().size() == 0) {
                                    if(refresh){
                                        if(search_empty != null)
                                            search_empty.setVisibility(View.VISIBLE);
                                    }else {
                                        if (picAdapter != null)
                                            picAdapter.loadMoreEnd(true);
                                    }
                                    return;
                                }

                                // Moves the cursor to the last article's apid. A null last entry
                                // leaves the previous cursor unchanged.
                                if (response != null && response.getArticleList() != null) {
                                    final int lastIndex = response.getArticleList().size() - 1;
                                    if (response.getArticleList().get(lastIndex) != null) {
                                        lastId = response.getArticleList().get(lastIndex).getApid();
                                    }
                                }
                                if (response != null && response.getArticleList() != null) {
                                    // Copies the response so it can be marked with item type 4
                                    // without touching the response list.
                                    List articleList = new ArrayList<>();
                                    articleList.addAll(response.getArticleList());
                                    for (Object articleBean : articleList) {
                                        if (articleBean != null && !((ArticleBean) articleBean).isAd()) {
                                            ((ArticleBean) articleBean).setItemType(4);
                                        }
                                    }
                                    if (picAdapter != null) {
                                        // A refresh replaces the data and enables load-more from
                                        // then on. A load-more appends the page and completes the
                                        // load-more. It also posts the new page in
                                        // LoadMoreSuccessEvent, so other listeners can receive the
                                        // newly loaded items.
                                        if (refresh) {
                                            picAdapter.setNewData(articleList);
                                            picAdapter.setEnableLoadMore(true);
                                            SearchContentFragment.this.articleList = picAdapter.getData();
                                        } else {
                                            picAdapter.addData(articleList);
                                            picAdapter.loadMoreComplete();
                                            SearchContentFragment.this.articleList = picAdapter.getData();
                                            EventBus.getDefault().post(new LoadMoreSuccessEvent(articleList));
                                        }

                                    }

                                }

                                break;
                            case 2:
                                // Mirrors mode 1 for videos, with the cursor taken from the last
                                // video's avid. The last element is not null-checked here.
                                if (videoAdapter != null && videoAdapter.getHeaderLayoutCount() == 0) {
                                    videoAdapter.addHeaderView(videoHeaderView);
                                }
                                if (response.getVideoList() == null || response.getVideoList().size() == 0) {
                                    if(refresh){
                                        if(search_empty != null)
                                            search_empty.setVisibility(View.VISIBLE);
                                    }else {
                                        if (videoAdapter != null)
                                            videoAdapter.loadMoreEnd(true);
                                    }
                                    return;
                                }
                                lastId = response.getVideoList().get(response.getVideoList().size() - 1).getAvid();
                                List videoBeans = new ArrayList<>();
                                videoBeans.addAll(response.getVideoList());
                                if (videoAdapter != null) {
                                    if (refresh) {
                                        videoAdapter.setNewData(videoBeans);
                                        videoAdapter.setEnableLoadMore(true);
                                        SearchContentFragment.this.videoList = videoAdapter.getData();
                                    } else {
                                        videoAdapter.addData(videoBeans);
                                        videoAdapter.loadMoreComplete();
                                        SearchContentFragment.this.videoList = videoAdapter.getData();
                                    }
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Always stops the refresh spinner. After a failed load-more, each
                        // existing adapter is put into its failed state so the user can retry. A
                        // failed refresh leaves the adapters unchanged.
                        super.onError(e);
                        if (srlSearch != null) {
                            srlSearch.setRefreshing(false);
                        }
                        if (!refresh) {
                            if (picAdapter != null) {
                                picAdapter.loadMoreFail();
                            }
                            if (videoAdapter != null) {
                                videoAdapter.loadMoreFail();
                            }
                        }

                    }
                });


    }

    @Subscribe
    public void onLoadMorePicEvent(LoadMorePicEvent event){
        // Only events with type 6 trigger a page load; 6 is the same value this fragment passes as
        // the second argument to PicDetailActivity.launch.
        if(event.type == 6){
            onLoadMoreRequested();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skips the load-more while the view is unbound or a refresh is running, so the two
        // requests cannot interleave on the shared refresh flag and cursor.
        if(srlSearch == null){
            return;
        }
        if(srlSearch.isRefreshing()){
            return;
        }
        refresh = false;
        requestSearchData();
    }


    @Override
    public void onRefresh() {
        // Resets paging so the server returns the first page and the response replaces the list.
        refresh = true;
        lastId = -1;
        requestSearchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examine(ExamineEvent event) {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onResume() {
        // Keeps the activity's search type and search text in step with this fragment when it
        // returns to the front, for example after a footer-opened fragment is popped.
        super.onResume();
        ((NewSearchActivity)getEasyActivity()).updateSearchType(type);
        ((NewSearchActivity)getEasyActivity()).setSearchText(searchKeyword);
    }
}
