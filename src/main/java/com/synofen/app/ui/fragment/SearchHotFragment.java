/*
 * Shows a two-column grid of trending search keywords for either photos or videos and hands a
 * tapped keyword to the hosting search activity. otherViewInit reads the type argument and the
 * host activity, and onInitFastData depends on both. It builds the adapter matching the type,
 * paints any cached keywords at once, then always asks the server for fresh ones. Cached and
 * server data both end up in showKeywords, which either swaps the adapter's list or refills it in
 * place.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.EasyActivity;
import com.synofen.app.base.EasyFragment;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.request.SearchHotResponse;
import com.synofen.app.ui.activity.NewSearchActivity;
import com.synofen.app.ui.adapter.NewSearchHotPhotoAdapter;
import com.synofen.app.ui.adapter.NewSearchHotVideoAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.config.GiftCache;

import app.network.ServiceFactory;

import api.LabelApi;

public class SearchHotFragment extends EasyFragment {

    @BindView(R.id.rv_hot_search)
    public RecyclerView mRvHotSearch;

    /**
     * Stays -1 until the type argument is read; 1 selects the photo adapter and cache, 2 the video
     * cache, and any other value falls into the video adapter branch.
     */
    public int type = -1;
    public BaseActivity activity;
    public NewSearchHotPhotoAdapter photoAdapter;
    public NewSearchHotVideoAdapter videoAdapter;

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onInitFastData() {
        // Only the adapter matching type is created and the other stays null, so later code must
        // branch on type the same way.
        if (type == 1) {
            photoAdapter = new NewSearchHotPhotoAdapter();
            // Change animations are turned off right after attaching, so refreshing the keyword
            // list redraws items without a cross-fade; the cast assumes the view still uses its
            // default item animator.
            mRvHotSearch.setAdapter(photoAdapter);
            ((DefaultItemAnimator) mRvHotSearch.getItemAnimator()).setSupportsChangeAnimations(false);
            photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String strTag = ((SearchHotResponse.KeywordsListBean) adapter.getData().get(position)).getKeywords();
                    // Null or empty keywords are ignored instead of starting a search with no
                    // text.
                    if (!TextUtils.isEmpty(strTag)) {
                        ((NewSearchActivity) getHostActivity(SearchHotFragment.this)).startSearchFragment(getType(SearchHotFragment.this), strTag);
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
                    if (!TextUtils.isEmpty(strTag)) {
                        ((NewSearchActivity) getVideoHostActivity(SearchHotFragment.this)).startSearchFragment(getType(SearchHotFragment.this), strTag);
                    }

                }

            });
        }
        // The cache is shown first so the grid is filled before the network answers; the request
        // below then replaces it.
        if (type == 1 && GiftCache.searchHotResponse != null) {//图片缓存数据
            showKeywords(GiftCache.searchHotResponse, true);
        } else if (type == 2 && GiftCache.searchHotResponseCopy != null) {//视频缓存数据
            showKeywords(GiftCache.searchHotResponseCopy, true);
        }
        loadHotKeywords();//从服务器获取最新数据
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        activity = getBaseActivity();
        if (getArguments() != null)
            type = getArguments().getInt("type");
        ((NewSearchActivity) getBaseActivity()).updateSearchType(type);
    }

    private void loadHotKeywords() {

        // The type is sent as a string, and the subscription is tied to the host activity's
        // destroy event so no result is delivered after it is gone; a null response leaves the
        // current list untouched.
        ServiceFactory.createService(LabelApi.class)
                .getSearchHot(type + "").compose(new RemoteTransformer(getActivity()))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<SearchHotResponse>(getActivity()) {
                    @Override
                    public void onNext(SearchHotResponse data) {
                        if (data != null) {
                            updateKeywords(SearchHotFragment.this, data, false);
                        }
                    }

                });

    }

    public static void updateKeywords(SearchHotFragment fragment, SearchHotResponse data, boolean isLocal) {
        fragment.showKeywords(data, isLocal);
    }

    private void showKeywords(SearchHotResponse data, boolean isLocal) {
        // Results that arrive after the host starts finishing, or after the views were unbound,
        // are dropped.
        if (mActivity.isFinishing() || mRvHotSearch == null) return;
        // A fresh two-column grid manager is set on every call, before the data changes.
        mRvHotSearch.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Local data replaces the adapter's list through setNewData, while server data clears and
        // refills the list the adapter already owns and then notifies it of a full change.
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

    public static int getType(SearchHotFragment fragment) {
        return fragment.type;
    }

    /**
     * Both host getters cast the same base activity; the click handlers then cast it further to
     * NewSearchActivity.
     */
    public static EasyActivity getHostActivity(SearchHotFragment fragment) {
        return (EasyActivity) fragment.getBaseActivity();
    }

    public static EasyActivity getVideoHostActivity(SearchHotFragment fragment) {
        return (EasyActivity) fragment.getBaseActivity();
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_hot;
    }
}
