/*
 * Declares requests for a range, a single filter value, or a parameter map for a first load or a
 * refresh.
 */
package app.presenter;

import java.util.Map;

public interface ListFilterView {
    void setRange(int start, int end);
    void setFilter(String value, String param);
    void loadWithParams(Map<String, String> paramMap);
    void refreshWithParams(Map<String, String> paramMap);
}
