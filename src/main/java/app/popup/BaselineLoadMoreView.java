/*
 * Gives the adapter library's LoadMoreView the footer layout and the ids of its loading, failed
 * and end views, which the library switches between according to load state.
 */
package app.popup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.synofen.app.R;

public final class BaselineLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_baseline;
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
