/*
 * Builds a two-column list of live party rooms under a header that holds a banner carousel, a row
 * of top voice models and a row of top rooms, plus a tip bar about followed parties that are live.
 * onInitFastData sets up the refresh control and the list, and inflating the header starts the
 * banner, top-model and top-room requests; the main list and the follow tip are requested right
 * after. reload repeats all five requests with page reset to 1 and the banner list emptied, and is
 * reached from pull-to-refresh, the retry views and scrollAndRefresh. The shared page field drives
 * paging: load-more increments it, responses for a page that is no longer current are dropped, and
 * some failed load-mores roll it back. Taps on rooms go through a login check before joining, and
 * event bus callbacks refresh or hide the tip bar.
 */
package com.synofen.app.ui.party.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.popup.BaselineLoadMoreView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.VoiceRoomCloseEvent;
import com.synofen.app.bean.eventbus.VoiceRoomStartEvent;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;
import com.synofen.app.bean.ymresponse.ListPartyCareResponse;
import com.synofen.app.bean.ymresponse.ListTopVoiceModelsResponse;
import com.synofen.app.bean.ymresponse.PartyBannerBean;
import com.synofen.app.bean.ymresponse.VoiceAnckorStarResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.party.adapter.FriendPartyAdapter;
import com.synofen.app.ui.party.adapter.PartyBannerAdapter;
import com.synofen.app.ui.party.adapter.VoicePartyTopAdapter;
import com.synofen.app.ui.party.adapter.VoicePartyTopModelAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;

import app.core.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import app.util.VibrateUtils;
import app.util.ScreenUtils;
import app.util.ImageUtils;
import app.util.ClickThrottle;

import app.net2.ApiClients;
import api2.ApiService;

import app.decoration.CenterSpacingDecoration;

import app.ads.helper.RoomJoinHelper;
import app.ads.helper.LoginRedirect;
import app.ads.helper.WindowRedirectHelper;
import app.net3.ErrorCodes;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

/**
 * Every response callback below runs after its request completes and writes into the views and
 * adapters held in these fields, so most callbacks first check that the view or adapter is still
 * there.
 */
