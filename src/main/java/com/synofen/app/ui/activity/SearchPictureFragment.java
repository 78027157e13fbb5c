/*
 * Shows keyword search results as a list of pictures, paging by a cursor taken from the last item
 * of each response. search() resets the cursor and starts a load that replaces the list, while the
 * adapter's load-more callback starts a load that appends to it. Both go through loadData, whose
 * observer ignores any reply that belongs to an older search generation. A pool of pre-inflated
 * item views is filled at setup and handed out and taken back through obtainItemView and
 * recycleView. Tapping a non-ad item publishes the non-ad items to GiftCache and opens the picture
 * detail screen at the matching index.
 */
package com.synofen.app.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import app.pic.SearchPictureAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.LoadMoreSuccessEvent;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.response.SearchAllBean;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

import app.config.GiftCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.network.ServiceFactory;

import api.LabelApi;

public class SearchPictureFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv)
    public RecyclerView mRv;

    /**
     * True for a fresh search and false for a load-more. It decides whether a reply replaces the
     * list or is appended, and whether an empty reply shows the empty view or ends paging.
     */
    public boolean refreshing;
    /**
     * Cursor sent as the page argument: -1 for the first request of a search, then the apid of the
     * last article received. For example, if a reply ends with an article whose apid is 57, the
     * next load-more sends "57".
     */
    public int page = -1;
    public String keyword = "";
    /**
     * Incremented by search() and clearData(). Each request captures it, so a reply that arrives
     * after a newer search or a clear is ignored.
     */
    private int searchGeneration;

    /**
     * Pre-inflated list_item_picture views. onDestroyView sets it to null, and obtainItemView and
     * recycleView create a new list when they find it null.
     */
    public LinkedList<View> viewCache = new LinkedList<>();

    public final SearchPictureAdapter adapter = new SearchPictureAdapter(this);
    private void loadData() {
        // Captured before the request so both callbacks can compare it with the generation current
        // when they run.
        final int generation = searchGeneration;
        ServiceFactory.createService(LabelApi.class)
                .searchAll(keyword, "1", "100", page+"", 1)
                .compose(new RemoteTransformer(mActivity))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<SearchAllBean>(mActivity){
                    @Override
                    public void onNext(SearchAllBean searchAllBean) {
                        // Ignores the reply when the activity is finishing or a newer search or
                        // clear has happened meanwhile, so old results never mix into the new
                        // list.
                        if(mActivity.isFinishing() || generation != searchGeneration)
                            return;
                        if(searchAllBean.getArticleList() == null || searchAllBean.getArticleList().size()==0){
                            if(refreshing){
                                adapter.setEmptyView(R.layout.view_empty_search);
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            List<ArticleBean> list = searchAllBean.getArticleList();
                            int position = list.size() - 1;
                            // The cursor moves only when the last element is non-null; otherwise
                            // the previous page value is sent again on the next load-more.
                            if(list.get(position) != null){
                                page = list.get(position).getApid();
                            }

                            if(refreshing){
                                adapter.setNewData(list);
                                adapter.setEnableLoadMore(true);
                            } else {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                                // Only appended pages are broadcast, and the event carries just
                                // the new items, not the whole list.
                                EventBus.getDefault().post(new LoadMoreSuccessEvent(list));
                            }
                        }
                    }
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // A failed first page leaves the list untouched. Only a failed load-more
                        // of the current generation marks the footer as failed so it can be
                        // retried.
                        if(!refreshing && generation == searchGeneration){
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(viewCache != null){
            viewCache.clear();
            viewCache = null;
        }
    }

    @Override
    public void onInitFastData() {

        // Fills the pool with 82 unattached item views up front, so obtainItemView can hand them
        // out without inflating.
        for(int i=0;i<82;i++){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_picture, null);
            viewCache.addLast(view);
        }

        mRv.setAdapter(adapter);

        mRv.setHasFixedSize(true);
        // Load-more is requested when 6 items remain before the end of the list.
        adapter.setPreLoadNumber(6);
        ((LinearLayoutManager) mRv.getLayoutManager()).setInitialPrefetchItemCount(100);
        mRv.setItemViewCacheSize(20);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // View type 0 keeps at most 20 scrapped holders in this fragment's own pool.
        recycledViewPool.setMaxRecycledViews(0, 20);
        mRv.setRecycledViewPool(recycledViewPool);

        adapter.startLoadAnimation(1, 6);
        adapter.setOnLoadMoreListener(this, mRv);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ArticleBean articleBean = (ArticleBean) adapter.getData().get(position);

                if (articleBean.isAd())
                    return;

                try {
                    List<ArticleBean> lstBanner = new ArrayList<ArticleBean>();
                    int index = 0;
                    // Maps the tapped position to its index among non-ad items. For data [A, ad,
                    // B, C] and a tap on C at position 3, lstBanner is [A, B, C] and index is 2.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (!((ArticleBean) adapter.getData().get(i)).isAd()) {
                            if (i < position) {
                                index++;
                            }
                            lstBanner.add((ArticleBean) adapter.getData().get(i));
                        }
                    }
                    final ArticleBean curBean = lstBanner.get(index);
                    // The list is stored in this static field before launch, because only the
                    // index is passed to the detail screen.
                    GiftCache.articleList = lstBanner;
                    PicDetailActivity.launch(getContext(),
                            1, 6,
                            index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_picture;
    }

    @Override
    public void onLoadMoreRequested() {
        refreshing = false;
        loadData();
    }

    /**
     * Hands out the oldest cached view, and inflates a new one once the cache is empty.
     */
    public View obtainItemView(){
        if(viewCache == null){
            viewCache = new LinkedList<>();
        }
        if(viewCache.isEmpty()){
            return LayoutInflater.from(getContext()).inflate(R.layout.list_item_picture, null);
        } else {
            View view = viewCache.getFirst();
            viewCache.removeFirst();
            return view;
        }
    }

    public void clearData(){
        // Makes in-flight replies stale before the adapter is emptied, so a late reply cannot
        // refill the list.
        searchGeneration++;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }



    public void search(String keyword){
        this.keyword = keyword;
        searchGeneration++;
        this.refreshing = true;
        // Reset so the new keyword's first request sends -1, the same as the first search.
        this.page = -1;
        loadData();
    }

    public void recycleView(View cache){
        if(viewCache == null){
            viewCache = new LinkedList<>();
        }
        viewCache.addLast(cache);
    }
}
