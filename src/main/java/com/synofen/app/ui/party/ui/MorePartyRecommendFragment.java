/*
 * Shows a paged list of voice rooms in a pull-to-refresh RecyclerView and loads each page from one
 * of two endpoints chosen by the fragment arguments. The page field is shared by the refresh and
 * load-more listeners, the request and its response handlers. Refresh resets it to 1, load-more
 * raises it, and a failed load rolls it back. A response for page 1 replaces the list and later
 * pages append to it. Tapping a room passes its id and the intent type to the listener of the
 * parent MorePartyFragment.
 */
package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.net2.ApiClients;
import app.net3.ErrorCodes;
import app.util.VibrateUtils;

import api2.ApiService;

import android.support.annotation.NonNull;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;
import com.synofen.app.ui.party.adapter.MoreVoiceRoomAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MorePartyRecommendFragment extends BaseFragment {

    @BindView(R.id.rv_more_party)
    public RecyclerView mRvMoreParty;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * A value of 1 loads room footprints and any other value loads the audio-live list by type. It
     * stays 0 when the fragment has no arguments, and it is also passed back to the parent on item
     * clicks.
     */
    public int intentType;
    /**
     * Sent with every list request, whichever endpoint is used.
     */
    public int roomId;//房间id
    public MoreVoiceRoomAdapter adapter;

    /**
     * The page is 1-based and is always changed before requestLiveList runs. For example, at page
     * 2 a load-more makes it 3, and if that request fails onError sets it back to 2 so the next
     * load-more asks for page 3 again.
     */
    public int page = 1;

    /**
     * The "intent_type" and "room_id" keys must match the ones read in onInitFastView.
     */
    public static MorePartyRecommendFragment newInstance(int type, int roomId) {
        Bundle args = new Bundle();
        args.putInt("intent_type", type);
        args.putInt("room_id", roomId);
        MorePartyRecommendFragment fragment = new MorePartyRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_more_party_recommend;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitFastView() {
        // The arguments are read first because requestLiveList uses both fields.
        if (getArguments() != null) {
            intentType = getArguments().getInt("intent_type", 0);
            roomId = getArguments().getInt("room_id", 0);
        }
        // The listeners and the adapter must exist before the first request, or onCatchNext
        // returns early when it finds the adapter null.
        initRefreshListeners();
        initRecyclerView();
        requestLiveList();
    }

    @Override
    public void onInitLazyData() {

    }

    private void initRefreshListeners() {

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                VibrateUtils.vibrate(40);
                // Resetting to 1 makes the response replace the list instead of appending to it.
                page = 1;
                requestLiveList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The increment comes before the request so the response handler sees a page above
                // 1 and appends.
                page++;
                requestLiveList();
            }
        });
    }

    private void initRecyclerView() {
        mRvMoreParty.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MoreVoiceRoomAdapter();
        mRvMoreParty.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click is forwarded only when the parent is a MorePartyFragment with a
                // listener set and the room id is positive. Rooms with id 0 or less are ignored.
                if (getParentFragment() != null) {
                    if (getParentFragment() instanceof MorePartyFragment) {
                        if (((MorePartyFragment) getParentFragment()).listener != null) {
                            if (MorePartyRecommendFragment.this.adapter.getData().get(position).getRoomId() > 0) {
                                ((MorePartyFragment) getParentFragment()).listener.onPageAction(MorePartyRecommendFragment.this.adapter.getData().get(position).getRoomId(), intentType);
                            }
                        }
                    }
                }
            }
        });
    }

    //请求房间列表
    private void requestLiveList() {
        (intentType == 1 ?
                ApiClients.createYmApiService(ApiService.class).listPartyRoomFootprints(page, roomId) :
                ApiClients.createYmApiService(ApiService.class).listAudioLiveByType(page, 3, roomId))
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<AudioLiveResponse>(getContext()) {

                    @Override
                    public void onCatchNext(AudioLiveResponse o) throws Exception {
                        // A null view field means the views have been unbound, so the late
                        // response is dropped.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        // The refresh is finished before the body check so the spinner stops even
                        // when the body is null.
                        mRefreshLayout.finishRefresh();
                        if (o == null || adapter == null) {
                            return;
                        }

                        //数据为空
                        if (o.getLiveList() == null || o.getLiveList().size() == 0) {
                            // An empty first page clears the list, shows the empty layout on a
                            // transparent background and turns load-more off. An empty later page
                            // keeps load-more on. In both cases the footer is put into the
                            // no-more-data state.
                            if (page == 1) {
                                adapter.setNewData(null);
                                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
                                emptyView.findViewById(R.id.rl_root).setBackgroundColor(getResources().getColor(R.color.transparency));
                                adapter.setEmptyView(emptyView);
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        // Load-more is switched on again in case an earlier empty first page had
                        // turned it off.
                        mRefreshLayout.setEnableLoadMore(true);
                        //房间列表
                        int partCoverMode = o.getPartCoverMode();
                        List<AudioLiveResponse.LiveListBean> liveList = o.getLiveList();
                        // The response-level cover mode is copied onto each item only when it is
                        // 2, and items keep their own value for any other mode.
                        if (partCoverMode == 2) {
                            for (AudioLiveResponse.LiveListBean liveInfoGame : liveList) {
                                liveInfoGame.setPartCoverMode(partCoverMode);
                            }
                        }
                        // Page 1, from the first load, a refresh or a retry, replaces the data and
                        // later pages are appended.
                        if (page == 1) {
                            adapter.setNewData(liveList);
                        } else {
                            adapter.addData(liveList);
                        }

                        mRefreshLayout.finishLoadMore();
                        // Clears a no-more-data state left by an earlier empty page so the footer
                        // can load again.
                        mRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // The superclass handling runs before the null checks, so it happens even
                        // after the views are unbound.
                        super.onError(e);
                        if (mRefreshLayout == null) {
                            return;
                        }
                        if (adapter == null) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        // Only a failed load-more moves the page back, so the next attempt asks
                        // for the same page again.
                        if (page > 1) {
                            page--;
                            mRefreshLayout.finishLoadMore();
                        }

                        // Connection and server errors both clear the list, including rows already
                        // loaded by earlier pages, and show an error layout with a retry button.
                        // Other error types leave the list as it is.
                        if (e.type == ErrorCodes.codeConnect) {//网络错误
                            if (adapter != null) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_net_error_margin100, mRvMoreParty);
                                adapter.getEmptyView().findViewById(R.id.iv_retry).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The retry starts again from the first page.
                                        page = 1;
                                        requestLiveList();
                                    }
                                });
                            }
                        } else if (e.type == ErrorCodes.codeServer) {//服务器错误
                            if (adapter != null) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_server_error_margin_100, mRvMoreParty);
                                adapter.getEmptyView().findViewById(R.id.iv_retry).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // As with the network error, the retry starts again from
                                        // the first page.
                                        page = 1;
                                        requestLiveList();
                                    }
                                });
                            }
                        }
                    }
                });
    }
}
