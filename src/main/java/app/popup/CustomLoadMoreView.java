/*
 * Supplies the load-more footer for a BaseQuickAdapter list: one layout holding three state views,
 * whose ids the adapter uses to show loading, load-failed or end-of-list.
 */
package app.popup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.synofen.app.R;

public final class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_top20_bottom40;
    }
    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }
    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }
    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
