/*
 * Shows a follow tab as a two-column grid of party rooms, headed by a horizontal row of suggested
 * anchors, a horizontal row of followed anchors and a title for the grid. onInitFastView wires
 * pull-to-refresh, builds the grid and header (the header starts the two anchor requests), then
 * asks for page 1 of parties. Three separate network requests fill the three sections, and reload
 * reruns all of them; pull-to-refresh and login events go through reload, while load-more pages
 * the grid through pageNum. The two loaded flags let the followed row show its custom empty view
 * only once both the party and followed requests have finished.
 */
package com.synofen.app.ui.party.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.helper.LoginRedirect;
import app.ads.helper.RoomJoinHelper;
import app.decoration.CenterSpacingDecoration;
import app.net2.ApiClients;
import app.net3.ErrorCodes;
import app.util.ScreenUtils;
import api2.ApiService;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;
import com.synofen.app.bean.ymresponse.ListAnckorMayLikeResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.fragment.PartyFragment;
import com.synofen.app.ui.party.adapter.AnchorMayLikeAdapter;
import com.synofen.app.ui.party.adapter.FriendPartyAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import user.session.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFocusFragment extends BaseFragment {

    /**
     * Filled by the generated view binding and set back to null by its unbind, which is why the
     * network callbacks check refreshLayout before touching views.
     */
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_focus)
    public RecyclerView rvFocus;
    /**
     * Adapter of the party grid; its single header view holds both anchor rows and the grid title,
     * so it must exist before initHeaderView runs.
     */
    public FriendPartyAdapter friendPartyAdapter;
    public TextView focusTitle;
    /**
     * One-based page of the party list: onLoadMore raises it before requesting, a failed later
     * page lowers it again, and reload sets it back to 1 so the next response replaces the grid.
     */
    public int pageNum = 1;
    public AnchorMayLikeAdapter mayLikeAdapter;
    /**
     * Second instance of the same adapter class as mayLikeAdapter, used for the followed row; both
     * are told to hide the price before data is set.
     */
    public AnchorMayLikeAdapter myFocusAdapter;
    public RecyclerView mayLikeRecycler;
    public RecyclerView myFocusRecycler;
    public TextView mayLikeTitle;

    /**
     * Arguments are an empty bundle, so the fragment reads no parameters.
     */
    public static FriendFocusFragment newInstance() {
        Bundle args = new Bundle();

        FriendFocusFragment fragment = new FriendFocusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initFriendList() {
        rvFocus.setLayoutManager(new GridLayoutManager(getContext(), 2));

        friendPartyAdapter = new FriendPartyAdapter();
        // Header and empty view are shown together, so the anchor rows in the header stay visible
        // when the party grid has no rooms.
        friendPartyAdapter.setHeaderAndEmpty(true);
        rvFocus.setAdapter(friendPartyAdapter);
        friendPartyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AudioLiveResponse.LiveListBean item = friendPartyAdapter.getData().get(position);

                // A logged-out user is sent to the login redirect carrying the room id and does
                // not join; only a logged-in user reaches RoomJoinHelper.join.
                if (!AppPrefs.isLoggedIn()) {
                    LoginRedirect.open(getContext(), item.getRoomId(), 4);
                    return;
                }
                RoomJoinHelper.join(getActivity(), item.getRoomId(), 2);
            }
        });

        initHeaderView();
        // Only when hosted by MainActivity, tells it whether the grid came to rest (idle) or is in
        // any other scroll state.
        rvFocus.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity() instanceof MainActivity) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ((MainActivity) getActivity()).onListScrollIdle();
                    } else {
                        ((MainActivity) getActivity()).onListScrolling();
                    }
                }
            }
        });
    }

    /**
     * Fills the suggested-anchor row, or hides its title and list together when there are too few
     * anchors.
     */
    private void loadMayLikeAnchors() {
        ApiClients.create(ApiService.class)
                .getMayLikeAnchors()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListAnckorMayLikeResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListAnckorMayLikeResponse response) throws Exception {
                        // Fewer than three anchors hides the row: a list of 2 hides it, a list of
                        // 3 shows it. A hidden row keeps whatever data the adapter had before.
                        if (response == null || response.getAnckorList() == null || response.getAnckorList().size() < 3) {
                            mayLikeTitle.setVisibility(View.GONE);
                            mayLikeRecycler.setVisibility(View.GONE);
                        } else {
                            mayLikeTitle.setVisibility(View.VISIBLE);
                            mayLikeRecycler.setVisibility(View.VISIBLE);
                            mayLikeAdapter.setPriceHidden(true);
                            mayLikeAdapter.setNewData(response.getAnckorList());
                        }
                    }
                });
    }

    /**
     * partyLoaded is cleared before the request so showEmptyFocus cannot act on an earlier result
     * while this page is in flight.
     */
    private void loadFriendParties() {
        partyLoaded = false;
        ApiClients.create(ApiService.class).listAudioLiveByType(pageNum, 1, null).compose(new YmRemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new YmToastObserver<AudioLiveResponse>(getContext()) {
            @Override
            public void onCatchNext(AudioLiveResponse response) throws Exception {
                partyLoaded = true;
                // A local copy is checked because the views may already be unbound when the
                // response arrives; in that case nothing else in the callback runs.
                SmartRefreshLayout smartRefreshLayout = refreshLayout;
                if (null == smartRefreshLayout) {
                    return;
                }

                smartRefreshLayout.finishRefresh();

                if (null != friendPartyAdapter) {
                    if (response.getLiveList() == null || response.getLiveList().size() == 0) {
                        // An empty first page clears the grid, turns off load-more and hides the
                        // grid title; an empty later page leaves the rooms already shown and keeps
                        // load-more on.
                        if (pageNum == 1) {
                            friendPartyAdapter.setNewData(null);
                            refreshLayout.setEnableLoadMore(false);
                            focusTitle.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }

                        // Runs for both empty cases, so the footer reports that there is no more
                        // data until a non-empty page clears that flag again.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        focusTitle.setVisibility(View.VISIBLE);
                        // Page 1 replaces the grid and later pages append, e.g. after a refresh
                        // and two load-mores the grid holds pages 1, 2 and 3 in order.
                        if (pageNum == 1) {
                            friendPartyAdapter.setNewData(response.getLiveList());
                        } else {
                            friendPartyAdapter.addData(response.getLiveList());
                        }
                        refreshLayout.finishLoadMore();
                        // Clears a no-more-data state left by an earlier empty page so load-more
                        // can fire again.
                        refreshLayout.setNoMoreData(false);
                    }
                }

                // Runs after every successful page, so the followed row can switch to its empty
                // view once the followed request has also finished.
                showEmptyFocus();
            }

            @Override
            public void onError(YmErrorException exception) {
                super.onError(exception);
                // Errors also count as loaded, so this path also checks the empty view.
                partyLoaded = true;
                SmartRefreshLayout smartRefreshLayout = refreshLayout;
                if (null == smartRefreshLayout) {
                    return;
                }

                smartRefreshLayout.finishRefresh();
                // A failed later page rolls the counter back: if page 3 fails, pageNum returns to
                // 2 and the next load-more asks for page 3 again. A failed page 1 keeps pageNum at
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                    smartRefreshLayout.finishLoadMore();
                }
                showEmptyFocus();
            }
        });
    }

    private void loadMyFocusAnchors() {
        // Cleared before the request, as with partyLoaded, so the empty view waits for this
        // response.
        myFocusLoaded = false;
        ApiClients.create(ApiService.class)
                .getFocusAnchors(1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListAnckorMayLikeResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListAnckorMayLikeResponse response) throws Exception {
                        myFocusLoaded = true;
                        // No anchors clears the row and then asks showEmptyFocus whether both
                        // requests are done; a non-empty list only sets data and leaves the empty
                        // check to later calls.
                        if (response == null || response.getAnckorList() == null || response.getAnckorList().size() <= 0) {
                            myFocusAdapter.setPriceHidden(true);
                            myFocusAdapter.setNewData(null); // 显示空视图
                            showEmptyFocus(); // 检查是否需要显示空页
                        } else {
                            myFocusAdapter.setPriceHidden(true);
                            myFocusAdapter.setNewData(response.getAnckorList());
                        }
                    }

                    @Override
                    public void onError(YmErrorException exception) {
                        super.onError(exception);
                        // Only the two listed types swap in an error view with a retry; any other
                        // type leaves the row as it was. While an error view is shown the row does
                        // not count as loaded, so the empty view does not replace it.
                        myFocusLoaded = exception.type != ErrorCodes.codeConnect && exception.type != ErrorCodes.codeServer;
                        // 4098: network error, 4100: server error
                        if (exception.type == ErrorCodes.codeConnect) {
                            if (myFocusAdapter != null) {
                                myFocusAdapter.setNewData(null);
                                // The error layout becomes the row's empty view, and its retry
                                // button calls reload, which refetches all three sections rather
                                // than only this row.
                                myFocusAdapter.setEmptyView(R.layout.layout_net_error_margin100, myFocusRecycler);
                                View view = myFocusAdapter.getEmptyView();
                                View iv_retry = view.findViewById(R.id.iv_retry);
                                iv_retry.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        reload();
                                    }
                                });
                            }
                        } else if (exception.type == ErrorCodes.codeServer) {
                            if (myFocusAdapter != null) {
                                myFocusAdapter.setNewData(null);
                                myFocusAdapter.setEmptyView(R.layout.layout_server_error_margin_100, myFocusRecycler);
                                View view = myFocusAdapter.getEmptyView();
                                View iv_retry = view.findViewById(R.id.iv_retry);
                                iv_retry.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        reload();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Both start false and become true on success or error of their own request, except that
     * my-focus stays false while its error view with retry is shown.
     */
    public boolean myFocusLoaded = false;
    public boolean partyLoaded = false;

    /**
     * Builds the followed row's empty view only when both requests have finished and that row has
     * no data; any other call does nothing.
     */
    private void showEmptyFocus() {
        // Check if both APIs have loaded
        if (myFocusLoaded && partyLoaded && myFocusAdapter.getData().size() == 0) {
            myFocusAdapter.setNewData(null);
            // Inflate custom empty view
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_focus_party, null);

            // Adjust layout params dynamically for the image
            ImageView imageView = emptyView.findViewById(R.id.iv_empty);
            // The cast assumes the image sits directly inside a LinearLayout in the inflated
            // layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // With no party rooms the image is 150dp square with a 63dp top margin, otherwise
            // 120dp square with a 13dp top margin, converted to pixels by ScreenUtils.dp2px.
            if (friendPartyAdapter.getData().size() == 0) {
                layoutParams.width = ScreenUtils.dp2px(150.0F);
                layoutParams.height = ScreenUtils.dp2px(150.0F);
                layoutParams.topMargin = ScreenUtils.dp2px(63.0F);
            } else {
                layoutParams.width = ScreenUtils.dp2px(120.0F);
                layoutParams.height = ScreenUtils.dp2px(120.0F);
                layoutParams.topMargin = ScreenUtils.dp2px(13.0F);
            }

            // Dynamically update texts
            TextView textDesc = emptyView.findViewById(R.id.tv_desc);
            TextView textGo = emptyView.findViewById(R.id.tv_go);
            // Picks one of two description texts by whether the party grid currently has rooms,
            // matching the image size chosen above.
            if (friendPartyAdapter.getData() != null && !friendPartyAdapter.getData().isEmpty()) {
                textDesc.setText("暂未关注任何声优");
            } else {
                textDesc.setText("暂未关注任何派对");
            }
            textGo.setText("去派对房逛逛");

            // Set the button click listener
            textGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button switches tabs only when the parent fragment is a PartyFragment;
                    // under any other parent it does nothing.
                    if (getParentFragment() != null) {
                        if (getParentFragment() instanceof PartyFragment) {
                            ((PartyFragment) getParentFragment()).selectPartyTab();
                        }
                    }
                }
            });

            // Set the custom empty view to myFocusAdapter
            myFocusAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Builds the header that holds both anchor rows and the grid title and starts both anchor
     * requests; friendPartyAdapter must already exist.
     */
    private void initHeaderView() {
        // Inflated without a parent and then attached as the grid adapter's header.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_friend_focus, null);
        friendPartyAdapter.addHeaderView(headerView);

        // List view
        mayLikeTitle = headerView.findViewById(R.id.tv_may_like);
        mayLikeRecycler = headerView.findViewById(R.id.rv_may_like);

        mayLikeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mayLikeAdapter = new AnchorMayLikeAdapter();
        mayLikeRecycler.setAdapter(mayLikeAdapter);
        // Both anchor rows get the same spacing decoration, with the same three dp values.
        mayLikeRecycler.addItemDecoration(new CenterSpacingDecoration(
                ScreenUtils.dp2px(16.0F),
                ScreenUtils.dp2px(16.0F),
                ScreenUtils.dp2px(9.0F)
        ));

        mayLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListAnckorMayLikeResponse.AnckorBean model = mayLikeAdapter.getData().get(position);
                int userId = model.getMid();

                // Opens the anchor's homepage, passing the anchor's mid under the "mid" key.
                startActivity(new Intent(getContext(), ModelHomepageActivity.class).putExtra("mid", userId));
            }
        });

        // Starts as soon as this row is built; the response arrives later, so mayLikeTitle and
        // mayLikeRecycler are already set when it is handled.
        loadMayLikeAnchors();

        // my recycler view
        myFocusRecycler = headerView.findViewById(R.id.rv_my_focus);

        myFocusRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        myFocusAdapter = new AnchorMayLikeAdapter();
        myFocusRecycler.setAdapter(myFocusAdapter);
        myFocusRecycler.addItemDecoration(new CenterSpacingDecoration(
                ScreenUtils.dp2px(16.0F),
                ScreenUtils.dp2px(16.0F),
                ScreenUtils.dp2px(9.0F)
        ));

        myFocusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListAnckorMayLikeResponse.AnckorBean model = myFocusAdapter.getData().get(position);
                int userId = model.getMid();

                startActivity(new Intent(getContext(), ModelHomepageActivity.class).putExtra("mid", userId));
            }
        });
        // Must come after myFocusAdapter is created, since resetMyFocus reads and clears it before
        // starting the followed request.
        resetMyFocus();

        // Assigned last; only the party callback uses it, and that runs after setup has finished.
        focusTitle = headerView.findViewById(R.id.tv_focus);
    }

    /**
     * Clears the followed row before fetching: the existing empty view's children are removed and
     * the data is emptied, then loadMyFocusAnchors runs.
     */
    private void resetMyFocus() {
        View emptyView = myFocusAdapter.getEmptyView();
        if (emptyView != null) {
            // if exist remove views
            ((ViewGroup) emptyView).removeAllViews();
        }
        myFocusAdapter.setNewData(null);
        loadMyFocusAnchors();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; a failure in loadFriendParties lowers it
                // again.
                pageNum++;
                loadFriendParties();
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_friend_focus;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onInitFastView() {
        // Refresh wiring and the grid with its header must exist before loadFriendParties, whose
        // callback touches refreshLayout, friendPartyAdapter and focusTitle.
        initRefresh();
        initFriendList();

        loadFriendParties();
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Delivered on the main thread, so reload can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        reload();
    }

    /**
     * Starts the refresh animation, which fires the refresh listener and through it reload.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * pageNum is reset before loadFriendParties so the first response replaces the grid instead of
     * appending to it.
     */
    public void reload() {
        loadMayLikeAnchors();
        loadMyFocusAnchors();
        pageNum = 1; // Reset the page number
        loadFriendParties();
    }
}
