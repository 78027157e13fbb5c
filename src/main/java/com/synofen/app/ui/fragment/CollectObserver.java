/*
 * Takes one page of the collection list and writes the result straight into the fragment's adapter
 * and fields. On page 1 it replaces the data, or shows an empty or error view. On later pages it
 * appends the items, copies the edit-mode and select-all state onto them, and posts
 * LoadMoreCollectBackEvent with the new items, or with null when there is nothing more or the load
 * failed. Every callback path sets loadFinished back to true; onError and onComplete stop the
 * swipe spinner. requestType is the collectType captured when the request was made.
 */
package com.synofen.app.ui.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.bean.eventbus.LoadMoreCollectBackEvent;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.CollectResponse;
import com.synofen.app.db.help.PraiseStateHelper;

import org.greenrobot.eventbus.EventBus;

import user.session.AppPrefs;
import app.net3.ErrorCodes;

class CollectObserver extends ToastObserver<CollectResponse> {
    /**
     * Package-visible so that RetryClickListener can reach the fragment to start activities.
     */
    final ArticleVideoCollectFragment fragment;
    /**
     * Fixed at request time, so the empty-state text and footer wording match the type that was
     * actually requested.
     */
    private final int requestType;

    CollectObserver(ArticleVideoCollectFragment fragment, Context context, int requestType) {
        super(context);
        this.fragment = fragment;
        this.requestType = requestType;
    }

    /**
     * Both context getters return the observer's context. RetryClickListener uses one for chat and
     * the other for the login intent.
     */
    Context getLoginContext() {
        return getContext();
    }

    Context getIntentContext() {
        return getContext();
    }

