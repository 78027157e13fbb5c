/*
 * Tells the adapter library's load-more mechanism which layout to inflate as the list footer, and
 * which child view ids inside it to show for the loading, failed and all-loaded states.
 */
package app.popup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.synofen.app.R;

/**
 * RecyclerView 底部加载更多视图
 * 创建加载更多布局
 */
public final class LoadMoreFooter extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    /**
     * 加载中视图
     */
    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    /**
     * 加载失败视图
     */
    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    /**
     * 加载全部视图
     */
    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
