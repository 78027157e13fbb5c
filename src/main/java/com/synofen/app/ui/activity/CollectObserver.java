/*
 * Receives the result of one keyword search request sent by SearchCollectActivity.loadPage and
 * writes it into that activity's list adapter, empty view and footer count. It reads and changes
 * the activity's state through the activity's static accessors. The page number decides whether
 * results replace or extend the list. The returned last index becomes the cursor for the next
 * page. canLoad is set back to true at the end of onNext, onError and onComplete, and on onNext's
 * early return, so the next loadPage call is not blocked. A failed first page installs an error
 * view whose manual-contact button is handled by KefuClickListener.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.bean.eventbus.LoadMoreCollectBackEvent;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.CollectResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;

import org.greenrobot.eventbus.EventBus;

import user.session.AppPrefs;
import app.net3.ErrorCodes;

public class CollectObserver extends ToastObserver<CollectResponse> {
    /**
     * searchType holds the type this request was made with, captured when the request is sent. The
     * empty-state and footer texts therefore match the request even if the activity's own
     * searchType changes before the response arrives.
     */
    public final SearchCollectActivity searchActivity;
    public final int searchType;

    public CollectObserver(SearchCollectActivity searchCollectActivity, Context context, int searchType) {
        super(context);
        this.searchActivity = searchCollectActivity;
        this.searchType = searchType;
    }

    /**
     * Exposes the context held by ToastObserver so KefuClickListener can start screens and check
     * installed packages with it.
     */
    public static Context contextOf(CollectObserver observer) {
        return observer.getContext();
    }

    @Override
    public void onComplete() {
        // Paging is re-enabled after the stream finishes, in addition to the reset done in onNext.
        super.onComplete();
        SearchCollectActivity.setCanLoad(searchActivity,true);
    }

    @Override
    public void onError(ErrorException e) {
        super.onError(e);
        // Only a failed first page replaces the list with an error screen. On later pages the rows
        // already shown stay and only the load-more footer changes.
        if (SearchCollectActivity.getPage(searchActivity) == 1) {
            SearchCollectActivity.getCollectAdapter(searchActivity).setNewData(null);
            // Connection failures get the manual network-error layout, and any other error type
            // gets the generic error layout.
            if (e.type == ErrorCodes.codeConnect) {
                SearchCollectActivity.getCollectAdapter(searchActivity).setEmptyView(R.layout.network_error_manual);
            } else {
                SearchCollectActivity.getCollectAdapter(searchActivity).setEmptyView(R.layout.activity_error);
            }
            // A tap on ll_manual inside the installed error layout goes to KefuClickListener for
            // support contact or login.
            SearchCollectActivity.getCollectAdapter(searchActivity).getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new KefuClickListener(this));
        }
        // This runs for every failure, page 1 included, so the adapter leaves its loading state
        // and another load more can be tried.
        SearchCollectActivity.getCollectAdapter(searchActivity).loadMoreFail();
        SearchCollectActivity.setCanLoad(searchActivity,true);
    }

    @Override
    public void onNext(CollectResponse response) {
        // Without an adapter nothing is drawn. Paging is still re-enabled so a later request is
        // not blocked.
        if (SearchCollectActivity.getCollectAdapter(searchActivity) == null) {
            SearchCollectActivity.setCanLoad(searchActivity,true);
            return;
        }
        // The server's cursor is stored here. loadPage sends it with the next page and compares it
        // with curLastIndex to skip asking for the same cursor twice.
        SearchCollectActivity.setLastIndex(searchActivity,response.getLastIndex());

        if (response != null && response.getAssembleCollection() != null && response.getAssembleCollection().size() > 0) {

            for (CollectBean item : response.getAssembleCollection()) {

                // Type 2 rows look up both praise and collect state by avid. Other rows look up
                // praise by apid and collect state by pid, so each row's thumbed and collected
                // flags come from the local state helpers.
                if (item.getCollectionType() == 2) {
                    item.setThumbed(PraiseStateHelper.getInstance().isVideoPraise(item.getAvid()));
                    item.setCollected(CollectStateHelper.getInstance().isVideoCollect(item.getAvid()));
                } else {
                    item.setThumbed(PraiseStateHelper.getInstance().isPicPraise(item.getApid()));
                    item.setCollected(CollectStateHelper.getInstance().isPicCollect(item.getPid()));

                }
            }
            // Page 1 replaces the list and turns on load more, which initRecyclerView leaves off
            // until a first page with results arrives.
            if (SearchCollectActivity.getPage(searchActivity) == 1) {
                SearchCollectActivity.getCollectAdapter(searchActivity).setNewData(response.getAssembleCollection());
                SearchCollectActivity.getCollectAdapter(searchActivity).setEnableLoadMore(true);

            } else {
                SearchCollectActivity.getCollectAdapter(searchActivity).addData(response.getAssembleCollection());
                //更新mine页面底部提示数量
                EventBus.getDefault().post(new LoadMoreCollectBackEvent(response.getAssembleCollection()));
                SearchCollectActivity.getCollectAdapter(searchActivity).loadMoreComplete();
            }
            if (AppPrefs.isUserLoggedIn()) {
                // The totals are written only while needFooterTip is set, and the flag is cleared
                // below so later pages skip this. Types 1 and 3 count as photos and every other
                // type counts as a video, over the whole adapter list. For example, rows of types
                // 1, 3 and 2 give 2 photos and 1 video.
                if (SearchCollectActivity.isFooterCountEnabled(searchActivity)) {
                    int pic = 0;
                    int video = 0;
                    for (CollectBean item : SearchCollectActivity.getCollectAdapter(searchActivity).getData()) {
                        if (item.getCollectionType() == 1 || item.getCollectionType() == 3) {
                            pic++;
                        } else {
                            video++;
                        }
                    }


                    TextView tvNum = SearchCollectActivity.getCollectAdapter(searchActivity).getFooterLayout().findViewById(R.id.tv_num);
                    if (tvNum != null) {
                        tvNum.setVisibility(View.VISIBLE);
                        // The secret-input pref switches the photo label between private photos
                        // and photos.
                        if(AppPrefs.isPrefInputSecretState()){
                            tvNum.setText(pic + "张私照、" + video + "个视频");
                        } else {
                            tvNum.setText(pic + "张照片、" + video + "个视频");
                        }
                    }

                    SearchCollectActivity.setFooterCountEnabled(searchActivity,false);
                }
            }

        } else {
            // An empty first page shows the empty view with an icon and hint chosen by the request
            // type. A type other than 0, 2 or 3 keeps whatever icon and hint the view last had.
            if (SearchCollectActivity.getPage(searchActivity) == 1) {
                SearchCollectActivity.getCollectAdapter(searchActivity).setNewData(null);
                if (searchType == 2) {
                    SearchCollectActivity.getEmptyIcon(searchActivity).setImageResource(R.drawable.icon_video_his_none);
                    SearchCollectActivity.getEmptyHint(searchActivity).setText("未搜索到相关视频");

                } else if (searchType == 3) {
                    SearchCollectActivity.getEmptyIcon(searchActivity).setImageResource(R.drawable.icon_pic_his_none);
                    if(AppPrefs.isPrefInputSecretState()){
                        SearchCollectActivity.getEmptyHint(searchActivity).setText("未搜索到相关私照");

                    } else {
                        SearchCollectActivity.getEmptyHint(searchActivity).setText("未搜索到相关照片");

                    }

                } else if (searchType == 0) {
                    SearchCollectActivity.getEmptyIcon(searchActivity).setImageResource(R.mipmap.icon_collect_empty_all);
                    SearchCollectActivity.getEmptyHint(searchActivity).setText("未搜索到相关收藏");

                }
                SearchCollectActivity.getCollectAdapter(searchActivity).setEmptyView(SearchCollectActivity.getEmptyView(searchActivity));
            } else {
                // An empty later page ends paging, and loadMoreEnd(true) hides the end footer. The
                // footer then shows totals over all loaded rows.
                SearchCollectActivity.getCollectAdapter(searchActivity).loadMoreEnd(true);
                if (AppPrefs.isUserLoggedIn()) {
                    int pic = 0;
                    int video = 0;
                    for (CollectBean item : SearchCollectActivity.getCollectAdapter(searchActivity).getData()) {
                        if (item.getCollectionType() == 1 || item.getCollectionType() == 3) {
                            pic++;
                        } else {
                            video++;
                        }
                    }
                    TextView tvNum = SearchCollectActivity.getCollectAdapter(searchActivity).getFooterLayout().findViewById(R.id.tv_num);
                    tvNum.setVisibility(View.VISIBLE);

                    // SEARCH_ALL shows both counts, SEARCH_VIDEO shows only videos and
                    // SEARCH_PHOTO shows only photos. For example, 5 photo rows and 3 video rows
                    // in photo mode show only the 5.
                    if (searchType == SearchCollectActivity.SEARCH_ALL) {
                        if(AppPrefs.isPrefInputSecretState()){
                            tvNum.setText(pic + " 张私照，" + video + " 个视频");
                        } else {
                            tvNum.setText(pic + " 张照片，" + video + " 个视频");
                        }
                    } else if (searchType == SearchCollectActivity.SEARCH_VIDEO) {
                        tvNum.setText(video + " 个视频");
                    } else if (searchType == SearchCollectActivity.SEARCH_PHOTO) {

                        if(AppPrefs.isPrefInputSecretState()){
                            tvNum.setText(pic + " 张私照");
                        } else {
                            tvNum.setText(pic + " 张照片");
                        }
                    }
                }
            }
        }

        // The list is made visible for every response, because emptying the search box hides it.
        searchActivity.rvCollection.setVisibility(View.VISIBLE);
        SearchCollectActivity.setCanLoad(searchActivity,true);


    }
}
