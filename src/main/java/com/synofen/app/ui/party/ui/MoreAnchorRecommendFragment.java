/*
 * Shows a refreshable list of recommended voice anchors inside the MorePartyFragment pager and
 * lets the user pick an anchor's party to join. On first view setup it wires the refresh listener
 * and the adapter, then loadAnchors fetches the list; each pull-to-refresh and each retry tap
 * calls loadAnchors again. Results replace the adapter data in full, and connection or server
 * failures swap in an error page with a retry button. Joining is not done here: a chosen party is
 * handed to the parent fragment's OnPartyActionListener.
 */
package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import android.support.annotation.NonNull;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListRecommendVoiceAnckorResponse;
import com.synofen.app.ui.party.adapter.MoreAnchorRecommendAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.net2.ApiClients;
import app.net3.ErrorCodes;
import app.popup.ToastUtils;
import app.ui.identity.RecommendAnchorDialog;
import app.util.ClickThrottle;
import app.util.VibrateUtils;

import api2.ApiService;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MoreAnchorRecommendFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_more_anchor)
    public RecyclerView mRvMoreAnchor;

    /**
     * Created in initRecyclerView; loadAnchors callbacks skip their work while it is null.
     */
    public MoreAnchorRecommendAdapter adapter;

    private void initRecyclerView() {
        mRvMoreAnchor.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MoreAnchorRecommendAdapter();
        mRvMoreAnchor.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Ignores taps that come too soon after a previous one, so a double tap opens only
                // one dialog.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Position indexes the adapter's current data, which loadAnchors replaces
                // wholesale on each load.
                ListRecommendVoiceAnckorResponse.AnckorBean anckorBean = adapter.getData().get(position);
                RecommendAnchorDialog dialog = new RecommendAnchorDialog(getContext(), anckorBean);
                dialog.setListener(new RecommendAnchorDialog.JoinRoomListener() {
                    @Override
                    public void onJoinRoom(int partyId, String partyPhoto, int rtcPartyType, String ownerAccid) {
                        // A partyId of zero or less means the anchor has no party to join, so a
                        // warning toast is shown instead of forwarding.
                        if (partyId > 0) {
                            // Forwards only when this fragment is hosted directly by
                            // MorePartyFragment with a listener set; in any other host a valid
                            // pick is dropped silently.
                            if (getParentFragment() != null && getParentFragment() instanceof MorePartyFragment) {
                                if (((MorePartyFragment) getParentFragment()).listener != null) {
                                    ((MorePartyFragment) getParentFragment()).listener.onPartyAction(partyId, partyPhoto, rtcPartyType, ownerAccid);
                                }
                            }
                        } else {
                            ToastUtils.showWarning(getActivity(), "TA暂时离开了派对哦");
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Gives a short 40 ms vibration as feedback before reloading.
                VibrateUtils.vibrate(40L);
                loadAnchors();
            }
        });
    }

    private void loadAnchors() {
        // bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed, so a late
        // reply is not delivered to a dead fragment.
        ApiClients.createYmApiService(ApiService.class)
                .listRecommendVoiceAnchors()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListRecommendVoiceAnckorResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListRecommendVoiceAnckorResponse response) throws Exception {
                        // The refresh layout is null after the view bindings are cleared, so this
                        // guards against replies that arrive after the view is gone.
                        if (mRefreshLayout == null)
                            return;
                        mRefreshLayout.finishRefresh();
                        if (response == null || adapter == null) {
                            return;
                        }

                        // A non-empty list replaces all rows; a null or empty list clears them and
                        // shows the empty layout with its root background made transparent.
                        if (response.getAnckorList() != null && !response.getAnckorList().isEmpty()) {
                            adapter.setNewData(response.getAnckorList());
                        } else {
                            adapter.setNewData(null);
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
                            view.findViewById(R.id.rl_root).setBackgroundColor(getResources().getColor(R.color.transparency));
                            adapter.setEmptyView(view);
                        }

                        // No paging request exists here, so load-more is marked finished after
                        // every successful load.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (mRefreshLayout == null || adapter == null) {
                            return;
                        }

                        // Stops the refresh spinner for every error type before choosing which
                        // page to show.
                        mRefreshLayout.finishRefresh();

                        // Connection and server errors clear the rows and show a matching error
                        // page whose retry icon calls loadAnchors again; any other error type
                        // leaves the current rows untouched.
                        switch (e.type) {
                            case ErrorCodes.codeConnect: {
                                if (adapter != null) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(R.layout.layout_net_error_margin100, mRvMoreAnchor);
                                    adapter.getEmptyView().findViewById(R.id.iv_retry).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadAnchors();
                                        }
                                    });
                                }
                            }
                            break;
                            case ErrorCodes.codeServer: {
                                if (adapter != null) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(R.layout.layout_server_error_margin_100, mRvMoreAnchor);
                                    adapter.getEmptyView().findViewById(R.id.iv_retry).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadAnchors();
                                        }
                                    });
                                }
                            }
                            break;
                            default:
                                break;

                        }


                    }
                });
    }

    public MoreAnchorRecommendFragment() {
    }

    /**
     * The arguments bundle stays empty because the fragment takes no parameters.
     */
    public static MoreAnchorRecommendFragment newInstance() {
        Bundle args = new Bundle();
        MoreAnchorRecommendFragment fragment = new MoreAnchorRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_more_anchor_recommend;
    }

    /**
     * Order matters: the adapter must exist before loadAnchors runs, because its callbacks return
     * early while the adapter is null.
     */
    @Override
    public void onInitFastView() {
        initRefreshLayout();
        initRecyclerView();
        loadAnchors();
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }
}
