/*
 * Lists one kind of followed voice party in a swipe-to-refresh list. newInstance stores the type
 * in the arguments, and onCreate copies it into type. loadParties calls listPartyCare(type) and
 * replaces the adapter's data; it runs on every onResume and on each pull to refresh. Tapping a
 * row depends on login state and type: only type 1 rows lead to a room join, either directly or
 * after login.
 */
package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListPartyCareResponse;
import com.synofen.app.ui.party.adapter.FriendPartyAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import user.session.AppPrefs;

import app.util.ToastUtils;
import app.util.VibrateUtils;
import app.util.ScreenUtils;

import api2.ApiService;

import app.net2.ApiClients;

import app.ads.helper.RoomJoinHelper;
import app.ads.helper.LoginRedirect;

/**
 * 关注的语音派对列表
 */
public class FollowVoicePartyFragment extends BaseFragment {

    @BindView(R.id.rv_voice)
    public RecyclerView rvVoice;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;

    public FriendPartyAdapter adapter;


    /**
     * Stays 0 when there are no arguments; only 1 lets a tap join the room.
     */
    public int type;

    /**
     * Keeps the type in the arguments rather than a field, so it is still there when the fragment
     * is recreated.
     */
    public static FollowVoicePartyFragment newInstance(int type) {
        FollowVoicePartyFragment fragment = new FollowVoicePartyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_follow_voice_party;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitFastView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_ff008b));
        adapter = new FriendPartyAdapter(ScreenUtils.dp2px(8), false);
        rvVoice.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Gives a short vibration before reloading, and the spinner stops in the load
                // callback.
                VibrateUtils.vibrate(40);
                loadParties();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged out with type 1, the tap goes through login and then joins; logged out
                // with any other type it does nothing. Logged in with type 1 it joins directly;
                // any other type shows a top toast.
                if (!AppPrefs.isUserLoggedIn()) {
                    if (type == 1)
                        LoginRedirect.joinAfterLogin(getContext(), FollowVoicePartyFragment.this.adapter.getData().get(position).getRoomId(), 7);

                } else {
                    if (type == 1)
                        RoomJoinHelper.joinRoom(getActivity(), FollowVoicePartyFragment.this.adapter.getData().get(position).getRoomId(), 7);
                    else
                        ToastUtils.showTopToast("该派对尚未开播");
                }
            }
        });
    }

    @Override
    public void onInitLazyData() {

    }


    private void loadParties() {
        ApiClients.createYmApiService(ApiService.class)
                .listPartyCare(type)
                .compose(new YmRemoteTransformer<ListPartyCareResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListPartyCareResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListPartyCareResponse result) throws Exception {
                        // Both views are checked for null because unbind can clear them before the
                        // response arrives.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        if (adapter != null) {
                            // Null or empty records clear the list and show the empty layout;
                            // otherwise the records replace the old data.
                            if (result.getRecords() == null || result.getRecords().size() == 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_empty, rvVoice);
                            } else
                                adapter.setNewData(result.getRecords());
                            // Runs after every successful load; setFooterView replaces the footer
                            // at index 0 instead of adding another.
                            adapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more_margin_12, null));
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is also the first load, since onInitLazyData does nothing, and each return to the
        // page fetches again.
        loadParties();
    }
}
