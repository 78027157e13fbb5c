/*
 * Shows trending search keywords for photos or videos in a two-column grid and sends a tapped
 * keyword to SearchActivity. The lazy and fast data hooks do nothing here; otherViewInit does all
 * the setup. It reads the type argument, builds the matching adapter and fills it from the
 * in-memory cache or, when no cache exists for that type, from the server. newInstance is the way
 * to create it, since it stores the type under the key otherViewInit reads.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.request.SearchHotResponse;
import com.synofen.app.ui.activity.SearchActivity;
import com.synofen.app.ui.adapter.NewSearchHotPhotoAdapter;
import com.synofen.app.ui.adapter.NewSearchHotVideoAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.config.GiftCache;

import app.network.ServiceFactory;

import api.LabelApi;

public class SearchHotWordFragment extends BaseFragment {

    @BindView(R.id.rv_hot_search)
    public RecyclerView mRvHotSearch;

    public int type = -1;
    public NewSearchHotPhotoAdapter photoAdapter;
    public NewSearchHotVideoAdapter videoAdapter;

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();

        // Assumes arguments were set, as newInstance does; when the key is absent the type
        // defaults to 1, the photo branch.
        type = getArguments().getInt("intent_type", 1);

        if (type == 1) {
            photoAdapter = new NewSearchHotPhotoAdapter();
            mRvHotSearch.setAdapter(photoAdapter);
            ((DefaultItemAnimator) mRvHotSearch.getItemAnimator()).setSupportsChangeAnimations(false);
            photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String strTag = ((SearchHotResponse.KeywordsListBean) adapter.getData().get(position)).getKeywords();
                    // The search is only forwarded when the keyword has text and the host is a
                    // SearchActivity, so a tap does nothing under any other host.
                    if (!TextUtils.isEmpty(strTag) && getActivity() instanceof SearchActivity) {
                        ((SearchActivity) getActivity()).searchWithType(getType(SearchHotWordFragment.this), strTag);
                    }
                }
            });
        } else {
            videoAdapter = new NewSearchHotVideoAdapter();
            mRvHotSearch.setAdapter(videoAdapter);
            ((DefaultItemAnimator) mRvHotSearch.getItemAnimator()).setSupportsChangeAnimations(false);
            videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String strTag = ((SearchHotResponse.KeywordsListBean) adapter.getData().get(position)).getKeywords();
                    if (!TextUtils.isEmpty(strTag) && getActivity() instanceof SearchActivity) {
                        ((SearchActivity) getActivity()).searchWithType(getType(SearchHotWordFragment.this), strTag);
                    }

                }

            });
        }

        // Server data is fetched only on a cache miss; with a cache hit for the type, the cached
        // list is the one shown. Any type other than 1 or 2 also falls through to the server.
        if (type == 1 && GiftCache.searchHotResponse != null) {//图片缓存数据
            showKeywords(GiftCache.searchHotResponse, true);
        } else if (type == 2 && GiftCache.searchHotResponseCopy != null) {//视频缓存数据
            showKeywords(GiftCache.searchHotResponseCopy, true);
        } else {
            loadHotWords();//从服务器获取最新数据
        }

    }

    private void loadHotWords() {

        // The request is bound to this fragment's own destroy event, not the activity's, so a
        // reply arriving after the fragment is destroyed is not delivered.
        ServiceFactory.createService(LabelApi.class)
                .getSearchHot(type + "").compose(new RemoteTransformer(getActivity()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<SearchHotResponse>(getActivity()) {
                    @Override
                    public void onNext(SearchHotResponse data) {
                        if (data != null) {
                            updateKeywords(SearchHotWordFragment.this, data, false);
                        }
                    }

                });
    }

    public static int getType(SearchHotWordFragment fragment) {
        return fragment.type;
    }

    public static void updateKeywords(SearchHotWordFragment fragment, SearchHotResponse data, boolean isLocal) {
        fragment.showKeywords(data, isLocal);
    }

    private void showKeywords(SearchHotResponse data, boolean isLocal) {
        // Late results are dropped once the host is finishing or the views have been unbound.
        if (mActivity.isFinishing() || mRvHotSearch == null) return;
        mRvHotSearch.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Local data is handed over with setNewData; server data clears and refills the adapter's
        // existing list and then redraws everything with notifyDataSetChanged. For example, with
        // type 2 and a server list of five keywords, the video adapter's list is emptied and gets
        // those five entries, which the grid shows in three rows.
        if (isLocal) {
            if (type == 1) {
                photoAdapter.setNewData(data.getKeywordsList());
            } else {
                videoAdapter.setNewData(data.getKeywordsList());
            }
        } else {
            if (type == 1) {
                photoAdapter.getData().clear();
                photoAdapter.getData().addAll(data.getKeywordsList());
                photoAdapter.notifyDataSetChanged();
            } else {
                videoAdapter.getData().clear();
                videoAdapter.getData().addAll(data.getKeywordsList());
                videoAdapter.notifyDataSetChanged();

            }
        }
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_hot;
    }

    /**
     * Stores type under intent_type, the key read back in otherViewInit.
     */
    public static SearchHotWordFragment newInstance(int type) {
        SearchHotWordFragment fragment = new SearchHotWordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
