package request;

import java.util.Map;

/**
 * 列表筛选契约：分页区间、筛选条件、按参数加载与刷新。
 */
public interface ListFilterContract {

    void loadRange(int start, int end, ListFilterModel.RangeCallback presenter);

    void loadByParams(Map<String, String> params, ListFilterModel.LoadCallback presenter);

    void loadFilter(String value, String param, ListFilterModel.FilterCallback presenter);

    void refreshByParams(Map<String, String> params, ListFilterModel.RefreshCallback presenter);
}
