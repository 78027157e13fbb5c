package request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表筛选 model：保存当前的筛选条件和页区间，按请求回调 presenter（加载、刷新、翻页、空/重试）。
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 */
public class ListFilterModel implements ListFilterContract {

    /** 当前筛选条件 */
    private final Map<String, String> filterParams = new HashMap<>();

    /** 区间的起始页即要显示的页 */
    @Override
    public void loadRange(int start, int end, RangeCallback presenter) {
        presenter.showPage(start);
    }

    /** 按参数加载：合并到当前条件，无条件时显示空 */
    @Override
    public void loadByParams(Map<String, String> params, LoadCallback presenter) {
        presenter.onLoadStart();
        if (params != null) {
            filterParams.putAll(params);
        }
        if (filterParams.isEmpty()) {
            presenter.showEmpty();
        }
        presenter.onLoadEnd();
    }

    /** 设置一个筛选项（空值即去掉该项），随后刷新列表 */
    @Override
    public void loadFilter(String value, String param, FilterCallback presenter) {
        if (TextUtils.isEmpty(value)) {
            filterParams.remove(param);
        } else {
            filterParams.put(param, value);
        }
        presenter.onRefresh();
    }

    /** 按参数刷新：替换当前条件；没有参数时显示重试 */
    @Override
    public void refreshByParams(Map<String, String> params, RefreshCallback presenter) {
        presenter.showLoading();
        if (params == null) {
            presenter.hideLoadingView();
            presenter.showRetry();
            return;
        }
        filterParams.clear();
        filterParams.putAll(params);
        presenter.hideLoadingView();
    }

    public interface RangeCallback {
        void showPage(int page);
    }

    public interface LoadCallback {
        void onLoadStart();
        void onLoadEnd();
        void showEmpty();
    }

    public interface FilterCallback {
        void onRefresh();
    }

    public interface RefreshCallback {
        void showLoading();
        void hideLoadingView();
        void showRetry();
    }
}
