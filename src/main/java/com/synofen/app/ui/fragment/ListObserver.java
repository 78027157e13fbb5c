/*
 * Receives one page of the user's collected information list and applies it to a
 * ZiXunCollectFragment's adapter and views. The fragment's page index decides the path: page 1
 * replaces the data or shows an empty or error view, and later pages append items or end paging.
 * Each callback stops the swipe-refresh spinner where relevant and sets the fragment's canLoadMore
 * flag back to true. It reads the fragment's fields directly and through the fragment's static
 * accessors, so it shares pageIndex, editMode and allChecked with it.
 */
package com.synofen.app.ui.fragment;

import android.content.Context;
import android.view.View;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.bean.response.ZiXunListBean;
import com.synofen.app.db.help.PraiseStateHelper;

import java.util.Iterator;
import app.net3.ErrorCodes;

public class ListObserver extends ToastObserver<ZiXunListBean> {
    /**
     * Fragment whose adapter, refresh layout and paging fields every callback reads or updates.
     */
    public final ZiXunCollectFragment fragment;

    public ListObserver(final ZiXunCollectFragment zxCollectFragment, final Context context) {
        super(context);
        this.fragment = zxCollectFragment;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (this.fragment.swCollection != null) {
            this.fragment.swCollection.setRefreshing(false);
        }
        ZiXunCollectFragment.setCanLoadMore(this.fragment, true);
    }

    @Override
    public void onError(final ErrorException failEvent) {
        super.onError(failEvent);
        // Only a failed first page swaps the list for an error view; a failed later page keeps the
        // loaded items and only marks the load-more footer as failed below.
        if (ZiXunCollectFragment.getPageIndex(this.fragment) == 1) {
            ZiXunCollectFragment.getAdapter(this.fragment).setNewData(null);
            // A connection error gets the manual network-error layout, and any other failure gets
            // the generic error layout.
            if (failEvent.type == ErrorCodes.codeConnect) {
                ZiXunCollectFragment.getAdapter(this.fragment).setEmptyView(R.layout.network_error_manual);
            } else {
                ZiXunCollectFragment.getAdapter(this.fragment).setEmptyView(R.layout.activity_error);
            }
            // Looks up ll_manual in whichever layout was just set as the empty view and attaches
            // the retry listener, which receives this observer.
            ZiXunCollectFragment.getAdapter(this.fragment).getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new RetryClickListener.ForListObserver(this));
        }
        if (this.fragment.swCollection != null) {
            this.fragment.swCollection.setRefreshing(false);
        }
        ZiXunCollectFragment.getAdapter(this.fragment).loadMoreFail();
        // In RxJava onComplete does not follow onError, so the spinner and canLoadMore are reset
        // here as well.
        ZiXunCollectFragment.setCanLoadMore(this.fragment, true);
    }

    @Override
    public void onNext(ZiXunListBean ziXunListBean) {
        // If the adapter was never created, the result is dropped but loading is allowed again.
        if (ZiXunCollectFragment.getAdapter(this.fragment) == null) {
            ZiXunCollectFragment.setCanLoadMore(this.fragment, true);
            return;
        }
        if (ziXunListBean != null && ziXunListBean.getInformationList() != null) {
            // Items with state 0 are dropped. This filter runs before the emptiness check below,
            // so a page of only such items takes the empty path.
            for (Iterator<ZiXunBean> iterator = ziXunListBean.getInformationList().iterator(); iterator.hasNext(); ) {
                if (iterator.next().getState() == 0) {
                    iterator.remove();
                }
            }
        }
        if (ziXunListBean != null && ziXunListBean.getInformationList() != null && ziXunListBean.getInformationList().size() > 0) {

            // Praise state comes from the local PraiseStateHelper lookup by id; every item is
            // marked collected because this list holds the user's collections.
            for (final ZiXunBean bean : ziXunListBean.getInformationList()) {
                if (PraiseStateHelper.getInstance().isZiXunPraise(bean.getId())) {
                    bean.setThumbed(true);
                }
                bean.setCollected(true);
            }
            // Page 1 replaces the data and turns load-more on, which initAdapter leaves off until
            // this first non-empty page.
            if (ZiXunCollectFragment.getPageIndex(this.fragment) == 1) {
                ZiXunCollectFragment.getAdapter(this.fragment).setNewData(ziXunListBean.getInformationList());
                ZiXunCollectFragment.getAdapter(this.fragment).setEnableLoadMore(true);
            } else {
                // Appended items copy the current selection mode: in edit mode after every item
                // was checked, new items arrive already checked.
                for (final ZiXunBean bean : ziXunListBean.getInformationList()) {
                    if (this.fragment.editMode) {
                        bean.setEdit(true);
                        if (this.fragment.allChecked) {
                            bean.setChecked(true);
                        }
                    }
                }
                ZiXunCollectFragment.getAdapter(this.fragment).addData(ziXunListBean.getInformationList());
                ZiXunCollectFragment.getAdapter(this.fragment).loadMoreComplete();
            }
        } else if (ZiXunCollectFragment.getPageIndex(this.fragment) == 1) {
            ZiXunCollectFragment.getAdapter(this.fragment).setNewData(null);
            ZiXunCollectFragment.getSearchLayout(this.fragment).setVisibility(View.GONE);
            ZiXunCollectFragment.getEmptyImage(this.fragment).setImageResource(R.mipmap.icon_collect_empty_all);
            ZiXunCollectFragment.getEmptyHint(this.fragment).setText("还没有任何收藏哦~");
            ZiXunCollectFragment.getAdapter(this.fragment).setEmptyView(ZiXunCollectFragment.getEmptyView(this.fragment));
        } else {
            // An empty later page ends paging; true hides the load-more view.
            ZiXunCollectFragment.getAdapter(this.fragment).loadMoreEnd(true);
        }
        ZiXunCollectFragment.setCanLoadMore(this.fragment, true);
    }

    /**
     * Static accessors for the observer's context; both return the same value.
     */
    public static Context getClickContext(final ListObserver listObserver) {
        return listObserver.getContext();
    }

    public static Context getLoginContext(final ListObserver listObserver) {
        return listObserver.getContext();
    }
}