public class FriendPartyFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.party_rv)
    public RecyclerView partyRv;

    @BindView(R.id.rl_tips_party)
    public RelativeLayout rlTipsParty;
    @BindView(R.id.riv_tip)
    public RoundedImageView rivTip;
    @BindView(R.id.tv_tips_title)
    public TextView tvTipsTitle;
    @BindView(R.id.tv_tips_desc)
    public TextView tvTipsDesc;

    /**
     * Adapter for the main grid; it also owns the header view inflated in initHeader and the empty
     * or retry view shown when there are no rows.
     */
    public FriendPartyAdapter partyAdapter;
    /**
     * One-based page of the main list that was last requested. Load-more advances it before
     * requesting, reload resets it to 1, and a failed load-more of the current page steps it back.
     */
    public int page = 1;
    /**
     * Last follow-tip response, kept so a tap on the tip bar can choose between joining the single
     * room and opening the list; it stays null until the first response arrives.
     */
    public ListPartyCareResponse careResponse;
    /**
     * Cleared only by the close button and never set back to true in this class, so once closed
     * the tip bar stays hidden and the close and login events stop refetching it.
     */
    public boolean tipsEnabled = true;
    /**
     * Source list for the carousel. Only the anchor-star response adds to it and reload empties
     * it; the carousel click handler looks up tapped positions here.
     */
    public List<PartyBannerBean> bannerList = new ArrayList<>();
    /**
     * The header views below are looked up in initHeader and stay null until it has run.
     */
    public CardView cardView;
    public ConvenientBanner banner;
    public TextView topTv;
    public RecyclerView topRv;
    public VoicePartyTopAdapter topAdapter;
    public VoicePartyTopModelAdapter topModelAdapter;
    public TextView topModelTv;
    public RecyclerView topModelRv;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_friend_party;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * The list and its header must exist before loadPartyList, because that response writes into
     * partyAdapter and is dropped if the adapter is null.
     */
    @Override
    public void onInitFastData() {
        initRefreshLayout();
        initPartyList();
        loadPartyList();
        loadFollowTips();
    }

    /**
     * All loading happens in onInitFastData, so nothing is deferred here.
     */
    @Override
    public void onInitLazyData() {

    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.color_ff008b)
        );
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Gives a short vibration as feedback before reload refetches every section.
                VibrateUtils.vibrate(40L);
                reload();
            }
        });
    }

    private void initPartyList() {
        // Two columns, so rooms are laid out in pairs below the full-width header.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        partyRv.setLayoutManager(layoutManager);
        partyAdapter = new FriendPartyAdapter();
        partyAdapter.setLoadMoreView(new BaselineLoadMoreView());
        // Keeps the header visible while the empty or retry view is shown, so the banner and top
        // rows do not disappear when the main list has no rows.
        partyAdapter.setHeaderAndEmpty(true);
        partyRv.setAdapter(partyAdapter);
        // Set after setAdapter because the empty view is inflated against partyRv.
        partyAdapter.setEmptyView(R.layout.layout_empty_no_bg, partyRv);
        partyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AudioLiveResponse.LiveListBean liveListBean = partyAdapter.getData().get(position);
                // A logged-out user is sent through the login flow with the room id; a logged-in
                // user joins the room directly.
                if (!AppPrefs.isUserLoggedIn()) {
                    LoginRedirect.joinAfterLogin(getContext(), liveListBean.getRoomId(), 2);
                    return;
                }
                RoomJoinHelper.joinRoom(getActivity(), liveListBean.getRoomId(), 2);
            }
        });
        partyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. loadPartyList compares each response
                // with this value, and onError steps it back if the request fails.
                page++;
                loadPartyList();
            }
        }, partyRv);
        // Runs after partyAdapter exists, because initHeader adds its view to the adapter as a
        // header.
        initHeader();
        partyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a MainActivity host is told about scrolling: idle and non-idle states call
                // two different methods on it.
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

    private void initHeader() {
        // Inflated without a parent; the adapter places it as the first row of the grid.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_friend_party, null);
        partyAdapter.addHeaderView(view);
        cardView = view.findViewById(R.id.card_view);
        banner = view.findViewById(R.id.party_banner);
        float width = ScreenUtils.getScreenWidth(getContext());
        // Worked example: on a 1080 px wide screen where 32 dp is 96 px, the banner gets 984 px of
        // width, and at 343:89 its height comes to about 255 px.
        float margin = ScreenUtils.dp2px(32.0F);
        float avaiableWidth = width - margin;
        // banner keeps a 343:89 aspect ratio across the available width
        ImageUtils.setViewByWidth(banner, 343, 89, (int) avaiableWidth);
        topTv = view.findViewById(R.id.top_tv);
        topRv = view.findViewById(R.id.top_rv);
        topModelTv = view.findViewById(R.id.top_model_tv);
        topModelRv = view.findViewById(R.id.top_model_rv);
        // The adapters for both top rows are created here, after the header views are found. The
        // two list callbacks check their adapter for null before filling it.
        loadAnchorStar();
        initTopModelList();
        initTopList();
        loadTopModels();
        loadTopLives();
    }

    private void initTopModelList() {
        topModelAdapter = new VoicePartyTopModelAdapter();
        topModelRv.setAdapter(topModelAdapter);
        topModelRv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Guards against a reattach before any model data exists.
                if (topModelAdapter == null || topModelAdapter.getData() == null) {
                    return;
                }
                // restart the avatar animations that stopped while detached
                if (topModelAdapter.getData().size() > 0) {
                    for (int i = 0; i < topModelAdapter.getData().size(); i++) {
                        // getViewByPosition gives null for positions that have no bound view, such
                        // as rows scrolled off-screen, so those are skipped; animations that are
                        // already running are left alone.
                        SVGAImageView svga = (SVGAImageView) topModelAdapter.getViewByPosition(topModelRv, i, R.id.circle_svga);
                        if (svga != null) {
                            if (!svga.isAnimating()) {
                                svga.startAnimation();
                            }
                        }
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        topModelRv.addItemDecoration(new CenterSpacingDecoration(ScreenUtils.dp2px(7.0F), ScreenUtils.dp2px(7.0F), 0));
        topModelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListTopVoiceModelsResponse.TopModelBean topModelBean = topModelAdapter.getData().get(position);
                // a model without an open party room opens the model's homepage
                if (topModelBean.getPartyRoom() == 0) {
                    startActivity(new Intent(getContext(), ModelHomepageActivity.class).putExtra("mid", topModelBean.getMid()));
                    return;
                }
                // Same login check as the main list, applied only to models with an open party
                // room.
                if (!AppPrefs.isUserLoggedIn()) {
                    LoginRedirect.joinAfterLogin(getContext(), topModelBean.getPartyRoom(), 2);
                    return;
                }
                RoomJoinHelper.joinRoom(getActivity(), topModelBean.getPartyRoom(), 2);
            }
        });
    }

    private void initTopList() {
        topAdapter = new VoicePartyTopAdapter();
        topRv.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a top room follow the same login-then-join path as taps in the main
                // grid.
                AudioLiveResponse.LiveListBean liveListBean = topAdapter.getData().get(position);
                if (!AppPrefs.isUserLoggedIn()) {
                    LoginRedirect.joinAfterLogin(getContext(), liveListBean.getRoomId(), 2);
                    return;
                }
                RoomJoinHelper.joinRoom(getActivity(), liveListBean.getRoomId(), 2);
            }
        });
    }

    private void loadPartyList() {
        // Captures the page this request is for, so a response can be matched against the current
        // page when it arrives.
        final int requestPage = page;
        ApiClients.createYmApiService(ApiService.class).listAudioLiveByAll(page)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<AudioLiveResponse>(getContext()) {
                    @Override
                    public void onCatchNext(AudioLiveResponse response) throws Exception {
                        // This callback can arrive after the view is unbound, because the
                        // subscription only ends on DESTROY. A null view means the response is
                        // dropped, as is a response for a page other than the current one.
                        if (refreshLayout == null || requestPage != page) {
                            return;
                        }
                        // Stops the pull-to-refresh spinner on any accepted response, including an
                        // empty one.
                        refreshLayout.setRefreshing(false);
                        if (partyAdapter != null) {
                            if (response.getLiveList() != null && response.getLiveList().size() != 0) {
                                List<AudioLiveResponse.LiveListBean> list = response.getLiveList();
                                // The cover mode is given once for the whole response; in mode 2
                                // it is written onto each item before the adapter binds them.
                                int mode = response.getPartCoverMode();
                                // only cover mode 2 is copied onto every item
                                if (mode == 2) {
                                    for (AudioLiveResponse.LiveListBean listBean : list) {
                                        listBean.setPartCoverMode(mode);
                                    }
                                }
                                // Page 1 replaces all rows, so a reload never shows rows left over
                                // from earlier pages; later pages are appended.
                                if (page == 1) {
                                    partyAdapter.setNewData(list);
                                } else {
                                    partyAdapter.addData(list);
                                }
                                // Clears the loading footer so the next scroll to the bottom can
                                // request another page.
                                partyAdapter.loadMoreComplete();
                            } else {
                                // An empty first page clears the grid and sets up the empty view
                                // again; an empty later page ends paging with loadMoreEnd, so no
                                // further page is requested.
                                if (page == 1) {
                                    partyAdapter.setNewData(null);
                                    partyAdapter.setEmptyView(R.layout.layout_empty_no_bg, partyRv);
                                } else {
                                    partyAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // Only types 4098 and 4100 replace the list with a retry view. Any other
                        // type stops the refresh spinner, keeps the rows already shown and marks a
                        // pending load-more as failed.
                        switch (e.type) {
                            // A connection failure clears every row, including earlier pages, and
                            // shows a retry view whose button calls reload.
                            case ErrorCodes.codeConnect:
                                if (partyAdapter != null) {
                                    partyAdapter.setNewData(null);
                                    partyAdapter.setEmptyView(R.layout.layout_net_error_margin100, partyRv);
                                    partyAdapter.getEmptyView().findViewById(R.id.iv_retry)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    reload();
                                                }
                                            });
                                }
                                break;
                            // A server failure is handled the same way, with a different error
                            // layout.
                            case ErrorCodes.codeServer:
                                if (partyAdapter != null) {
                                    partyAdapter.setNewData(null);
                                    partyAdapter.setEmptyView(R.layout.layout_server_error_margin_100, partyRv);
                                    partyAdapter.getEmptyView().findViewById(R.id.iv_retry)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    reload();
                                                }
                                            });
                                }
                                break;
                            default:
                                // Only a failed load-more that is still the current page is rolled
                                // back. For example, page 3 fails, page returns to 2, and the next
                                // load-more increments it to 3 again, so the same page is
                                // requested.
                                if (partyAdapter != null && requestPage > 1 && requestPage == page) {
                                    page--;
                                    partyAdapter.loadMoreFail();
                                }
                                break;
                        }
                    }
                });
    }


    /**
     * Fetches the followed parties that are live and fills the tip bar. It runs on start, on
     * reload, and from the close and login events while tips are enabled.
     */
    private void loadFollowTips() {
        ApiClients.createYmApiService(ApiService.class).listPartyCare(1)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListPartyCareResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListPartyCareResponse response) throws Exception {
                        // Stored before the view check so the tip-bar click handler uses the
                        // latest data even when the view is not available to update.
                        careResponse = response;
                        if (rlTipsParty == null) {
                            return;
                        }
                        // The bar is hidden when the user closed it or when there is no record to
                        // show.
                        if (!tipsEnabled || careResponse == null || response.getRecords() == null || response.getRecords().size() <= 0) {
                            rlTipsParty.setVisibility(View.GONE);
                        } else {
                            rlTipsParty.setVisibility(View.VISIBLE);
                            // Exactly one non-null record shows that room's cover, with the
                            // picture prefix joined in front of its path, and its title. Any other
                            // case shows the generic play icon and text.
                            if (response.getRecords().size() == 1 && response.getRecords().get(0) != null) {
                                ImageLoader2.with(getActivity()).load(AppPrefs.getYmUrlPrefixPic() + response.getRecords().get(0).getRoomCover()).into(rivTip);
                                tvTipsTitle.setText(response.getRecords().get(0).getLiveTitle());
                                tvTipsDesc.setText("关注的派对正在开播");
                            } else {
                                rivTip.setImageResource(R.mipmap.white_trans_play);
                                tvTipsTitle.setText("您关注的派对房");
                                tvTipsDesc.setText("正在开播中");
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the top voice models for the header row. The row and its title appear only with at
     * least four models: three hide them, and four show all four.
     */
    private void loadTopModels(){
        ApiClients.createYmApiService(ApiService.class).listTopVoiceModels()
                .compose(new YmRemoteTransformer<ListTopVoiceModelsResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListTopVoiceModelsResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListTopVoiceModelsResponse response) throws Exception {
                        // Also stops the refresh spinner, since a pull-to-refresh reloads this
                        // section too.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (topModelAdapter == null || response.getModelList() == null || response.getModelList().size() < 4) {
                            topModelTv.setVisibility(View.GONE);
                            topModelRv.setVisibility(View.GONE);
                        } else {
                            topModelTv.setVisibility(View.VISIBLE);
                            topModelRv.setVisibility(View.VISIBLE);
                            topModelAdapter.setNewData(response.getModelList());
                            // Returns the row to its first item so refreshed data is shown from
                            // the start.
                            topModelRv.scrollToPosition(0);
                        }
                    }
                });
    }

    /**
     * Fetches the top party rooms for the second header row. The row and its title appear only
     * with at least three rooms.
     */
    private void loadTopLives() {
        ApiClients.createYmApiService(ApiService.class).listTopPartyRooms()
                .compose(new YmRemoteTransformer<AudioLiveResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<AudioLiveResponse>(getContext()) {
                    @Override
                    public void onCatchNext(AudioLiveResponse response) throws Exception {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (topAdapter == null || response.getLiveList() == null || response.getLiveList().size() < 3) {
                            topTv.setVisibility(View.GONE);
                            topRv.setVisibility(View.GONE);
                        } else {
                            topTv.setVisibility(View.VISIBLE);
                            topRv.setVisibility(View.VISIBLE);
                            int mode = response.getPartCoverMode();
                            List<AudioLiveResponse.LiveListBean> list = response.getLiveList();
                            // Applies the same cover-mode rule as the main list: only mode 2 is
                            // copied onto every item.
                            if (mode == 2) {
                                for (AudioLiveResponse.LiveListBean listBean : list) {
                                    listBean.setPartCoverMode(mode);
                                }
                            }
                            topAdapter.setNewData(list);
                            topRv.scrollToPosition(0);
                        }
                    }
                });
    }

    /**
     * Fetches the anchor-star entry for the carousel and then rebuilds the carousel. setupBanner
     * is called on success and on error, so the card's visibility is set either way.
     */
    private void loadAnchorStar() {
        ApiClients.createYmApiService(ApiService.class).voiceAnchorStar()
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<VoiceAnckorStarResponse>(getContext()) {
                    @Override
                    public void onCatchNext(VoiceAnckorStarResponse response) throws Exception {
                        // The entry is added only when its show switch is 1. With isInsert and at
                        // least one existing entry it becomes the second page; otherwise it
                        // becomes the first.
                        if (response.getShowSwitch() == 1) {
                            if (response.isInsert() && (bannerList.size() > 0)) {
                                bannerList.add(1, new PartyBannerBean(response));
                            } else {
                                bannerList.add(0, new PartyBannerBean(response));
                            }
                        }
                        setupBanner();
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        setupBanner();
                    }
                });
    }

    /**
     * Rebuilds the carousel from bannerList. With no entries the whole card is hidden.
     */
    private void setupBanner() {
        if (bannerList == null || bannerList.size() == 0) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            // Resets to the first page before new pages are set.
            banner.setcurrentitem(0);
            // The carousel gets its own copy, so clearing bannerList in reload does not empty the
            // pages already on screen.
            List<PartyBannerBean> networkImages = new ArrayList(bannerList);
            // Looping is only turned on with more than one page.
            banner.setCanLoop(bannerList.size() > 1);
            banner.setPages(new CBViewHolderCreator<PartyBannerAdapter>() {
                @Override
                public PartyBannerAdapter createHolder() {
                    return new PartyBannerAdapter(getContext());
                }
            }, networkImages);
            banner.notifyDataSetChanged();
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Rapid repeated taps are ignored.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    // Only entries carrying window detail data lead anywhere; the tapped position
                    // is read from bannerList.
                    if (bannerList != null && !bannerList.isEmpty() && bannerList.get(position).getWindowDetailBean() != null) {
                        ResearchListResponse.WindowDetailBean windowDetailBean = bannerList.get(position).getWindowDetailBean();
                        WindowRedirectHelper.redirect(getActivity(), windowDetailBean);
                    }
                }
            });
            // With several pages, indicators appear on the right and the carousel turns every 3000
            // ms. A single page hides the indicators and stops turning.
            if (bannerList.size() > 1) {
                banner.setPointViewVisible(true);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                banner.setPageIndicatorPadding(0, 0,
                        ScreenUtils.dp2px(8.0F),
                        ScreenUtils.dp2px(8.0F));
                banner.setPageIndicator(new int[]{R.drawable.page_indicator_6dp, R.drawable.page_indicator_sekect_6dp});
                banner.startTurning(3000L);
            } else {
                banner.setPointViewVisible(false);
                banner.stopTurning();
            }
        }
    }

    @OnClick({R.id.rl_tips_party, R.id.iv_tips_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tips_party:
                // Nothing happens until a follow-tip response with at least one record has
                // arrived.
                if (careResponse == null || careResponse.getRecords() == null || careResponse.getRecords().size() <= 0) {
                    return;
                }
                // A single live followed room is joined directly, with a login check first;
                // several rooms reset the bar to its generic look and open the follow list.
                if (careResponse.getRecords().size() == 1 && careResponse.getRecords().get(0) != null) {
                    if (!AppPrefs.isUserLoggedIn()) {
                        LoginRedirect.joinAfterLogin(getContext(), careResponse.getRecords().get(0).getRoomId(), 2);
                        return;
                    }
                    RoomJoinHelper.joinRoom(getActivity(), careResponse.getRecords().get(0).getRoomId(), 2);
                } else {
                    rivTip.setImageResource(R.mipmap.white_trans_play);
                    tvTipsTitle.setText("您关注的派对房");
                    tvTipsDesc.setText("正在开播中");
                    startActivity(new Intent(getActivity(), FollowVoicePartyActivity.class));
                }
                break;
            case R.id.iv_tips_close:
                // Turns tips off for this fragment's lifetime; see tipsEnabled.
                tipsEnabled = false;
                rlTipsParty.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceRoomCloseEvent(VoiceRoomCloseEvent event) {
        // A room closing can change which followed parties are live, so the tip is fetched again
        // unless the user closed it.
        if (tipsEnabled) {
            loadFollowTips();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceRoomStartEvent(VoiceRoomStartEvent event) {
        // Hides the bar whether or not tips are enabled.
        rlTipsParty.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // After login, the followed rooms can now be fetched, so the tip is requested again if
        // enabled.
        if (tipsEnabled) {
            loadFollowTips();
        }
    }

    public void scrollAndRefresh() {
        // Does nothing before the views are bound or while a refresh is already running, which
        // avoids sending a second set of requests.
        if (partyRv != null && refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                return;
            }
            partyRv.scrollToPosition(0);
            reload();
        }
    }

    /**
     * Refetches every section. It does not itself show the refresh spinner; the list and top-row
     * callbacks stop it when responses arrive.
     */
    public void reload() {
        // Auto-turning stops before the list is emptied; setupBanner restarts it once the
        // anchor-star response brings more than one page.
        if (banner != null && banner.isTurning()) {
            banner.stopTurning();
        }
        // Emptied before loadAnchorStar so the new entry is not added on top of entries from the
        // previous load.
        bannerList.clear();
        loadAnchorStar();
        loadTopModels();
        loadTopLives();
        // Reset before the request so page 1 is asked for. A load-more still in flight is then
        // dropped: a page 4 response arrives with requestPage 4, which no longer equals page 1.
        page = 1;
        loadPartyList();
        loadFollowTips();
    }
}
