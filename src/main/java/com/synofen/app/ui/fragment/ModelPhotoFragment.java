/*
 * Shows one model's pictures in a three-column grid, fetched 20 at a time with load-more paging
 * and a tap action per item. onInitFastData reads the arguments, builds the adapter and requests
 * the first page. loadDynamics and its response handlers share the page counter with the VIP event
 * handler and accept(). Both of those reset it to 1 and reload, and each response checks that the
 * counter still matches the page it asked for. A tap either opens the VIP web page for locked
 * items or opens the album with the loaded list.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import app.config.GiftCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.ModelPhotoAlbumActivity;
import com.synofen.app.ui.adapter.ModelPhotoAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.decoration.GridEdgeDecoration;
import app.decoration.ValueConsumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.ScreenUtils;

import api2.ApiService;

import app.net2.ApiClients;

public class ModelPhotoFragment extends BaseFragment implements ValueConsumer {
    @BindView(R.id.recyclerView_model_photo)
    public RecyclerView mRecyclerView;
    public ModelPhotoAdapter adapter;
    /**
     * Set only from a first-page response, to the total reported by the server.
     */
    public int lastPageIndex = 0;
    /**
     * The 1-based number of the next page to request; it advances only after a non-empty response
     * and goes back to 1 on a reset.
     */
    public int page = 1;
    public int mid, uid;
    public String avatarUrl, modelName;
    public boolean canChatVideo;
    public boolean freeVideo;
    public int vipFree;


    @Override
    public void onInitFastData() {
        // Missing arguments fall back to 0, empty strings or false; mid also picks whose pictures
        // are requested, the rest are only forwarded to the album screen.
        mid = getArguments().getInt("mid", 0);
        uid = getArguments().getInt("uid", 0);
        avatarUrl = getArguments().getString("avatar", "");
        modelName = getArguments().getString("name", "");
        canChatVideo = getArguments().getBoolean("canVideoChat", false);
        freeVideo = getArguments().getBoolean("intent_free_video", false);
        vipFree = getArguments().getInt("intent_vip_free", 0);
        // The adapter must exist before the first request, since the response handlers write into
        // it.
        setupRecycler();
        loadDynamics();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_model_photo;
    }

    public void setupRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        int maxValueDirection = 3;
        int spaceWidth = ScreenUtils.dp2px(9.0F);
        boolean typeLoadMore = false;
        // The decoration is given the same column count of 3 as the layout manager, with a 9dp
        // gap.
        GridEdgeDecoration decoration = new GridEdgeDecoration(maxValueDirection, spaceWidth, typeLoadMore);
        mRecyclerView.addItemDecoration(decoration);
        adapter = new ModelPhotoAdapter();
        // Load more calls loadDynamics with the current page value; loadMoreEnd or
        // loadMoreComplete in the response handlers decides whether it can fire again.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadDynamics();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickThrottle.isFastClick()) return;
                ModelIndexDynamicsResponse.DynamicsBean dynamicsBean = ModelPhotoFragment.this.adapter.getData().get(position);
                // A type 1 item flagged vipShow is locked for a non-VIP user and leads to the VIP
                // web page instead; nothing opens if the init response or its URL list is not
                // loaded yet.
                if(dynamicsBean.getType() == 1 && dynamicsBean.getVipShow() ==1 && !AppPrefs.isMmVipState()){
                    if(MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getWebUrlList()!=null){
                        String url = MApplication.getInstance().getYmInitResponse().getWebUrlList().getOpenVipUrl();
                        // The origin marker is appended as a new query or as an extra parameter: a
                        // URL without "?" gets "?originType=9", one that already has a query gets
                        // "&originType=9".
                        if(url.contains("?")){
                            url = url +"&originType=9";
                        }else {
                            url = url +"?originType=9";
                        }
                        Intent it = new Intent();
                        it.setClass(getContext(), CommonH5Activity.class);
                        it.putExtra("intent_url", url);
                        it.putExtra("NEED_IMMERSIVE", true);
                        startActivity(it);
                    }
                }else{
                    // The whole loaded list reaches the album through a shared static rather than
                    // the intent, together with the tapped position and the next page number to
                    // request.
                    GiftCache.dynamicsList = ModelPhotoFragment.this.adapter.getData();
                    Intent intent = new Intent(getContext(), ModelPhotoAlbumActivity.class);
                    intent.putExtra("scene", 1);
                    intent.putExtra("intent_pos", position);
                    intent.putExtra("mid", mid);
                    intent.putExtra("uid", uid);
                    intent.putExtra("model_name", modelName);
                    intent.putExtra("intent_avatar", avatarUrl);
                    intent.putExtra("page", page);
                    intent.putExtra("can_chat_video", canChatVideo);
                    intent.putExtra("intent_free_video", freeVideo);
                    intent.putExtra("intent_vip_free", vipFree);
                    startActivity(intent);
                }


            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadDynamics() {
        // Captures which page this request is for. For example, if a page-3 request is in flight
        // when a VIP change sets page to 1, its result arrives with requestedPage 3 against page 1
        // and is dropped, instead of being appended to the fresh list.
        final int requestedPage = page;
        ApiClients.createYmApiService(ApiService.class).pageModelPic(
                mid, requestedPage, 20)
                .compose(new YmRemoteTransformer<>(getActivity()))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ModelIndexDynamicsResponse>(getActivity()) {
                    @Override
                    public void onCatchNext(ModelIndexDynamicsResponse response) throws Exception {
                        // The response can arrive after the fragment has left its activity, or
                        // after paging was reset, so the adapter is not touched then.
                        if (getActivity() == null || requestedPage != page) {
                            return;
                        }
                        if (response != null && response.getRecords() != null && response.getRecords().size() != 0) {
                            // A first page replaces whatever the adapter held; later pages append.
                            if (page == 1) {
                                lastPageIndex = response.getTotal();
                                adapter.setNewData(response.getRecords());
                            } else {
                                adapter.addData(response.getRecords());
                            }
                            // A page shorter than the requested 20 is treated as the last. For
                            // example, 20 records and then 7 records ends load more after the
                            // second page, while a full page leaves room for another request.
                            if (response.getRecords().size() < 20) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            // Advanced only here, so a failed or empty page keeps its number.
                            page++;
                        } else {
                            // An empty first page clears the list and shows the empty layout; an
                            // empty later page only ends paging.
                            if (page == 1) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null);
                                adapter.setEmptyView(view);
                                adapter.setNewData(null);
                            }
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (getActivity() == null || requestedPage != page) {
                            return;
                        }
                        if (page == 1) {
                            //第一页加载失败，给个默认view，点击重新加载
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.layout_empty, mRecyclerView);
                            adapter.getEmptyView().findViewById(R.id.ll_empty).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadDynamics();
                                }
                            });
                        } else {
                            // Completing rather than ending lets load more fire again, and it
                            // retries the same page because page was not advanced.
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent entity) {
        // Restarting at page 1 makes the next response replace the whole list, and any older page
        // still in flight is discarded by the requestedPage check.
        page =1;
        loadDynamics();
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public <T> void accept(T value) {
        // Any value, of any type, triggers the same full reload from page 1.
        page = 1;
        loadDynamics();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

}
