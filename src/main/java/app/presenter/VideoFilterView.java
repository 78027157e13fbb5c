/*
 * Declares requests that take an id and page, a value and parameter, or a parameter map for
 * loading or refreshing.
 */
package app.presenter;

import java.util.Map;

public interface VideoFilterView {
    void setVideoRange(int videoId, int page);
    void setVideoFilter(String value, String param);
    void loadVideoByParams(Map<String, String> paramMap);
    void refreshVideoByParams(Map<String, String> paramMap);
}
