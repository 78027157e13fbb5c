/*
 * Searches parties by keyword and shows the paged results in a two-column grid, loading further
 * pages as the list scrolls. search sets the keyword, resets page to 1, increments
 * searchGeneration and sends a request; the load-more listener increments page and sends another.
 * Results for page 1 replace the adapter's data and later pages are appended. Each request
 * captures searchGeneration, so responses from a superseded or cleared search are dropped.
 * Requests are bound to the fragment's DESTROY event.
 */
package com.synofen.app.ui.party.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;
import com.synofen.app.bean.ymresponse.SearchContentResponse;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.party.adapter.FriendPartyAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import api2.ApiService;
import app.ads.helper.ChatStarter;
import app.ads.helper.LoginRedirect;
import app.ads.helper.RoomJoinHelper;
import app.net2.ApiClients;
import app.net3.ErrorCodes;
import user.session.AppPrefs;
import app.util.DensityUtils;
import app.popup.LoadMoreFooter;

public class SearchPartyFragment extends BaseFragment {
    /**
     * An empty keyword means no search, and loadSearchResults returns without sending a request.
     */
    public String keyword = "";
    public FriendPartyAdapter adapter;

    @BindView(R.id.rv_party)
    public RecyclerView mRvParty;
    /**
     * Sent as the type argument of searchContent.
     */
    public static final String PARTY_TYPE = "6";
    /**
     * 1-based; page 1 replaces the list, and any higher page appends to it.
     */
    public int page = 1;
    /**
     * Incremented by search and clearSearch. Example: search "a" (generation 1) and then "ab"
     * (generation 2) before "a" answers; the "a" response sees 1 != 2 and is ignored.
     */
    private int searchGeneration;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_party;
    }

    private void loadSearchResults() {
        if (TextUtils.isEmpty(keyword)) return;
        final int generation = searchGeneration;
        ApiClients.createYmApiService(ApiService.class).searchContent(keyword, PARTY_TYPE, 0, page)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<SearchContentResponse>(getContext()) {
                    @Override
                    public void onCatchNext(SearchContentResponse response) throws Exception {
                        // Drop the response if the adapter was never created or a newer search or
                        // clear happened after this request.
                        if (adapter == null || generation != searchGeneration) return;
                        if (!getActivity().isFinishing()) {
                            if (response == null) return;
                            List<AudioLiveResponse.LiveListBean> contentList = response.getPartyList();
                            // An empty result on page 1 shows the empty-search view; on a later
                            // page it only ends load-more.
                            if ((null == contentList || contentList.size() == 0)) {
                                if (page == 1) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(R.layout.view_empty_search, mRvParty);
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                int coverMode = response.getPartCoverMode();
                                // Only cover mode 2 is copied onto each item; other values leave
                                // the items as they came.
                                if (2 == coverMode) {
                                    for (AudioLiveResponse.LiveListBean bean : contentList) {
                                        bean.setPartCoverMode(coverMode);
                                    }
                                }
                                // Reads the live page field; the generation check above keeps it
                                // matching this request's search.
                                final int page = getPage(SearchPartyFragment.this);
                                if (page == 1) {
                                    adapter.setNewData(contentList);
                                } else {
                                    adapter.addData(contentList);
                                }

                                final int hasMoreParty = response.getHasMoreParty();
                                // Only 1 allows another load-more; any other value ends paging.
                                if (hasMoreParty == 1) {
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // After the base handler runs, code 1108 leaves the list unchanged.
                        if (e.code == 1108) {
                            return;
                        }
                        if (adapter == null || generation != searchGeneration) return;
                        final int page = getPage(SearchPartyFragment.this);
                        if (page == 1) {
                            adapter.setNewData(null);
                            // A connection error shows the manual network-error layout and any
                            // other error shows activity_error. Both must contain ll_manual, which
                            // the next statement looks up.
                            if (e.type == ErrorCodes.codeConnect) {
                                adapter.setEmptyView(R.layout.network_error_manual);
                            } else {
                                adapter.setEmptyView(R.layout.activity_error);
                            }
                            // The retry area opens login for a logged-out user; otherwise it
                            // starts a chat.
                            adapter.getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(v -> {
                                if (!AppPrefs.isUserLoggedIn()) { //没有登录
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                    ChatStarter.getInstance().startChat(getContext());
                                }
                            });
                        } else {
                            // A failed later page ends load-more, and page keeps its incremented
                            // value.
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        initAdapter();
    }

    private void initAdapter() {
        // Two items per row.
        mRvParty.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new FriendPartyAdapter(DensityUtils.dp2px(12.0F), true);
        mRvParty.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's room id is joined with the value 5; a logged-out user is sent
                // through login first.
                AudioLiveResponse.LiveListBean liveListBean = (AudioLiveResponse.LiveListBean) adapter.getData().get(position);
                if (!AppPrefs.isUserLoggedIn()) { //没有登录
                    LoginRedirect.joinRoomByIdAfterLogin(getContext(), liveListBean.getRoomId(), 5);
                } else {
                    RoomJoinHelper.joinRoomById(getActivity(), liveListBean.getRoomId(), 5);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the request because loadSearchResults reads the
                // field.
                page++;
                loadSearchResults();
            }
        }, mRvParty);
    }

    /**
     * Does nothing before initAdapter. Incrementing the generation drops responses still in
     * flight, and the empty keyword makes later load-more calls return without a request.
     */
    public void clearSearch() {
        if (adapter == null) {
            return;
        }
        keyword = "";
        searchGeneration++;
        adapter.setNewData(new ArrayList<AudioLiveResponse.LiveListBean>());
    }

    /**
     * Starts a fresh search from page 1; if the adapter does not exist yet, the request is still
     * sent but its response is dropped.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        searchGeneration++;
        this.page = 1;
        loadSearchResults();
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }

    public static FriendPartyAdapter getAdapter(SearchPartyFragment fragment) {
        return fragment.adapter;
    }

    public static int getPage(SearchPartyFragment fragment) {
        return fragment.page;
    }

    /**
     * Post-increment: with page 2 it returns 2 and leaves page at 3.
     */
    public static int nextPage(SearchPartyFragment fragment) {
        return fragment.page++;
    }

    /**
     * Requests again with the current keyword and page.
     */
    public static void loadPage(SearchPartyFragment fragment) {
        fragment.loadSearchResults();
    }
}
