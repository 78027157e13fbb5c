/*
 * Shows one of three contribution or wealth rankings for a party room, chosen by the type
 * argument, plus a header with the current user's own standing. onInitFastView reads the
 * arguments, fills the header from stored session values, wires the adapter and then requests page
 * 1. Each load-more increments the shared page counter and calls fetchRankList again, which
 * replaces the rows on page 1 and appends them on later pages. The same response also drives the
 * user's rank badge, fan-group icon and gap value. A failed later page rolls the counter back,
 * while a failed first page can swap in a retry layout that restarts from page 1.
 */
package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListUserConsume4liveResponse;
import com.synofen.app.ui.party.adapter.OnlineWealthAdapter;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.NumberFormatUtils;

import app.net2.ApiClients;
import app.net3.ErrorCodes;

import api2.ApiService;

import app.popup.BaselineLoadMoreView;

public class OnlineWealthFragment extends BaseFragment {
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_HISTORY = 2;

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.desc_tv)
    public TextView descTv;
    @BindView(R.id.desc2_tv)
    public TextView desc2Tv;
    @BindView(R.id.avatar_iv)
    public ImageView avatarIv;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.bottom_desc_tv)
    public TextView bottomDescTv;
    @BindView(R.id.bottom_value_tv)
    public TextView bottomValueTv;
    @BindView(R.id.honor_iv)
    public ImageView honorIv;
    @BindView(R.id.fans_iv)
    public ImageView fansIv;
    @BindView(R.id.level_iv)
    public ImageView levelIv;
    @BindView(R.id.rank_tv)
    public TextView rankTv;

    /**
     * Passed unchanged as the first argument of the rank request, so it must match the server's
     * numbering; it also picks the header texts in initHeader.
     */
    public int type; // 0=在线贡献榜，1=本周财富榜，2=历史财富榜
    public int roomId;
    /**
     * One-based page index shared by the load-more listener, the retry handlers and fetchRankList;
     * 1 means replace the list, anything higher means append to it.
     */
    public int page = 1;
    public OnlineWealthAdapter wealthAdapter;
    /**
     * Optional and may stay null, in which case row clicks do nothing.
     */
    public OnWealthSelectListener listener;


    /**
     * The argument keys written here must match the ones read back in onInitFastView.
     */
    public static OnlineWealthFragment newInstance(int type, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        bundle.putInt("room_id", roomId);
        OnlineWealthFragment fragment = new OnlineWealthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnWealthSelectListener(OnWealthSelectListener listener){
        this.listener = listener;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_online_wealth;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastView() {
        // Arguments are read before initHeader because the header texts depend on type.
        type = getArguments().getInt("intent_type");
        roomId = getArguments().getInt("room_id");
        initHeader();
        initAdapter();
        // The adapter has to exist before the request, because the response and error handlers
        // write into wealthAdapter.
        fetchRankList();
    }

    @Override
    public void onInitFastData() {
    }

    private void initHeader() {
        // A type outside 0 to 2 matches no case and leaves both description texts as laid out.
        switch (type) {
            case TYPE_ONLINE:
                descTv.setText("当前在线用户本场直播的贡献榜单");
                desc2Tv.setText("贡献值");
                break;
            case TYPE_WEEK:
                descTv.setText("本周该派对房的财富榜排名");
                desc2Tv.setText("贡献值");
                break;
            case TYPE_HISTORY:
                descTv.setText("该派对房历史财富排名");
                desc2Tv.setText("总贡献值");
                break;
        }
        ImageLoader2.with(this).load(AppPrefs.getUserAvatar()).circleCrop().placeholder(R.mipmap.default_avatar).into(avatarIv);
        nameTv.setText(AppPrefs.getUserName());
        // Honor and level icons are stored as paths relative to the shared background URL prefix;
        // an empty path hides the view instead of loading the prefix alone.
        if (!TextUtils.isEmpty(AppPrefs.getHonorTitle())) {
            honorIv.setVisibility(View.VISIBLE);
            ImageLoader2.with(this).load(AppPrefs.getYmUrlPrefixBg() + AppPrefs.getHonorTitle()).into(honorIv);
        } else {
            honorIv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(AppPrefs.getLevelIconFirst())) {
            levelIv.setVisibility(View.VISIBLE);
            ImageLoader2.with(this).load(AppPrefs.getYmUrlPrefixBg() + AppPrefs.getLevelIconFirst()).into(levelIv);
        } else {
            levelIv.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        wealthAdapter = new OnlineWealthAdapter();
        rv.setAdapter(wealthAdapter);
        wealthAdapter.setLoadMoreView(new BaselineLoadMoreView());
        wealthAdapter.setEmptyView(R.layout.layout_empty_online_wealth, rv);
        wealthAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows whose secretUser is 1 are never passed to the listener; position indexes
            // straight into the adapter's data list.
            if(listener != null && wealthAdapter.getData().get(position).getSecretUser() != 1){
                listener.onWealthSelect(wealthAdapter.getData().get(position));
            }
        });
        wealthAdapter.setOnLoadMoreListener(() -> {
            // The page is incremented before the request, and onError undoes this if that page
            // fails.
            page++;
            fetchRankList();
        }, rv);
    }

    private void fetchRankList() {
        ApiClients.createYmApiService(ApiService.class)
                .listUserConsume4live(type, roomId, page)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new YmToastObserver<ListUserConsume4liveResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListUserConsume4liveResponse response) throws Exception {
                        // Rank 0 means the user is not on the list and shows a grey dash at 14sp.
                        // Ranks 1 to 3 each get their own colour at 16sp, and any higher rank is
                        // grey at 14sp. Only rank 1 labels the bottom value as a lead over second
                        // place; the others label it as a gap, either to the entry above or to
                        // getting onto the list.
                        if (response.getUserRank() == 0) {
                            rankTv.setText("-");
                            rankTv.setTextColor(getContext().getResources().getColor(R.color.color_b3b3b3));
                            rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            bottomDescTv.setText("距离入榜还差");
                        } else if (response.getUserRank() == 1) {
                            rankTv.setText(String.valueOf(response.getUserRank()));
                            rankTv.setTextColor(getContext().getResources().getColor(R.color.color_f0c471));
                            rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            bottomDescTv.setText("领先第二名");
                        } else if (response.getUserRank() == 2) {
                            rankTv.setText(String.valueOf(response.getUserRank()));
                            rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            rankTv.setTextColor(getContext().getResources().getColor(R.color.color_afc2d4));
                            bottomDescTv.setText("距离上一名还差");
                        } else if (response.getUserRank() == 3) {
                            rankTv.setText(String.valueOf(response.getUserRank()));
                            rankTv.setTextColor(getContext().getResources().getColor(R.color.color_e3b89d));
                            rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            bottomDescTv.setText("距离上一名还差");
                        } else {
                            rankTv.setText(String.valueOf(response.getUserRank()));
                            rankTv.setTextColor(getContext().getResources().getColor(R.color.color_b3b3b3));
                            rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            bottomDescTv.setText("距离上一名还差");
                        }


                        // Unlike the header icons, the fan-group icon comes from each response, so
                        // it is refreshed on every page load.
                        if (!TextUtils.isEmpty(response.getFensGroupIcon())){
                            fansIv.setVisibility(View.VISIBLE);
                            ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixBg() + response.getFensGroupIcon()).into(fansIv);
                        }else {
                            fansIv.setVisibility(View.GONE);
                        }

                        // rankDiff is widened to double for formatWanDecimal, and its meaning
                        // follows the bottomDescTv label chosen above.
                        bottomValueTv.setText(NumberFormatUtils.formatWanDecimal((double) response.getRankDiff()));
                        // A null or empty list on page 1 clears the rows and re-applies the empty
                        // layout, which replaces a retry layout left by an earlier error; on a
                        // later page it only ends load-more.
                        if (response.getUserList() == null || response.getUserList().size() == 0) {
                            if (page == 1) {
                                wealthAdapter.setNewData(null);
                                wealthAdapter.setEmptyView(R.layout.layout_empty_online_wealth, rv);
                            } else {
                                wealthAdapter.loadMoreEnd(true);
                            }
                        } else {
                            if (page == 1) {
                                wealthAdapter.setNewData(response.getUserList());
                            } else {
                                wealthAdapter.addData(response.getUserList());
                            }
                            // Reached for every non-empty page, so load-more stays active until a
                            // page comes back empty.
                            wealthAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // The base observer handles the error first, before the paging and layout
                        // changes below.
                        super.onError(e);
                        // A failed later page steps the page back and lets load-more retry it,
                        // keeping the rows already shown.
                        if (page > 1) {
                            page--;
                            if (wealthAdapter != null) {
                                wealthAdapter.loadMoreFail();
                            }
                            return;
                        }
                        // Only connection and server errors get a retry layout; any other error
                        // type on page 1 leaves the list as it is.
                        switch (e.type) {
                            case ErrorCodes.codeConnect:
                                if (wealthAdapter != null) {
                                    wealthAdapter.setNewData(null);
                                    wealthAdapter.setEmptyView(R.layout.layout_net_error_margin100, rv);
                                    // The retry button lives inside the layout just installed, so
                                    // it is looked up after setEmptyView; tapping it resets page
                                    // to 1 so the reply replaces the list.
                                    wealthAdapter.getEmptyView().findViewById(R.id.iv_retry).setOnClickListener(view -> {
                                        page = 1;
                                        fetchRankList();
                                    });
                                }
                                break;
                            case ErrorCodes.codeServer:
                                if (wealthAdapter != null) {
                                    wealthAdapter.setNewData(null);
                                    wealthAdapter.setEmptyView(R.layout.layout_server_error_margin_100, rv);
                                    wealthAdapter.getEmptyView().findViewById(R.id.iv_retry).setOnClickListener(view -> {
                                        page = 1;
                                        fetchRankList();
                                    });
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Implemented by the host to react to a chosen row; it receives that row's bean and is never
     * called for secret users.
     */
    public interface OnWealthSelectListener {
        void onWealthSelect(ListUserConsume4liveResponse.UserConsumeBean userConsumeBean);
    }
}
