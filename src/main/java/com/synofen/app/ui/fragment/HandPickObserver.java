/*
 * Handles each page response started by ArticleVideoHandPickFragment.requestList and writes the
 * result into that fragment's adapter and fields. The fragment's pageIndex decides the branch:
 * page 1 replaces the list or shows an empty or error view, while later pages append items or end
 * loading. An error on page 1 shows a layout whose ll_manual view opens contact through
 * KefuClickListener. Every onNext and onError path sets requestIdle back to true.
 */
package com.synofen.app.ui.fragment;

import android.content.Context;
import android.view.View;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.bean.eventbus.LoadMoreCollectBackEvent;
import com.synofen.app.bean.netresponse.HandPickResponse;

import org.greenrobot.eventbus.EventBus;

import user.session.AppPrefs;
import app.net3.ErrorCodes;

public class HandPickObserver extends ToastObserver<HandPickResponse> {
    /**
     * Read and written directly; the fragment stays referenced while the request runs.
     */
    public final ArticleVideoHandPickFragment fragment;

    public HandPickObserver(ArticleVideoHandPickFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Context used by KefuClickListener to start the chat; getLoginContext returns the same
     * context for the login screen.
     */
    public static Context getServiceContext(HandPickObserver observer) {
        return observer.getContext();
    }

    public static Context getLoginContext(HandPickObserver observer) {
        return observer.getContext();
    }

    @Override
    public void onComplete() {
        // Stops the refresh spinner once the stream ends.
        super.onComplete();
        if (fragment.swCollection != null) {
            fragment.swCollection.setRefreshing(false);
        }
        fragment.requestIdle = true;
    }

    @Override
    public void onError(ErrorException e) {
        super.onError(e);
        // Page 1 clears the list and shows a connection-error layout for ErrorCodes.codeConnect or
        // a generic one otherwise; both layouts must contain ll_manual for the listener below.
        if (fragment.pageIndex == 1) {
            fragment.collectAdapter.setNewData(null);
            if(e.type == ErrorCodes.codeConnect){
                fragment.collectAdapter.setEmptyView(R.layout.network_error_manual);
            }else{
                fragment.collectAdapter.setEmptyView(R.layout.activity_error);
            }
            fragment.collectAdapter.getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new KefuClickListener(this));
        }else{
            // A failed later page posts LoadMoreCollectBackEvent with null.
            EventBus.getDefault().post(new LoadMoreCollectBackEvent(null));
        }
        if (fragment.swCollection != null) {
            fragment.swCollection.setRefreshing(false);
        }
        // Puts the load-more footer into its failed state.
        fragment.collectAdapter.loadMoreFail();
        fragment.requestIdle = true;
    }

    @Override
    public void onNext(HandPickResponse response) {
        // The fragment may have no adapter yet; then only the idle flag is reset.
        if (fragment.collectAdapter == null) {
            fragment.requestIdle = true;
            return;
        }
        if (null != response && response.getChoiceList() != null && response.getChoiceList().size() > 0) {
            if (fragment.pageIndex == 1) {
                fragment.collectAdapter.setNewData(response.getChoiceList());
                // Load more is first enabled here, after a non-empty first page.
                fragment.collectAdapter.setEnableLoadMore(true);
            } else {
                for (HandPickResponse.ChoiceListBean bean : response.getChoiceList()) {
                    // Items appended during edit mode become editable, and are also checked if
                    // allChecked is set, so a select-all covers later pages.
                    if(fragment.editMode){
                        bean.setEdit(true);
                        if (fragment.allChecked) {
                            bean.setChecked(true);
                        }
                    }
                }
                fragment.collectAdapter.addData(response.getChoiceList());
                fragment.collectAdapter.loadMoreComplete();
            }
            if (AppPrefs.isUserLoggedIn()) {
                if (fragment.needsRefresh) {
                    for(HandPickResponse.ChoiceListBean bean:fragment.collectAdapter.getData()){
                        bean.getType();
                    }
                    fragment.needsRefresh = false;
                }
            }
        } else {
            if (fragment.pageIndex == 1) {
                fragment.collectAdapter.setNewData(null);
                // An empty first page hides the header search row and shows the fragment's
                // emptyView.
                fragment.searchLayout.setVisibility(View.GONE);
                fragment.collectAdapter.setEmptyView(fragment.emptyView);
            } else {
                // loadMoreEnd(true) stops further paging and hides the end footer.
                fragment.collectAdapter.loadMoreEnd(true);
                if (AppPrefs.isUserLoggedIn()) {
                    for(HandPickResponse.ChoiceListBean bean:fragment.collectAdapter.getData()){
                        bean.getType();
                    }
                }
                EventBus.getDefault().post(new LoadMoreCollectBackEvent(null));
            }
        }
        fragment.requestIdle = true;
    }
}
