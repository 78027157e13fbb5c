/*
 * Declares the detail operations: loading a detail by column id, loading a page given prev and
 * next ids, and reporting an action map. Each one is answered through a VideoDetailPresenter
 * callback.
 */
package app.request;

import java.util.Map;

/**
 * 视频详情页 API 契约。
 */
public interface VideoDetailContract {

    void loadVideoDetail(int columnId, VideoDetailPresenter.VideoDetailCallback callback);

    void loadVideoPage(String columnName, String prevId, String nextId, VideoDetailPresenter.VideoPageCallback callback);

    void reportVideoAction(Map<String, String> params, VideoDetailPresenter.VideoActionCallback callback);
}