    @Override
    public void onError(ErrorException e) {
        super.onError(e);
        if (fragment.getPage() == 1) {
            fragment.getAdapter().setNewData(null);
            //网络错误时显示可手动重试的布局
            if (e.type == ErrorCodes.codeConnect)
                fragment.getAdapter().setEmptyView(R.layout.network_error_manual);
            else
                fragment.getAdapter().setEmptyView(R.layout.activity_error);
            fragment.getAdapter().getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new RetryClickListener(this));
        } else {
            EventBus.getDefault().post(new LoadMoreCollectBackEvent(null));
        }
        SwipeRefreshLayout swCollection = fragment.swCollection;
        if (swCollection != null) {
            swCollection.setRefreshing(false);
        }
        // loadMoreFail runs on both paths, so the load-more footer leaves its loading state.
        fragment.getAdapter().loadMoreFail();
        fragment.setLoadFinished(true);
    }

    @Override
    public void onNext(CollectResponse collectResponse) {
        if (fragment.getAdapter() == null) {
            fragment.setLoadFinished(true);
            return;
        }
        fragment.setLastIndex(collectResponse.getLastIndex());
        if (collectResponse != null && collectResponse.getAssembleCollection() != null && collectResponse.getAssembleCollection().size() > 0) {
            // Each item is marked collected, and its thumbed flag comes from local praise state:
            // avid for videos, apid for everything else.
            for (CollectBean collect : collectResponse.getAssembleCollection()) {
                if (collect.getCollectionType() == 2){
                    collect.setThumbed(PraiseStateHelper.getInstance().isVideoPraise(collect.getAvid()));
                } else {
                    collect.setThumbed(PraiseStateHelper.getInstance().isPicPraise(collect.getApid()));
                }

                collect.setCollected(true);
            }

            // The first page turns on load-more, which initAdapter left off.
            if (fragment.getPage() == 1) {
                //第一页，设置新数据并开启加载更多
                fragment.getAdapter().setNewData(collectResponse.getAssembleCollection());
                fragment.getAdapter().setEnableLoadMore(true);
            } else {
                for (CollectBean collect : collectResponse.getAssembleCollection()) {
                    // Items appended while edit mode is on become editable, and are pre-checked
                    // only if everything was checked, so select-all covers them too.
                    if (fragment.editMode) {
                        collect.setEdit(true);
                        if (fragment.allChecked) {
                            collect.setChecked(true);
                        }
                    }
                }

                fragment.getAdapter().addData(collectResponse.getAssembleCollection());
                EventBus.getDefault().post(new LoadMoreCollectBackEvent(collectResponse.getAssembleCollection()));
                fragment.getAdapter().loadMoreComplete();
            }

            // Runs only while footerVisible is set. It counts types 1 and 3 as pictures and all
            // other types as videos. For types [1, 2, 3] the counts are 2 pictures and 1 video.
            if (AppPrefs.isUserLoggedIn() && fragment.isFooterVisible()) {
                int vidoCount = 0;
                int picCount = 0;
                for (CollectBean collectBean : fragment.getAdapter().getData()) {
                    if (collectBean.getCollectionType() == 1 || collectBean.getCollectionType() == 3) {
                        ++picCount;
                    } else {
                        ++vidoCount;
                    }
                }
                TextView tvNum = (TextView) fragment.getAdapter().getFooterLayout().findViewById(R.id.tv_num);
                if (tvNum != null) {
                    tvNum.setVisibility(View.VISIBLE);
                    if (AppPrefs.isPrefInputSecretState()) {
                        tvNum.setText(picCount + "张私照、" + vidoCount + "个视频");
                    } else {
                        tvNum.setText(picCount + "张照片、" + vidoCount + "个视频");
                    }
                }

                // Cleared so that later pages do not rewrite the count.
                fragment.setFooterVisible(false);
            }
        } else {
            // An empty first page hides the search header and picks the empty image and text by
            // requestType. For other types the empty view keeps whatever it showed before.
            if (fragment.getPage() == 1) {
                fragment.getAdapter().setNewData(null);
                fragment.getSearchLayout().setVisibility(View.GONE);
                if (requestType == 2) {
                    fragment.getEmptyImage().setImageResource(R.drawable.icon_video_his_none);
                    fragment.getEmptyText().setText("还没有收藏任何视频哦~");
                } else if (requestType == 3) {
                    fragment.getEmptyImage().setImageResource(R.drawable.icon_pic_his_none);
                    if (AppPrefs.isPrefInputSecretState()) {
                        fragment.getEmptyText().setText("还没有收藏任何私照哦~");
                    } else {
                        fragment.getEmptyText().setText("还没有收藏任何照片哦~");
                    }
                } else if (requestType == 0) {
                    fragment.getEmptyImage().setImageResource(R.mipmap.icon_collect_empty_all);
                    fragment.getEmptyText().setText("还没有任何收藏哦~");
                }
                fragment.getAdapter().setEmptyView(fragment.getEmptyView());
            } else {
                //没有更多数据
                fragment.getAdapter().loadMoreEnd(true);
                if (AppPrefs.isUserLoggedIn()) {
                    int vidoCount = 0;
                    int picCount = 0;
                    for (CollectBean collectBean : fragment.getAdapter().getData()) {
                        if (collectBean.getCollectionType() == 1 || collectBean.getCollectionType() == 3) {
                            ++vidoCount;
                        } else {
                            ++picCount;
                        }
                    }
                    TextView tvNum = (TextView) fragment.getAdapter().getFooterLayout().findViewById(R.id.tv_num);
                    tvNum.setVisibility(View.VISIBLE);
                    if (requestType == 0) {
                        if (AppPrefs.isPrefInputSecretState()) {
                            tvNum.setText(vidoCount + " 张私照，" + picCount + " 个视频");
                        } else {
                            tvNum.setText(vidoCount + " 张照片，" + picCount + " 个视频");
                        }
                    } else if (requestType == 2) {
                        tvNum.setText(picCount + " 个视频");
                    } else if (requestType == 3) {
                        if (AppPrefs.isPrefInputSecretState()) {
                            tvNum.setText(vidoCount + " 张私照");
                        } else {
                            tvNum.setText(vidoCount + " 张照片");
                        }
                    }
                }
                EventBus.getDefault().post(new LoadMoreCollectBackEvent(null));
            }
        }
        // Set on every path through onNext that reaches the end. The early return above sets it as
        // well.
        fragment.setLoadFinished(true);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        SwipeRefreshLayout swCollection = fragment.swCollection;
        if (swCollection != null) {
            swCollection.setRefreshing(false);
        }
        fragment.setLoadFinished(true);
    }
}
