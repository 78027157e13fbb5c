/*
 * Declares the collect, uncollect, collected-state and like operations. Each one reports its
 * result through a CollectPresenter callback, not through a return value.
 */
package app.request;

import java.util.Map;

/**
 * 视频收藏相关 API 契约。
 * 收藏/取消收藏、检查收藏状态、点赞。
 */
public interface CollectContract {

    void collectVideo(Map<String, String> params, CollectPresenter.CollectCallback presenter);

    void cancelCollect(Map<String, String> params, CollectPresenter.CancelCallback presenter);

    void checkVideoCollected(String category, String videoId, CollectPresenter.CollectStateCallback presenter);

    void likeVideo(int columnId, int action, CollectPresenter.ThumbCallback presenter);
}
